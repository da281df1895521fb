// Stand-in for SVGAPlayer's SVGAVideoEntity (renderer; not served): a parsed animation, here always empty.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}

// Stand-in for SVGAPlayer's SVGAParser (renderer; not served): fetches nothing and completes at once with an empty animation.
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion completion) {
        completion.onComplete(new SVGAVideoEntity());
    }
}

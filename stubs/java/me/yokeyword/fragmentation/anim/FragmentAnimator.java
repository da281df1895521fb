// Stand-in of Fragmentation's FragmentAnimator: the stand-in runs no fragment animations.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}

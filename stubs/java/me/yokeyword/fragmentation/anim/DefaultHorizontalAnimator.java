// Stand-in of Fragmentation's DefaultHorizontalAnimator (no animation is run).
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}

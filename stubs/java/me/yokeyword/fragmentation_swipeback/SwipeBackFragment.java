// Stand-in of Fragmentation's SwipeBackFragment: the page is wrapped as the library does, without the swipe gesture.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    /** Returns a new layout that holds the view; the view must have no parent. */
    protected View attachToSwipeBack(View view) {
        FrameLayout layout = new FrameLayout(view.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);
        return layout;
    }

    /** Only the swipe gesture would use it. */
    public void setParallaxOffset(float offset) {
    }
}

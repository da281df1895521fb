package app.prinenix.cn.www.ui.view.browseimg.util;

import android.graphics.Rect;
import android.view.View;

public class BrowseImgRects {

    /**
     * The view's bounds on the screen; empty while it is not laid out.
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}

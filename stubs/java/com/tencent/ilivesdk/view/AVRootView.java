// Stand-in for Tencent iLive SDK (not served): plain view, renders nothing, see README.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The video area: ten video slots (0 is the big one) over a background. */
public class AVRootView extends FrameLayout {
    private final AVVideoView[] views = new AVVideoView[10];

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < views.length; i++)
            views[i] = new AVVideoView();
    }

    /** Nothing is rendered, so orientation and gravity change nothing. */
    public void setAutoOrientation(boolean autoOrientation) {
    }

    public void setGravity(int gravity) {
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** The slots exist from the start, so the listener is called at once. */
    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        listener.onSubViewCreated();
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    public void swapVideoView(int a, int b) {
        AVVideoView v = views[a];
        views[a] = views[b];
        views[b] = v;
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }
}

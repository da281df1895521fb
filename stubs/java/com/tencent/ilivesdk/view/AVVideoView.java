// Stand-in for Tencent iLive SDK (not served): plain view, renders nothing, see README.
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

/** One video slot of an AVRootView. */
public class AVVideoView {
    private boolean dragable;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }
}

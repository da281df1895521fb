// Stand-in for Tencent iLive SDK (not served): plain view, renders nothing, see README.
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

/** One video slot of an AVRootView: nothing is drawn, so it cannot be dragged or touched. */
public class AVVideoView {
    public void setDragable(boolean dragable) {
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
    }
}

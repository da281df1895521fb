// Stand-in for Tencent AV SDK (not served): plain camera stand-in, no frames, see README.
package com.tencent.av.sdk;

/** The camera: it takes a preview listener, but with no camera no frame ever comes. */
public class AVVideoCtrl {
    public void setAfterPreviewListener(AfterPreviewListener listener) {
    }

    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame frame);
    }

    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
    }
}

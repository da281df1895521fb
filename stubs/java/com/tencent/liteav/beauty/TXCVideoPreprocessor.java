// Stand-in for Tencent LiteAV beauty filter (not served): keeps its settings, changes no frame, see README.
package com.tencent.liteav.beauty;

import android.content.Context;

public class TXCVideoPreprocessor {
    private int beautyLevel;
    private int beautyStyle;
    private int whitenessLevel;
    private int ruddyLevel;
    private int filterType;
    private float filterMixLevel;

    public TXCVideoPreprocessor(Context context, boolean async) {
    }

    /**
     * Returns with the frame bytes left exactly as given, so none of the stored beauty or filter
     * settings ever reach a frame; the real preprocessor filters each frame with them.
     */
    public void processFrame(byte[] data, int width, int height, int rotate, int inFormat, int outFormat) {
    }

    public void release() {
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }

    public void setFilterType(int type) {
        filterType = type;
    }

    public void setFilterMixLevel(float level) {
        filterMixLevel = level;
    }
}

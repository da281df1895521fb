// Stand-in for Tencent AV SDK (not served): plain room stand-in, no media, see README.
package com.tencent.av.sdk;

public class AVRoomMulti {
    /** The room's quality text; the stand-in carries no media, so it says only that. */
    public String getQualityTips() {
        return "no media (stand-in)";
    }
}

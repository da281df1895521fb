// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk.tools.quality;

/** Network and CPU figures of a room; with no media they are all zero. */
public class ILiveQualityData {
    public int getSendKbps() {
        return 0;
    }

    public int getSendLossRate() {
        return 0;
    }

    public int getRecvKbps() {
        return 0;
    }

    public int getRecvLossRate() {
        return 0;
    }

    public int getAppCPURate() {
        return 0;
    }

    public int getSysCPURate() {
        return 0;
    }
}

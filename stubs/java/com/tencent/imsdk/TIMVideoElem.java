// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private String snapshotPath = "";
    private long duration;

    public TIMVideoElem() {
        super(TIMElemType.Video);
    }

    public void setVideoPath(String videoPath) {
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    /** Duration in seconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}

// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original image, 1 a compressed one; in-process every level is the sender's file. */
    public void setLevel(int level) {
    }

    public String getPath() {
        return path;
    }
}

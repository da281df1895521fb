// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

/** One size of an image message; in-process every size is the sender's file, as a file:// url. */
public class TIMImage {
    private final TIMImageType type;
    private final String url;
    private final String uuid;

    TIMImage(TIMImageType type, String url, String uuid) {
        this.type = type;
        this.url = url;
        this.uuid = uuid;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }
}

// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk.ext.group;

/** A group's cached info; the replacement has no groups, so none is made. */
public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo groupInfo;

    public TIMGroupCacheInfo(TIMGroupDetailInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public TIMGroupDetailInfo getGroupInfo() {
        return groupInfo;
    }
}

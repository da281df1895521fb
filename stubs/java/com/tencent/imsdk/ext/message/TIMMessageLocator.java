// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk.ext.message;

/** Identifies one message (see TIMMessageExt). */
public class TIMMessageLocator {
    final long msgUniqueId;

    TIMMessageLocator(long msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }
}

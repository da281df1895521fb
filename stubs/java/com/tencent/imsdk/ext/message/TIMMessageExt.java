// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(message.getMsgUniqueId());
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.msgUniqueId == message.getMsgUniqueId();
    }
}

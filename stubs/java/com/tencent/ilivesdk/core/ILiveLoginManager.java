// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class ILiveLoginManager {
    private static final ILiveLoginManager instance = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    /** Logs into IM as id (as the real iLive does); cb may be null. */
    public void iLiveLogin(String id, String sig, String spearConfig, final ILiveCallBack cb) {
        TIMManager.getInstance().login(id, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (cb != null)
                    cb.onError("IMSDK", code, desc);
            }

            @Override
            public void onSuccess() {
                if (cb != null)
                    cb.onSuccess(null);
            }
        });
    }
}

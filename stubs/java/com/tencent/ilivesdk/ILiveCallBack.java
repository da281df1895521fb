// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk;

public interface ILiveCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}

// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk.core;

/** Options of a room to join or create; the setters chain. */
public class ILiveRoomOption<T extends ILiveRoomOption<T>> {
    boolean imSupport = true;
    boolean autoCamera = true;
    boolean autoMic = true;
    String controlRole = "";
    onExceptionListener exceptionListener;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T imsupport(boolean imSupport) {
        this.imSupport = imSupport;
        return self();
    }

    public T exceptionListener(onExceptionListener listener) {
        exceptionListener = listener;
        return self();
    }

    public T controlRole(String role) {
        controlRole = role;
        return self();
    }

    public T autoCamera(boolean autoCamera) {
        this.autoCamera = autoCamera;
        return self();
    }

    public T autoMic(boolean autoMic) {
        this.autoMic = autoMic;
        return self();
    }

    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }
}

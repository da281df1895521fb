// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.imsdk.TIMManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILiveSDK {
    private static final ILiveSDK instance = new ILiveSDK();

    private final List<ILiveEventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    private final LoginEngine loginEngine = new LoginEngine();
    private final VideoEngine videoEngine = new VideoEngine();
    private final ContextEngine contextEngine = new ContextEngine();
    private int appId;

    public static ILiveSDK getInstance() {
        return instance;
    }

    /**
     * Only the app id is kept; the context and account type are ignored, whereas the real SDK uses
     * them to start its IM and AV engines.
     */
    public void initSdk(Context context, int appId, int accountType) {
        this.appId = appId;
    }

    public LoginEngine getLoginEngine() {
        return loginEngine;
    }

    public VideoEngine getVideoEngine() {
        return videoEngine;
    }

    public ContextEngine getContextEngine() {
        return contextEngine;
    }

    public void addEventHandler(ILiveEventHandler handler) {
        eventHandlers.add(handler);
    }

    public void clearEventHandler() {
        eventHandlers.clear();
    }

    /** The handlers that ILiveRoomManager reports room events to. */
    public List<ILiveEventHandler> getEventHandlers() {
        return eventHandlers;
    }

    public boolean runOnMainThread(Runnable task, long delayMillis) {
        return new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public int getAppId() {
        return appId;
    }

    /**
     * A fixed text here, where the real SDK returns its own version string.
     */
    public String getVersion() {
        return "stand-in";
    }

    public static class LoginEngine {
        /** iLive's login is the IM login (ILiveLoginManager.iLiveLogin). */
        public boolean isLogin() {
            return !TIMManager.getInstance().getLoginUser().isEmpty();
        }
    }

    public static class VideoEngine {
        private final AVVideoCtrl videoCtrl = new AVVideoCtrl();

        public AVVideoCtrl getVideoObj() {
            return videoCtrl;
        }
    }

    public static class ContextEngine {
        private final AVRoomMulti room = new AVRoomMulti();

        public AVRoomMulti getRoomObj() {
            return room;
        }
    }
}

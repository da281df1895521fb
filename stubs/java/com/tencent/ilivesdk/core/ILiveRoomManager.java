// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * One room at a time. join, create and quit always succeed and are reported, after the call
 * returns, on the main thread to ILiveSDK's event handlers (and quitRoom's callback).
 */
public class ILiveRoomManager {
    private static final ILiveRoomManager instance = new ILiveRoomManager();

    private ILiveRoomConfig config;
    private AVRootView rootView;
    private int roomId;
    private boolean inRoom;
    private int cameraId;
    private boolean cameraOn;
    private boolean micOn;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    public void init(ILiveRoomConfig config) {
        this.config = config;
    }

    public void initAvRootView(AVRootView view) {
        rootView = view;
    }

    public void joinRoom(final int id, ILiveRoomOption option) {
        enter(id, option);
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers())
                    h.onJoinRoomSuccess(id, String.valueOf(id));
            }
        }, 0);
    }

    public void createRoom(final int id, ILiveRoomOption option) {
        enter(id, option);
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers())
                    h.onCreateRoomSuccess(id, String.valueOf(id));
            }
        }, 0);
    }

    private void enter(int id, ILiveRoomOption option) {
        roomId = id;
        inRoom = true;
        cameraOn = option.autoCamera;
        micOn = option.autoMic;
    }

    public void quitRoom() {
        quitRoom(null);
    }

    public void quitRoom(final ILiveCallBack cb) {
        final int id = roomId;
        inRoom = false;
        cameraOn = false;
        micOn = false;
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (cb != null)
                    cb.onSuccess(null);
                for (ILiveEventHandler h : ILiveSDK.getInstance().getEventHandlers())
                    h.onQuitRoomSuccess(id, String.valueOf(id));
            }
        }, 0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        rootView = null;
    }

    public void switchCamera(int id) {
        cameraId = id;
    }

    /**
     * Only the id and flag are stored; no camera opens, unlike the real SDK, so no preview frame
     * or onCameraFailed ever follows.
     */
    public void enableCamera(int id, boolean enable) {
        cameraId = id;
        cameraOn = enable;
    }

    public int getCurCameraId() {
        return cameraId;
    }

    public void enableMic(boolean enable) {
        micOn = enable;
    }

    /** null while not in a room. */
    public ILiveQualityData getQualityData() {
        // A new object with all-zero figures on each call, where the real SDK gives measured
        // traffic and CPU.
        return inRoom ? new ILiveQualityData() : null;
    }
}

// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk.listener;

/** Room events; the stand-in reports create, join and quit successes. */
public class ILiveEventHandler {
    public void onForceOffline(String userId, String module, int errCode, String errMsg) {
    }

    public void onCreateRoomSuccess(int roomId, String groupId) {
    }

    public void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomMemberIn(int roomId, String groupId, String userId) {
    }

    public void onJoinRoomSuccess(int roomId, String groupId) {
    }

    public void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onQuitRoomSuccess(int roomId, String groupId) {
    }

    public void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomDisconnected(int roomId, String groupId, int errCode, String errMsg) {
    }

    public void onCameraFailed(String module, int errCode, String errMsg) {
    }
}

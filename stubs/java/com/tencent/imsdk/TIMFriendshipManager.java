// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The in-process IM keeps no profiles (the app's server does): it answers onSuccess. */
    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        cb.onSuccess();
    }

    public static class ModifyUserProfileParam {
        public void setNickname(String nickname) {
        }

        public void setFaceUrl(String faceUrl) {
        }

        public void setGender(TIMFriendGenderType gender) {
        }
    }
}

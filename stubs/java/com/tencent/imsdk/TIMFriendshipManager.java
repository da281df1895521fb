// Stand-in for Tencent IM SDK (not served): in-process replacement, see README.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, ModifyUserProfileParam> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Stores the logged-in user's profile and answers onSuccess. */
    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        profiles.put(TIMManager.getInstance().getLoginUser(), param);
        cb.onSuccess();
    }

    public static class ModifyUserProfileParam {
        private String nickname;
        private String faceUrl;
        private TIMFriendGenderType gender;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setGender(TIMFriendGenderType gender) {
            this.gender = gender;
        }
    }
}

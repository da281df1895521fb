package app.prinenix.cn.www.im.message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;

/**
 * The profiles of chat peers, by member id: names and avatars for the conversation list, the chat
 * rows and the incoming-message banner.
 */
public class ChatRecordManager {

    private static final ChatRecordManager instance = new ChatRecordManager();
    private final Map<String, MemberBean> profiles = new HashMap<>();

    public static ChatRecordManager getInstance() {
        return instance;
    }

    public void addProfile(MemberBean member) {
        if (member != null && member.getMember_id() != null) {
            profiles.put(member.getMember_id(), member);
        }
    }

    public void addMembers(List<MemberBean> members) {
        if (members != null) {
            for (MemberBean member : members) {
                addProfile(member);
            }
        }
    }

    /**
     * Never null: an unknown id gives a bean with only that id and an empty sex.
     */
    public MemberBean getProfile(String memberId) {
        MemberBean member = profiles.get(memberId);
        if (member == null) {
            member = new MemberBean();
            member.setMember_id(memberId);
            member.setSex("");
        }
        return member;
    }

    public Map<String, MemberBean> getProfiles() {
        return profiles;
    }

    /**
     * Fetches each member's info and keeps it under the asked id. The listener is called once
     * every answer is in, right away for an empty list.
     */
    public void loadProfiles(List<String> memberIds, final OnConfirmListener listener) {
        final int[] waiting = {memberIds.size()};
        if (waiting[0] == 0 && listener != null) {
            listener.onConfirm();
        }
        for (final String memberId : memberIds) {
            MemberApi.getInstance().getMemberInfo(memberId, new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    profiles.put(memberId, (MemberBean) result.getDatas());
                    done();
                }

                @Override
                public void onError(String message) {
                    done();
                }

                private void done() {
                    if (--waiting[0] == 0 && listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
    }

    public ChatRecord getRecord(String memberId) {
        MemberBean member = getProfile(memberId);
        return new ChatRecord(member.getAvatar(), member.getNickname());
    }

    public void clear() {
        profiles.clear();
    }
}

package app.prinenix.cn.www.im.message;

/**
 * What the incoming-message banner shows of a chat peer.
 */
public class ChatRecord {

    private final String avatarUrl;
    private final String nickname;

    public ChatRecord(String avatarUrl, String nickname) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }
}

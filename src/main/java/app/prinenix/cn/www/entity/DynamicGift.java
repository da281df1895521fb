/*
 * Every field is a string that starts empty and has only a getter, so app code cannot change a
 * gift through this class; member_ fields hold the giver's id, avatar and nickname, receiver_
 * fields the same for the recipient, and num holds the count as text.
 */
package app.prinenix.cn.www.entity;

/**
 * The latest gift given: who gave it, who received it, the gift's image and how many.
 */
public class DynamicGift {

    private String member_id = "";
    private String member_avatar = "";
    private String member_nickname = "";
    private String receiver_id = "";
    private String receiver_avatar = "";
    private String receiver_nickname = "";
    private String gift_img = "";
    private String num = "";

    public String getMember_id() {
        return member_id;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public String getReceiver_avatar() {
        return receiver_avatar;
    }

    public String getReceiver_nickname() {
        return receiver_nickname;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getNum() {
        return num;
    }
}

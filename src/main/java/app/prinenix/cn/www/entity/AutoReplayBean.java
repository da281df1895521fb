/*
 * String-only record for one automatic reply step; wait_time and number stay text, so any timing
 * logic must parse them.
 */
package app.prinenix.cn.www.entity;

public class AutoReplayBean {
    private String member_id; //用户id
    private String number;
    private String wait_time; //发送间隔
    private String is_ending; //该组消息是否结束
    private String message_id; //消息id

    public AutoReplayBean() {
    }

    /**
     * Copies member_id, number, wait_time and message_id through the setters, and is_ending is not
     * copied, so it stays null in the new object. A null bean throws NullPointerException.
     */
    public AutoReplayBean(AutoReplayBean bean) {
        setMember_id(bean.getMember_id());
        setNumber(bean.getNumber());
        setWait_time(bean.getWait_time());
        setMessage_id(bean.getMessage_id());
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getWait_time() {
        return wait_time;
    }

    public void setWait_time(String wait_time) {
        this.wait_time = wait_time;
    }

    public String getIs_ending() {
        return is_ending;
    }

    public void setIs_ending(String is_ending) {
        this.is_ending = is_ending;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}

/*
 * Holds per-video figures as strings: id, prices, a comment tip, a warning flag, times and two
 * alive counts, each with a plain getter and setter. Every field starts as an empty string, so a
 * fresh instance never returns null unless a setter is given null.
 */
package app.prinenix.cn.www.entity;

/**
 * Unlike Videos, this class is not Serializable. An unset price or count is "" rather than "0", so
 * Integer.parseInt on it throws NumberFormatException unless the caller checks for empty first.
 */
public class VideosRecord {
    private String video_id = "";
    private String total_prices = "";
    private String comment_tip = "";
    private String is_warn = "";
    private String last_time = "";
    private String gift_price = "";
    private String video_price = "";
    private String receiver_alive_count = "";
    private String long_time_str = "";

    public String getMember_alive_count() {
        return member_alive_count;
    }

    public void setMember_alive_count(String member_alive_count) {
        this.member_alive_count = member_alive_count;
    }

    /**
     * Declared below its accessors, yet initialised to "" at construction like every other field
     * here.
     */
    private String member_alive_count = "";

    public String getReceiver_alive_count() {
        return receiver_alive_count;
    }

    public void setReceiver_alive_count(String receiver_alive_count) {
        this.receiver_alive_count = receiver_alive_count;
    }

    public String getVideo_price() {
        return video_price;
    }

    public void setVideo_price(String video_price) {
        this.video_price = video_price;
    }
    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }
    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTotal_prices() {
        return total_prices;
    }

    public void setTotal_prices(String total_prices) {
        this.total_prices = total_prices;
    }

    public String getComment_tip() {
        return comment_tip;
    }

    public void setComment_tip(String comment_tip) {
        this.comment_tip = comment_tip;
    }

    public String getLong_time_str() {
        return long_time_str;
    }

    public void setLong_time_str(String long_time_str) {
        this.long_time_str = long_time_str;
    }

    public String getIs_warn() {
        return is_warn;
    }

    public void setIs_warn(String is_warn) {
        this.is_warn = is_warn;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
}

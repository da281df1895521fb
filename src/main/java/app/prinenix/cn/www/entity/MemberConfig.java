/*
 * Holds a member's feature switches and payout account details as strings with plain getters and
 * setters. Only getIs_voice normalizes its value.
 */
package app.prinenix.cn.www.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

/**
 * No nested objects, so serializing this class writes only its nine strings.
 */
public class MemberConfig implements Serializable {
    /**
     * All fields start as "", so an unset switch or account field reads as an empty string, not
     * null.
     */
    private String is_message = "";
    private String is_video = "";
    private String is_voice = "";
    private String draw_wechat = "";
    private String draw_alipay_name = "";
    private String draw_alipay_sn = "";
    private String draw_bank_name = "";
    private String draw_bank_username = "";
    private String draw_bank_sn = "";

    public void setIs_message(String is_message) {
        this.is_message = is_message;
    }

    public String getIs_message() {
        return is_message;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setDraw_wechat(String draw_wechat) {
        this.draw_wechat = draw_wechat;
    }

    public String getDraw_wechat() {
        return draw_wechat;
    }

    public void setDraw_alipay_name(String draw_alipay_name) {
        this.draw_alipay_name = draw_alipay_name;
    }

    public String getDraw_alipay_name() {
        return draw_alipay_name;
    }

    public void setDraw_alipay_sn(String draw_alipay_sn) {
        this.draw_alipay_sn = draw_alipay_sn;
    }

    public String getDraw_alipay_sn() {
        return draw_alipay_sn;
    }

    public void setDraw_bank_name(String draw_bank_name) {
        this.draw_bank_name = draw_bank_name;
    }

    public String getDraw_bank_name() {
        return draw_bank_name;
    }

    public void setDraw_bank_username(String draw_bank_username) {
        this.draw_bank_username = draw_bank_username;
    }

    public String getDraw_bank_username() {
        return draw_bank_username;
    }

    public void setDraw_bank_sn(String draw_bank_sn) {
        this.draw_bank_sn = draw_bank_sn;
    }

    public String getDraw_bank_sn() {
        return draw_bank_sn;
    }

    /**
     * 是否接听语音
     */
    public String getIs_voice() {
        // An unset or empty is_voice is replaced with "0" and written back to the field. After the
        // first call the stored value is "0", so a read changes state, and a later serialization
        // writes "0" rather than "". The other switches, such as is_video, keep returning "" when
        // unset.
        if(StringUtils.isEmpty(is_voice)){
            is_voice = "0";
        }
        return is_voice;
    }

    public void setIs_voice(String is_voice) {
        this.is_voice = is_voice;
    }
}

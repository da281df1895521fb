/*
 * Keeps a member's profile as strings that start empty, each with a getter and setter except year,
 * which only has a getter, plus a list of photo URLs. The list is the one field with extra
 * handling: getPictures repairs a null list on read, setPictures stores a copy, and
 * getJsonPictures serializes it for sending.
 */
package app.prinenix.cn.www.entity;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A member's profile. "year" is the birth year the server derives from the age.
 */
public class MBaseInfo implements Serializable {

    private String age = "";
    private String area = "";
    private String audios = "";
    private String audios_times = "";
    private String avatar = "";
    private String city = "";
    private String height = "";
    private String nickname = "";
    private String province = "";
    private String qq = "";
    private String sign = "";
    private String tel = "";
    private String wechat = "";
    /**
     * No setter: app code can read year but never change it; it arrives only with the object's
     * data.
     */
    private String year = "";
    /**
     * Starts empty, but getPictures still checks for null before handing it out.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public String getAudios_times() {
        return audios_times;
    }

    public void setAudios_times(String audios_times) {
        this.audios_times = audios_times;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getYear() {
        return year;
    }

    /**
     * Never null, so callers can add and remove photos directly.
     */
    public ArrayList<String> getPictures() {
        // A null list is replaced by an empty one and kept, so later calls and callers' edits
        // share that same list.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        // Stores a copy, so later edits to the caller's list do not reach this profile; a null
        // argument throws from the ArrayList constructor.
        this.pictures = new ArrayList<>(pictures);
    }

    /**
     * The photo URLs as a JSON array, the form the server takes them in.
     */
    public String getJsonPictures() {
        // Goes through getPictures, so a null list gives "[]"; e.g. a.jpg and b.jpg give
        // ["a.jpg","b.jpg"].
        return new JSONArray(getPictures()).toString();
    }
}

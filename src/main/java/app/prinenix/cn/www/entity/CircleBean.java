/*
 * Serializable record of one feed post: author id, nickname and avatar, text content, a picture
 * list, voice and video strings, counters and flags kept as strings, and its nested comments. Most
 * accessors store and return fields unchanged, while getComment_list and getSex fill in a default
 * on read and keep it in the field. Because the class is Serializable and holds a List of
 * CommentBean, serializing a post also serializes its comments, so CommentBean must stay
 * Serializable.
 */
package app.prinenix.cn.www.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleBean implements Serializable {
    private String message_id;
    private String member_id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * Unlike comment_list, pictures gets no default, so getPictures returns null until it is set.
     */
    private ArrayList<String> pictures;
    private String voices;
    private String videos;
    private String addtime;
    /**
     * Counters are strings, so arithmetic on praise or comment counts needs parsing and a fallback
     * for null.
     */
    private String praise_num;
    private String comment_num;
    private String is_praise;
    private String status;
    private String is_delete;
    private String voices_time;
    private String sex;
    /**
     * age has no default, unlike sex, so getAge may return null.
     */
    private String age;
    private List<CommentBean> comment_list;

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_id() {
        return this.message_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<String> getPictures() {
        return this.pictures;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

    public String getVoices() {
        return this.voices;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getVideos() {
        return this.videos;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getPraise_num() {
        return this.praise_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getComment_num() {
        return this.comment_num;
    }

    /**
     * These two accessors keep the lower-case is_ prefix in their names, unlike the other
     * accessors of this class.
     */
    public void setis_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getis_praise() {
        return this.is_praise;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return this.is_delete;
    }

    public void setComment_list(List<CommentBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList that is stored, so
     * items added to the returned list stay in this post. A later setComment_list(null) resets it
     * until the next read.
     */
    public List<CommentBean> getComment_list() {
        if (comment_list == null) {
            comment_list = new ArrayList<>();
        }
        return this.comment_list;
    }

    public String getVoices_time() {
        return voices_time;
    }

    public void setVoices_time(String voices_time) {
        this.voices_time = voices_time;
    }

    public String getSex() {
        // When StringUtils.isEmpty holds for sex, "0" is written to the field and returned, so this getter
        // changes state. CommentBean.getSex uses "1" in the same case.
        if (StringUtils.isEmpty(sex)) {
            sex = "0";
        }
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}

/*
 * Serializable record of one comment on a feed post, with every field held as a string. CircleBean
 * keeps these in its comment_list, so this class must stay Serializable for a post to serialize.
 * Getters return stored values unchanged except getSex, which substitutes a value when sex is
 * empty.
 */
package app.prinenix.cn.www.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

/**
 * 评论 数据类
 */
public class CommentBean implements Serializable {
    /**
     * Ids are strings, so matching a comment to its post or author needs equals, not ==.
     */
    private String comment_id;    //评论id
    private String message_id; //动态id
    private String member_id; // 评论用户id
    private String nickname; //用户昵称
    private String avatar;    //头像
    private String content;    //内容
    private String addtime; //添加时间
    private String status; // 状态
    private String is_delete; //是否删除
    private String sex; //性别

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_id() {
        return this.comment_id;
    }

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

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddtime() {
        return this.addtime;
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

    /**
     * When StringUtils.isEmpty holds for sex, "1" is returned but not stored, so the field keeps its old value.
     * CircleBean returns "0" in the same case and stores it.
     */
    public String getSex() {
        if (StringUtils.isEmpty(sex)) {
            return "1";
        }
        return sex;
    }

    /**
     * Stores null or an empty string as given, and only the read path in getSex replaces it, so
     * the raw field and the getter can differ.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
}

/*
 * Serializable record of one certification application: applicant ids, real name and ID card
 * number, sex, a description, three head images, two ID images, an other_imgs string, apply and
 * pass times, a status and a deletion flag. Every accessor stores or returns its field unchanged,
 * so nothing is defaulted or validated here, and a field never set stays null.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;

public class MCertInfo implements Serializable {
    private String apply_id;
    private String member_id;
    private String true_name;
    private String id_card;
    private String sex;
    private String desc;
    private String head_img1;
    private String head_img2;
    private String head_img3;
    private String id_img1;
    private String id_img2;
    /**
     * other_imgs is a single string, while head and ID images each have their own numbered fields.
     */
    private String other_imgs;
    /**
     * Both times are strings, so ordering or date arithmetic on them needs parsing first.
     */
    private String apply_time;
    private String pass_time;
    private String status;
    private String is_delete;

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getApply_id() {
        return this.apply_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getTrue_name() {
        return this.true_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getId_card() {
        return this.id_card;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the raw field, with no fallback for empty values as CircleBean and CommentBean apply
     * in their getSex.
     */
    public String getSex() {
        return this.sex;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setHead_img1(String head_img1) {
        this.head_img1 = head_img1;
    }

    public String getHead_img1() {
        return this.head_img1;
    }

    public void setHead_img2(String head_img2) {
        this.head_img2 = head_img2;
    }

    public String getHead_img2() {
        return this.head_img2;
    }

    public void setHead_img3(String head_img3) {
        this.head_img3 = head_img3;
    }

    public String getHead_img3() {
        return this.head_img3;
    }

    public void setId_img1(String id_img1) {
        this.id_img1 = id_img1;
    }

    public String getId_img1() {
        return this.id_img1;
    }

    public void setId_img2(String id_img2) {
        this.id_img2 = id_img2;
    }

    public String getId_img2() {
        return this.id_img2;
    }

    public void setOther_imgs(String other_imgs) {
        this.other_imgs = other_imgs;
    }

    public String getOther_imgs() {
        return this.other_imgs;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_time() {
        return this.apply_time;
    }

    public void setPass_time(String pass_time) {
        this.pass_time = pass_time;
    }

    public String getPass_time() {
        return this.pass_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * status is a plain string with no set of allowed values defined in this class; compare it
     * with equals.
     */
    public String getStatus() {
        return this.status;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return this.is_delete;
    }
}

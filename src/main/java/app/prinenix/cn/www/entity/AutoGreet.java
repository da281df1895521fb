/*
 * Plain holder pairing a list of MemberBean entries with one content string; both fields start
 * null, and the getters return the stored references directly.
 */
package app.prinenix.cn.www.entity;

import java.util.ArrayList;

public class AutoGreet {
    private ArrayList<MemberBean> member_list;
    private String content;

    public ArrayList<MemberBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<MemberBean> member_list) {
        this.member_list = member_list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

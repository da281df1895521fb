/*
 * Wraps one page of member results: a list of MemberBean plus an is_continue string that this
 * class stores but never interprets.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;
import java.util.List;

public class MemberPage implements Serializable {
    /**
     * Both fields start null, so callers must check getLists() before iterating.
     */
    private String is_continue;
    private List<MemberBean> lists;

    public String getIs_continue() {
        return is_continue;
    }

    public void setIs_continue(String is_continue) {
        this.is_continue = is_continue;
    }

    public List<MemberBean> getLists() {
        return lists;
    }

    public void setLists(List<MemberBean> lists) {
        this.lists = lists;
    }
}

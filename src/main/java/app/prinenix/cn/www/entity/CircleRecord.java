/*
 * One page of feed posts plus the is_continue string; lists has no default, so getLists may return
 * null.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;
import java.util.List;

public class CircleRecord implements Serializable {
    private String is_continue; // 是否有下一页
    private List<CircleBean> lists;

    public String getIs_continue() {
        return is_continue;
    }

    public void setIs_continue(String is_continue) {
        this.is_continue = is_continue;
    }

    public List<CircleBean> getLists() {
        return lists;
    }

    public void setLists(List<CircleBean> lists) {
        this.lists = lists;
    }
}

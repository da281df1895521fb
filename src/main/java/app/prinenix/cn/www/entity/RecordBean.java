/*
 * Wraps one page of MoneyRecord entries with an is_continue string, mirroring MemberPage. Both
 * fields start null, and nothing here interprets them.
 */
package app.prinenix.cn.www.entity;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {
    private String is_continue;
    private List<MoneyRecord> lists;

    public String getIs_continue() {
        return is_continue;
    }

    public void setIs_continue(String is_continue) {
        this.is_continue = is_continue;
    }

    public List<MoneyRecord> getLists() {
        return lists;
    }

    public void setLists(List<MoneyRecord> lists) {
        this.lists = lists;
    }
}

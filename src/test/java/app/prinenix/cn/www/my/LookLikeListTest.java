/*
 * Checks the who-viewed-me list with and without VIP. openWhoViewedMe records visits from 20001
 * and 20002 to the member in the store before the tab opens. It then waits until the count shows
 * 2. Both tests see the same count, and only the list's visibility differs.
 */
package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.LookLikeListFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;

import org.junit.Test;

public class LookLikeListTest extends MeTestCase {

    private LookLikeListFragment openWhoViewedMe(String memberId) {
        server.store().visit("20001", memberId);
        server.store().visit("20002", memberId);
        LookLikeListFragment list = open(memberId, R.id.who_look_me_bt, LookLikeListFragment.class);
        // The count is read as text, so the wait compares with the string "2".
        waitFor(() -> text(list, R.id.tv_num).equals("2"));
        return list;
    }

    /** Job 71: a VIP sees who viewed him. */
    @Test
    public void vipSeesWhoViewedHim() {
        // VIP is set in the store before the screen opens.
        server.store().setValue("10002", "is_vip", "1");
        LookLikeListFragment list = openWhoViewedMe("10002");
        assertEquals(View.VISIBLE, view(list, R.id.rl_list).getVisibility());
        assertEquals(View.GONE, view(list, R.id.ll_hide_list).getVisibility());
        RecyclerView rows = (RecyclerView) view(list, R.id.swipe_target);
        // The adapter holds one row per recorded visit, two here.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** Job 71's gate: without VIP the list stays hidden and the upgrade button leads to the VIP centre. */
    @Test
    public void listHiddenWithoutVip() {
        // 10001 gets no is_vip from the test; its count still shows 2 while the rows stay hidden.
        LookLikeListFragment list = openWhoViewedMe("10001");
        assertEquals(View.VISIBLE, view(list, R.id.ll_hide_list).getVisibility());
        assertEquals(View.GONE, view(list, R.id.rl_list).getVisibility());
        click(list, R.id.bt_upgrade);
        screen(VipCenterFragment.class);
    }
}

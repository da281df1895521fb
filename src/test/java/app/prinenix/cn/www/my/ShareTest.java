package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.ui.fragment.my.ShareGodFragment;

import org.junit.Test;

public class ShareTest extends MeTestCase {

    /** Job 74: the promotion page shows the config's rates; once the share info is in, sharing through Umeng does not complete and says so. */
    @Test
    public void shareAppReportsFailure() {
        requestsInOrder();
        ShareAppFragment share = open("10001", R.id.tuiguang_bt, ShareAppFragment.class);
        assertEquals("奖励10%VIP充值提成", text(share, R.id.tv_vip_title));
        click(share, R.id.bt_share);
        assertTrue(toastText().startsWith("失  败"));
    }

    /** Job 75: a goddess sees the goddesses she brought in and her balance; the share does not complete. */
    @Test
    public void inviteGoddessesListsHerRecruits() {
        requestsInOrder();
        server.store().setValue("20004", "recommend_id", "20001");
        ShareGodFragment share = open("20001", R.id.yaoqingnvshen_bt, ShareGodFragment.class);
        RecyclerView recruits = (RecyclerView) view(share, R.id.recy);
        waitFor(() -> recruits.getAdapter().getItemCount() == 1);
        assertTrue(text(share, R.id.tv_balance).endsWith("300"));
        click(share, R.id.bt_share);
        assertTrue(toastText().startsWith("失  败"));
    }
}

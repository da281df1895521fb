package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;

import org.junit.Test;

public class MyTabTest extends MeTestCase {

    /** Job 68: the dashboard shows the member's ID, name, cash and goddess entries from the server; a man has no 成为女神. */
    @Test
    public void dashboardShowsRealtimeInfo() {
        server.store().setValue("20001", "cash", "456");
        openMyTab("20001");
        MyTabFragment my = screen(MyTabFragment.class);
        waitFor(() -> text(my, R.id.income_money).equals("456"));
        assertEquals("ID:20001", text(my, R.id.member_id));
        assertEquals("小美", text(my, R.id.nike_name));
        assertEquals(View.VISIBLE, view(my, R.id.yaoqingnvshen_bt).getVisibility());
        assertEquals(View.VISIBLE, view(my, R.id.meiyan_bt).getVisibility());
        logout(main);
        openMyTab("10001");
        assertEquals(View.GONE, view(screen(MyTabFragment.class), R.id.chengweinvshen_bt).getVisibility());
    }

    /** Job 72: a goddess picks her text price; the server stores it and the row shows it. */
    @Test
    public void goddessSetsTextPrice() {
        openMyTab("20001");
        MyTabFragment my = screen(MyTabFragment.class);
        click(my, R.id.bt_chat_free);
        click(popupView(R.id.sure_bt));
        waitFor(() -> server.store().value("20001", "text_fee").equals("0"));
        waitFor(() -> text(my, R.id.tv_text_free).equals(my.getString(R.string.mianfei)));
    }

    /** Job 72's gate: a woman who is no goddess gets the certification prompt, which leads to BecomeGod. */
    @Test
    public void priceNeedsGoddess() {
        String fee = server.store().value("20003", "voice_fee");
        openMyTab("20003");
        MyTabFragment my = screen(MyTabFragment.class);
        click(my, R.id.bt_voice_free);
        assertTrue(popup().isShowing());
        click(popupView(R.id.bt_sure));
        screen(BecomeGodFragment.class);
        assertEquals(fee, server.store().value("20003", "voice_fee"));
    }

    /** Job 73: switching video calls off saves it and explains what that means. */
    @Test
    public void switchingVideoOffExplains() {
        openMyTab("20001");
        MyTabFragment my = screen(MyTabFragment.class);
        click(my, R.id.video_chat_on_off);
        waitFor(() -> server.store().member("20001").getAsJsonObject("member_config").get("is_video").getAsString().equals("0"));
        waitFor(() -> text(my, R.id.tv_video_state).equals(my.getString(R.string.ygbsp)));
        assertTrue(popup().isShowing());
        assertEquals(my.getString(R.string.gbhdnjbzsdspltyq), text(popup().getContentView(), R.id.tv_toast));
    }
}

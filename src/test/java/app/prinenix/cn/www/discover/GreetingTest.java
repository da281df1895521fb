package app.prinenix.cn.www.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.home.BoyTabFragment;
import app.prinenix.cn.www.ui.fragment.home.GirlTabFragment;
import app.prinenix.cn.www.ui.fragment.home.KTalkPagerFragment;
import app.prinenix.cn.www.ui.fragment.home.NearbyPagerFragment;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 24-29: greetings from the Discover lists and the hot recommendation. */
public class GreetingTest extends DiscoverCase {

    private NearbyPagerFragment nearby(String memberId) {
        signIn(memberId);
        click(view(shown(BoyTabFragment.class), R.id.tab_rl1));
        NearbyPagerFragment nearby = shown(NearbyPagerFragment.class);
        waitFor(() -> rows(nearby) > 0);
        return nearby;
    }

    private KTalkPagerFragment ktalk(String memberId) {
        signIn(memberId);
        KTalkPagerFragment ktalk = shown(KTalkPagerFragment.class);
        waitFor(() -> rows(ktalk) > 0);
        return ktalk;
    }

    /** The text of the last message that the logged-in member sent to peer. */
    private static String sentText(String peer) {
        for (TIMMessage m : stored(peer)) {
            if (m.isSelf()) return ((TIMTextElem) m.getElement(0)).getText();
        }
        return null;
    }

    /** Types the text into the shown HiSetPopup and confirms it. */
    private static void confirmHi(String text) {
        ((EditText) popup().findViewById(R.id.et_input)).setText(text);
        click(popup().findViewById(R.id.bt_sure));
    }

    /** Job 24: "chat" on a Nearby row sends one of the config's greetings to her, once. */
    @Test
    public void sayHiSendsAGreetingOnce() {
        NearbyPagerFragment nearby = nearby("10001");
        assertEquals(server.store().value("20001", "nickname"), text(row(nearby, 0), R.id.tv_name));
        click(row(nearby, 0).findViewById(R.id.bt_chat));
        assertEquals("已给" + server.store().value("20001", "nickname") + "打招呼", toastText());
        assertTrue(AppContext.sysConfig.getGreat_malelist().contains(sentText("20001")));
        ShadowToast.reset();
        click(row(nearby, 0).findViewById(R.id.bt_chat));
        assertNull(toastText());
    }

    /** Job 25: one-key greet asks the server to greet the women online. */
    @Test
    public void oneKeyGreetGreetsTheWomenOnline() {
        click(view(nearby("10001"), R.id.bt_hi));
        waitFor(() -> "已给在线女神打招呼".equals(toastText()));
    }

    /** Job 26: a woman's first greeting asks for the text, then records the chat and sends it to him. */
    @Test
    public void greetOneManAsksForTheTextFirst() {
        KTalkPagerFragment ktalk = ktalk("20001");
        assertEquals(server.store().value("10001", "nickname"), text(row(ktalk, 0), R.id.tv_name));
        click(row(ktalk, 0).findViewById(R.id.bt_chat));
        confirmHi("你好，交个朋友");
        waitFor(() -> ("已给" + server.store().value("10001", "nickname") + "打招呼").equals(toastText()));
        assertEquals("你好，交个朋友", sentText("10001"));
        assertEquals("你好，交个朋友", AppContext.getInstance().getString("hi_content"));
        assertNull(popup());
    }

    /** Job 27: mass greet sends the saved text to the men without VIP. */
    @Test
    public void massGreetSendsTheSavedText() {
        KTalkPagerFragment ktalk = ktalk("20001");
        AppContext.getInstance().putString("hi_content", "晚上好");
        click(view(ktalk, R.id.bt_hi));
        waitFor(() -> "已给在线会员打招呼".equals(toastText()));
    }

    /** Job 28: the greeting text is set in GirlTab's popup; an empty text is refused. */
    @Test
    public void greetingTextIsSavedAndEmptyIsRefused() {
        signIn("20001");
        click(view(shown(GirlTabFragment.class), R.id.bt_setup));
        assertEquals("确定设置", text(popup(), R.id.bt_sure));
        confirmHi("");
        assertEquals("内容不能为空", toastText());
        assertNotNull(popup());
        confirmHi("周末愉快");
        assertNull(popup());
        assertEquals("周末愉快", AppContext.getInstance().getString("hi_content"));
    }

    /** Job 29 (M): a man without VIP gets the VIP prompt, which leads to the VIP center. */
    @Test
    public void hotRecommendationAsksAManForVip() {
        click(view(nearby("10001"), R.id.bt_recommendation));
        assertEquals(main.getString(R.string.cwvipckysqrj), text(popup(), R.id.tv_content));
        click(popup().findViewById(R.id.bt_sure));
        shown(VipCenterFragment.class);
    }

    /** Job 29 (M): a man whom the store makes VIP is recommended; the server's answer shows in a popup. */
    @Test
    public void hotRecommendationOfAVipMan() {
        server.store().setValue("10001", "is_vip", "1");
        click(view(nearby("10001"), R.id.bt_recommendation));
        waitFor(() -> popup() != null && popup().findViewById(R.id.tv_toast) != null);
        assertEquals("申请成功", text(popup(), R.id.tv_toast));
        assertEquals("1", server.store().value("10001", "is_recommend"));
    }

    /** Job 29 (F): a woman who is no goddess gets the goddess prompt, which leads to BecomeGod. */
    @Test
    public void hotRecommendationAsksAWomanToBecomeGoddess() {
        click(view(ktalk("20003"), R.id.bt_recommendation));
        assertEquals("成为女神，才可申请热荐", text(popup(), R.id.tv_content));
        click(popup().findViewById(R.id.bt_sure));
        shown(BecomeGodFragment.class);
    }

    /** Job 29 (F): a goddess is recommended. */
    @Test
    public void hotRecommendationOfAGoddess() {
        click(view(ktalk("20004"), R.id.bt_recommendation));
        waitFor(() -> popup() != null && popup().findViewById(R.id.tv_toast) != null);
        assertEquals("1", server.store().value("20004", "is_recommend"));
    }
}

/*
 * Exercises the become-goddess application from the Me tab against the test server's member store.
 * applyForGoddess opens the screen, waits for its apply panel and taps apply. Each test then sets
 * up member 20003 differently in the store: certified, uncertified, or with no phone. Refusals
 * come back as a popup on the main screen, which confirmPrompt checks and confirms to reach the
 * next screen.
 */
package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.CertificationFragment;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BindPageFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BindWXQQFragment;

import org.junit.Test;

public class BecomeGodTest extends MeTestCase {

    /**
     * Returns the fragment so callers can keep waiting on its views after the request is sent.
     */
    private BecomeGodFragment applyForGoddess() {
        click(screen(MyTabFragment.class), R.id.chengweinvshen_bt);
        BecomeGodFragment god = screen(BecomeGodFragment.class);
        // The tap is made only once rl_apply is visible, so every caller starts from the same
        // shown state.
        waitFor(() -> view(god, R.id.rl_apply).getVisibility() == View.VISIBLE);
        click(god, R.id.bt_become_god);
        return god;
    }

    /** The server's answer shows as the main screen's prompt; its confirm opens the next step. */
    private void confirmPrompt(int text) {
        // popup() is the application's latest PopupWindow, so the wait also needs tv_toast inside
        // it; that rules out a popup without the prompt's text view.
        waitFor(() -> popup() != null && popup().isShowing() && popupView(R.id.tv_toast) != null);
        // The expected text is resolved through main, which openMyTab sets, so this helper only
        // works after openMyTab.
        assertEquals(main.getString(text), text(popup().getContentView(), R.id.tv_toast));
        click(popupView(R.id.bt_sure));
    }

    /** Job 76: a certified woman copies the service WeChat and applies; the application waits in review. */
    @Test
    public void applicationWaitsInReview() {
        // Certification is set in the store before the tab opens, since the tab fetches the member
        // when it is shown.
        server.store().setValue("20003", "is_cert", "1");
        openMyTab("20003");
        BecomeGodFragment god = applyForGoddess();
        waitFor(() -> view(god, R.id.rl_toast_done).getVisibility() == View.VISIBLE);
        // goddess_status "1" is what the store holds after an accepted application; the refused
        // case below expects it to stay empty.
        assertEquals("1", server.store().value("20003", "goddess_status"));
        click(god, R.id.bt_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the system clipboard: the first item of the primary
        // clip.
        assertEquals("kefu_wx01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 76's gate: without real-name certification the server refuses (20) and the prompt leads to certification. */
    @Test
    public void uncertifiedApplicantIsSentToCertification() {
        openMyTab("20003");
        applyForGoddess();
        confirmPrompt(R.string.nhwjxsmrzqxsmrzzjxnvsq);
        screen(CertificationFragment.class);
        // A refused application leaves goddess_status as the empty string.
        assertEquals("", server.store().value("20003", "goddess_status"));
    }

    /** Job 77: without contact details the server refuses (10); the contact form takes a WeChat id, then certification follows. */
    @Test
    public void contactFormComesBeforeCertification() {
        openMyTab("20003");
        // The phone is cleared only in the store, after the tab has loaded, so the refusal
        // asserted below is decided by the server.
        server.store().member("20003").getAsJsonObject("base_info").addProperty("tel", "");
        applyForGoddess();
        confirmPrompt(R.string.qtxyglxfs);
        BindPageFragment bind = screen(BindPageFragment.class);
        assertEquals(bind.getString(R.string.weitianxie), text(bind, R.id.tv_wechat_number));
        click(bind, R.id.bt_wechat_number);
        BindWXQQFragment wechat = screen(BindWXQQFragment.class);
        ((EditText) view(wechat, R.id.et_input)).setText("lina_wx");
        click(wechat, R.id.bt_save);
        // The bind screen is looked up again inside the wait, and the wait passes once it shows
        // the saved id.
        waitFor(() -> text(screen(BindPageFragment.class), R.id.tv_wechat_number).equals("lina_wx"));
        assertEquals("lina_wx", server.store().member("20003").getAsJsonObject("base_info").get("wechat").getAsString());
        // bind is the instance captured before the WeChat screen opened; the test relies on that
        // same fragment being shown again.
        click(bind, R.id.bt_next);
        screen(CertificationFragment.class);
    }
}

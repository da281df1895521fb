package app.prinenix.cn.www.setting;

import static app.prinenix.cn.www.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.ApkUpdater;
import app.prinenix.cn.www.ui.fragment.my.setting.AboutMeFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BindTelFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BindWXQQFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BlackListFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.SystemSetupFragment;
import app.prinenix.cn.www.ui.view.BottomBar;

import com.google.gson.JsonObject;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class SettingsTest extends AppTestCase {

    private MainActivity main;

    /** Signs in, opens the "me" tab and its settings button; returns the settings screen. */
    private SystemSetupFragment openSettings(String memberId) {
        main = login(memberId);
        idleFor(1000);
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getTab(2));
        click(main, R.id.xitong_bt);
        return shown(SystemSetupFragment.class);
    }

    /** Clicks a view of the settings screen and returns the screen it opens. */
    private <T extends SupportFragment> T open(SupportFragment from, int id, Class<T> screen) {
        click(view(from, id));
        return shown(screen);
    }

    private <T extends SupportFragment> T shown(Class<T> screen) {
        waitFor(() -> main.findFragment(screen) != null && main.findFragment(screen).isSupportVisible());
        return main.findFragment(screen);
    }

    /** The view with this id on a screen. */
    private static View view(SupportFragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static void type(SupportFragment f, int id, String text) {
        type(f.getView(), id, text);
    }

    private JsonObject base(String memberId) {
        return server.store().member(memberId).getAsJsonObject("base_info");
    }

    /** Job 87: settings show the bound phone (with the unbind button) and unset WeChat and QQ. */
    @Test
    public void settingsShowContacts() {
        SystemSetupFragment settings = openSettings("10001");
        assertEquals("13800000001", text(settings, R.id.tv_tel_number));
        assertEquals(View.VISIBLE, view(settings, R.id.bt_jiebang).getVisibility());
        assertEquals(main.getString(R.string.weitianxie), text(settings, R.id.tv_wechat_number));
    }

    /** Job 88: a new phone, the code sent to it, and the settings and the store show the new phone. */
    @Test
    public void changePhoneWithCode() {
        SystemSetupFragment settings = openSettings("10001");
        BindTelFragment bind = open(settings, R.id.bt_tel_number, BindTelFragment.class);
        assertEquals(main.getString(R.string.ghbdsjh), text(bind, R.id.tv_title_type));
        type(bind, R.id.edit_phone_et, "13811112222");
        click(view(bind, R.id.edit_phone_next_bt));
        waitFor(() -> view(bind, R.id.yzm_rl).getVisibility() == View.VISIBLE);
        enterCode(bind.getView());
        waitFor(() -> settings.isSupportVisible());
        assertEquals("13811112222", text(settings, R.id.tv_tel_number));
        assertEquals("13811112222", base("10001").get("tel").getAsString());
    }

    /** An empty phone: the screen asks for one and stays at the phone step. */
    @Test
    public void emptyPhoneIsRefused() {
        BindTelFragment bind = open(openSettings("10001"), R.id.bt_tel_number, BindTelFragment.class);
        click(view(bind, R.id.edit_phone_next_bt));
        assertEquals("请输入手机号", toastText());
        assertEquals(View.GONE, view(bind, R.id.yzm_rl).getVisibility());
    }

    /** Job 89: unbinding clears the phone on the screen and in the store. */
    @Test
    public void unbindPhone() {
        SystemSetupFragment settings = openSettings("10001");
        click(view(settings, R.id.bt_jiebang));
        waitFor(() -> view(settings, R.id.bt_jiebang).getVisibility() == View.GONE);
        assertEquals("未绑定", text(settings, R.id.tv_tel_number));
        assertEquals("", base("10001").get("tel").getAsString());
    }

    /**
     * Job 90: WeChat, then QQ: each saved number shows in the settings and in the store. The Me tab's member load on the
     * way in replaces the app's member, so requests run in order: a late load would bring back the member from before the save.
     */
    @Test
    public void setWechatAndQq() {
        requestsInOrder();
        SystemSetupFragment settings = openSettings("10001");
        BindWXQQFragment wechat = open(settings, R.id.bt_wechat_number, BindWXQQFragment.class);
        type(wechat, R.id.et_input, "wx_10001");
        click(view(wechat, R.id.bt_save));
        waitFor(() -> settings.isSupportVisible());
        BindWXQQFragment qq = open(settings, R.id.bt_qq_number, BindWXQQFragment.class);
        type(qq, R.id.et_input, "55667788");
        click(view(qq, R.id.bt_save));
        waitFor(() -> settings.isSupportVisible());
        assertEquals("wx_10001", text(settings, R.id.tv_wechat_number));
        assertEquals("55667788", text(settings, R.id.tv_qq_number));
        assertEquals("wx_10001", base("10001").get("wechat").getAsString());
        assertEquals("55667788", base("10001").get("qq").getAsString());
    }

    /**
     * Job 91: the blacklist shows the blocked member; removing them empties it on the server too. The page loads its
     * list twice as it opens, so requests run in order: a late load would bring the removed row back.
     */
    @Test
    public void blacklistUnblock() {
        requestsInOrder();
        SystemSetupFragment settings = openSettings("10001");
        call(l -> MemberApi.getInstance().dealBlacklist("20001", 1, l)).ok();
        BlackListFragment blacklist = open(settings, R.id.bt_blacklist, BlackListFragment.class);
        RecyclerView list = (RecyclerView) view(blacklist, R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idleFor(100);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_remove));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        Result left = call(l -> MemberApi.getInstance().getBlacklist(l)).ok();
        assertTrue(((List<?>) left.getDatas()).isEmpty());
    }

    /** Job 92: with vibration off a peer's message banner doesn't vibrate; turned on again, it does. */
    @Test
    public void vibrationSwitch() {
        SystemSetupFragment settings = openSettings("10001");
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        click(view(settings, R.id.bt_shock_on_off));
        idleFor(1000);
        deliver("20001", text("hi"));
        assertFalse(shadowOf(vibrator).isVibrating());
        click(view(settings, R.id.bt_shock_on_off));
        deliver("20001", text("hi"));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    /** Job 93: the cache size shows what is stored; clearing brings it to 0KB. */
    @Test
    public void clearCache() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.tmp"))) {
            out.write(new byte[4096]);
        }
        SystemSetupFragment settings = openSettings("10001");
        waitFor(() -> !text(settings, R.id.tv_cache_size).isEmpty());
        assertNotEquals("0KB", text(settings, R.id.tv_cache_size));
        click(view(settings, R.id.bt_clear_cache));
        waitFor(() -> "清除成功".equals(toastText()));
        assertEquals("0KB", text(settings, R.id.tv_cache_size));
    }

    /** Job 94: about shows the version; check says up to date, then a newer server version downloads and installs. */
    @Test
    public void aboutAndUpdate() {
        AboutMeFragment about = open(openSettings("10001"), R.id.bt_about_we, AboutMeFragment.class);
        assertTrue(text(about, R.id.tv_version).endsWith(" v1.0"));
        click(view(about, R.id.bt_check));
        waitFor(() -> "已是最新版本".equals(toastText()));

        server.store().config().addProperty("version", "11");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(view(about, R.id.bt_check));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.bt_sure));
        assertTrue(dialog() instanceof ProgressDialog);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("app.prinenix.cn.www.fileprovider", install.getData().getAuthority());
        assertTrue(new File(ApkUpdater.downloadDir, install.getData().getLastPathSegment()).length() > 0);
        waitFor(() -> main.isFinishing());
    }
}

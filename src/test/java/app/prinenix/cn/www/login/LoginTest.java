package app.prinenix.cn.www.login;

import static app.prinenix.cn.www.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.LoginActivity;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.activity.WebViewActivity;
import app.prinenix.cn.www.ui.fragment.home.BoyTabFragment;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestCase {

    /** Job 1: the first start shows the splash, then the guide pages; skipping them leaves the login panel. */
    @Test
    public void firstStartShowsGuide() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_startup_page).getVisibility());
        idleFor(2000);
        assertEquals(View.GONE, screen.findViewById(R.id.img_startup_page).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_banner).getVisibility());
        click(screen, R.id.bt_jump);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_banner).getVisibility());
        assertTrue(screen.findViewById(R.id.phone_login_bt).isShown());
    }

    /** Job 2: the agreement and the privacy terms open in the web page screen. */
    @Test
    public void termsOpenInWebView() {
        LoginActivity screen = loginScreen();
        click(screen, R.id.bt_agreement);
        assertTrue(startNext(screen, WebViewActivity.class).getIntent().getStringExtra("url").endsWith("/agreement.html"));
        click(screen, R.id.bt_legal);
        assertTrue(startNext(screen, WebViewActivity.class).getIntent().getStringExtra("url").endsWith("/privacy.html"));
    }

    /** Job 3: phone, code, login: the main screen opens and the member and token are stored. */
    @Test
    public void phoneCodeLoginOpensMainScreen() {
        MainActivity main = login("10001");
        assertNotNull(main.findViewById(R.id.bottomBar));
        assertEquals("10001", AppContext.getMember().getMember_id());
        assertNotNull(AppContext.getInstance().getString("token"));
    }

    /** Job 3's checks: a short code and a wrong code are refused on the code step, nothing opens. */
    @Test
    public void wrongCodeIsRefused() {
        LoginActivity screen = codeStep("13800000001");
        type(screen, R.id.yzm_et1, "1");
        click(screen, R.id.login_register_bt);
        assertEquals("请输入4位验证码", text(screen, R.id.yzm_toast_tv));
        for (int id : new int[]{R.id.yzm_et2, R.id.yzm_et3, R.id.yzm_et4}) {
            type(screen, id, "9");
        }
        click(screen, R.id.login_register_bt);
        waitFor(() -> "验证码错误".equals(text(screen, R.id.yzm_toast_tv)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(AppContext.getInstance().getString("token"));
    }

    /** Job 7: a new number registers; the profile panel's nickname, sex, age and height are saved; job 12: the main screen shows the first-login reward. */
    @Test
    public void newMemberCompletesProfile() {
        LoginActivity screen = codeStep("13700000001");
        enterCode(screen.getWindow().getDecorView());
        waitFor(() -> screen.findViewById(R.id.wszl_rl).getVisibility() == View.VISIBLE);
        type(screen, R.id.nike_name_et, "小明");
        click(screen, R.id.boy_rl);
        for (int picker : new int[]{R.id.age_rl, R.id.height_rl}) {
            click(screen, picker);
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_bt));
        }
        click(screen, R.id.done_bt);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("from_register", shadowOf(screen).peekNextStartedActivity().getStringExtra("jump_type"));
        MainActivity main = startNext(screen, MainActivity.class);
        JsonObject member = server.store().member(AppContext.getMember().getMember_id());
        assertEquals("小明", member.get("nickname").getAsString());
        assertEquals("1", member.get("sex").getAsString());
        assertEquals("26", member.getAsJsonObject("base_info").get("age").getAsString());
        assertEquals("170", member.getAsJsonObject("base_info").get("height").getAsString());
        // getMember keeps a held member that has a sig, so the sex set on the panel stays.
        assertNotNull(main.homeFragment.findChildFragment(BoyTabFragment.class));
        waitForShown("免费私信条数+3");
    }

    /** Job 6: with a stored token the next start logs in by itself and opens the main screen. */
    @Test
    public void storedTokenLogsInAutomatically() {
        login("20001").finish();
        AppContext.setMember(null);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleFor(2000);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        startNext(screen, MainActivity.class);
        assertEquals("20001", AppContext.getMember().getMember_id());
    }

    /** Job 5: one tap registers this device as a new member, who is asked to complete the profile. */
    @Test
    public void oneTapLoginRegistersDevice() {
        LoginActivity screen = loginScreen();
        click(screen, R.id.uuid_login_bt);
        waitFor(() -> screen.findViewById(R.id.wszl_rl).getVisibility() == View.VISIBLE);
        String id = AppContext.getMember().getMember_id();
        assertNotNull(server.store().member(id));
        assertEquals(AppContext.getMember().getToken(), AppContext.getInstance().getString("token"));
    }

    /** Job 4: WeChat sign-in does not complete here; the screen says so and stays. */
    @Test
    public void wechatLoginReportsFailure() {
        LoginActivity screen = loginScreen();
        click(screen, R.id.wechat_bt);
        assertTrue(toastText().startsWith("微信登录失败"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Jobs 9 and 95: settings, log out: IM, the stored session and the server's token end; the login screen opens. */
    @Test
    public void logoutReturnsToLoginScreen() {
        MainActivity main = login("10001");
        idleFor(1000);
        String token = AppContext.getInstance().getString("token");
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
        click(((android.view.ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2));
        click(main, R.id.xitong_bt);
        idle();
        click(main.findViewById(R.id.bt_out_login));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertNull(AppContext.getInstance().getString("token"));
        assertEquals("", AppContext.getMember().getMember_id());
        String refused = call(l -> MemberApi.getInstance().autoLogin(token, "", "", l)).error;
        assertEquals("the server's token ends too", "100", refused);
    }
}

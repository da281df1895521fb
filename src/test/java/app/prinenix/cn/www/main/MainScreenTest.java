package app.prinenix.cn.www.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.LoginActivity;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.home.BoyTabFragment;
import app.prinenix.cn.www.ui.fragment.home.GirlTabFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;

import com.tencent.imsdk.TIMManager;
import com.yanzhenjie.permission.PermissionActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MainScreenTest extends AppTestCase {

    /**
     * The home screen's first tab for a male is BoyTab; job 16: the background calls mark him online, bring the server's
     * auto greeting and, from the heartbeat's sixth minute (Rx timers on Robolectric's clock), the recharge ticker with
     * a name from the server.
     */
    @Test
    public void maleMainScreen() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> new LooperScheduler());
        server.store().setValue("10001", "is_login", "0");
        MainActivity main = login("10001");
        assertNotNull(main.homeFragment.findChildFragment(BoyTabFragment.class));
        assertNull(main.homeFragment.findChildFragment(GirlTabFragment.class));
        waitFor(() -> {
            idleFor(200);
            return "1".equals(server.store().value("10001", "is_login")) && !TIMManager.getInstance().getConversationList().isEmpty();
        });
        View notice = main.findViewById(R.id.ll_notice);
        idleFor(6 * 60 * 1000);
        waitFor(notice::isShown);
        assertFalse(text(notice, R.id.tv_user_name).isEmpty());
    }

    /** For a female the first tab is GirlTab; job 13: the notification prompt when notifications are off. */
    @Test
    public void femaleMainScreenAsksForNotifications() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = login("20001");
        assertNotNull(main.homeFragment.findChildFragment(GirlTabFragment.class));
        waitForShown("请设置为允许接受通知");
    }

    /** Job 11: a newer version on the server brings the update prompt with its text. */
    @Test
    public void newerVersionShowsUpdatePrompt() {
        server.store().config().addProperty("version", "11");
        login("10001");
        waitForShown(server.store().config().get("version_desc").getAsString());
    }

    /** Job 17: a push that opens the app with jump type 2 ends on the VIP centre after auto-login. */
    @Test
    public void pushJumpOpensItsPage() {
        login("10001").finish();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("jump_type", "2");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        idleFor(2000);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        MainActivity main = startNext(screen, MainActivity.class);
        idleFor(1000);
        assertNotNull(main.findFragment(VipCenterFragment.class));
    }

    /**
     * Job 10: a refused camera permission is explained (友情提示) before the system asks again; refused for good, 去设置
     * opens the app's settings page; without phone state the main screen returns to the login screen.
     */
    @Test
    public void permissionChecks() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        MainActivity main = login("10001");
        waitForShown(main.getString(R.string.rywcbcczdqyxwmhqxlqx));
        assertTrue(shown(main.getString(R.string.youqingtishi)));
        ComponentName system = new ComponentName(app, PermissionActivity.class);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(system.equals(started.getComponent()));
        }
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(system, request.getComponent());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForShown(main.getString(R.string.qdszkqxgqxdfzwfwcgcz));
        assertTrue(shown(main.getString(R.string.youqingtishi)));
        Button goToSettings = ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.qushezhi), goToSettings.getText().toString());
        click(goToSettings);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** BaseExitFragment's rule on the main screen: the first back only warns, a second within 2 s leaves. */
    @Test
    public void backTwiceLeaves() {
        MainActivity main = login("10001");
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_exit), toastText());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

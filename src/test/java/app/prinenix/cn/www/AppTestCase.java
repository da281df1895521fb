package app.prinenix.cn.www;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.server.AppServer;
import app.prinenix.cn.www.ui.dialog.VoiceRecordDialog;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.presentation.event.MessageEvent;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: each test starts the app fresh against a new server stand-in (granted the
 * permissions the app asks for at its start), and can sign in as a stored member through the login
 * screen as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected AppServer server;

    /** Rx timers on the main looper, so that idleFor advances them as it does Android's timers. */
    public static final class LooperScheduler extends Scheduler {
        private final Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            final Worker worker = main.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    return worker.schedule(run, delay, unit);
                }

                @Override
                public long now(TimeUnit unit) {
                    return LooperScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    /** Requests run on the calling thread and Rx timers on Robolectric's clock, so answers come in the order asked. */
    protected static void requestsInOrder() {
        Scheduler looper = new LooperScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> looper);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Before
    public void startFresh() throws Exception {
        server = TestServer.start();
        resetSingletons();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The app's singletons, the in-process IM and the Rx timers of screens left open outlive a
     * Robolectric test: start each test clean.
     */
    @After
    public void resetSingletons() throws Exception {
        RxJavaPlugins.reset();
        Schedulers.shutdown();
        Schedulers.start();
        Field config = AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        // ButterKnife turns clicks back on from a posted task, which a test that ends right after a
        // click never runs.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // The call and send throttles are static and run on the real clock.
        ((Map<?, ?>) field(MiscUtils.class, null, "lastRuns")).clear();
        // The in-process IM keeps each member's conversations, and what was delivered while nobody was logged in.
        TIMManager im = TIMManager.getInstance();
        ((Map<?, ?>) field(TIMManager.class, im, "conversations")).clear();
        ((List<?>) field(TIMManager.class, im, "offline")).clear();
        AppContext.setMember(null);
        MainActivity.instance = null;
        im.logout(null);
        MessageEvent.getInstance().clear();
        ILiveSDK.getInstance().clearEventHandler();
        ChatRecordManager.getInstance().clear();
    }

    /** The value of a field that a test reads or resets, static when owner is null. */
    protected static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Signs in as a stored member by phone code on the login screen and returns the main screen it opens. */
    protected MainActivity login(String memberId) {
        String tel = server.store().member(memberId).getAsJsonObject("base_info").get("tel").getAsString();
        LoginActivity screen = codeStep(tel);
        enterCode(screen.getWindow().getDecorView());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return startNext(screen, MainActivity.class);
    }

    /** Logs out in the Me tab's settings, as a member does before another signs in on the phone. */
    protected static void logout(MainActivity main) {
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2));
        click(main, R.id.xitong_bt);
        click(main.findViewById(R.id.bt_out_login));
        waitFor(() -> { // screens started before it are passed over up to the login screen
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && new ComponentName(main, LoginActivity.class).equals(next.getComponent());
        });
    }

    /** The login screen past its splash, the guide pages marked as seen. */
    protected static LoginActivity loginScreen() {
        AppContext.getInstance().putString("guide_shown", "1");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleFor(2000);
        return screen;
    }

    /** The login screen at its code step, once a code is sent to this phone. */
    protected static LoginActivity codeStep(String tel) {
        LoginActivity screen = loginScreen();
        click(screen, R.id.phone_login_bt);
        type(screen, R.id.edit_phone_et, tel);
        click(screen, R.id.edit_phone_next_bt);
        waitFor(() -> screen.findViewById(R.id.yzm_rl).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Types the code the server sent into the four boxes of a code step (login or phone binding) and confirms it. */
    protected void enterCode(View root) {
        String code = server.store().loginCode();
        int[] boxes = {R.id.yzm_et1, R.id.yzm_et2, R.id.yzm_et3, R.id.yzm_et4};
        for (int i = 0; i < boxes.length; i++) {
            type(root, boxes[i], code.substring(i, i + 1));
        }
        click(root.findViewById(R.id.login_register_bt));
    }

    /** Starts the activity that `from` started last, as Android would, and checks its class. */
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** A click, then the main looper runs (ButterKnife drops a second click in the same frame). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Sets the text of an edit box under root, then the main looper runs. */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    /** The text of the latest toast: ToastUtils shows it in its own view, Toast.makeText as plain text. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    /** Whether a window (the screen, a dialog, a popup) shows a text view holding this text. */
    protected static boolean shown(String text) {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            ArrayList<View> found = new ArrayList<>();
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until a window shows this text, letting the app's delayed work (popups after a delay) run. */
    protected static void waitForShown(String text) {
        waitFor(() -> {
            idleFor(200);
            return shown(text);
        });
    }

    /** The text of the text view with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(Fragment screen, int id) {
        return text(screen.getView(), id);
    }

    /** The dialog shown last, null before any. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** A text message, as a peer's app sends one. */
    protected static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    /** A custom message with this JSON as its data, as the app's own messages are. */
    protected static TIMMessage custom(String json) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        return message;
    }

    /** A peer's message reaches the signed-in member, as the IM server delivers it. */
    protected static void deliver(String from, TIMMessage message) {
        TIMManager.getInstance().deliver(from, message);
        idle();
    }

    /** The messages the IM keeps of the chat with peer, newest first. */
    protected static List<TIMMessage> stored(String peer) {
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        return new TIMConversationExt(c).getLastMsgs(20);
    }

    /** The activity the screen started for a result (a picker, camera or crop) answers with this data, as Android would. */
    protected static void answer(Activity screen, Intent data) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** The gallery or file picker that the screen started answers with this file. */
    protected static void pick(Activity screen, File file) {
        answer(screen, new Intent().setData(Uri.fromFile(file)));
    }

    /** Records a clip of the given length in the voice dialog just opened; the test writes what the microphone would. */
    protected static void recordVoice(VoiceRecordDialog panel, int ms) throws Exception {
        Dialog recorder = dialog();
        click(recorder.findViewById(R.id.bt_option));
        Field clipPath = VoiceRecordDialog.class.getDeclaredField("filePath");
        clipPath.setAccessible(true);
        File clip = new File((String) clipPath.get(panel));
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        click(recorder.findViewById(R.id.bt_option));
        click(recorder.findViewById(R.id.bt_save));
    }

    /** Taps a voice at this address twice before it loads, and counts the players that then play. */
    protected static long playingAfterTwoTaps(View voice, String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        voice.performClick();
        voice.performClick();
        idle();
        return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void waitFor(BooleanSupplier condition) {
        TestServer.waitFor(condition);
    }
}

package app.prinenix.cn.www.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.find.FindTabFragment;
import app.prinenix.cn.www.ui.fragment.find.circle.AddCircleActivity;
import app.prinenix.cn.www.ui.fragment.find.circle.CommentCircleActivity;
import app.prinenix.cn.www.ui.fragment.find.circle.FriendsCircleFragment;
import app.prinenix.cn.www.ui.fragment.find.circle.MyCircleFragment;
import app.prinenix.cn.www.ui.dialog.VoiceRecordDialog;
import app.prinenix.cn.www.ui.view.BottomBar;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.SwipeToLoadLayout;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Moments (jobs 62-67): the fourth bottom tab, its two lists, posting, likes, comments, deleting. */
public class MomentsTest extends AppTestCase {

    /** Job 62: everyone's moments, 10 a page; pull up loads the rest, then "到底啦！"; pull down reloads page one. */
    @Test
    public void everyonesMomentsPageByPage() {
        MainActivity main = login("10001");
        RecyclerView list = openList(main, FriendsCircleFragment.class);
        waitFor(() -> count(list) == 10);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        list.scrollToPosition(9);
        idle();
        pull(swipe, -400);
        waitFor(() -> count(list) == 12);
        list.scrollToPosition(11);
        idle();
        pull(swipe, -400);
        assertEquals("到底啦！", toastText());
        list.scrollToPosition(0);
        idle();
        pull(swipe, 400);
        waitFor(() -> count(list) == 10);
    }

    /** Job 63: my moments hold only mine. */
    @Test
    public void myMomentsHoldOnlyMine() {
        MainActivity main = login("20001");
        RecyclerView list = openList(main, MyCircleFragment.class);
        waitFor(() -> count(list) == 4);
        assertEquals("小美", text(row(list, 0), R.id.tv_nike_name));
    }

    /** Job 64: a man the store makes VIP posts text and a photo (an empty post is refused); it shows in both lists. */
    @Test
    public void postMomentWithPhoto() throws Exception {
        server.store().setValue("10001", "is_vip", "1");
        MainActivity main = login("10001");
        RecyclerView list = openList(main, FriendsCircleFragment.class);
        click(main.findViewById(R.id.bt_add_circle));
        AddCircleActivity add = startNext(main, AddCircleActivity.class);
        click(add, R.id.release_rl);
        assertEquals("动态必须包含文字或语音、图片", toastText());
        type(add, R.id.et_input, "海边的日落");
        click(add, R.id.bt_photo);
        File photo = new File(add.getCacheDir(), "sunset.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(add, photo);
        click(add, R.id.release_rl);
        waitFor(add::isFinishing);

        JsonObject posted = server.store().moments().get(0);
        assertEquals("海边的日落", posted.get("content").getAsString());
        assertTrue(posted.getAsJsonArray("pictures").get(0).getAsString().startsWith(server.url() + "/files/"));
        pull((SwipeToLoadLayout) list.getParent(), 400);
        waitFor(() -> "海边的日落".equals(text(row(list, 0), R.id.tv_content)));
        RecyclerView mine = openList(main, MyCircleFragment.class);
        waitFor(() -> count(mine) == 1);
    }

    /** Job 64 by voice: a goddess records a clip (the test writes what the microphone would) and posts it; it plays once from the list. */
    @Test
    public void postMomentWithVoice() throws Exception {
        MainActivity main = login("20002");
        RecyclerView list = openList(main, FriendsCircleFragment.class);
        click(main.findViewById(R.id.bt_add_circle));
        AddCircleActivity add = startNext(main, AddCircleActivity.class);
        click(add, R.id.bt_add_voice);
        Field panel = AddCircleActivity.class.getDeclaredField("voicePanel");
        panel.setAccessible(true);
        recordVoice((VoiceRecordDialog) panel.get(add), 3000);
        assertEquals("3``", text(add, R.id.tv_voice_time));
        click(add, R.id.release_rl);
        waitFor(add::isFinishing);
        JsonObject posted = server.store().moments().get(0);
        assertEquals("3", posted.get("voices_time").getAsString());
        assertTrue(posted.get("voices").getAsString().startsWith(server.url() + "/files/"));
        pull((SwipeToLoadLayout) list.getParent(), 400);
        waitFor(() -> row(list, 0).findViewById(R.id.bt_voice).getVisibility() == View.VISIBLE);
        assertEquals(1, playingAfterTwoTaps(row(list, 0).findViewById(R.id.bt_voice), posted.get("voices").getAsString()));
    }

    /** Job 64's gate: a man who isn't VIP gets the VIP prompt and no composer. */
    @Test
    public void postGateShowsVipPrompt() {
        MainActivity main = login("10001");
        openList(main, FriendsCircleFragment.class);
        click(main.findViewById(R.id.bt_add_circle));
        assertTrue(shown("请成为尊贵的VIP，可以畅所欲言"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 65: a like counts in the store and on the row; a second tap takes it back. */
    @Test
    public void likeAndUnlike() {
        MainActivity main = login("10001");
        RecyclerView list = openList(main, FriendsCircleFragment.class);
        waitFor(() -> count(list) == 10);
        click(row(list, 0).findViewById(R.id.bt_good));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_good_num)));
        assertEquals("1", server.store().moments().get(0).get("praise_num").getAsString());
        click(row(list, 0).findViewById(R.id.bt_good));
        waitFor(() -> "0".equals(text(row(list, 0), R.id.tv_good_num)));
        assertEquals("0", server.store().moments().get(0).get("praise_num").getAsString());
    }

    /** Job 66: a comment is stored and listed; an empty one is refused with a prompt. */
    @Test
    public void commentOnMoment() {
        MainActivity main = login("10001");
        RecyclerView list = openList(main, FriendsCircleFragment.class);
        waitFor(() -> count(list) == 10);
        click(row(list, 0).findViewById(R.id.bt_comment));
        CommentCircleActivity comment = startNext(main, CommentCircleActivity.class);
        ViewGroup input = comment.findViewById(R.id.input_panel);
        click(input.getChildAt(1));
        assertEquals("请输入内容", toastText());
        ((TextView) input.getChildAt(0)).setText("真好看");
        click(input.getChildAt(1));
        ListView comments = comment.findViewById(R.id.list);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        JsonObject moment = server.store().moments().get(0);
        assertEquals("1", moment.get("comment_num").getAsString());
        assertEquals("真好看", moment.getAsJsonArray("comment_list").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** Job 67: deleting my moment takes it from the store and the list; the rows left still act on their own moments. */
    @Test
    public void deleteMyMoment() {
        MainActivity main = login("20001");
        RecyclerView list = openList(main, MyCircleFragment.class);
        waitFor(() -> count(list) == 4);
        click(row(list, 0).findViewById(R.id.bt_delete));
        waitFor(() -> count(list) == 3);
        assertEquals(11, server.store().moments().size());
        assertFalse(server.store().moments().stream().anyMatch(m -> m.get("content").getAsString().equals("猫咪睡着了")));
        click(row(list, 0).findViewById(R.id.bt_good));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_good_num)));
        assertEquals("下雨天听歌", text(row(list, 0), R.id.tv_content));
        assertEquals("1", server.store().moments().get(2).get("praise_num").getAsString());
    }

    /**
     * Opens the moments tab and, for my moments, its second page; answers that page's list. It first
     * lets HomeFragment's tab flip 1 s after start pass, which would load the list a second time.
     */
    private RecyclerView openList(MainActivity main, Class<? extends Fragment> page) {
        idleFor(1500);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        click(bar.getTab(3));
        idle();
        FindTabFragment find = find(main.getSupportFragmentManager(), FindTabFragment.class);
        if (page == MyCircleFragment.class) {
            click(find.getView().findViewById(R.id.tab_rl2));
            idleFor(500);
        }
        return find(find.getChildFragmentManager(), page).getView().findViewById(R.id.swipe_target);
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on the pull layout: down (dy > 0) refreshes, up loads more. */
    private static void pull(View swipe, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = dy > 0 ? 10 : 10 - dy;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
        idle();
    }
}

package app.prinenix.cn.www.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.chat.ChatTestCase;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.ui.fragment.message.SysMsgFragment;
import app.prinenix.cn.www.ui.view.BottomBar;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.lang.reflect.Field;

import org.junit.Test;

/** Jobs 14 and 39-42: the message banner, the Messages tab (conversations, system messages, friends) and the service chat. */
public class MessagesTest extends ChatTestCase {

    private static BottomBar bottomBar(MainActivity main) {
        return main.findViewById(R.id.bottomBar);
    }

    /** Opens a bottom tab and returns its page. */
    private static View openTab(MainActivity main, int index) {
        click(bottomBar(main).getTab(index));
        return ((ViewGroup) main.findViewById(R.id.fl_tab_container)).getChildAt(index);
    }

    /** The Messages tab's unread badge; "" while hidden. */
    private static String badge(MainActivity main) {
        TextView badge = (TextView) bottomBar(main).getTab(1).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The conversation row of the peer named so. */
    private static View conversation(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = rowView(list, i);
            if (name.equals(text(row, R.id.name))) {
                return row;
            }
        }
        throw new AssertionError("no conversation with " + name);
    }

    private static void waitForProfiles(String... ids) {
        waitFor(() -> {
            for (String id : ids) {
                if (!ChatRecordManager.getInstance().getProfiles().containsKey(id)) return false;
            }
            return true;
        });
    }

    /** The IM stamped the message when it was delivered, this many seconds ago. */
    private static void deliveredAgo(TIMMessage message, long seconds) throws Exception {
        Field sent = TIMMessage.class.getDeclaredField("timestamp");
        sent.setAccessible(true);
        sent.setLong(message, System.currentTimeMillis() / 1000 - seconds);
    }

    /**
     * Job 14: a peer's message shows the banner with her name and a distance; "see" opens the chat.
     * One delivered while signed out, over 60 s before sign-in, shows none.
     */
    @Test
    public void peerMessageShowsBannerThatOpensChat() throws Exception {
        TIMMessage old = text("早上好");
        deliver("20002", old);
        deliveredAgo(old, 61);
        MainActivity main = signIn("10002");
        waitForProfiles("20001", "20002");
        View banner = main.findViewById(R.id.rl_message_toast);
        assertNotEquals(View.VISIBLE, banner.getVisibility());
        deliver("20001", text("你好呀"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("小美", text(banner, R.id.tv_nike_name));
        double km = Double.parseDouble(text(banner, R.id.tv_distance).replace("km", ""));
        assertTrue(km >= 1 && km <= 5);
        click(banner.findViewById(R.id.bt_see_message));
        ChatActivity chat = startNext(main, ChatActivity.class);
        assertEquals("你好呀", lastRow(chat).getDigest());
    }

    /** Job 39: peers' messages fill the list with unread counts and the tab badge; new ones and own sends update it. */
    @Test
    public void conversationListShowsMessagesAndUnreadCounts() {
        MainActivity main = signIn("10002");
        waitForProfiles("20001", "20002");
        deliver("20001", text("你好"));
        deliver("20002", text("在吗"));
        ListView list = openTab(main, 1).findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", badge(main));
        deliver("20001", text("还在吗"));
        assertEquals("3", badge(main));
        View row = conversation(list, "小美");
        assertEquals("还在吗", text(row, R.id.last_message));
        assertEquals("2", text(row, R.id.unread_num));
        list.performItemClick(row, list.getPositionForView(row), 0);
        ChatActivity chat = startNext(main, ChatActivity.class);
        send(chat, "我来了");
        waitFor(() -> stored("20001").get(0).isSelf());
        assertEquals("我来了", text(conversation(list, "小美"), R.id.last_message));
    }

    /** Job 39: read all clears the badge; a row's menu deletes one conversation; delete all empties the list. */
    @Test
    public void conversationsAreReadAndDeleted() {
        MainActivity main = signIn("10002");
        waitForProfiles("20001", "20002");
        deliver("20001", text("你好"));
        deliver("20002", text("在吗"));
        View tab = openTab(main, 1);
        ListView list = tab.findViewById(R.id.list);
        click(tab.findViewById(R.id.bt_read));
        assertEquals("", badge(main));
        menu(conversation(list, "小美"), main.getString(R.string.conversation_del));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, TIMManager.getInstance().getConversationList().size());
        click(tab.findViewById(R.id.bt_delete));
        click(popup().findViewById(R.id.bt_sure));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
    }

    /** Job 39: 3 s after the list opens, a conversation idle over 72 h is deleted; a newer one stays. */
    @Test
    public void conversationsIdleOver72HoursAreDeleted() throws Exception {
        MainActivity main = signIn("10002");
        waitForProfiles("20001", "20002");
        TIMMessage old = text("好久不见");
        deliver("20001", old);
        deliveredAgo(old, 73 * 3600);
        deliver("20002", text("在吗"));
        ListView list = openTab(main, 1).findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        idleFor(3000);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("在吗", text(rowView(list, 0), R.id.last_message));
        assertEquals(1, TIMManager.getInstance().getConversationList().size());
    }

    /** Job 40: the system messages page opens and, once seen, its badge is gone. */
    @Test
    public void systemMessagesClearTheirBadge() {
        MainActivity main = signIn("10002");
        View tab = openTab(main, 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.new_sys_iv).getVisibility());
        click(tab.findViewById(R.id.bt_sys_msg));
        assertNotNull(main.findFragment(SysMsgFragment.class));
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, tab.findViewById(R.id.new_sys_iv).getVisibility());
    }

    /** Job 41: the friends page lists the member's friends. */
    @Test
    public void friendsPageListsFriends() {
        server.store().befriend("10002", "20003");
        View tab = openTab(signIn("10002"), 1);
        click(tab.findViewById(R.id.tab_rl2));
        RecyclerView friends = tab.findViewById(R.id.recy);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("琳琳", text(friends.getChildAt(0), R.id.tv_name));
    }

    /** Job 41 (M): without friends the page says so and "find friends" goes to the first tab. */
    @Test
    public void noFriendsLeadsToFirstTab() {
        MainActivity main = signIn("10002");
        View tab = openTab(main, 1);
        click(tab.findViewById(R.id.tab_rl2));
        waitFor(() -> text(tab, R.id.tv_toast).length() > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_ll).getVisibility());
        click(tab.findViewById(R.id.bt_find_friends));
        assertTrue(bottomBar(main).getTab(0).isSelected());
    }

    /** Job 42: the service chat from Me shows the service QQ to copy, and texts go out without pay. */
    @Test
    public void customerServiceChat() {
        MainActivity main = signIn("10002");
        click(openTab(main, 2).findViewById(R.id.kefu_bt));
        ChatActivity chat = startNext(main, ChatActivity.class);
        assertEquals(chat.getString(R.string.kefu), text(chat, R.id.title_tv));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_kefuwexin).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_warn).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_gift).getVisibility());
        click(chat, R.id.copy_wx);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800100200", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        send(chat, "你好");
        assertEquals("你好", lastRow(chat).getDigest());
        assertEquals(1, stored("customer001").size());
        assertEquals("2000", server.store().value("10002", "balance"));
    }
}

package app.prinenix.cn.www.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.message.ChatMessage;
import app.prinenix.cn.www.im.ui.ChatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the chat and message-tab tests: IM messages in and out, the chat's rows, popups and pickers. */
public abstract class ChatTestCase extends AppTestCase {

    /** The man of these tests, 10002, is VIP, so no automatic greeting to him comes between the messages. */
    @Before
    public void vipMan() {
        server.store().setValue("10002", "is_vip", "1");
    }

    /** Signs in and lets the main screen's start-up work run. */
    protected MainActivity signIn(String memberId) {
        MainActivity main = login(memberId);
        idleFor(600);
        return main;
    }

    /** The chat with peer, opened as the conversation list and the message banner open it. */
    protected ChatActivity openChat(MainActivity main, String peer) {
        ChatActivity.startC2CChat(main, peer);
        return startNext(main, ChatActivity.class);
    }

    protected static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_text)).setText(text);
        click(chat, R.id.chat_send);
    }

    /** Opens the input panel's "more" actions and taps one. */
    protected static void more(ChatActivity chat, int action) {
        click(chat, R.id.chat_add);
        click(chat, action);
    }

    protected static int rowCount(ChatActivity chat) {
        return ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount();
    }

    protected static ChatMessage lastRow(ChatActivity chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.list)).getAdapter();
        return (ChatMessage) adapter.getItem(adapter.getCount() - 1);
    }

    /** The drawn view of a list's row, after the list is laid out on a phone-sized screen. */
    protected static View rowView(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static View lastRowView(ChatActivity chat) {
        return rowView(chat.findViewById(R.id.list), rowCount(chat) - 1);
    }

    /** Long-presses a row and picks the context menu item with this label. */
    protected static void menu(View row, String label) {
        row.performLongClick();
        ListView items = ((AlertDialog) dialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The content of the latest popup window, null before any. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }

    protected static File file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Runs the screen the chat started for a result, does the user's part on it, and hands its result back. */
    protected static <T extends Activity> T runForResult(ChatActivity chat, Class<T> screenClass, Consumer<T> use) {
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        T screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        use.accept(screen);
        shadowOf(chat).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return screen;
    }
}

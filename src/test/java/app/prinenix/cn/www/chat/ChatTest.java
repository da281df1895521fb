package app.prinenix.cn.www.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.message.FileMessage;
import app.prinenix.cn.www.im.message.ImageMessage;
import app.prinenix.cn.www.im.message.VideoMessage;
import app.prinenix.cn.www.im.message.VoiceMessage;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.im.ui.ImagePreviewActivity;
import app.prinenix.cn.www.im.ui.TCVideoRecordActivity;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;

import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

/** Jobs 43-55: sending and unlocking in the chat screen, against the IM replacement and the server stand-in. */
public class ChatTest extends ChatTestCase {

    private String balance(String memberId) {
        return server.store().value(memberId, "balance");
    }

    /** Picks the gift at index on the gift sheet's first page, once the gift list is in. */
    private static void pickGift(Dialog sheet, int index) {
        waitFor(() -> {
            ViewGroup grid = sheet.findViewById(R.id.recyclerview);
            return grid != null && grid.getChildCount() > index;
        });
        click(((ViewGroup) sheet.findViewById(R.id.recyclerview)).getChildAt(index).findViewById(R.id.rl_item));
    }

    /** Job 43 (M): a text costs the peer's text fee through chatPay, then goes out and is kept. */
    @Test
    public void maleTextIsPaidAndSent() {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        send(chat, "你好");
        waitFor(() -> ((EditText) chat.findViewById(R.id.chat_text)).length() == 0);
        assertEquals("你好", lastRow(chat).getDigest());
        assertEquals("1998", balance("10002"));
        assertEquals("你好", ((TIMTextElem) stored("20001").get(0).getElement(0)).getText());
    }

    /** Job 43, error 50: without the candy for the fee the recharge prompt shows and nothing is sent. */
    @Test
    public void textWithoutCandyShowsRechargePrompt() {
        server.store().setValue("10002", "balance", "0");
        ChatActivity chat = openChat(signIn("10002"), "20001");
        send(chat, "你好");
        waitFor(() -> dialog() != null);
        assertEquals(AppContext.sysConfig.getPrompt_list().getType_24().getContent(), text(dialog().getWindow().getDecorView(), R.id.tv_toast));
        assertTrue(stored("20001").isEmpty());
    }

    /** Job 43 (F): a woman's text goes through addChatRecord and is sent free. */
    @Test
    public void femaleTextIsSent() {
        ChatActivity chat = openChat(signIn("20001"), "10001");
        send(chat, "欢迎");
        waitFor(() -> !stored("10001").isEmpty());
        assertEquals("欢迎", lastRow(chat).getDigest());
        assertEquals("0", balance("20001"));
    }

    /** Job 43: a chat with the same sex is refused; the input panel goes once the server says who the peer is. */
    @Test
    public void sameSexChatHasNoInput() {
        ChatActivity chat = openChat(signIn("10002"), "10001");
        waitFor(() -> chat.findViewById(R.id.input_panel).getVisibility() == View.GONE);
    }

    /** Sending an empty text only says that it is empty. */
    @Test
    public void emptyTextIsNotSent() {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        send(chat, "");
        assertEquals(chat.getString(R.string.fsnrbnwk), toastText());
        idleFor(1000);
        assertTrue(stored("20001").isEmpty());
        assertEquals("2000", balance("10002"));
    }

    /** Job 44: hold to talk records the microphone into the voice message's file, paid like a text. */
    @Test
    public void voiceIsRecordedFromTheMicrophoneAndSent() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32); // a microphone gives 32 bytes a millisecond at 16 kHz
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                return sizeInBytes;
            }
        });
        ChatActivity chat = openChat(signIn("10002"), "20001");
        click(chat, R.id.chat_voice_mode);
        View hold = chat.findViewById(R.id.chat_hold_talk);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(300);
        idleFor(2000);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> lastRow(chat) instanceof VoiceMessage);
        TIMSoundElem sound = (TIMSoundElem) stored("20001").get(0).getElement(0);
        assertEquals(2, sound.getDuration());
        byte[] wav = Files.readAllBytes(new File(sound.getPath()).toPath());
        assertEquals("RIFF", new String(wav, 0, 4));
        assertTrue(wav.length > 44 + 1000);
        assertEquals(7, wav[wav.length - 1]);
        assertEquals("1998", balance("10002"));
    }

    /** Job 45 (M): photos need VIP; a member without it gets the VIP prompt and no picker. */
    @Test
    public void photoNeedsVip() {
        ChatActivity chat = openChat(signIn("10001"), "20001");
        more(chat, R.id.chat_image);
        assertEquals(AppContext.sysConfig.getPrompt_list().getType_5().getContent(), text(popup(), R.id.tv_content));
        ShadowActivity.IntentForResult latest = shadowOf(chat).peekNextStartedActivityForResult();
        assertNotEquals(Intent.ACTION_GET_CONTENT, latest == null ? null : latest.intent.getAction());
    }

    /** Job 45 (M): a super VIP picks an image, sends it from the preview, and pays the text fee. */
    @Test
    public void superVipSendsImage() throws Exception {
        server.store().setValue("10002", "is_vip", "2");
        ChatActivity chat = openChat(signIn("10002"), "20001");
        more(chat, R.id.chat_image);
        pick(chat, file("photo.jpg"));
        runForResult(chat, ImagePreviewActivity.class, preview -> click(preview, R.id.btn_send));
        waitFor(() -> rowCount(chat) > 0 && lastRow(chat) instanceof ImageMessage);
        assertTrue(((TIMImageElem) stored("20001").get(0).getElement(0)).getPath().endsWith("photo.jpgprice=0"));
        assertEquals("1998", balance("10002"));
    }

    /** Job 45 (F): a woman sets the photo's price first; it travels in the sent image's name. */
    @Test
    public void femalePricesPhotoBeforeSending() throws Exception {
        ChatActivity chat = openChat(signIn("20001"), "10001");
        more(chat, R.id.chat_image);
        assertEquals(chat.getString(R.string.zhaopianshoufei), text(popup(), R.id.tv_type));
        click(popup().findViewById(R.id.sure_bt));
        pick(chat, file("me.jpg"));
        runForResult(chat, ImagePreviewActivity.class, preview -> click(preview, R.id.btn_send));
        waitFor(() -> !stored("10001").isEmpty());
        assertTrue(((TIMImageElem) stored("10001").get(0).getElement(0)).getPath().endsWith("me.jpgprice=0"));
    }

    /** Job 45 (F): 20001 prices a photo 5 (the wheel's row after 免费), sends it to 10002 (hers shows unlocked) and logs out. */
    private TIMMessage pricedPhoto() throws Exception {
        MainActivity main = signIn("20001");
        ChatActivity chat = openChat(main, "10002");
        more(chat, R.id.chat_image);
        RecyclerView wheel = popup().findViewById(R.id.recycler1);
        wheel.smoothScrollBy(0, wheel.getChildAt(0).getHeight());
        idleFor(1000);
        click(popup().findViewById(R.id.sure_bt));
        pick(chat, file("me.jpg"));
        runForResult(chat, ImagePreviewActivity.class, preview -> click(preview, R.id.btn_send));
        waitFor(() -> !stored("10002").isEmpty());
        assertEquals(View.GONE, lastRowView(chat).findViewById(R.id.img_front).getVisibility());
        TIMMessage photo = stored("10002").get(0);
        logout(main);
        return photo;
    }

    /** Job 46: her priced photo (IM#22) reaches him blurred; paying its price by chatPay type 2 opens it, and so does a second tap, free. */
    @Test
    public void paidPhotoIsUnlocked() throws Exception {
        TIMMessage photo = pricedPhoto();
        ChatActivity chat = openChat(signIn("10002"), "20001");
        deliver("20001", photo);
        View bubble = lastRowView(chat);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.img_front).getVisibility());
        click(bubble.findViewById(R.id.leftMessage));
        assertEquals("查看私密照片需要支付5糖果", text(popup(), R.id.tv_toast));
        click(popup().findViewById(R.id.bt_sure));
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(JBrowseImgActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        click(bubble.findViewById(R.id.leftMessage));
        assertEquals(JBrowseImgActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1995", balance("10002"));
    }

    /** Job 46, error 50: with less candy than the price the recharge prompt shows and the photo stays locked. */
    @Test
    public void paidPhotoWithoutCandyStaysLocked() throws Exception {
        TIMMessage photo = pricedPhoto();
        server.store().setValue("10002", "balance", "3");
        ChatActivity chat = openChat(signIn("10002"), "20001");
        deliver("20001", photo);
        click(lastRowView(chat).findViewById(R.id.leftMessage));
        click(popup().findViewById(R.id.bt_sure));
        waitForShown(AppContext.sysConfig.getPrompt_list().getType_24().getContent());
        assertNull(shadowOf(chat).peekNextStartedActivity());
        assertEquals(View.VISIBLE, lastRowView(chat).findViewById(R.id.img_front).getVisibility());
        assertEquals("3", balance("10002"));
    }

    /** Job 47: the recorded short video comes back from the record screen and is sent. */
    @Test
    public void shortVideoIsSent() {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        more(chat, R.id.chat_video);
        runForResult(chat, TCVideoRecordActivity.class, recorder -> {
            click(recorder, R.id.btn_record);
            idleFor(3000);
            click(recorder, R.id.btn_record);
        });
        assertTrue(lastRow(chat) instanceof VideoMessage);
        assertEquals(1, stored("20001").size());
    }

    /** Job 48: a picked file is sent as a file message. */
    @Test
    public void fileIsSent() throws Exception {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        more(chat, R.id.chat_file);
        pick(chat, file("notes.txt"));
        assertTrue(lastRow(chat) instanceof FileMessage);
        assertEquals("notes.txt", ((TIMFileElem) stored("20001").get(0).getElement(0)).getFileName());
    }

    /** Job 49: a sent file is saved, revoked and deleted from its row's menu. */
    @Test
    public void messageMenuSavesRevokesAndDeletes() throws Exception {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        waitFor(() -> rowCount(chat) == 1); // her fee notice, added once the server has said who she is
        more(chat, R.id.chat_file);
        pick(chat, file("notes.txt"));
        menu(lastRowView(chat), chat.getString(R.string.chat_save));
        assertTrue(toastText().endsWith("notes.txt"));
        assertTrue(new File(toastText().substring(toastText().indexOf('/'))).exists());
        menu(lastRowView(chat), chat.getString(R.string.chat_pullback));
        assertEquals("你撤回了一条消息", lastRow(chat).getDigest());
        assertEquals(TIMMessageStatus.HasRevoked, stored("20001").get(0).status());
        int rows = rowCount(chat);
        menu(lastRowView(chat), chat.getString(R.string.chat_del));
        assertEquals(rows - 1, rowCount(chat));
        assertTrue(stored("20001").isEmpty());
    }

    /** Job 49: a message that failed to go out (IM connection lost) is resent from its menu. */
    @Test
    public void failedMessageIsResent() throws Exception {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        TIMManager.getInstance().logout(null);
        more(chat, R.id.chat_file);
        pick(chat, file("notes.txt"));
        assertTrue(lastRow(chat).isSendFail());
        TIMManager.getInstance().login("10002", "", null);
        menu(lastRowView(chat), chat.getString(R.string.chat_resend));
        assertEquals(TIMMessageStatus.SendSucc, lastRow(chat).getMessage().status());
        assertEquals(1, stored("20001").size());
    }

    /** Job 50 (F): a quick reply is added to the list and sent with one tap. */
    @Test
    public void quickReplyIsAddedAndSent() {
        ChatActivity chat = openChat(signIn("20001"), "10001");
        waitFor(() -> chat.findViewById(R.id.bt_see_contact).getVisibility() == View.VISIBLE);
        click(chat, R.id.bt_see_contact);
        Dialog replies = dialog();
        ((EditText) replies.findViewById(R.id.et_input)).setText("晚上好");
        click(replies.findViewById(R.id.bt_add_new));
        ViewGroup list = replies.findViewById(R.id.recy);
        assertEquals("晚上好", text(list.getChildAt(0), R.id.tv_content));
        click(list.getChildAt(0).findViewById(R.id.bt_send));
        waitFor(() -> !stored("10001").isEmpty());
        assertEquals("晚上好", lastRow(chat).getDigest());
    }

    /** Job 51 (F): asking for a gift sends IM#17 with the picked gift. */
    @Test
    public void femaleAsksForGift() {
        ChatActivity chat = openChat(signIn("20001"), "10001");
        waitFor(() -> chat.findViewById(R.id.bt_gift_seek).getVisibility() == View.VISIBLE);
        click(chat, R.id.bt_gift_seek);
        Dialog sheet = dialog();
        pickGift(sheet, 0);
        click(sheet.findViewById(R.id.bt_send));
        assertEquals("[求赏]", lastRow(chat).getDigest());
        assertEquals("求赏玫瑰", text(lastRowView(chat), R.id.tv_name));
        assertEquals(1, stored("10001").size());
    }

    /** Job 52 (M): tapping a gift request (IM#17) for a gift without an animation gives that gift and sends IM#7. */
    @Test
    public void maleRewardsGiftRequest() {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        deliver("20001", custom("{\"type\":\"17\",\"member_id\":\"20001\",\"gift_id\":\"1\",\"gift_name\":\"玫瑰\",\"gift_url\":\""
                + server.url() + "/img/gift1.png\",\"gift_price\":\"10\"}"));
        click(lastRowView(chat).findViewById(R.id.leftMessage));
        waitFor(() -> "[礼物]".equals(lastRow(chat).getDigest()));
        assertEquals("1990", balance("10002"));
        assertEquals("送出玫瑰", text(lastRowView(chat), R.id.tv_name));
    }

    /** A peer's voice clip (IM#21) plays once, however often it is tapped while it loads. */
    @Test
    public void voiceClipPlaysOnce() {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        String clip = server.url() + "/files/clip.mp3";
        deliver("20001", custom("{\"type\":\"21\",\"voice_url\":\"" + clip + "\",\"duration\":\"5\"}"));
        assertEquals(1, playingAfterTwoTaps(lastRowView(chat).findViewById(R.id.leftMessage), clip));
    }

    /** Job 53 (F): a woman sends her WeChat as IM#18. */
    @Test
    public void femaleSendsWechat() {
        ChatActivity chat = openChat(signIn("20001"), "10001");
        waitFor(() -> chat.findViewById(R.id.bt_send_lxfs).getVisibility() == View.VISIBLE);
        click(chat, R.id.bt_send_lxfs);
        click(dialog().findViewById(R.id.bt_send_wx));
        assertEquals("已发送微信号", text(lastRowView(chat), R.id.tv_title));
        assertEquals(1, stored("10001").size());
    }

    /** Job 54 (M): giving the contact gift unlocks her WeChat, shown and copied. */
    @Test
    public void maleUnlocksWechat() {
        ChatActivity chat = openChat(signIn("10002"), "20001");
        waitFor(() -> chat.findViewById(R.id.bt_see_wechat).getVisibility() == View.VISIBLE);
        click(chat, R.id.bt_see_wechat);
        click(dialog().findViewById(R.id.bt_give));
        waitFor(() -> popup() != null && "xiaomei_wx".equals(text(popup(), R.id.tv_contact)));
        click(popup().findViewById(R.id.bt_copy));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xiaomei_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("1950", balance("10002"));
    }

    /** Job 55: a gift from the chat's gift sheet is paid, sent as IM#7, and the sheet shows the new balance. */
    @Test
    public void giftIsGiven() {
        requestsInOrder(); // the sheet's balance answer comes before the gift's, not over it
        ChatActivity chat = openChat(signIn("10002"), "20001");
        more(chat, R.id.chat_gift);
        Dialog sheet = dialog();
        pickGift(sheet, 1);
        click(sheet.findViewById(R.id.bt_send));
        waitFor(() -> "[礼物]".equals(lastRow(chat).getDigest()));
        assertEquals("1980", balance("10002"));
        assertEquals("1980", text(sheet.getWindow().getDecorView(), R.id.tv_syscoin));
    }

    /** Job 55: a gift above the balance opens the recharge prompt instead. */
    @Test
    public void giftAboveBalanceShowsRecharge() {
        ChatActivity chat = openChat(signIn("10003"), "20001");
        more(chat, R.id.chat_gift);
        Dialog sheet = dialog();
        pickGift(sheet, 0);
        click(sheet.findViewById(R.id.bt_send));
        assertEquals(AppContext.sysConfig.getPrompt_list().getType_23().getContent(), text(dialog().getWindow().getDecorView(), R.id.tv_toast));
        assertEquals("0", balance("10003"));
    }
}

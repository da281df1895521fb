package app.prinenix.cn.www.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.ilive.RoomActivity;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.manage.AlertSoundPlayer;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.zhy.view.flowlayout.TagFlowLayout;


import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video and voice call jobs (15, 56-61): the app's side of a call, with the peer's messages delivered by the IM replacement. */
public class CallTest extends AppTestCase {

    /** The ring is static; Rx timers run on Robolectric's clock, requests on the calling thread. */
    @Before
    public void freshCallState() throws Exception {
        AlertSoundPlayer.getInstance().stop();
        requestsInOrder();
    }

    /** The types of the custom messages sent to peer, oldest first. */
    private static List<String> sentTypes(String peer) {
        List<String> types = new ArrayList<>();
        for (TIMMessage m : new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)).getLastMsgs(100)) {
            if (m.isSelf() && m.getElement(0) instanceof TIMCustomElem) {
                types.add(0, new JsonParser().parse(new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("type").getAsString());
            }
        }
        return types;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Signs in, with the IM logged in and no earlier messages to peer. */
    private MainActivity signIn(String me, String peer) {
        MainActivity main = login(me);
        idleFor(1000);
        TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, peer);
        return main;
    }

    private RoomActivity incomingCall(String me, String peer, boolean voice, boolean autoGreet) {
        MainActivity main = signIn(me, peer);
        server.store().callFrom(peer, voice, autoGreet);
        idle();
        return startNext(main, RoomActivity.class);
    }

    /** Opens the peer's profile as the app shows it, and taps one of its call buttons. */
    private void tapOnProfile(MainActivity main, String peer, int button) {
        MemberBean target = new Gson().fromJson(server.store().member(peer), MemberBean.class);
        EventBusActivityScope.getDefault(main).post(new FragmentHolder(UserDetailFragment.newInstance(target)));
        idle();
        waitFor(() -> main.findViewById(button) != null && main.findViewById(button).isShown());
        click(main.findViewById(button));
        idleFor(1000);
    }

    /** A male member's video call to 20001 from her profile, answered by her. */
    private RoomActivity connectedCall(String me) {
        MainActivity main = signIn(me, "20001");
        tapOnProfile(main, "20001", R.id.bt_video_invite);
        RoomActivity room = startNext(main, RoomActivity.class);
        waitFor(() -> !sentTypes("20001").isEmpty());
        deliver("20001", custom("{\"type\":\"3\"}"));
        waitFor(() -> server.store().videos().get(0).get("minutes").getAsString().equals("1"));
        return room;
    }

    /** Whether the call room has the camera on. */
    private static boolean cameraOn() throws Exception {
        Field on = ILiveRoomManager.class.getDeclaredField("cameraOn");
        on.setAccessible(true);
        return on.getBoolean(ILiveRoomManager.getInstance());
    }

    private static boolean ringing() throws Exception {
        Field pool = AlertSoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        return shadowOf((SoundPool) pool.get(AlertSoundPlayer.getInstance())).wasResourcePlayed(R.raw.video_invitation_voice)
                && shadowOf(vibrator).isVibrating();
    }

    /** Job 15: a call invitation from a member opens the call screen as the called side, ringing. */
    @Test
    public void incomingCallRingsOnPassiveScreen() throws Exception {
        RoomActivity room = incomingCall("10001", "20001", false, false);
        assertTrue(shown(room, R.id.bt_jieting) && shown(room, R.id.bt_jujie));
        assertEquals("邀请你私密视频通话", text(room, R.id.tv_video_state));
        assertEquals("小美", text(room, R.id.tv_nike_name1));
        assertTrue(ringing());
    }

    /** Job 57: answering stops the ring, joins the room and tells the caller; her arrival starts the call. */
    @Test
    public void answeringJoinsTheCall() throws Exception {
        RoomActivity room = incomingCall("10001", "20001", false, false);
        click(room, R.id.bt_jieting);
        assertFalse(ringing());
        assertFalse(shown(room, R.id.rl_video_before));
        assertEquals(Arrays.asList("3"), sentTypes("20001"));
        deliver("20001", custom("{\"type\":\"3\"}"));
        idleFor(3000);
        assertEquals("00:03", text(room, R.id.time_count));
    }

    /** Job 57: declining tells the caller (IM#34, IM#4) and closes the screen. */
    @Test
    public void decliningTellsTheCaller() {
        RoomActivity room = incomingCall("10001", "20001", true, false);
        click(room, R.id.bt_jujie);
        assertEquals(Arrays.asList("34", "4"), sentTypes("20001"));
        assertTrue(room.isFinishing());
    }

    /** An automatic greeting call (IM#50) that is declined ends here without a word to the caller. */
    @Test
    public void declinedAutoGreetCallEndsLocally() {
        RoomActivity room = incomingCall("10001", "20001", false, true);
        click(room, R.id.bt_jujie);
        assertTrue(room.isFinishing());
        assertTrue(sentTypes("20001").isEmpty());
    }

    /** Job 56: a video call from a profile: status check, the call record, the invitation (no 接听 on his side); her answer connects and bills. */
    @Test
    public void videoCallFromProfileInvitesAndConnects() {
        RoomActivity room = connectedCall("10001");
        assertFalse(shown(room, R.id.bt_jieting));
        assertEquals(Arrays.asList("1", "3"), sentTypes("20001"));
        assertEquals("20001", server.store().videos().get(0).get("female_id").getAsString());
        assertEquals("440", server.store().value("10001", "balance"));
    }

    /** Job 56 from a chat (opened from her profile): a voice call at her voice fee; answered, it leaves the camera off. */
    @Test
    public void voiceCallFromChat() throws Exception {
        MainActivity main = signIn("10001", "20001");
        tapOnProfile(main, "20001", R.id.bt_send_msg);
        ChatActivity chat = startNext(main, ChatActivity.class);
        click(chat, R.id.chat_voice_call);
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        RoomActivity room = startNext(chat, RoomActivity.class);
        waitFor(() -> !sentTypes("20001").isEmpty());
        assertEquals("30糖果/分钟", text(room, R.id.tv_price_tangguo));
        assertEquals("30", server.store().videos().get(0).get("fee").getAsString());
        deliver("20001", custom("{\"type\":\"3\"}"));
        waitFor(() -> !shown(room, R.id.rl_video_before));
        assertFalse(cameraOn());
    }

    /** A second call within 10 s of the last is refused. */
    @Test
    public void secondCallWithin10sIsRefused() {
        MainActivity main = signIn("10001", "20001");
        tapOnProfile(main, "20001", R.id.bt_video_invite);
        RoomActivity room = startNext(main, RoomActivity.class);
        click(room, R.id.bt_guaduan);
        assertTrue(room.isFinishing());
        click(main, R.id.bt_video_invite);
        idleFor(1000);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(1, server.store().videos().size());
    }

    /** A male who has started 20 calls within 5 minutes is marked, and his calls are refused from then on. */
    @Test
    public void twentyCallsInFiveMinutesBlockCalls() {
        MainActivity main = signIn("10001", "20001");
        List<Long> calls = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            calls.add(System.currentTimeMillis() - 10000 * (20 - i));
        }
        AppContext.getInstance().putString("VideosRecord", new Gson().toJson(calls));
        tapOnProfile(main, "20001", R.id.bt_video_invite);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(AppContext.getInstance().getString("BlackTags").isEmpty());
    }

    /** A member without candy is prompted to recharge instead of calling. */
    @Test
    public void callWithoutCandyPromptsRecharge() {
        MainActivity main = signIn("10003", "20001");
        tapOnProfile(main, "20001", R.id.bt_voice_invite);
        waitForShown("糖果不足，请充值后再发起通话");
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** Job 56: an unanswered call times out after 60 s: hang-up recorded, the caller told, the screen says so. */
    @Test
    public void unansweredCallTimesOut() {
        MainActivity main = signIn("10001", "20001");
        tapOnProfile(main, "20001", R.id.bt_video_invite);
        RoomActivity room = startNext(main, RoomActivity.class);
        waitFor(() -> !sentTypes("20001").isEmpty());
        idleFor(61000);
        waitFor(() -> server.store().videos().get(0).has("hangup_member_id"));
        assertEquals("女神超时未接通", text(room, R.id.tv_video_state));
        assertEquals(Arrays.asList("1", "5", "32"), sentTypes("20001"));
        assertTrue(shown(room, R.id.bt_fa_xiao_xi));
    }

    /** Job 58: camera switch, camera off, microphone off and on (the peer is told, the notices show) and the quality line. */
    @Test
    public void inCallControlsChangeState() {
        RoomActivity room = connectedCall("10001");
        click(room, R.id.ll_switch);
        assertEquals(1, ILiveRoomManager.getInstance().getCurCameraId());
        click(room, R.id.bt_camera);
        assertEquals(R.mipmap.msg_shex, shadowOf(room.findViewById(R.id.bt_camera).getBackground()).getCreatedFromResId());
        click(room, R.id.ll_voice);
        assertEquals(R.mipmap.mic2, shadowOf(((ImageView) room.findViewById(R.id.iv_mic)).getDrawable()).getCreatedFromResId());
        assertEquals("8", sentTypes("20001").get(2));
        assertTrue(room.findViewById(R.id.rl_close_mic).isShown());
        click(room, R.id.ll_voice);
        assertFalse(room.findViewById(R.id.rl_close_mic).isShown());
        deliver("20001", custom("{\"type\":\"8\"}"));
        waitFor(() -> room.findViewById(R.id.ll_other_close_voice).isShown());
        click(room, R.id.ll_log);
        assertTrue(text(room, R.id.tv_status).startsWith("发送速率"));
    }

    /** Job 59: each minute is billed; a low balance warns her and him, an empty one prompts a recharge and ends the call. */
    @Test
    public void perMinuteBillingWarnsThenEnds() {
        RoomActivity room = connectedCall("10001");
        server.store().setValue("10001", "balance", "150");
        idleFor(60000);
        waitForShown("你的糖果已不足1分钟，请尽快充值");
        assertEquals("90", server.store().value("10001", "balance"));
        assertEquals("10", sentTypes("20001").get(2));
        server.store().setValue("10001", "balance", "50");
        idleFor(60000);
        waitForShown("糖果不足，请充值后再发起通话");
        assertTrue(shown(room, R.id.rl_video_end_boy));
        assertEquals("31", sentTypes("20001").get(3));
    }

    /** Job 60: a gift during the call is paid on the call, shown in the feed, told to her, and plays its effect. */
    @Test
    public void giftDuringCall() {
        RoomActivity room = connectedCall("10002");
        click(room, R.id.bt_gift);
        Dialog dialog = dialog();
        RecyclerView gifts = dialog.findViewById(R.id.recyclerview);
        waitFor(() -> gifts.getChildCount() > 5);
        click(gifts.getChildAt(5));
        click(dialog.findViewById(R.id.bt_send));
        ListView feed = room.findViewById(R.id.lv_chat_msg);
        waitFor(() -> feed.getAdapter().getCount() == 1);
        assertEquals("940", server.store().value("10002", "balance"));
        assertEquals("1000", server.store().videos().get(0).get("gift_price").getAsString());
        assertEquals("7", sentTypes("20001").get(2));
        assertTrue(((ImageView) room.findViewById(R.id.svga_iv)).getDrawable() instanceof SVGADrawable);
    }

    /** Job 61: his summary after he ends the call; stars and a tag go to the server as he leaves. */
    @Test
    public void maleSummaryAndRating() {
        RoomActivity room = connectedCall("10001");
        click(room, R.id.bt_close);
        waitFor(() -> shown(room, R.id.ll_evaluate) && text(room, R.id.tv_xiaofei_tangguo).length() > 0);
        assertEquals("聊天时长1分钟", text(room, R.id.tv_video_time));
        assertEquals("-60", text(room, R.id.tv_xiaofei_tangguo));
        click(room, R.id.bt_star3);
        View tag = ((TagFlowLayout) room.findViewById(R.id.flowlayout)).getChildAt(0);
        click(tag);
        click(room, R.id.bt_huang_aifei1);
        waitFor(() -> !server.store().reports().isEmpty());
        JsonObject rating = server.store().reports().get(0);
        assertEquals("3", rating.get("score").getAsString());
        assertEquals("[\"" + text(tag, R.id.tag_name) + "\"]", rating.get("tips").getAsString());
        assertTrue(room.isFinishing());
    }

    /** Job 61 with only two common tags in the config: changing the tags keeps the one he picked, and two are shown. */
    @Test
    public void tagsChangeWithTwoCommonTags() {
        JsonArray two = new JsonArray();
        two.add("温柔");
        two.add("可爱");
        server.store().config().add("common_tags", two);
        RoomActivity room = connectedCall("10001");
        click(room, R.id.bt_close);
        waitFor(() -> shown(room, R.id.ll_evaluate));
        TagFlowLayout tags = room.findViewById(R.id.flowlayout);
        String picked = text(tags.getChildAt(1), R.id.tag_name);
        click(tags.getChildAt(1));
        click(room, R.id.bt_change);
        assertEquals(2, tags.getChildCount());
        assertEquals(picked, text(tags.getChildAt(1), R.id.tag_name));
    }

    /** Job 61: her summary after a call he made and she answered: the call's length and her income from the server. */
    @Test
    public void femaleSummary() {
        RoomActivity room = incomingCall("20001", "10001", false, false);
        click(room, R.id.bt_jieting);
        deliver("10001", custom("{\"type\":\"3\"}"));
        idleFor(2000);
        click(room, R.id.bt_close);
        waitFor(() -> shown(room, R.id.rl_video_end_girl) && text(room, R.id.tv_video_time1).length() > 0);
        assertEquals("聊天时长：0分钟", text(room, R.id.tv_video_time1));
        assertEquals(Arrays.asList("3", "31", "6"), sentTypes("10001"));
    }
}

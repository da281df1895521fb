package app.prinenix.cn.www.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.ui.activity.ComplainActivity;
import app.prinenix.cn.www.ui.fragment.home.ActivePagerFragment;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.BlackListFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.SystemSetupFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.BottomBar;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Jobs 30-38: a member's profile opened from the Discover lists, and what it leads to. */
public class ProfileTest extends DiscoverCase {

    private UserDetailFragment profile() {
        signIn("10001");
        return openProfile();
    }

    /** Opens the profile of the first woman of the Active grid, 20001, once the server's answer shows. */
    private UserDetailFragment openProfile() {
        ActivePagerFragment active = shown(ActivePagerFragment.class);
        waitFor(() -> rows(active) > 0);
        click(row(active, 0));
        return loaded(shown(UserDetailFragment.class));
    }

    /** The profile once its own server answer shows (the gift count): that answer replaces what it was opened with. */
    private UserDetailFragment loaded(UserDetailFragment profile) {
        waitFor(() -> !text(profile, R.id.tv_gift_num).isEmpty());
        assertEquals("ID:20001", text(profile, R.id.tv_id));
        return profile;
    }

    /** The page view of the photo banner at position, once the banner shows it. */
    private static View photo(UserDetailFragment profile, int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) view(profile, R.id.convenientBanner)).getChildAt(0);
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no page " + position);
    }

    /** The store gives her a third and fourth photo. */
    private void fourPhotos() {
        JsonArray photos = server.store().member("20001").getAsJsonObject("base_info").getAsJsonArray("pictures");
        photos.add(server.url() + "/img/photo3.png");
        photos.add(server.url() + "/img/photo4.png");
    }

    /** Picks "complain" or "blacklist" in the profile's title menu. */
    private void more(String action) {
        click(view(find(UserDetailFragment.class), R.id.btn_more));
        click(popup().findViewById(action.equals("complain") ? R.id.bt_complain : R.id.bt_blacklist));
    }

    /** Job 30: the profile shows what the server holds of her, with her photos, follow and friend state. */
    @Test
    public void profileShowsTheMember() {
        UserDetailFragment profile = profile();
        assertEquals(server.store().value("20001", "nickname"), text(profile, R.id.tv_name));
        assertEquals(View.GONE, view(profile, R.id.img_detail_empty).getVisibility());
        assertEquals("关注", text(profile, R.id.tv_follow));
        assertEquals("好友", text(profile, R.id.tv_add_friends));
    }

    /** Job 30: the profile of a member banned since the list was loaded says so, and closes. */
    @Test
    public void profileOfABannedMemberCloses() {
        signIn("10001");
        ActivePagerFragment active = shown(ActivePagerFragment.class);
        waitFor(() -> rows(active) > 0);
        server.store().setValue("20001", "is_black", "1");
        click(row(active, 0));
        waitFor(() -> popup() != null);
        assertEquals("该用户因违规使用，被封禁账号", text(popup(), R.id.tv_toast));
        click(popup().findViewById(R.id.bt_sure));
        idle();
        assertNull(find(UserDetailFragment.class));
    }

    /** Job 30: a man without VIP sees the first three photos; the fourth is locked and its lock prompts for VIP. */
    @Test
    public void photosPastTheThirdAreLockedForAManWithoutVip() {
        fourPhotos();
        UserDetailFragment profile = profile();
        assertEquals(View.GONE, photo(profile, 2).findViewById(R.id.img_detail_qianbg).getVisibility());
        click(photo(profile, 3).findViewById(R.id.img_detail_qianbg));
        assertEquals(main.getString(R.string.cwvipjkjssytpo), text(popup(), R.id.tv_content));
    }

    /** Job 30: a man whom the store makes VIP sees all photos, and opens the fourth full screen. */
    @Test
    public void photosAreOpenForAVipMan() {
        server.store().setValue("10001", "is_vip", "1");
        fourPhotos();
        View fourth = photo(profile(), 3);
        assertEquals(View.GONE, fourth.findViewById(R.id.img_detail_qianbg).getVisibility());
        click(fourth);
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(4, browse.getStringArrayListExtra("imgs").size());
        assertEquals(3, browse.getIntExtra("index", -1));
    }

    /** Job 31: a photo opens full screen, and saving it stores it on the device. */
    @Test
    public void photoOpensFullScreenAndIsSaved() {
        click(photo(profile(), 0));
        JBrowseImgActivity browser = startNext(main, JBrowseImgActivity.class);
        click(browser, R.id.tv_save);
        waitFor(() -> toastText() != null && toastText().startsWith("已保存在："));
        assertTrue(new File(toastText().substring("已保存在：".length())).length() > 0);
    }

    /** Job 32: the voice intro plays with its animation, and a second tap stops it. */
    @Test
    public void voiceIntroPlaysAndStops() {
        String voice = server.url() + "/files/intro.mp3";
        server.store().member("20001").getAsJsonObject("base_info").addProperty("audios", voice);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        UserDetailFragment profile = profile();
        assertEquals(View.VISIBLE, view(profile, R.id.rl_voice_has).getVisibility());
        assertEquals("5``", text(profile, R.id.tv_voice_time));
        click(view(profile, R.id.bt_voice));
        ImageView anim = (ImageView) view(profile, R.id.img_voice_anim);
        assertTrue(((AnimationDrawable) anim.getDrawable()).isRunning());
        click(view(profile, R.id.bt_voice));
        assertFalse(anim.getDrawable() instanceof AnimationDrawable);
    }

    /** Job 33: follow, then unfollow. */
    @Test
    public void followThenUnfollow() {
        UserDetailFragment profile = profile();
        click(view(profile, R.id.bt_add_follow));
        waitFor(() -> text(profile, R.id.tv_follow).equals("已关注"));
        click(view(profile, R.id.bt_add_follow));
        waitFor(() -> text(profile, R.id.tv_follow).equals("关注"));
    }

    /** Job 34: a friend request goes to the server and to her as IM#11. */
    @Test
    public void friendRequestSendsImEleven() {
        click(view(profile(), R.id.bt_add_friends));
        waitFor(() -> !stored("20001").isEmpty() && stored("20001").get(0).isSelf());
        TIMMessage sent = stored("20001").get(0);
        String data = new String(((TIMCustomElem) sent.getElement(0)).getData(), StandardCharsets.UTF_8);
        assertTrue(data, data.contains("\"type\":\"11\"") && data.contains("\"member_id\":\"10001\""));
    }

    /** Job 35: her request arrives in the chat as a bubble; a tap on it makes them friends. */
    @Test
    public void friendRequestIsAcceptedInTheChat() {
        UserDetailFragment profile = profile();
        server.store().friendApplyFrom("20001");
        idle();
        click(view(profile, R.id.bt_send_msg));
        ChatActivity chat = startNext(main, ChatActivity.class);
        ListView messages = chat.findViewById(R.id.list);
        messages.setSelection(messages.getCount() - 1);
        idleFor(100);
        ArrayList<View> found = new ArrayList<>();
        messages.findViewsWithText(found, chat.getString(R.string.label_add_friend_request), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        click((View) found.get(0).getParent());
        waitFor(() -> server.store().friends("10001", "20001"));
    }

    /** Job 36: a friend is deleted from her profile. */
    @Test
    public void friendIsDeleted() {
        signIn("10001");
        server.store().befriend("10001", "20001");
        UserDetailFragment profile = openProfile();
        assertEquals("解除好友", text(profile, R.id.tv_add_friends));
        click(view(profile, R.id.bt_add_friends));
        waitFor(() -> text(profile, R.id.tv_add_friends).equals("好友"));
        assertFalse(server.store().friends("10001", "20001"));
    }

    /** The label of the block entry of the profile's title menu, which is closed again. */
    private String blockLabel(UserDetailFragment profile) {
        click(view(profile, R.id.btn_more));
        String label = text(popup(), R.id.bt_blacklist);
        click(popup().findViewById(R.id.popup_untouch_rl));
        return label;
    }

    /** Job 37: the menu blocks her; her profile, opened again from the blacklist in the settings, unblocks her. */
    @Test
    public void blockThenUnblock() {
        UserDetailFragment profile = profile();
        more("blacklist");
        waitFor(() -> blockLabel(profile).equals("移出黑名单"));
        main.onBackPressed();
        idle();
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getTab(2));
        click(view(shown(MyTabFragment.class), R.id.xitong_bt));
        click(view(shown(SystemSetupFragment.class), R.id.bt_blacklist));
        BlackListFragment blacklist = shown(BlackListFragment.class);
        waitFor(() -> rows(blacklist) == 1);
        click(row(blacklist, 0));
        UserDetailFragment again = loaded(shown(UserDetailFragment.class));
        more("blacklist");
        waitFor(() -> blockLabel(again).equals("拉黑"));
    }

    /** Job 38: a complaint with a tag, text and two photos: the photos are uploaded, then the report sent. */
    @Test
    public void complaintUploadsPhotosAndReports() throws IOException {
        profile();
        more("complain");
        ComplainActivity complain = startNext(main, ComplainActivity.class);
        ViewGroup tags = complain.findViewById(R.id.flowlayout);
        click(tags.getChildAt(3));
        for (int slot : new int[]{R.id.bt_img1, R.id.bt_img3}) {
            click(complain, slot);
            File file = new File(complain.getCacheDir(), "proof" + slot + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            pick(complain, file);
        }
        assertEquals("2/4", text(complain, R.id.tv_num));
        click(complain, R.id.bt_submit);
        waitFor(complain::isFinishing);
        JsonObject report = server.store().reports().get(server.store().reports().size() - 1);
        assertEquals("20001", report.get("report_member_id").getAsString());
        assertEquals("诈骗", report.get("content").getAsString());
        JsonArray pictures = new JsonParser().parse(report.get("pictures").getAsString()).getAsJsonArray();
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(1).getAsString().startsWith(server.url() + "/files/"));
    }

    /** Job 38: an empty complaint is refused on the screen and nothing is sent. */
    @Test
    public void emptyComplaintIsRefused() {
        profile();
        more("complain");
        ComplainActivity complain = startNext(main, ComplainActivity.class);
        click(complain, R.id.bt_submit);
        assertEquals("输入不能为空", toastText());
        assertFalse(complain.isFinishing());
        assertTrue(server.store().reports().isEmpty());
    }
}

/*
 * Connects a user-detail layout to its fragment's fields. The constructor finds each required view
 * by id and casts it to the field's type. For the eight clickable views it installs debouncing
 * listeners that all forward to the fragment's single onViewClicked, which must tell them apart by
 * the clicked view. Those clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind nulls every bound field and the target, and throws if called
 * again.
 */
package app.prinenix.cn.www.ui.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ilive.MsgListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class UserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private UserDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other private View
   * fields below follow the same pattern.
   */
  private View dashangView;

  private View voiceView;

  private View addFriendsView;

  private View addFollowView;

  private View voiceInviteView;

  private View videoInviteView;

  /**
   * Like sendMsgView, this view has no field on the fragment, so this private reference is the
   * only handle unbind has for clearing its listener.
   */
  private View allGiftView;

  private View sendMsgView;

  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in the message, if the id is
    // absent from the layout; a view of the wrong class also fails here.
    target.imgDetailEmpty = Utils.findRequiredViewAsType(source, R.id.img_detail_empty, "field 'imgDetailEmpty'", RelativeLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.boyTag = Utils.findRequiredViewAsType(source, R.id.boy_tag, "field 'boyTag'", ImageView.class);
    target.girlTag = Utils.findRequiredViewAsType(source, R.id.girl_tag, "field 'girlTag'", ImageView.class);
    target.boyVipImg = Utils.findRequiredViewAsType(source, R.id.boy_vip_img, "field 'boyVipImg'", ImageView.class);
    target.girlMlzImg = Utils.findRequiredViewAsType(source, R.id.girl_mlz_img, "field 'girlMlzImg'", ImageView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvVideoFree = Utils.findRequiredViewAsType(source, R.id.tv_video_free, "field 'tvVideoFree'", TextView.class);
    target.tvChatFree = Utils.findRequiredViewAsType(source, R.id.tv_chat_free, "field 'tvChatFree'", TextView.class);
    target.tvVoiceFree = Utils.findRequiredViewAsType(source, R.id.tv_voice_free, "field 'tvVoiceFree'", TextView.class);
    target.tvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'tvConnection'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    // Clickable views take two steps: find the plain View, then cast it for the fragment field,
    // keeping the uncast View for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.bt_dashang, "field 'btDashang' and method 'onViewClicked'");
    target.btDashang = Utils.castView(view, R.id.bt_dashang, "field 'btDashang'", LinearLayout.class);
    dashangView = view;
    // The debouncing listener ignores a click that arrives before it has been re-enabled after a
    // previous one, so a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to
        // branch on that view (for example by its id) to know which button fired.
        target.onViewClicked(p0);
      }
    });
    target.recyGift = Utils.findRequiredViewAsType(source, R.id.recy_gift, "field 'recyGift'", RecyclerView.class);
    target.btSeeQq = Utils.findRequiredViewAsType(source, R.id.bt_see_qq, "field 'btSeeQq'", ImageView.class);
    target.btSeeWechat = Utils.findRequiredViewAsType(source, R.id.bt_see_wechat, "field 'btSeeWechat'", ImageView.class);
    target.btSeeTel = Utils.findRequiredViewAsType(source, R.id.bt_see_tel, "field 'btSeeTel'", ImageView.class);
    target.imgRichRank = Utils.findRequiredViewAsType(source, R.id.img_rich_rank, "field 'imgRichRank'", ImageView.class);
    target.rlItem1 = Utils.findRequiredViewAsType(source, R.id.rl_item1, "field 'rlItem1'", RelativeLayout.class);
    target.rlItem2 = Utils.findRequiredViewAsType(source, R.id.rl_item2, "field 'rlItem2'", RelativeLayout.class);
    target.rlItem3 = Utils.findRequiredViewAsType(source, R.id.rl_item3, "field 'rlItem3'", RelativeLayout.class);
    target.rlItem4 = Utils.findRequiredViewAsType(source, R.id.rl_item4, "field 'rlItem4'", RelativeLayout.class);
    target.lvChatMsg = Utils.findRequiredViewAsType(source, R.id.lv_chat_msg, "field 'lvChatMsg'", MsgListView.class);
    // Same find, cast, keep and listen sequence as bt_dashang.
    view = Utils.findRequiredView(source, R.id.bt_voice, "field 'btVoice' and method 'onViewClicked'");
    target.btVoice = Utils.castView(view, R.id.bt_voice, "field 'btVoice'", LinearLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.imgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'imgVoiceAnim'", ImageView.class);
    target.rlVoiceHas = Utils.findRequiredViewAsType(source, R.id.rl_voice_has, "field 'rlVoiceHas'", RelativeLayout.class);
    target.rlVoiceNo = Utils.findRequiredViewAsType(source, R.id.rl_voice_no, "field 'rlVoiceNo'", RelativeLayout.class);
    // Bound as a RelativeLayout, unlike the LinearLayout used for bt_dashang and bt_voice; the
    // layout must use matching types.
    view = Utils.findRequiredView(source, R.id.bt_add_friends, "field 'btAddFriends' and method 'onViewClicked'");
    target.btAddFriends = Utils.castView(view, R.id.bt_add_friends, "field 'btAddFriends'", RelativeLayout.class);
    addFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_follow, "field 'btAddFollow' and method 'onViewClicked'");
    target.btAddFollow = Utils.castView(view, R.id.bt_add_follow, "field 'btAddFollow'", RelativeLayout.class);
    addFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddFriends = Utils.findRequiredViewAsType(source, R.id.tv_add_friends, "field 'tvAddFriends'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_voice_invite, "field 'btVoiceInvite' and method 'onViewClicked'");
    target.btVoiceInvite = Utils.castView(view, R.id.bt_voice_invite, "field 'btVoiceInvite'", RelativeLayout.class);
    voiceInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_video_invite, "field 'btVideoInvite' and method 'onViewClicked'");
    target.btVideoInvite = Utils.castView(view, R.id.bt_video_invite, "field 'btVideoInvite'", RelativeLayout.class);
    videoInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click target: the description names a method but no field, so nothing is assigned on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.bt_all_gift, "method 'onViewClicked'");
    allGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also a click target only, with no fragment field, handled the same way as bt_all_gift.
    view = Utils.findRequiredView(source, R.id.bt_send_msg, "method 'onViewClicked'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copy into a local before clearing the field, so the null check and the clearing happen on
    // one reference.
    UserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws at the check above instead of
    // running again.
    this.target = null;

    // After this block, the fragment no longer holds any bound view, and any later access to these
    // fields gets null.
    target.imgDetailEmpty = null;
    target.convenientBanner = null;
    target.imgHead = null;
    target.tvName = null;
    target.boyTag = null;
    target.girlTag = null;
    target.boyVipImg = null;
    target.girlMlzImg = null;
    target.imgState = null;
    target.tvCity = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvId = null;
    target.tvVideoFree = null;
    target.tvChatFree = null;
    target.tvVoiceFree = null;
    target.tvEvaluation = null;
    target.tvConnection = null;
    target.tvSign = null;
    target.tvGiftNum = null;
    target.btDashang = null;
    target.recyGift = null;
    target.btSeeQq = null;
    target.btSeeWechat = null;
    target.btSeeTel = null;
    target.imgRichRank = null;
    target.rlItem1 = null;
    target.rlItem2 = null;
    target.rlItem3 = null;
    target.rlItem4 = null;
    target.lvChatMsg = null;
    target.btVoice = null;
    target.tvVoiceTime = null;
    target.imgVoiceAnim = null;
    target.rlVoiceHas = null;
    target.rlVoiceNo = null;
    target.btAddFriends = null;
    target.btAddFollow = null;
    target.tvAddFriends = null;
    target.tvFollow = null;
    target.btVoiceInvite = null;
    target.btVideoInvite = null;

    // Removing each listener drops the anonymous class that captured target, so the kept views
    // stop referring to the fragment. Each view reference is then nulled in turn.
    dashangView.setOnClickListener(null);
    dashangView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    addFriendsView.setOnClickListener(null);
    addFriendsView = null;
    addFollowView.setOnClickListener(null);
    addFollowView = null;
    voiceInviteView.setOnClickListener(null);
    voiceInviteView = null;
    videoInviteView.setOnClickListener(null);
    videoInviteView = null;
    // The two click-only views, which have no fragment fields, are released last in the same way.
    allGiftView.setOnClickListener(null);
    allGiftView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}

/*
 * Connects the my-tab fragment to the views of its inflated layout, and disconnects it again. The
 * constructor looks up each view by resource ID, checks its type and stores it in a field of the
 * fragment. Clickable views also get a debouncing listener that forwards the click to the
 * fragment's single onViewClicked(View), and the binding keeps its own reference to each of them.
 * unbind() reverses all of this exactly once: it clears the fragment's fields, then detaches every
 * listener. Bind and unbind are meant to be called in pairs, one binding object per inflated view
 * tree.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance belongs to one fragment and one view tree; a new instance is needed for each bind,
 * because unbind leaves this one unusable.
 */
public class MyTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to detect a second call, so it also
   * serves as the "still bound" flag.
   */
  private MyTabFragment target;

  /**
   * Raw references to each clickable view, held here rather than read back from the fragment.
   * unbind nulls the fragment's fields before it removes the listeners, so it needs these copies
   * to reach the views.
   */
  private View headImgView;
  private View nikeNameEditView;
  private View incomeMoneyAndCandyView;
  private View boyAdView;
  private View girlAdView;
  private View whoLookMeView;
  private View whoLikeMeView;
  private View iLikeWhoView;
  private View likeEachOtherView;
  private View textChatOnOffView;
  private View videoChatOnOffView;
  private View shengjivipView;
  private View chengweinvshenView;
  private View yaoqingnvshenView;
  private View xitongView;
  private View shimingView;
  private View meiyanView;
  private View bangdingView;
  private View tuiguangView;
  private View kefuView;
  private View btChatFreeView;
  private View btVideoFreeView;
  private View btVoiceFreeView;
  private View voiceChatOnOffView;

  /**
   * The source must contain every listed ID with the expected widget type. The first missing or
   * mistyped view throws, and the fragment is then left with only the fields assigned before it.
   */
  public MyTabFragment_ViewBinding(final MyTabFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each clickable view in turn. It is written to the matching
    // *View field before the next lookup overwrites it.
    View view;
    // The description string only appears in the exception message when the ID is absent, so a
    // layout change that drops head_img fails here at bind time and not later with a null field.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    // castView checks the runtime class. Declaring head_img as a different widget in the layout
    // makes binding throw, naming the field.
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgView = view;
    // The anonymous listener captures the final target. While it stays on the view, the view keeps
    // the fragment reachable, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the fragment tells the buttons apart by
        // v.getId(). Every listener in this binding routes to this same method.
        target.onViewClicked(v);
      }
    });
    // Display-only views are looked up and cast in one call, with no listener and no field on this
    // binding, so unbind only nulls them on the fragment.
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nike_name, "field 'nikeName'", TextView.class);
    target.boyVipImg = Utils.findRequiredViewAsType(source, R.id.boy_vip_img, "field 'boyVipImg'", ImageView.class);
    target.girlHgImg = Utils.findRequiredViewAsType(source, R.id.girl_hg_img, "field 'girlHgImg'", ImageView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.edit_img, "field 'editImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nike_name_edit_bt, "field 'nikeNameEditBt' and method 'onViewClicked'");
    // The click target is the LinearLayout container, not an inner image or text, so taps anywhere
    // in that row reach onViewClicked with this container's ID.
    target.nikeNameEditBt = Utils.castView(view, R.id.nike_name_edit_bt, "field 'nikeNameEditBt'", LinearLayout.class);
    nikeNameEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.memberId = Utils.findRequiredViewAsType(source, R.id.member_id, "field 'memberId'", TextView.class);
    target.incomeMoney = Utils.findRequiredViewAsType(source, R.id.income_money, "field 'incomeMoney'", TextView.class);
    target.candyTv = Utils.findRequiredViewAsType(source, R.id.candy_tv, "field 'candyTv'", TextView.class);
    target.candyAmount = Utils.findRequiredViewAsType(source, R.id.candy_amount, "field 'candyAmount'", TextView.class);
    target.candyIv = Utils.findRequiredViewAsType(source, R.id.candy_iv, "field 'candyIv'", ImageView.class);
    // Like the nickname row, this row is a LinearLayout that wraps the income and candy text views
    // bound just above; those children have no listener of their own.
    view = Utils.findRequiredView(source, R.id.income_money_and_candy_bt, "field 'incomeMoneyAndCandyBt' and method 'onViewClicked'");
    target.incomeMoneyAndCandyBt = Utils.castView(view, R.id.income_money_and_candy_bt, "field 'incomeMoneyAndCandyBt'", LinearLayout.class);
    incomeMoneyAndCandyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The boy and girl rows are both bound unconditionally. The layout must contain both even if
    // the fragment shows only one of them.
    view = Utils.findRequiredView(source, R.id.boy_ad_bt, "field 'boyAdBt' and method 'onViewClicked'");
    target.boyAdBt = Utils.castView(view, R.id.boy_ad_bt, "field 'boyAdBt'", RelativeLayout.class);
    boyAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_ad_bt, "field 'girlAdBt' and method 'onViewClicked'");
    target.girlAdBt = Utils.castView(view, R.id.girl_ad_bt, "field 'girlAdBt'", RelativeLayout.class);
    girlAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of these four list rows pairs a head image, bound for display only, with the
    // RelativeLayout that handles the click.
    target.whoLookMeHead = Utils.findRequiredViewAsType(source, R.id.who_look_me_head, "field 'whoLookMeHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.who_look_me_bt, "field 'whoLookMeBt' and method 'onViewClicked'");
    target.whoLookMeBt = Utils.castView(view, R.id.who_look_me_bt, "field 'whoLookMeBt'", RelativeLayout.class);
    whoLookMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.whoLikeMeHead = Utils.findRequiredViewAsType(source, R.id.who_like_me_head, "field 'whoLikeMeHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.who_like_me_bt, "field 'whoLikeMeBt' and method 'onViewClicked'");
    target.whoLikeMeBt = Utils.castView(view, R.id.who_like_me_bt, "field 'whoLikeMeBt'", RelativeLayout.class);
    whoLikeMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iLikeWhoHead = Utils.findRequiredViewAsType(source, R.id.i_like_who_head, "field 'iLikeWhoHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.i_like_who_bt, "field 'iLikeWhoBt' and method 'onViewClicked'");
    target.iLikeWhoBt = Utils.castView(view, R.id.i_like_who_bt, "field 'iLikeWhoBt'", RelativeLayout.class);
    iLikeWhoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.likeEachOtherHead = Utils.findRequiredViewAsType(source, R.id.like_each_other_head, "field 'likeEachOtherHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.like_each_other_bt, "field 'likeEachOtherBt' and method 'onViewClicked'");
    target.likeEachOtherBt = Utils.castView(view, R.id.like_each_other_bt, "field 'likeEachOtherBt'", RelativeLayout.class);
    likeEachOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Toggles are plain ImageViews with click listeners. Any on/off state shown by them is kept by
    // the fragment, not by this binding.
    view = Utils.findRequiredView(source, R.id.text_chat_on_off, "field 'textChatOnOff' and method 'onViewClicked'");
    target.textChatOnOff = Utils.castView(view, R.id.text_chat_on_off, "field 'textChatOnOff'", ImageView.class);
    textChatOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_chat_on_off, "field 'videoChatOnOff' and method 'onViewClicked'");
    target.videoChatOnOff = Utils.castView(view, R.id.video_chat_on_off, "field 'videoChatOnOff'", ImageView.class);
    videoChatOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The entries from here to kefu_bt are all LinearLayout rows bound the same way. Adding one
    // means adding a field, a lookup here and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.shengjivip_bt, "field 'shengjivipBt' and method 'onViewClicked'");
    target.shengjivipBt = Utils.castView(view, R.id.shengjivip_bt, "field 'shengjivipBt'", LinearLayout.class);
    shengjivipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chengweinvshen_bt, "field 'chengweinvshenBt' and method 'onViewClicked'");
    target.chengweinvshenBt = Utils.castView(view, R.id.chengweinvshen_bt, "field 'chengweinvshenBt'", LinearLayout.class);
    chengweinvshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaoqingnvshen_bt, "field 'yaoqingnvshenBt' and method 'onViewClicked'");
    target.yaoqingnvshenBt = Utils.castView(view, R.id.yaoqingnvshen_bt, "field 'yaoqingnvshenBt'", LinearLayout.class);
    yaoqingnvshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xitong_bt, "field 'xitongBt' and method 'onViewClicked'");
    target.xitongBt = Utils.castView(view, R.id.xitong_bt, "field 'xitongBt'", LinearLayout.class);
    xitongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shiming_bt, "field 'shimingBt' and method 'onViewClicked'");
    target.shimingBt = Utils.castView(view, R.id.shiming_bt, "field 'shimingBt'", LinearLayout.class);
    shimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meiyan_bt, "field 'meiyanBt' and method 'onViewClicked'");
    target.meiyanBt = Utils.castView(view, R.id.meiyan_bt, "field 'meiyanBt'", LinearLayout.class);
    meiyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangding_bt, "field 'bangdingBt' and method 'onViewClicked'");
    target.bangdingBt = Utils.castView(view, R.id.bangding_bt, "field 'bangdingBt'", LinearLayout.class);
    bangdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuiguang_bt, "field 'tuiguangBt' and method 'onViewClicked'");
    target.tuiguangBt = Utils.castView(view, R.id.tuiguang_bt, "field 'tuiguangBt'", LinearLayout.class);
    tuiguangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_bt, "field 'kefuBt' and method 'onViewClicked'");
    target.kefuBt = Utils.castView(view, R.id.kefu_bt, "field 'kefuBt'", LinearLayout.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The free-price labels and the chat, voice and video state labels are display-only. Only the
    // bt_* containers and the on/off images next to them receive clicks.
    target.tvTextFree = Utils.findRequiredViewAsType(source, R.id.tv_text_free, "field 'tvTextFree'", TextView.class);
    target.tvVideoFree = Utils.findRequiredViewAsType(source, R.id.tv_video_free, "field 'tvVideoFree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_chat_free, "field 'btChatFree' and method 'onViewClicked'");
    target.btChatFree = Utils.castView(view, R.id.bt_chat_free, "field 'btChatFree'", LinearLayout.class);
    btChatFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_video_free, "field 'btVideoFree' and method 'onViewClicked'");
    target.btVideoFree = Utils.castView(view, R.id.bt_video_free, "field 'btVideoFree'", LinearLayout.class);
    btVideoFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChatState = Utils.findRequiredViewAsType(source, R.id.tv_chat_state, "field 'tvChatState'", TextView.class);
    target.tvVoiceState = Utils.findRequiredViewAsType(source, R.id.tv_voice_state, "field 'tvVoiceState'", TextView.class);
    target.tvVideoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tvVideoState'", TextView.class);
    target.tvVoiceFree = Utils.findRequiredViewAsType(source, R.id.tv_voice_free, "field 'tvVoiceFree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_voice_free, "field 'btVoiceFree' and method 'onViewClicked'");
    target.btVoiceFree = Utils.castView(view, R.id.bt_voice_free, "field 'btVoiceFree'", LinearLayout.class);
    btVoiceFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last lookup; if it throws, every earlier field of the fragment is already assigned.
    view = Utils.findRequiredView(source, R.id.voice_chat_on_off, "field 'voiceChatOnOff' and method 'onViewClicked'");
    target.voiceChatOnOff = Utils.castView(view, R.id.voice_chat_on_off, "field 'voiceChatOnOff'", ImageView.class);
    voiceChatOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Single use. A second call, or a call on a binding whose constructor threw, has no valid state
   * to clear.
   */
  @Override
  public void unbind() {
    MyTabFragment target = this.target;
    // target is cleared before any other work, so even a call that fails partway is rejected if
    // made again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, fragment code that touches any bound view gets a NullPointerException
    // instead of silently updating a detached view tree.
    target.headImg = null;
    target.nikeName = null;
    target.boyVipImg = null;
    target.girlHgImg = null;
    target.editImg = null;
    target.nikeNameEditBt = null;
    target.memberId = null;
    target.incomeMoney = null;
    target.candyTv = null;
    target.candyAmount = null;
    target.candyIv = null;
    target.incomeMoneyAndCandyBt = null;
    target.boyAdBt = null;
    target.girlAdBt = null;
    target.whoLookMeHead = null;
    target.whoLookMeBt = null;
    target.whoLikeMeHead = null;
    target.whoLikeMeBt = null;
    target.iLikeWhoHead = null;
    target.iLikeWhoBt = null;
    target.likeEachOtherHead = null;
    target.likeEachOtherBt = null;
    target.textChatOnOff = null;
    target.videoChatOnOff = null;
    target.shengjivipBt = null;
    target.chengweinvshenBt = null;
    target.yaoqingnvshenBt = null;
    target.xitongBt = null;
    target.shimingBt = null;
    target.meiyanBt = null;
    target.bangdingBt = null;
    target.tuiguangBt = null;
    target.kefuBt = null;
    target.tvTextFree = null;
    target.tvVideoFree = null;
    target.btChatFree = null;
    target.btVideoFree = null;
    target.tvChatState = null;
    target.tvVoiceState = null;
    target.tvVideoState = null;
    target.tvVoiceFree = null;
    target.btVoiceFree = null;
    target.voiceChatOnOff = null;

    // Each listener is removed before the reference is dropped. This breaks the view-to-fragment
    // link that the anonymous listeners created in the constructor.
    headImgView.setOnClickListener(null);
    headImgView = null;
    nikeNameEditView.setOnClickListener(null);
    nikeNameEditView = null;
    incomeMoneyAndCandyView.setOnClickListener(null);
    incomeMoneyAndCandyView = null;
    boyAdView.setOnClickListener(null);
    boyAdView = null;
    girlAdView.setOnClickListener(null);
    girlAdView = null;
    whoLookMeView.setOnClickListener(null);
    whoLookMeView = null;
    whoLikeMeView.setOnClickListener(null);
    whoLikeMeView = null;
    iLikeWhoView.setOnClickListener(null);
    iLikeWhoView = null;
    likeEachOtherView.setOnClickListener(null);
    likeEachOtherView = null;
    textChatOnOffView.setOnClickListener(null);
    textChatOnOffView = null;
    videoChatOnOffView.setOnClickListener(null);
    videoChatOnOffView = null;
    shengjivipView.setOnClickListener(null);
    shengjivipView = null;
    chengweinvshenView.setOnClickListener(null);
    chengweinvshenView = null;
    yaoqingnvshenView.setOnClickListener(null);
    yaoqingnvshenView = null;
    xitongView.setOnClickListener(null);
    xitongView = null;
    shimingView.setOnClickListener(null);
    shimingView = null;
    meiyanView.setOnClickListener(null);
    meiyanView = null;
    bangdingView.setOnClickListener(null);
    bangdingView = null;
    tuiguangView.setOnClickListener(null);
    tuiguangView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    btChatFreeView.setOnClickListener(null);
    btChatFreeView = null;
    btVideoFreeView.setOnClickListener(null);
    btVideoFreeView = null;
    btVoiceFreeView.setOnClickListener(null);
    btVoiceFreeView = null;
    // The last of the stored views; after this line the binding holds no view or fragment
    // references.
    voiceChatOnOffView.setOnClickListener(null);
    voiceChatOnOffView = null;
  }
}

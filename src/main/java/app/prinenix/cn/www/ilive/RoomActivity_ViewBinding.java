/*
 * Connects a RoomActivity to the views of its layout and later releases them. The constructor
 * looks up each view by resource id under a root view, casts it to the type the activity field
 * expects, and stores it directly into that activity field. For clickable views it also keeps the
 * raw View in a private field here and attaches a debouncing listener that forwards the click to
 * the activity's single onViewClicked method. unbind undoes both halves: it nulls every activity
 * field it set, then removes each listener and drops the kept views. Callers must construct it
 * after the layout exists and call unbind once, since a second call throws.
 */
package app.prinenix.cn.www.ilive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.ilivesdk.view.AVRootView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this object holds it and calls unbind
 * when the activity's views should be released. The object carries no state beyond the activity
 * reference and the clickable views, so a new instance is needed for each binding.
 */
public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in and whose onViewClicked receives clicks. It
   * stays non-null from construction until unbind, and unbind uses its null value to detect that
   * the bindings were already cleared.
   */
  private RoomActivity target;

  /**
   * This and the View fields below it keep the 38 clickable views so unbind can later detach their
   * listeners. unbind nulls the activity's own fields first, so it needs these separate references
   * to reach the same view objects.
   */
  private View llSwitchView;
  private View llVoiceView;
  private View llRoleView;
  private View llLogView;
  private View btJujieView;
  private View btJietingView;
  private View btGuaduanView;
  private View btFaXiaoXiView;
  private View btHuangAifeiView;
  private View btJiaruVipView;
  private View rlVideoBeforeView;
  private View btFaXiaoXi1View;
  private View btHuangAifei1View;
  private View rlVideoEndBoyView;
  private View btFaXiaoXi2View;
  private View btHuangAifei2View;
  private View rlVideoEndGirlView;
  private View btCloseView;
  private View btStar1View;
  private View btStar2View;
  private View btStar3View;
  private View btStar4View;
  private View btStar5View;
  private View btCustomView;
  private View btChangeView;
  private View llEvaluateView;
  private View btGuanzhuView;
  private View btCameraView;
  private View btGiftView;
  private View btComplainView;
  private View btComplain1View;
  private View btCloseVoiceView;
  private View rlVoiceView;
  private View btVoiceMicView;
  private View btGiftVoiceView;
  private View rlCloseMicToastView;
  private View btSendContactView;
  private View btGiftSeekView;

  /**
   * source is the root that every id is searched under, usually the activity's content view. Each
   * lookup is "required": Butter Knife throws IllegalStateException with the quoted description in
   * its message when the id is absent or the view has the wrong type. A failure stops the
   * constructor partway, leaving earlier activity fields assigned and earlier listeners attached,
   * with no Unbinder returned to clear them.
   */
  public RoomActivity_ViewBinding(RoomActivity target, View source) {
    this.target = target;

    // Views that only need a field use findRequiredViewAsType, which finds and casts in one call.
    // No listener is attached, so clicks on them never reach onViewClicked through this class.
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // A single local is reused for every clickable view, and each value is copied into its own
    // private field right after lookup. Nothing relies on the local's value between blocks.
    View view;
    // Clickable views are looked up as plain View first because the same object is needed three
    // ways: cast for the activity field, kept in llSwitchView, and given the listener. The
    // description names both the field and the method, so an error message shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'onViewClicked'");
    // The view is bound as an ImageView, and castView throws if the layout element with this id is
    // not one. A layout change to a different widget type must be matched by a change to the field
    // type in RoomActivity.
    target.llSwitch = Utils.castView(view, R.id.ll_switch, "field 'llSwitch'", ImageView.class);
    llSwitchView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. The flag it uses is shared by all such listeners, so a fast tap on two of these
    // views together delivers only the first to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this one method with the clicked view as argument.
        // onViewClicked therefore has to tell views apart, typically by v.getId(), and any id it
        // does not handle is silently ignored there.
        target.onViewClicked(v);
      }
    });
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.img_mic, "field 'imgMic'", ImageView.class);
    // Same pattern as the switch view. Here the cast type is LinearLayout, so the whole row is the
    // click target rather than the icon inside it, which is bound separately as a plain field.
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivRole and llRole follow the icon-plus-container split seen above. Only the container gets a
    // listener, so clicks on the icon reach the handler only if the icon does not consume them
    // itself.
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_role, "field 'llRole' and method 'onViewClicked'");
    target.llRole = Utils.castView(view, R.id.ll_role, "field 'llRole'", LinearLayout.class);
    llRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLog = Utils.findRequiredViewAsType(source, R.id.iv_log, "field 'ivLog'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_log, "field 'llLog' and method 'onViewClicked'");
    target.llLog = Utils.castView(view, R.id.ll_log, "field 'llLog'", LinearLayout.class);
    llLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A run of display-only views follows. The activity writes text or images into them but
    // receives no clicks from them through this binding.
    target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tvNikeName'", TextView.class);
    target.tvVideoState = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tvVideoState'", TextView.class);
    target.tvPriceTangguo = Utils.findRequiredViewAsType(source, R.id.tv_price_tangguo, "field 'tvPriceTangguo'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvToastJinggao = Utils.findRequiredViewAsType(source, R.id.tv_toast_jinggao, "field 'tvToastJinggao'", TextView.class);
    // Despite its bt prefix, btDashangSlw is bound without a listener. Any click handling for it
    // must be set up in RoomActivity, not here.
    target.btDashangSlw = Utils.findRequiredViewAsType(source, R.id.bt_dashang_slw, "field 'btDashangSlw'", RelativeLayout.class);
    // btJujie, btJieting and btGuaduan below are all LinearLayout containers, and each routes into
    // onViewClicked like the others. Reordering these blocks changes nothing, because every block
    // is independent apart from the shared local.
    view = Utils.findRequiredView(source, R.id.bt_jujie, "field 'btJujie' and method 'onViewClicked'");
    target.btJujie = Utils.castView(view, R.id.bt_jujie, "field 'btJujie'", LinearLayout.class);
    btJujieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jieting, "field 'btJieting' and method 'onViewClicked'");
    target.btJieting = Utils.castView(view, R.id.bt_jieting, "field 'btJieting'", LinearLayout.class);
    btJietingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guaduan, "field 'btGuaduan' and method 'onViewClicked'");
    target.btGuaduan = Utils.castView(view, R.id.bt_guaduan, "field 'btGuaduan'", LinearLayout.class);
    btGuaduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These are bound as Button rather than a layout, so castView requires a Button, or a subclass
    // of it, at this id in the layout.
    view = Utils.findRequiredView(source, R.id.bt_fa_xiao_xi, "field 'btFaXiaoXi' and method 'onViewClicked'");
    target.btFaXiaoXi = Utils.castView(view, R.id.bt_fa_xiao_xi, "field 'btFaXiaoXi'", Button.class);
    btFaXiaoXiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_huang_aifei, "field 'btHuangAifei' and method 'onViewClicked'");
    target.btHuangAifei = Utils.castView(view, R.id.bt_huang_aifei, "field 'btHuangAifei'", Button.class);
    btHuangAifeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jiaru_vip, "field 'btJiaruVip' and method 'onViewClicked'");
    target.btJiaruVip = Utils.castView(view, R.id.bt_jiaru_vip, "field 'btJiaruVip'", Button.class);
    btJiaruVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rlVideoBefore container itself is clickable. A click on any child that does not handle
    // clicks itself falls through to this listener and reaches onViewClicked with the container as
    // v.
    view = Utils.findRequiredView(source, R.id.rl_video_before, "field 'rlVideoBefore' and method 'onViewClicked'");
    target.rlVideoBefore = Utils.castView(view, R.id.rl_video_before, "field 'rlVideoBefore'", RelativeLayout.class);
    rlVideoBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The numbered fields (imgHead1, tvNikeName1 and later imgHead2, imgHead3, imgHead4) are
    // distinct views with their own ids. Each suffix must match the R.id used, or a lookup throws.
    target.imgHead1 = Utils.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", ImageView.class);
    target.tvNikeName1 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name1, "field 'tvNikeName1'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvXiaofeiTangguo = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_tangguo, "field 'tvXiaofeiTangguo'", TextView.class);
    // btFaXiaoXi1 and btHuangAifei1 repeat the Button pair from above under different ids.
    // onViewClicked sees different ids for each copy and must list all of them if they should act
    // alike.
    view = Utils.findRequiredView(source, R.id.bt_fa_xiao_xi1, "field 'btFaXiaoXi1' and method 'onViewClicked'");
    target.btFaXiaoXi1 = Utils.castView(view, R.id.bt_fa_xiao_xi1, "field 'btFaXiaoXi1'", Button.class);
    btFaXiaoXi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_huang_aifei1, "field 'btHuangAifei1' and method 'onViewClicked'");
    target.btHuangAifei1 = Utils.castView(view, R.id.bt_huang_aifei1, "field 'btHuangAifei1'", Button.class);
    btHuangAifei1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlVideoEndBoy, like rlVideoBefore and rlVideoEndGirl, is a clickable RelativeLayout
    // container. Its listener is stored in rlVideoEndBoyView so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.rl_video_end_boy, "field 'rlVideoEndBoy' and method 'onViewClicked'");
    target.rlVideoEndBoy = Utils.castView(view, R.id.rl_video_end_boy, "field 'rlVideoEndBoy'", RelativeLayout.class);
    rlVideoEndBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHead2 = Utils.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", ImageView.class);
    target.tvNikeName2 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name2, "field 'tvNikeName2'", TextView.class);
    target.tvVideoTime1 = Utils.findRequiredViewAsType(source, R.id.tv_video_time1, "field 'tvVideoTime1'", TextView.class);
    // tvIncomeVideo and tvIncomeLiwu are plain TextViews with no listener. They are nulled in
    // unbind like every other activity field.
    target.tvIncomeVideo = Utils.findRequiredViewAsType(source, R.id.tv_income_video, "field 'tvIncomeVideo'", TextView.class);
    target.tvIncomeLiwu = Utils.findRequiredViewAsType(source, R.id.tv_income_liwu, "field 'tvIncomeLiwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_fa_xiao_xi2, "field 'btFaXiaoXi2' and method 'onViewClicked'");
    target.btFaXiaoXi2 = Utils.castView(view, R.id.bt_fa_xiao_xi2, "field 'btFaXiaoXi2'", Button.class);
    btFaXiaoXi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_huang_aifei2, "field 'btHuangAifei2' and method 'onViewClicked'");
    target.btHuangAifei2 = Utils.castView(view, R.id.bt_huang_aifei2, "field 'btHuangAifei2'", Button.class);
    btHuangAifei2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_end_girl, "field 'rlVideoEndGirl' and method 'onViewClicked'");
    target.rlVideoEndGirl = Utils.castView(view, R.id.rl_video_end_girl, "field 'rlVideoEndGirl'", RelativeLayout.class);
    rlVideoEndGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btClose is an ImageView that gets a listener, so its id is one more case the shared click
    // handler may receive.
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'onViewClicked'");
    target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", ImageView.class);
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five star views are bound one by one with ids bt_star1 to bt_star5. There is no array
    // here, so any rating logic in onViewClicked works from the five separate ids, and adding a
    // sixth star needs a new field, lookup, listener and unbind entry.
    view = Utils.findRequiredView(source, R.id.bt_star1, "field 'btStar1' and method 'onViewClicked'");
    target.btStar1 = Utils.castView(view, R.id.bt_star1, "field 'btStar1'", ImageView.class);
    btStar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_star2, "field 'btStar2' and method 'onViewClicked'");
    target.btStar2 = Utils.castView(view, R.id.bt_star2, "field 'btStar2'", ImageView.class);
    btStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_star3, "field 'btStar3' and method 'onViewClicked'");
    target.btStar3 = Utils.castView(view, R.id.bt_star3, "field 'btStar3'", ImageView.class);
    btStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_star4, "field 'btStar4' and method 'onViewClicked'");
    target.btStar4 = Utils.castView(view, R.id.bt_star4, "field 'btStar4'", ImageView.class);
    btStar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_star5, "field 'btStar5' and method 'onViewClicked'");
    target.btStar5 = Utils.castView(view, R.id.bt_star5, "field 'btStar5'", ImageView.class);
    btStar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // TagFlowLayout is the third-party flow layout class from the imported com.zhy package. It is
    // only bound as a field here, and any tag-click handling must be set on it elsewhere.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_custom, "field 'btCustom' and method 'onViewClicked'");
    // btCustom is cast to TextView, which also accepts a Button or other TextView subclass in the
    // layout, since castView only checks that the view is an instance of the class.
    target.btCustom = Utils.castView(view, R.id.bt_custom, "field 'btCustom'", TextView.class);
    btCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change, "field 'btChange' and method 'onViewClicked'");
    target.btChange = Utils.castView(view, R.id.bt_change, "field 'btChange'", ImageView.class);
    btChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llEvaluate is both a field and a click target. Clicks on its star children are caught by
    // their own listeners first, so they do not also fire this one.
    view = Utils.findRequiredView(source, R.id.ll_evaluate, "field 'llEvaluate' and method 'onViewClicked'");
    target.llEvaluate = Utils.castView(view, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    llEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHead3 = Utils.findRequiredViewAsType(source, R.id.img_head3, "field 'imgHead3'", ImageView.class);
    target.tvNikeName3 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name3, "field 'tvNikeName3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_guanzhu, "field 'btGuanzhu' and method 'onViewClicked'");
    target.btGuanzhu = Utils.castView(view, R.id.bt_guanzhu, "field 'btGuanzhu'", TextView.class);
    btGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // timeCount, and later timeCountVoive, are display-only TextViews. Whatever updates them runs
    // in RoomActivity, which must stop touching them once unbind has set the fields to null.
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'timeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_camera, "field 'btCamera' and method 'onViewClicked'");
    target.btCamera = Utils.castView(view, R.id.bt_camera, "field 'btCamera'", ImageView.class);
    btCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gift, "field 'btGift' and method 'onViewClicked'");
    target.btGift = Utils.castView(view, R.id.bt_gift, "field 'btGift'", ImageView.class);
    btGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.headRlBg = Utils.findRequiredViewAsType(source, R.id.head_rl_bg, "field 'headRlBg'", RelativeLayout.class);
    // btComplain and btComplain1 are RelativeLayout containers, each with its own id and listener,
    // so the handler receives two different ids for them.
    view = Utils.findRequiredView(source, R.id.bt_complain, "field 'btComplain' and method 'onViewClicked'");
    target.btComplain = Utils.castView(view, R.id.bt_complain, "field 'btComplain'", RelativeLayout.class);
    btComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_complain1, "field 'btComplain1' and method 'onViewClicked'");
    target.btComplain1 = Utils.castView(view, R.id.bt_complain1, "field 'btComplain1'", RelativeLayout.class);
    btComplain1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // MsgListView has no import, so it resolves to a class in this same package.
    // findRequiredViewAsType throws if the layout uses a different class at this id.
    target.lvChatMsg = Utils.findRequiredViewAsType(source, R.id.lv_chat_msg, "field 'lvChatMsg'", MsgListView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // btCloseVoice starts the group of views used with rlVoice. They follow the same rules as the
    // rest: required lookup, typed cast, and for the clickable ones a kept reference and a
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.bt_close_voice, "field 'btCloseVoice' and method 'onViewClicked'");
    target.btCloseVoice = Utils.castView(view, R.id.bt_close_voice, "field 'btCloseVoice'", RelativeLayout.class);
    btCloseVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeCountVoive = Utils.findRequiredViewAsType(source, R.id.time_count_voive, "field 'timeCountVoive'", TextView.class);
    target.imgHead4 = Utils.findRequiredViewAsType(source, R.id.img_head4, "field 'imgHead4'", ImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.tvNikeName4 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name4, "field 'tvNikeName4'", TextView.class);
    // The rlVoice container is clickable, like rlVideoBefore, so taps on its non-clickable
    // children reach onViewClicked with rlVoice as the argument.
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoice' and method 'onViewClicked'");
    target.rlVoice = Utils.castView(view, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_voice_mic, "field 'btVoiceMic' and method 'onViewClicked'");
    target.btVoiceMic = Utils.castView(view, R.id.bt_voice_mic, "field 'btVoiceMic'", LinearLayout.class);
    btVoiceMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gift_voice, "field 'btGiftVoice' and method 'onViewClicked'");
    target.btGiftVoice = Utils.castView(view, R.id.bt_gift_voice, "field 'btGiftVoice'", LinearLayout.class);
    btGiftVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llOtherCloseVoice and rlCloseMic get fields only. rlCloseMicToast, just below, is the
    // clickable one of this group.
    target.llOtherCloseVoice = Utils.findRequiredViewAsType(source, R.id.ll_other_close_voice, "field 'llOtherCloseVoice'", LinearLayout.class);
    target.rlCloseMic = Utils.findRequiredViewAsType(source, R.id.rl_close_mic, "field 'rlCloseMic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close_mic_toast, "field 'rlCloseMicToast' and method 'onViewClicked'");
    target.rlCloseMicToast = Utils.castView(view, R.id.rl_close_mic_toast, "field 'rlCloseMicToast'", RelativeLayout.class);
    rlCloseMicToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three address views are display-only and appear in unbind's null list in the same order.
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressTv2 = Utils.findRequiredViewAsType(source, R.id.address_tv2, "field 'addressTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_send_contact, "field 'btSendContact' and method 'onViewClicked'");
    target.btSendContact = Utils.castView(view, R.id.bt_send_contact, "field 'btSendContact'", ImageView.class);
    btSendContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btGiftSeek is the last clickable view bound. It must keep a matching removal in unbind, and
    // any new clickable view added here needs one too, or its listener would stay attached after
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_gift_seek, "field 'btGiftSeek' and method 'onViewClicked'");
    target.btGiftSeek = Utils.castView(view, R.id.bt_gift_seek, "field 'btGiftSeek'", ImageView.class);
    btGiftSeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind runs in two phases: clearing the activity's fields, then detaching listeners. Both
   * phases use this object's own references, so neither depends on RoomActivity still holding its
   * views.
   */
  @Override
  public void unbind() {
    // The activity is copied to a local so that this.target can be cleared at once while the rest
    // of the method still reaches the activity's fields.
    RoomActivity target = this.target;
    // A null target means unbind already ran. The method throws rather than returning, so a double
    // unbind shows up as an error instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means any later call, even one that re-enters
    // unbind, hits the IllegalStateException above.
    this.target = null;

    // Setting each bound field to null keeps the activity from holding the view tree after
    // release. Any RoomActivity code that runs after unbind must check these fields for null
    // before use.
    target.avRootView = null;
    target.tvStatus = null;
    target.llSwitch = null;
    target.ivMic = null;
    target.imgMic = null;
    target.llVoice = null;
    target.ivRole = null;
    target.llRole = null;
    target.ivLog = null;
    target.llLog = null;
    target.tvNikeName = null;
    target.tvVideoState = null;
    target.tvPriceTangguo = null;
    target.imgHead = null;
    target.tvToastJinggao = null;
    target.btDashangSlw = null;
    target.btJujie = null;
    target.btJieting = null;
    target.btGuaduan = null;
    target.btFaXiaoXi = null;
    target.btHuangAifei = null;
    target.btJiaruVip = null;
    target.rlVideoBefore = null;
    target.imgHead1 = null;
    target.tvNikeName1 = null;
    target.tvVideoTime = null;
    target.tvXiaofeiTangguo = null;
    target.btFaXiaoXi1 = null;
    target.btHuangAifei1 = null;
    target.rlVideoEndBoy = null;
    target.imgHead2 = null;
    target.tvNikeName2 = null;
    target.tvVideoTime1 = null;
    target.tvIncomeVideo = null;
    target.tvIncomeLiwu = null;
    target.btFaXiaoXi2 = null;
    target.btHuangAifei2 = null;
    target.rlVideoEndGirl = null;
    target.btClose = null;
    target.btStar1 = null;
    target.btStar2 = null;
    target.btStar3 = null;
    target.btStar4 = null;
    target.btStar5 = null;
    target.mFlowLayout = null;
    target.btCustom = null;
    target.btChange = null;
    target.llEvaluate = null;
    target.imgHead3 = null;
    target.tvNikeName3 = null;
    target.btGuanzhu = null;
    target.timeCount = null;
    target.btCamera = null;
    target.btGift = null;
    target.llControl = null;
    target.headRlBg = null;
    target.btComplain = null;
    target.btComplain1 = null;
    target.lvChatMsg = null;
    target.tvToast = null;
    target.tvLoading = null;
    target.rlLoading = null;
    target.btCloseVoice = null;
    target.timeCountVoive = null;
    target.imgHead4 = null;
    target.imgLevel = null;
    target.tvNikeName4 = null;
    target.rlVoice = null;
    target.btVoiceMic = null;
    target.btGiftVoice = null;
    target.llOtherCloseVoice = null;
    target.rlCloseMic = null;
    target.rlCloseMicToast = null;
    target.addressLl = null;
    target.addressTv = null;
    target.addressTv2 = null;
    target.btSendContact = null;
    target.btGiftSeek = null;

    // setOnClickListener(null) removes the anonymous listener, which captured the constructor's
    // target parameter and so holds the activity. Without this, a view that outlives the binding
    // would keep the activity reachable and could still call onViewClicked.
    llSwitchView.setOnClickListener(null);
    // The kept View reference is dropped right after its listener is removed, so this object no
    // longer holds any part of the view tree.
    llSwitchView = null;
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    llRoleView.setOnClickListener(null);
    llRoleView = null;
    llLogView.setOnClickListener(null);
    llLogView = null;
    btJujieView.setOnClickListener(null);
    btJujieView = null;
    btJietingView.setOnClickListener(null);
    btJietingView = null;
    btGuaduanView.setOnClickListener(null);
    btGuaduanView = null;
    btFaXiaoXiView.setOnClickListener(null);
    btFaXiaoXiView = null;
    btHuangAifeiView.setOnClickListener(null);
    btHuangAifeiView = null;
    btJiaruVipView.setOnClickListener(null);
    btJiaruVipView = null;
    // The container views (rlVideoBefore, rlVideoEndBoy, rlVideoEndGirl, rlVoice) are detached the
    // same way as the buttons, because they carry the same kind of listener.
    rlVideoBeforeView.setOnClickListener(null);
    rlVideoBeforeView = null;
    btFaXiaoXi1View.setOnClickListener(null);
    btFaXiaoXi1View = null;
    btHuangAifei1View.setOnClickListener(null);
    btHuangAifei1View = null;
    rlVideoEndBoyView.setOnClickListener(null);
    rlVideoEndBoyView = null;
    btFaXiaoXi2View.setOnClickListener(null);
    btFaXiaoXi2View = null;
    btHuangAifei2View.setOnClickListener(null);
    btHuangAifei2View = null;
    rlVideoEndGirlView.setOnClickListener(null);
    rlVideoEndGirlView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;
    // Each of the five stars is detached separately, matching the five separate bindings in the
    // constructor.
    btStar1View.setOnClickListener(null);
    btStar1View = null;
    btStar2View.setOnClickListener(null);
    btStar2View = null;
    btStar3View.setOnClickListener(null);
    btStar3View = null;
    btStar4View.setOnClickListener(null);
    btStar4View = null;
    btStar5View.setOnClickListener(null);
    btStar5View = null;
    btCustomView.setOnClickListener(null);
    btCustomView = null;
    btChangeView.setOnClickListener(null);
    btChangeView = null;
    llEvaluateView.setOnClickListener(null);
    llEvaluateView = null;
    btGuanzhuView.setOnClickListener(null);
    btGuanzhuView = null;
    btCameraView.setOnClickListener(null);
    btCameraView = null;
    btGiftView.setOnClickListener(null);
    btGiftView = null;
    btComplainView.setOnClickListener(null);
    btComplainView = null;
    btComplain1View.setOnClickListener(null);
    btComplain1View = null;
    btCloseVoiceView.setOnClickListener(null);
    btCloseVoiceView = null;
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
    btVoiceMicView.setOnClickListener(null);
    btVoiceMicView = null;
    btGiftVoiceView.setOnClickListener(null);
    btGiftVoiceView = null;
    rlCloseMicToastView.setOnClickListener(null);
    rlCloseMicToastView = null;
    btSendContactView.setOnClickListener(null);
    btSendContactView = null;
    // This is the last of the 38 listener removals, one for each View field declared at the top.
    // When unbind returns, neither the activity nor this binding refers to any of the bound views.
    btGiftSeekView.setOnClickListener(null);
    btGiftSeekView = null;
  }
}

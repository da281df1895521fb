/*
 * Binds SystemSetupFragment's views. Text and image views are found by id and stored in the
 * target's fields. Nine clickable views are also stored and each gets a DebouncingOnClickListener
 * that forwards to onViewClicked, which switches on the view id. Each clickable view is kept in a
 * private field as well, so unbind can remove its listener after clearing the target's fields.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemSetupFragment_ViewBinding implements Unbinder {
  private SystemSetupFragment target;

  /**
   * These hold the clickable views so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View telNumberView;
  private View wechatNumberView;
  private View qqNumberView;
  private View shockOnOffView;
  private View blacklistView;
  private View clearCacheView;
  private View aboutWeView;
  private View outLoginView;
  private View jiebangView;

  public SystemSetupFragment_ViewBinding(final SystemSetupFragment target, View source) {
    this.target = target;

    target.tvTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_tel_number, "field 'tvTelNumber'", TextView.class);
    // Found and cast in two steps because the same view serves as a field and as a click source.
    // The description string names both for the error message.
    View view = Utils.findRequiredView(source, R.id.bt_tel_number, "field 'btTelNumber' and method 'onViewClicked'");
    target.btTelNumber = Utils.castView(view, R.id.bt_tel_number, "field 'btTelNumber'", RelativeLayout.class);
    telNumberView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so one tap starts one
    // fragment or one logout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWechatNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'tvWechatNumber'", TextView.class);
    // The local variable view is reused for each clickable view in turn.
    view = Utils.findRequiredView(source, R.id.bt_wechat_number, "field 'btWechatNumber' and method 'onViewClicked'");
    target.btWechatNumber = Utils.castView(view, R.id.bt_wechat_number, "field 'btWechatNumber'", RelativeLayout.class);
    wechatNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQqNumber = Utils.findRequiredViewAsType(source, R.id.tv_qq_number, "field 'tvQqNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_qq_number, "field 'btQqNumber' and method 'onViewClicked'");
    target.btQqNumber = Utils.castView(view, R.id.bt_qq_number, "field 'btQqNumber'", RelativeLayout.class);
    qqNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // textChatOnOff has no listener of its own. Toggling goes through bt_shock_on_off.
    target.textChatOnOff = Utils.findRequiredViewAsType(source, R.id.text_chat_on_off, "field 'textChatOnOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_shock_on_off, "field 'btShockOnOff' and method 'onViewClicked'");
    target.btShockOnOff = Utils.castView(view, R.id.bt_shock_on_off, "field 'btShockOnOff'", RelativeLayout.class);
    shockOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_blacklist, "field 'btBlacklist' and method 'onViewClicked'");
    target.btBlacklist = Utils.castView(view, R.id.bt_blacklist, "field 'btBlacklist'", RelativeLayout.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_clear_cache, "field 'btClearCache' and method 'onViewClicked'");
    target.btClearCache = Utils.castView(view, R.id.bt_clear_cache, "field 'btClearCache'", RelativeLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_about_we, "field 'btAboutWe' and method 'onViewClicked'");
    target.btAboutWe = Utils.castView(view, R.id.bt_about_we, "field 'btAboutWe'", RelativeLayout.class);
    aboutWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_out_login, "field 'btOutLogin' and method 'onViewClicked'");
    target.btOutLogin = Utils.castView(view, R.id.bt_out_login, "field 'btOutLogin'", Button.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jiebang, "field 'btJiebang' and method 'onViewClicked'");
    target.btJiebang = Utils.castView(view, R.id.bt_jiebang, "field 'btJiebang'", Button.class);
    jiebangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // imgJiantou is display only. Its visibility follows the phone state in the fragment.
    target.imgJiantou = Utils.findRequiredViewAsType(source, R.id.img_jiantou, "field 'imgJiantou'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemSetupFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks, such as the one on tvCacheSize in updateCacheSize,
    // see the cleared state.
    target.tvTelNumber = null;
    target.btTelNumber = null;
    target.tvWechatNumber = null;
    target.btWechatNumber = null;
    target.tvQqNumber = null;
    target.btQqNumber = null;
    target.textChatOnOff = null;
    target.btShockOnOff = null;
    target.btBlacklist = null;
    target.tvCacheSize = null;
    target.btClearCache = null;
    target.btAboutWe = null;
    target.btOutLogin = null;
    target.btJiebang = null;
    target.imgJiantou = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture
    // target.
    telNumberView.setOnClickListener(null);
    telNumberView = null;
    wechatNumberView.setOnClickListener(null);
    wechatNumberView = null;
    qqNumberView.setOnClickListener(null);
    qqNumberView = null;
    shockOnOffView.setOnClickListener(null);
    shockOnOffView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutWeView.setOnClickListener(null);
    aboutWeView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    jiebangView.setOnClickListener(null);
    jiebangView = null;
  }
}

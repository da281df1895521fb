/*
 * Connects BindTelFragment's annotated fields and click handler to the views of its inflated
 * layout, and later removes those links. The constructor looks up each id in source and stores the
 * typed view in the fragment field. For the five clickable ids it also installs a listener that
 * forwards to onViewClicked(View), which switches on the id. unbind reverses both parts, nulling
 * the fragment's view fields and detaching the listeners, and may run only once per instance.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindTelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BindTelFragment target;

  /**
   * Click views are kept so unbind can detach their listeners. edit_phone_close_rl,
   * edit_phone_next_bt and yzm_back_bt have no field in the fragment, so these are their only
   * references.
   */
  private View viewCountTime;

  private View viewEditPhoneClose;

  private View viewLoginRegister;

  private View viewEditPhoneNext;

  private View viewYzmBack;

  public BindTelFragment_ViewBinding(final BindTelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    target.editPhoneRl = Utils.findRequiredViewAsType(source, R.id.edit_phone_rl, "field 'editPhoneRl'", RelativeLayout.class);
    target.editPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_et, "field 'editPhoneEt'", EditText.class);
    target.phoneShowTv = Utils.findRequiredViewAsType(source, R.id.phone_show_tv, "field 'phoneShowTv'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.count_time_tv, "field 'countTimeTv' and method 'onViewClicked'");
    target.countTimeTv = Utils.castView(view, R.id.count_time_tv, "field 'countTimeTv'", TextView.class);
    viewCountTime = view;
    // DebouncingOnClickListener ignores clicks that arrive before its previous click has been
    // reset on the main thread, which damps double taps that would otherwise send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yzmToastTv = Utils.findRequiredViewAsType(source, R.id.yzm_toast_tv, "field 'yzmToastTv'", TextView.class);
    target.yzmEt1 = Utils.findRequiredViewAsType(source, R.id.yzm_et1, "field 'yzmEt1'", EditText.class);
    // The underlines are used only through View methods, so they are bound without a type cast.
    target.yzmLine1 = Utils.findRequiredView(source, R.id.yzm_line1, "field 'yzmLine1'");
    target.yzmRl1 = Utils.findRequiredViewAsType(source, R.id.yzm_rl1, "field 'yzmRl1'", RelativeLayout.class);
    target.yzmEt2 = Utils.findRequiredViewAsType(source, R.id.yzm_et2, "field 'yzmEt2'", EditText.class);
    target.yzmLine2 = Utils.findRequiredView(source, R.id.yzm_line2, "field 'yzmLine2'");
    target.yzmRl2 = Utils.findRequiredViewAsType(source, R.id.yzm_rl2, "field 'yzmRl2'", RelativeLayout.class);
    target.yzmEt3 = Utils.findRequiredViewAsType(source, R.id.yzm_et3, "field 'yzmEt3'", EditText.class);
    target.yzmLine3 = Utils.findRequiredView(source, R.id.yzm_line3, "field 'yzmLine3'");
    target.yzmRl3 = Utils.findRequiredViewAsType(source, R.id.yzm_rl3, "field 'yzmRl3'", RelativeLayout.class);
    target.yzmEt4 = Utils.findRequiredViewAsType(source, R.id.yzm_et4, "field 'yzmEt4'", EditText.class);
    target.yzmLine4 = Utils.findRequiredView(source, R.id.yzm_line4, "field 'yzmLine4'");
    target.yzmRl4 = Utils.findRequiredViewAsType(source, R.id.yzm_rl4, "field 'yzmRl4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_register_bt, "field 'loginRegisterBt' and method 'onViewClicked'");
    target.loginRegisterBt = Utils.castView(view, R.id.login_register_bt, "field 'loginRegisterBt'", Button.class);
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yzmRl = Utils.findRequiredViewAsType(source, R.id.yzm_rl, "field 'yzmRl'", RelativeLayout.class);
    // Close, next and back are click-only: no field is assigned, only the listener.
    view = Utils.findRequiredView(source, R.id.edit_phone_close_rl, "method 'onViewClicked'");
    viewEditPhoneClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_phone_next_bt, "method 'onViewClicked'");
    viewEditPhoneNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzm_back_bt, "method 'onViewClicked'");
    viewYzmBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindTelFragment target = this.target;
    // A binding can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Any later code that touches them, such as a running
    // CountDownTimer, would hit null, which is why the fragment cancels its timer first.
    target.tvTitleType = null;
    target.editPhoneRl = null;
    target.editPhoneEt = null;
    target.phoneShowTv = null;
    target.countTimeTv = null;
    target.yzmToastTv = null;
    target.yzmEt1 = null;
    target.yzmLine1 = null;
    target.yzmRl1 = null;
    target.yzmEt2 = null;
    target.yzmLine2 = null;
    target.yzmRl2 = null;
    target.yzmEt3 = null;
    target.yzmLine3 = null;
    target.yzmRl3 = null;
    target.yzmEt4 = null;
    target.yzmLine4 = null;
    target.yzmRl4 = null;
    target.loginRegisterBt = null;
    target.yzmRl = null;

    // The fragment keeps rootView across unbinds, so these views outlive the binding and would
    // still call into the fragment without this.
    viewCountTime.setOnClickListener(null);
    viewCountTime = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewEditPhoneClose.setOnClickListener(null);
    viewEditPhoneClose = null;
    viewEditPhoneNext.setOnClickListener(null);
    viewEditPhoneNext = null;
    viewYzmBack.setOnClickListener(null);
    viewYzmBack = null;
  }
}

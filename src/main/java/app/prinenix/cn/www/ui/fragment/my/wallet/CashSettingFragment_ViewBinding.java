/*
 * Connects CashSettingFragment to its inflated layout: the constructor finds all seven views by
 * id, stores them in the fragment's fields, and routes clicks on the six rows and state buttons to
 * onViewClicked. tvToast is bound without a listener. unbind clears the fields and removes the
 * listeners, and it may run only once per instance.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CashSettingFragment_ViewBinding implements Unbinder {
  private CashSettingFragment target;

  /**
   * Each clickable view is also kept here, because unbind nulls the fragment's fields before it
   * removes the listeners.
   */
  private View viewWeixinState;

  private View viewWeixin;

  private View viewZhifubaoState;

  private View viewZhifubao;

  private View viewBankcardState;

  private View viewBankcard;

  public CashSettingFragment_ViewBinding(final CashSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not in source, and castView does
    // the same if the view is not a Button, so a layout mismatch fails when the fragment binds.
    view = Utils.findRequiredView(source, R.id.bt_weixin_state, "field 'btWeixinState' and method 'onViewClicked'");
    target.btWeixinState = Utils.castView(view, R.id.bt_weixin_state, "field 'btWeixinState'", Button.class);
    viewWeixinState = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_weixin, "field 'btWeixin' and method 'onViewClicked'");
    target.btWeixin = Utils.castView(view, R.id.bt_weixin, "field 'btWeixin'", RelativeLayout.class);
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zhifubao_state, "field 'btZhifubaoState' and method 'onViewClicked'");
    target.btZhifubaoState = Utils.castView(view, R.id.bt_zhifubao_state, "field 'btZhifubaoState'", Button.class);
    viewZhifubaoState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zhifubao, "field 'btZhifubao' and method 'onViewClicked'");
    target.btZhifubao = Utils.castView(view, R.id.bt_zhifubao, "field 'btZhifubao'", RelativeLayout.class);
    viewZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bankcard_state, "field 'btBankcardState' and method 'onViewClicked'");
    target.btBankcardState = Utils.castView(view, R.id.bt_bankcard_state, "field 'btBankcardState'", Button.class);
    viewBankcardState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bankcard, "field 'btBankcard' and method 'onViewClicked'");
    target.btBankcard = Utils.castView(view, R.id.bt_bankcard, "field 'btBankcard'", RelativeLayout.class);
    viewBankcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvToast only displays text, so it gets no listener and is not kept among the clickable
    // views.
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  public void unbind() {
    CashSettingFragment target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btWeixinState = null;
    target.btWeixin = null;
    target.btZhifubaoState = null;
    target.btZhifubao = null;
    target.btBankcardState = null;
    target.btBankcard = null;
    target.tvToast = null;

    // Once the listeners are removed, the old views no longer hold the anonymous listeners that
    // capture the fragment, so clicks on them cannot reach it.
    viewWeixinState.setOnClickListener(null);
    viewWeixinState = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewZhifubaoState.setOnClickListener(null);
    viewZhifubaoState = null;
    viewZhifubao.setOnClickListener(null);
    viewZhifubao = null;
    viewBankcardState.setOnClickListener(null);
    viewBankcardState = null;
    viewBankcard.setOnClickListener(null);
    viewBankcard = null;
  }
}

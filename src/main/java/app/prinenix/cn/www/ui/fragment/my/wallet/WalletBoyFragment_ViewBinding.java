/*
 * Binds WalletBoyFragment's annotated fields to views found in the given layout and routes clicks
 * on its six buttons to onViewClicked. The constructor does every lookup at once. unbind reverses
 * them by nulling the fields and removing the listeners, and it may run only once per instance.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WalletBoyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WalletBoyFragment target;

  /**
   * The six clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View btRechargeView;
  private View btWithdrawalView;
  private View btLookRecordsView;
  private View btDetailsPayView;
  private View btDetailsIncomeView;
  private View btDetailsCashView;

  public WalletBoyFragment_ViewBinding(final WalletBoyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. A missing id, or a view of another type, throws with the quoted
    // field name in the message, so the layout must contain every bound id.
    target.tvSyscoin = Utils.findRequiredViewAsType(source, R.id.tv_syscoin, "field 'tvSyscoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onViewClicked'");
    target.btRecharge = Utils.castView(view, R.id.bt_recharge, "field 'btRecharge'", TextView.class);
    btRechargeView = view;
    // Each button gets its own debouncing listener that passes the clicked view to onViewClicked,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_withdrawal, "field 'btWithdrawal' and method 'onViewClicked'");
    target.btWithdrawal = Utils.castView(view, R.id.bt_withdrawal, "field 'btWithdrawal'", TextView.class);
    btWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_look_records, "field 'btLookRecords' and method 'onViewClicked'");
    target.btLookRecords = Utils.castView(view, R.id.bt_look_records, "field 'btLookRecords'", TextView.class);
    btLookRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewTabBg is bound as a plain View, so no type check is made for it.
    target.viewTabBg = Utils.findRequiredView(source, R.id.view_tab_bg, "field 'viewTabBg'");
    view = Utils.findRequiredView(source, R.id.bt_details_pay, "field 'btDetailsPay' and method 'onViewClicked'");
    target.btDetailsPay = Utils.castView(view, R.id.bt_details_pay, "field 'btDetailsPay'", TextView.class);
    btDetailsPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_details_income, "field 'btDetailsIncome' and method 'onViewClicked'");
    target.btDetailsIncome = Utils.castView(view, R.id.bt_details_income, "field 'btDetailsIncome'", TextView.class);
    btDetailsIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_details_cash, "field 'btDetailsCash' and method 'onViewClicked'");
    target.btDetailsCash = Utils.castView(view, R.id.bt_details_cash, "field 'btDetailsCash'", TextView.class);
    btDetailsCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WalletBoyFragment target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null. rootView itself is not touched, so the
    // fragment can bind it again.
    target.tvSyscoin = null;
    target.btRecharge = null;
    target.tvBalance = null;
    target.btWithdrawal = null;
    target.btLookRecords = null;
    target.viewTabBg = null;
    target.btDetailsPay = null;
    target.btDetailsIncome = null;
    target.btDetailsCash = null;
    target.viewPager = null;

    // The listeners are removed so the retained views no longer call into the fragment.
    btRechargeView.setOnClickListener(null);
    btRechargeView = null;
    btWithdrawalView.setOnClickListener(null);
    btWithdrawalView = null;
    btLookRecordsView.setOnClickListener(null);
    btLookRecordsView = null;
    btDetailsPayView.setOnClickListener(null);
    btDetailsPayView = null;
    btDetailsIncomeView.setOnClickListener(null);
    btDetailsIncomeView = null;
    btDetailsCashView.setOnClickListener(null);
    btDetailsCashView = null;
  }
}

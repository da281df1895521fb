/*
 * Binds WalletGirlFragment's seven annotated fields to views in the given layout and sends clicks
 * on its three buttons to onViewClicked. unbind nulls the fields and removes those listeners, and
 * it may run only once.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WalletGirlFragment_ViewBinding implements Unbinder {
  private WalletGirlFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btWithdrawalView;
  private View btDetailsIncomeView;
  private View btDetailsCashView;

  public WalletGirlFragment_ViewBinding(final WalletGirlFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, including tv_guild_name. A layout that lacks any of these ids, or
    // holds a view of another type, throws during binding.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_withdrawal, "field 'btWithdrawal' and method 'onViewClicked'");
    target.btWithdrawal = Utils.castView(view, R.id.bt_withdrawal, "field 'btWithdrawal'", TextView.class);
    btWithdrawalView = view;
    // The debouncing listener forwards the clicked view, and onViewClicked tells the buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewTabBg = Utils.findRequiredView(source, R.id.view_tab_bg, "field 'viewTabBg'");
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
    target.tvGuildName = Utils.findRequiredViewAsType(source, R.id.tv_guild_name, "field 'tvGuildName'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletGirlFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until a new binding is made.
    target.tvBalance = null;
    target.btWithdrawal = null;
    target.viewTabBg = null;
    target.btDetailsIncome = null;
    target.btDetailsCash = null;
    target.viewPager = null;
    target.tvGuildName = null;

    // Removing the listeners stops the retained views from calling back into the fragment.
    btWithdrawalView.setOnClickListener(null);
    btWithdrawalView = null;
    btDetailsIncomeView.setOnClickListener(null);
    btDetailsIncomeView = null;
    btDetailsCashView.setOnClickListener(null);
    btDetailsCashView = null;
  }
}

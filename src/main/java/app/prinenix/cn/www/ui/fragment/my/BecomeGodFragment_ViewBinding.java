/*
 * Binds BecomeGodFragment's seven panel and label fields to its layout and routes four buttons to
 * onViewClicked. The buttons have no fields in the fragment, so this class keeps them itself.
 * unbind nulls the fragment's fields, detaches those listeners and may run only once.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BecomeGodFragment_ViewBinding implements Unbinder {
  private BecomeGodFragment target;

  /**
   * These are the only references to the four buttons, which unbind needs in order to clear their
   * click listeners.
   */
  private View viewBecomeGod;

  private View viewCopy;

  private View viewCopy1;

  private View viewReApply;

  public BecomeGodFragment_ViewBinding(final BecomeGodFragment target, View source) {
    this.target = target;

    View view;
    target.tvCustomerWx = Utils.findRequiredViewAsType(source, R.id.tv_customer_wx, "field 'tvCustomerWx'", TextView.class);
    target.rlToastSuccess = Utils.findRequiredViewAsType(source, R.id.rl_toast_success, "field 'rlToastSuccess'", RelativeLayout.class);
    target.rlApply = Utils.findRequiredViewAsType(source, R.id.rl_apply, "field 'rlApply'", RelativeLayout.class);
    target.tvCustomerWx1 = Utils.findRequiredViewAsType(source, R.id.tv_customer_wx1, "field 'tvCustomerWx1'", TextView.class);
    target.rlToastReview = Utils.findRequiredViewAsType(source, R.id.rl_toast_review, "field 'rlToastReview'", RelativeLayout.class);
    target.rlToastDone = Utils.findRequiredViewAsType(source, R.id.rl_toast_done, "field 'rlToastDone'", RelativeLayout.class);
    // rl_toast_error is looked up as a LinearLayout, so the view with that id must be one or the
    // lookup throws.
    target.rlToastError = Utils.findRequiredViewAsType(source, R.id.rl_toast_error, "field 'rlToastError'", LinearLayout.class);
    // Looked up without a cast because the fragment needs only the click, not the view.
    view = Utils.findRequiredView(source, R.id.bt_become_god, "method 'onViewClicked'");
    viewBecomeGod = view;
    // Debounced so rapid repeated taps do not send several apply requests through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy1, "method 'onViewClicked'");
    viewCopy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_re_apply, "method 'onViewClicked'");
    viewReApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    BecomeGodFragment target = this.target;
    // Throws on a second call; BecomeGodFragment calls unbind once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerWx = null;
    target.rlToastSuccess = null;
    target.rlApply = null;
    target.tvCustomerWx1 = null;
    target.rlToastReview = null;
    target.rlToastDone = null;
    target.rlToastError = null;

    // Detaching the listeners keeps taps after unbind from reaching a fragment whose view fields
    // are now null.
    viewBecomeGod.setOnClickListener(null);
    viewBecomeGod = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewCopy1.setOnClickListener(null);
    viewCopy1 = null;
    viewReApply.setOnClickListener(null);
    viewReApply = null;
  }
}

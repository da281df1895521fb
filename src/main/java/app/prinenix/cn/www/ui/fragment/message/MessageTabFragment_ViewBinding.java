/*
 * Connects MessageTabFragment's annotated fields to views under the given root view and attaches
 * click handlers to the two tab headers, calling tab_rl1 or tab_rl2. The constructor fails if any
 * required id is missing. unbind nulls the fields, detaches both listeners and throws if it is
 * called twice.
 */
package app.prinenix.cn.www.ui.fragment.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageTabFragment_ViewBinding implements Unbinder {
  private MessageTabFragment target;

  private View tabRl1View;

  private View tabRl2View;

  public MessageTabFragment_ViewBinding(final MessageTabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.line_view1 = Utils.findRequiredView(source, R.id.line_view1, "field 'line_view1'");
    target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
    target.titleTv1 = Utils.findRequiredViewAsType(source, R.id.title_tv1, "field 'titleTv1'", TextView.class);
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'titleTv2'", TextView.class);
    View view;
    // The header views are kept here only so unbind can remove their listeners; they are not
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tab_rl1, "method 'tab_rl1'");
    tabRl1View = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so quick
    // repeated taps move the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tab_rl1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rl2, "method 'tab_rl2'");
    tabRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tab_rl2();
      }
    });
  }

  @Override
  public void unbind() {
    MessageTabFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.line_view1 = null;
    target.line_view2 = null;
    target.titleTv1 = null;
    target.titleTv2 = null;

    // Removing the listeners drops their references to the fragment held through target.
    tabRl1View.setOnClickListener(null);
    tabRl1View = null;
    tabRl2View.setOnClickListener(null);
    tabRl2View = null;
  }
}

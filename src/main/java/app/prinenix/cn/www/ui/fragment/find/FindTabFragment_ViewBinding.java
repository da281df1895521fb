/*
 * Connects FindTabFragment's annotated fields and click methods to the views of the layout passed
 * in as source, and undoes this in unbind. The constructor looks up every id and throws if a
 * required view is absent, so the layout must contain all eight. The three clickable views are
 * also kept here so that unbind can remove their listeners.
 */
package app.prinenix.cn.www.ui.fragment.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindTabFragment_ViewBinding implements Unbinder {
  private FindTabFragment target;

  private View tabRl1View;

  private View tabRl2View;

  private View btAddCircleView;

  public FindTabFragment_ViewBinding(final FindTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view to ViewPager and throws if it has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.line_view1 = Utils.findRequiredView(source, R.id.line_view1, "field 'line_view1'");
    target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
    target.titleTv1 = Utils.findRequiredViewAsType(source, R.id.title_tv1, "field 'titleTv1'", TextView.class);
    target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'titleTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_rl1, "method 'tab_rl1'");
    tabRl1View = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs tab_rl1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tab_rl1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rl2, "method 'tab_rl2'");
    tabRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tab_rl2();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_circle, "method 'bt_add_circle'");
    btAddCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bt_add_circle();
      }
    });
  }

  @Override
  public void unbind() {
    FindTabFragment target = this.target;
    // Clearing target first means a second unbind call fails here instead of touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.line_view1 = null;
    target.line_view2 = null;
    target.titleTv1 = null;
    target.titleTv2 = null;

    // Each listener captures target, so detaching them stops the views from holding onto the
    // fragment.
    tabRl1View.setOnClickListener(null);
    tabRl1View = null;
    tabRl2View.setOnClickListener(null);
    tabRl2View = null;
    btAddCircleView.setOnClickListener(null);
    btAddCircleView = null;
  }
}

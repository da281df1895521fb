/*
 * Binds WeeklyPagerFragment's annotated fields to views found in the source view and routes clicks
 * on the two tabs and three header images to onViewClicked. The constructor looks up each id as a
 * required view of the stated type. The five clickable views are also kept as plain View
 * references. unbind nulls every target field and removes the listeners from those kept views, and
 * it may run only once per binding.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.view.ShadowContainer;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeeklyPagerFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind and doubles as the marker that the bindings were already cleared.
   */
  private WeeklyPagerFragment target;

  /**
   * The clickable views are held here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View goddessListView;

  private View richListView;

  private View head1View;

  private View head2View;

  private View head3View;

  public WeeklyPagerFragment_ViewBinding(final WeeklyPagerFragment target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view between its lookup and storing it.
    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.bgSelect = Utils.findRequiredViewAsType(source, R.id.bg_select, "field 'bgSelect'", ShadowContainer.class);
    // The lookup and the cast are separate steps so that the same view can be kept as a plain View
    // for unbind. The description names both the field and the method so that a lookup failure
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_goddess_list, "field 'tvGoddessList' and method 'onViewClicked'");
    target.tvGoddessList = Utils.castView(view, R.id.tv_goddess_list, "field 'tvGoddessList'", TextView.class);
    goddessListView = view;
    // A debouncing ButterKnife listener forwards the tap to onViewClicked, which chooses its
    // branch by the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rich_list, "field 'tvRichList' and method 'onViewClicked'");
    target.tvRichList = Utils.castView(view, R.id.tv_rich_list, "field 'tvRichList'", TextView.class);
    richListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head1, "field 'imgHead1' and method 'onViewClicked'");
    target.imgHead1 = Utils.castView(view, R.id.img_head1, "field 'imgHead1'", ImageView.class);
    head1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are found and cast in one call, and no reference to them is
    // kept here.
    target.imgSymbol1 = Utils.findRequiredViewAsType(source, R.id.img_symbol1, "field 'imgSymbol1'", ImageView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvNikeName1 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name1, "field 'tvNikeName1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_head2, "field 'imgHead2' and method 'onViewClicked'");
    target.imgHead2 = Utils.castView(view, R.id.img_head2, "field 'imgHead2'", ImageView.class);
    head2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSymbol2 = Utils.findRequiredViewAsType(source, R.id.img_symbol2, "field 'imgSymbol2'", ImageView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvNikeName2 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name2, "field 'tvNikeName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_head3, "field 'imgHead3' and method 'onViewClicked'");
    target.imgHead3 = Utils.castView(view, R.id.img_head3, "field 'imgHead3'", ImageView.class);
    head3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSymbol3 = Utils.findRequiredViewAsType(source, R.id.img_symbol3, "field 'imgSymbol3'", ImageView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.tvNikeName3 = Utils.findRequiredViewAsType(source, R.id.tv_nike_name3, "field 'tvNikeName3'", TextView.class);
  }

  @Override
  public void unbind() {
    WeeklyPagerFragment target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target link is cleared first, so any later unbind call sees null.
    this.target = null;

    target.recy = null;
    target.refreshLayout = null;
    target.bgSelect = null;
    target.tvGoddessList = null;
    target.tvRichList = null;
    target.imgHead1 = null;
    target.imgSymbol1 = null;
    target.tvPrice1 = null;
    target.tvNikeName1 = null;
    target.imgHead2 = null;
    target.imgSymbol2 = null;
    target.tvPrice2 = null;
    target.tvNikeName2 = null;
    target.imgHead3 = null;
    target.imgSymbol3 = null;
    target.tvPrice3 = null;
    target.tvNikeName3 = null;

    // Each listener holds the target through its closure, so removing it breaks that link from
    // views that may outlive the fragment.
    goddessListView.setOnClickListener(null);
    goddessListView = null;
    richListView.setOnClickListener(null);
    richListView = null;
    head1View.setOnClickListener(null);
    head1View = null;
    head2View.setOnClickListener(null);
    head2View = null;
    head3View.setOnClickListener(null);
    head3View = null;
  }
}

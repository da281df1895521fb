/*
 * Wires NearbyPagerFragment's fields and click handlers to the views of its inflated layout and
 * removes that wiring again. The constructor looks up every required view by id, casts it to the
 * field's type and assigns it to the fragment. The three clickable views are kept here, and each
 * gets a debouncing listener that forwards to onViewClicked or clickErrorLl. unbind must be called
 * at most once; it nulls the fragment's fields and detaches the listeners.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NearbyPagerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private NearbyPagerFragment target;

  /**
   * The three view fields keep the clickable views so that unbind can detach their listeners.
   */
  private View btRecommendationView;

  private View btHiView;

  private View errorLlView;

  public NearbyPagerFragment_ViewBinding(NearbyPagerFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the layout lacks the id or the
    // view has another type.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_recommendation, "field 'btRecommendation' and method 'onViewClicked'");
    target.btRecommendation = Utils.castView(view, R.id.bt_recommendation, "field 'btRecommendation'", RelativeLayout.class);
    btRecommendationView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to the fragment, so
    // a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_hi, "field 'btHi' and method 'onViewClicked'");
    target.btHi = Utils.castView(view, R.id.bt_hi, "field 'btHi'", Button.class);
    btHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_ll, "field 'errorLl' and method 'clickErrorLl'");
    target.errorLl = Utils.castView(view, R.id.error_ll, "field 'errorLl'", LinearLayout.class);
    errorLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickErrorLl();
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    NearbyPagerFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.refreshLayout = null;
    target.btRecommendation = null;
    target.btHi = null;
    target.errorLl = null;
    target.gifLoading = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    btRecommendationView.setOnClickListener(null);
    btRecommendationView = null;
    btHiView.setOnClickListener(null);
    btHiView = null;
    errorLlView.setOnClickListener(null);
    errorLlView = null;
  }
}

/*
 * Binds KTalkPagerFragment's views by id and routes clicks on its two buttons to onViewClicked,
 * and unbind reverses all of it. Every lookup is required, so a missing id fails at bind time
 * rather than leaving a null field.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class KTalkPagerFragment_ViewBinding implements Unbinder {
    private KTalkPagerFragment target;

    /**
     * The clickable views are kept so their listeners can be removed in unbind(). Their fields on the
     * target are nulled independently.
     */
    private View btRecommendationView;
    private View btHiView;

    /**
     * Plain views are found and typed first. The two clickable views are then cast, stored for
     * unbind, and given listeners that pass the clicked view on so onViewClicked can switch on its
     * id.
     */
    public KTalkPagerFragment_ViewBinding(final KTalkPagerFragment target, View source) {
        this.target = target;

        View view;
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        view = Utils.findRequiredView(source, R.id.bt_recommendation, "field 'btRecommendation' and method 'onViewClicked'");
        target.btRecommendation = Utils.castView(view, R.id.bt_recommendation, "field 'btRecommendation'", RelativeLayout.class);
        btRecommendationView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession and
        // forwards only the first.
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
    }

    @Override
    public void unbind() {
        KTalkPagerFragment target = this.target;
        // unbind can run once, since the first call clears target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.refreshLayout = null;
        target.convenientBanner = null;
        target.btRecommendation = null;
        target.btHi = null;

        // Listeners are cleared on the stored views after the target's fields are nulled, so the
        // views no longer call back into the fragment.
        btRecommendationView.setOnClickListener(null);
        btRecommendationView = null;
        btHiView.setOnClickListener(null);
        btHiView = null;
    }
}

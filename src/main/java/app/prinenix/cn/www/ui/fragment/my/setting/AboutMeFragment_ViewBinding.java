/*
 * Binds AboutMeFragment's four text views and sends check-button clicks to onViewClicked through a
 * debouncing listener; unbind nulls the fields and removes that listener.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutMeFragment_ViewBinding implements Unbinder {
    private AboutMeFragment target;

    /**
     * Held so that unbind can clear the listener on the same view it was set on.
     */
    private View btCheckView;

    public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        // The button is fetched once as a plain view for the listener and then cast to TextView
        // for the field; a missing id or another type throws at bind time.
        view = Utils.findRequiredView(source, R.id.bt_check, "field 'btCheck' and method 'onViewClicked'");
        target.btCheck = Utils.castView(view, R.id.bt_check, "field 'btCheck'", TextView.class);
        btCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutMeFragment target = this.target;
        // target is the only record that bindings are live, so a second unbind on the same
        // instance throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvWeixin = null;
        target.tvTel = null;
        target.btCheck = null;

        btCheckView.setOnClickListener(null);
        btCheckView = null;
    }
}

/*
 * Binds BindPageFragment's three contact texts, three contact rows and next button. Clicks on the
 * four clickable views all go to the single onViewClicked(View), which switches on the clicked
 * view's id. unbind nulls every field and removes every listener. It uses its own saved
 * references, so the listeners can still be removed after the fragment's fields are cleared.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindPageFragment_ViewBinding implements Unbinder {
    private BindPageFragment target;

    /**
     * One reference for each clickable view; unbind uses each one to remove the listener set on
     * it.
     */
    private View btTelNumberView;
    private View btWechatNumberView;
    private View btQqNumberView;
    private View btNextView;

    public BindPageFragment_ViewBinding(final BindPageFragment target, View source) {
        this.target = target;

        View view;
        // The text views need only a lookup and a type check, and a missing id or a wrong type
        // throws at bind time.
        target.tvTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_tel_number, "field 'tvTelNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_tel_number, "field 'btTelNumber' and method 'onViewClicked'");
        target.btTelNumber = Utils.castView(view, R.id.bt_tel_number, "field 'btTelNumber'", RelativeLayout.class);
        btTelNumberView = view;
        // The clicked view is passed through because the fragment's handler decides what to do
        // from its id; debouncing drops taps that follow too closely on an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvWechatNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'tvWechatNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_wechat_number, "field 'btWechatNumber' and method 'onViewClicked'");
        target.btWechatNumber = Utils.castView(view, R.id.bt_wechat_number, "field 'btWechatNumber'", RelativeLayout.class);
        btWechatNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvQqNumber = Utils.findRequiredViewAsType(source, R.id.tv_qq_number, "field 'tvQqNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_qq_number, "field 'btQqNumber' and method 'onViewClicked'");
        target.btQqNumber = Utils.castView(view, R.id.bt_qq_number, "field 'btQqNumber'", RelativeLayout.class);
        btQqNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The same pattern applies to the next button, except that it is cast to Button rather
        // than RelativeLayout.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        btNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BindPageFragment target = this.target;
        // target records whether the bindings are live, so a second unbind throws instead of
        // running on state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTelNumber = null;
        target.btTelNumber = null;
        target.tvWechatNumber = null;
        target.btWechatNumber = null;
        target.tvQqNumber = null;
        target.btQqNumber = null;
        target.btNext = null;

        // The listeners are removed through the saved references, so after unbind these views no
        // longer call into the fragment.
        btTelNumberView.setOnClickListener(null);
        btTelNumberView = null;
        btWechatNumberView.setOnClickListener(null);
        btWechatNumberView = null;
        btQqNumberView.setOnClickListener(null);
        btQqNumberView = null;
        btNextView.setOnClickListener(null);
        btNextView = null;
    }
}

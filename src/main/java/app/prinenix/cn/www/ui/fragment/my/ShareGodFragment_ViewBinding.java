/*
 * Connects ShareGodFragment's annotated fields to views in its layout and routes share-button
 * clicks to onViewClicked; unbind reverses all of it.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareGodFragment_ViewBinding implements Unbinder {
    private ShareGodFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View btShareView;

    public ShareGodFragment_ViewBinding(final ShareGodFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, so the
        // layout and the fields must agree.
        target.llGirl = Utils.findRequiredViewAsType(source, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
        target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
        btShareView = view;
        // The debouncing listener drops clicks that come too soon after an earlier one, so rapid
        // taps do not open several share panels.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.imgBg1 = Utils.findRequiredViewAsType(source, R.id.img_bg1, "field 'imgBg1'", ImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareGodFragment target = this.target;
        // target also serves as the bound flag, so a second unbind on the same instance throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llGirl = null;
        target.btShare = null;
        target.imgBg1 = null;
        target.tvBalance = null;
        target.recy = null;

        btShareView.setOnClickListener(null);
        btShareView = null;
    }
}

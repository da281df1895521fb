/*
 * Connects FriendsCircleFragment's errorLl and gifLoading fields to views in the given layout and
 * sends clicks on the error panel to clickErrorLl through a debouncing listener, which skips
 * clicks that follow another too closely. unbind reverses this once; a second call throws.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendsCircleFragment_ViewBinding implements Unbinder {
    private FriendsCircleFragment target;

    private View errorLlView;

    public FriendsCircleFragment_ViewBinding(final FriendsCircleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so the layout must contain both
        // error_ll and gif_loading.
        view = Utils.findRequiredView(source, R.id.error_ll, "field 'errorLl' and method 'clickErrorLl'");
        target.errorLl = Utils.castView(view, R.id.error_ll, "field 'errorLl'", LinearLayout.class);
        errorLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickErrorLl();
            }
        });
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", ImageView.class);
    }

    @Override
    public void unbind() {
        FriendsCircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorLl = null;
        target.gifLoading = null;

        errorLlView.setOnClickListener(null);
        errorLlView = null;
    }
}

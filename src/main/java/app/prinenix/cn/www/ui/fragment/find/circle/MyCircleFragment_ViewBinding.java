/*
 * Binds MyCircleFragment's annotated views by finding error_ll and gif_loading in the inflated
 * view, assigning them to the fragment's fields, and routing debounced clicks on error_ll to
 * clickErrorLl. unbind reverses all of this and may run only once.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCircleFragment_ViewBinding implements Unbinder {
	private MyCircleFragment target;

	private View errorLlView;

	public MyCircleFragment_ViewBinding(final MyCircleFragment target, View source) {
		this.target = target;

		View view;
		// Throws, citing this field and method, if the layout lacks error_ll.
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
		MyCircleFragment target = this.target;
		// A second unbind throws, because the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.errorLl = null;
		target.gifLoading = null;

		// Dropping the click listener stops later taps from calling into the unbound fragment.
		errorLlView.setOnClickListener(null);
		errorLlView = null;
	}
}

/*
 * Connects ActivePagerFragment's three annotated fields to views in the inflated layout and routes
 * clicks on the error panel to clickErrorLl. unbind() undoes both steps and may run only once.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivePagerFragment_ViewBinding implements Unbinder
{
	private ActivePagerFragment target;

	private View clickView;

	public ActivePagerFragment_ViewBinding(ActivePagerFragment target, View source)
	{
		this.target = target;

		target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
		// A single lookup serves both the errorLl field and the click handler. That view is then
		// cast to LinearLayout for the field.
		View view = Utils.findRequiredView(source, R.id.error_ll, "field 'errorLl' and method 'clickErrorLl'");
		target.errorLl = Utils.castView(view, R.id.error_ll, "field 'errorLl'", LinearLayout.class);
		// Kept so that unbind() can remove the listener from the same view.
		clickView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.clickErrorLl();
			}
		});
	}

	@Override
	public void unbind()
	{
		ActivePagerFragment target = this.target;
		// A second unbind() call throws, because target is set to null on the first call.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.recy = null;
		target.refreshLayout = null;
		target.errorLl = null;

		clickView.setOnClickListener(null);
		clickView = null;
	}
}

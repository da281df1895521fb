/*
 * Assigns BoyTabFragment's pager, four underline views and four titles from the inflated layout.
 * It also attaches debounced click listeners that forward the four tab headers and the search row
 * to the fragment's handlers. unbind() clears the fields and the listeners and may run only once.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BoyTabFragment_ViewBinding implements Unbinder
{
	private BoyTabFragment target;


	private View tabRl1View;
	private View tabRl2View;
	private View tabRl3View;
	private View tabRl4View;
	private View searchRlView;

	public BoyTabFragment_ViewBinding(BoyTabFragment target, View source)
	{
		this.target = target;

		// Required lookups fail with an exception that names the field if the layout lacks the id.
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
		// Underlines are bound as plain View, so no cast is needed.
		target.line_view1 = Utils.findRequiredView(source, R.id.line_view1, "field 'line_view1'");
		target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
		target.line_view3 = Utils.findRequiredView(source, R.id.line_view3, "field 'line_view3'");
		target.line_view4 = Utils.findRequiredView(source, R.id.line_view4, "field 'line_view4'");
		target.titleTv1 = Utils.findRequiredViewAsType(source, R.id.title_tv1, "field 'titleTv1'", TextView.class);
		target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'titleTv2'", TextView.class);
		target.titleTv3 = Utils.findRequiredViewAsType(source, R.id.title_tv3, "field 'titleTv3'", TextView.class);
		target.titleTv4 = Utils.findRequiredViewAsType(source, R.id.title_tv4, "field 'titleTv4'", TextView.class);

		// The local variable is reused for each clickable view. Each view is also stored in its
		// own field so that unbind() can reach it later.
		View view = Utils.findRequiredView(source, R.id.tab_rl1, "method 'tab_rl1'");
		this.tabRl1View = view;
		// DebouncingOnClickListener filters rapid repeated clicks before forwarding to the
		// fragment.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.tab_rl1();
			}
		});

		view = Utils.findRequiredView(source, R.id.tab_rl2, "method 'tab_rl2'");
		this.tabRl2View = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.tab_rl2();
			}
		});

		view = Utils.findRequiredView(source, R.id.tab_rl3, "method 'tab_rl3'");
		this.tabRl3View = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.tab_rl3();
			}
		});

		view = Utils.findRequiredView(source, R.id.tab_rl4, "method 'tab_rl4'");
		this.tabRl4View = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.tab_rl4();
			}
		});

		view = Utils.findRequiredView(source, R.id.search_rl, "method 'search_rl'");
		this.searchRlView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.search_rl();
			}
		});
	}

	@Override
	public void unbind()
	{
		// Copying target to a local variable and setting the field to null makes a second call hit
		// the exception.
		BoyTabFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mViewPager = null;
		target.line_view1 = null;
		target.line_view2 = null;
		target.line_view3 = null;
		target.line_view4 = null;
		target.titleTv1 = null;
		target.titleTv2 = null;
		target.titleTv3 = null;
		target.titleTv4 = null;

		// Removing the listeners stops the views from calling into a fragment whose fields are now
		// null.
		tabRl1View.setOnClickListener(null);
		tabRl1View = null;
		tabRl2View.setOnClickListener(null);
		tabRl2View = null;
		tabRl3View.setOnClickListener(null);
		tabRl3View = null;
		tabRl4View.setOnClickListener(null);
		tabRl4View = null;
		searchRlView.setOnClickListener(null);
		searchRlView = null;
	}
}

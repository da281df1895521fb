/*
 * Assigns GirlTabFragment's pager, three underlines, three titles and the setup button from the
 * inflated layout. It attaches debounced click listeners for the setup button, two tab headers and
 * the search row. unbind() clears the fields and the listeners and may run only once.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GirlTabFragment_ViewBinding implements Unbinder
{
	private GirlTabFragment target;


	private View btSetupView;
	private View tabRl1View;
	private View tabRl2View;
	private View searchRlView;

	public GirlTabFragment_ViewBinding(GirlTabFragment target, View source)
	{
		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
		target.line_view1 = Utils.findRequiredView(source, R.id.line_view1, "field 'line_view1'");
		target.line_view2 = Utils.findRequiredView(source, R.id.line_view2, "field 'line_view2'");
		target.line_view3 = Utils.findRequiredView(source, R.id.line_view3, "field 'line_view3'");

		// One lookup serves both the bt_setup field and its click, and the field is cast to
		// TextView.
		View view = Utils.findRequiredView(source, R.id.bt_setup, "field 'bt_setup' and method 'onViewClicked'");
		target.bt_setup = Utils.castView(view, R.id.bt_setup, "field 'bt_setup'", TextView.class);
		btSetupView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				// Passes the clicked view on, so onViewClicked can switch on its id.
				target.onViewClicked(clickView);
			}
		});

		target.titleTv1 = Utils.findRequiredViewAsType(source, R.id.title_tv1, "field 'titleTv1'", TextView.class);
		target.titleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'titleTv2'", TextView.class);
		target.titleTv3 = Utils.findRequiredViewAsType(source, R.id.title_tv3, "field 'titleTv3'", TextView.class);


		// Only two tab headers get listeners. The third title and underline are bound as fields
		// without a click.
		view = Utils.findRequiredView(source, R.id.tab_rl1, "method 'tab_rl1'");
		this.tabRl1View = view;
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

		// The search row shares onViewClicked with the setup button and is told apart by its id.
		view = Utils.findRequiredView(source, R.id.search_rl, "method 'onViewClicked'");
		this.searchRlView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onViewClicked(clickView);
			}
		});
	}

	@Override
	public void unbind()
	{
		// Setting target to null makes a second call throw.
		GirlTabFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mViewPager = null;
		target.line_view1 = null;
		target.line_view2 = null;
		target.line_view3 = null;
		target.bt_setup = null;
		target.titleTv1 = null;
		target.titleTv2 = null;
		target.titleTv3 = null;

		// Removing the listeners stops the four views from calling into the fragment after its
		// fields are set to null.
		btSetupView.setOnClickListener(null);
		btSetupView = null;
		tabRl1View.setOnClickListener(null);
		tabRl1View = null;
		tabRl2View.setOnClickListener(null);
		tabRl2View = null;
		searchRlView.setOnClickListener(null);
		searchRlView = null;
	}
}

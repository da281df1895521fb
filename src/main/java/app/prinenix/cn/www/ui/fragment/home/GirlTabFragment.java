/*
 * Hosts a three-title header over a ViewPager filled by HomePagerAdapter2. It also has a search
 * row that pushes SearchMemberFragment through the parent HomeFragment and a setup button that
 * constructs a HiSetPopup. Header clicks exist only for indices 0 and 1 and just move the pager.
 * The page-change listener calls selectTab, which swaps the underline, text opacity and scale
 * animation between the old and new tab, with currentTab holding the highlighted index.
 * onLazyInitView builds the animations, attaches the adapter and listener, marks tab 0, and then
 * jumps to page 1.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.HomePagerAdapter2;
import app.prinenix.cn.www.base.BaseExitFragment;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.popup.HiSetPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class GirlTabFragment extends BaseExitFragment
{
	private View rootView;

	/**
	 * No header click moves to index 2, although selectTab still handles it if the pager reports
	 * that page.
	 */
	@OnClick(R.id.tab_rl1)
	void tab_rl1()
	{
		mViewPager.setCurrentItem(0);
	}

	@OnClick(R.id.tab_rl2)
	void tab_rl2()
	{
		mViewPager.setCurrentItem(1);
	}

	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.line_view1)
	View line_view1;
	@BindView(R.id.line_view2)
	View line_view2;
	@BindView(R.id.line_view3)
	View line_view3;
	@BindView(R.id.title_tv1)
	TextView titleTv1;
	@BindView(R.id.title_tv2)
	TextView titleTv2;
	@BindView(R.id.title_tv3)
	TextView titleTv3;

	/**
	 * Starts at 0 to match the highlight that onLazyInitView() puts on tab 1.
	 */
	private int currentTab = 0;

	public static GirlTabFragment newInstance()
	{

		Bundle args = new Bundle();
		GirlTabFragment fragment = new GirlTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_girl_tab, container, false);
			ButterKnife.bind(this, rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}

	@BindView(R.id.bt_setup)
	TextView bt_setup;

	/**
	 * A shared handler for both views, told apart by the clicked view's id.
	 */
	@OnClick({R.id.bt_setup, R.id.search_rl})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.search_rl:
				if (getParentFragment() != null)
				{
					// The parent is assumed to be a HomeFragment. Without a parent, the search tap
					// does nothing.
					HomeFragment homeFragment = (HomeFragment) getParentFragment();
					SearchMemberFragment searchMemberFragment = SearchMemberFragment.newInstance();
					homeFragment.startFragment(searchMemberFragment);
				}
				break;
			case R.id.bt_setup:
				// The popup is constructed with a null second argument, and the instance is not
				// kept.
				new HiSetPopup(getContext(), null);
				break;
		}
	}

	/**
	 * Created in onLazyInitView and shared by all three titles. Each grows from 1.0 to 1.1 or
	 * shrinks back over 200 ms, with fillAfter holding the end scale.
	 */
	private AnimationSet showAnim;
	private AnimationSet hideAnim;

	@Override
	public void onLazyInitView(Bundle savedInstanceState)
	{
		super.onLazyInitView(savedInstanceState);
		showAnim = new AnimationSet(true);
		ScaleAnimation showAnim1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		showAnim1.setDuration(200);
		showAnim.addAnimation(showAnim1);
		showAnim.setFillAfter(true);
		hideAnim = new AnimationSet(true);
		ScaleAnimation showAnim2 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		showAnim2.setDuration(200);
		hideAnim.addAnimation(showAnim2);
		hideAnim.setFillAfter(true);
		mViewPager.setAdapter(new HomePagerAdapter2(getChildFragmentManager()));
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(final int position)
			{
				selectTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
		// Highlights tab 0 by hand to match currentTab = 0. The jump to page 1 then fires
		// onPageSelected(1), so selectTab shrinks tab 0 and raises tab 1.
		line_view1.setVisibility(View.VISIBLE);
		titleTv1.startAnimation(showAnim);
		titleTv1.setTextColor(Color.argb(255, 255, 255, 255));
		mViewPager.setCurrentItem(1);
	}

	// 选择tab
	private void selectTab(int position)
	{
		// Re-selecting the current tab does nothing, so its animation is not replayed.
		if (currentTab == position)
		{
			return;
		}
		// The previous tab's title drops to alpha 178 of 255, about 70% opacity, and its underline
		// is hidden. Only indices 0 to 2 have a branch.
		if (currentTab == 0)
		{
			line_view1.setVisibility(View.GONE);
			titleTv1.startAnimation(hideAnim);
			titleTv1.setTextColor(Color.argb(178, 255, 255, 255));
		}
		else if (currentTab == 1)
		{
			line_view2.setVisibility(View.GONE);
			titleTv2.startAnimation(hideAnim);
			titleTv2.setTextColor(Color.argb(178, 255, 255, 255));
		}
		else if (currentTab == 2)
		{
			line_view3.setVisibility(View.GONE);
			titleTv3.startAnimation(hideAnim);
			titleTv3.setTextColor(Color.argb(178, 255, 255, 255));
		}
		// An index outside 0 to 2 highlights nothing but is still stored below, so the next call
		// un-highlights nothing.
		if (position == 0)
		{
			line_view1.setVisibility(View.VISIBLE);
			titleTv1.startAnimation(showAnim);
			titleTv1.setTextColor(Color.argb(255, 255, 255, 255));
		}
		else if (position == 1)
		{
			line_view2.setVisibility(View.VISIBLE);
			titleTv2.startAnimation(showAnim);
			titleTv2.setTextColor(Color.argb(255, 255, 255, 255));
		}
		else if (position == 2)
		{
			line_view3.setVisibility(View.VISIBLE);
			titleTv3.startAnimation(showAnim);
			titleTv3.setTextColor(Color.argb(255, 255, 255, 255));
		}
		currentTab = position;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

}

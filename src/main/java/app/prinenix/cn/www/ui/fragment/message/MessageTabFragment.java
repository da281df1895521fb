/*
 * Hosts a ViewPager filled by MessagePagerAdapter under two clickable tab headers, each with a
 * title and an underline view. Tapping a header only moves the pager; the pager's onPageSelected
 * then calls selectTab, so swipes and taps share one highlighting path. selectTab un-highlights
 * the tab stored in currentTab and highlights the new one. It uses two shared scale animations and
 * two text alphas. onLazyInitView builds the animations, adapter and listener, and highlights tab
 * 0 directly.
 */
package app.prinenix.cn.www.ui.fragment.message;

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
import app.prinenix.cn.www.adapter.MessagePagerAdapter;
import app.prinenix.cn.www.base.BaseExitFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MessageTabFragment extends BaseExitFragment {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.line_view1)
    View line_view1;
    @BindView(R.id.line_view2)
    View line_view2;
    @BindView(R.id.title_tv1)
    TextView titleTv1;
    @BindView(R.id.title_tv2)
    TextView titleTv2;
    private View rootView;

    /**
     * Index of the highlighted tab. It starts at 0 to match the highlight that onLazyInitView applies
     * directly to tab 0.
     */
    private int currentTab = 0;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;

    @OnClick(R.id.tab_rl1)
    void tab_rl1() {
        // Goes through the pager rather than calling selectTab, so the highlight changes only when
        // onPageSelected fires.
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tab_rl2)
    void tab_rl2() {
        mViewPager.setCurrentItem(1);
    }


    public static MessageTabFragment newInstance() {
        Bundle args = new Bundle();
        MessageTabFragment fragment = new MessageTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views and bindings are created only once; later calls return the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_tab, container, false);
            ButterKnife.bind(this, rootView);
        }
        // The cached root view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Selected tab title grows slightly, deselected one shrinks back
        showAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        showAnimation.addAnimation(scaleAnimation);
        showAnimation.setFillAfter(true);

        // Mirror of showAnimation, from 1.1 back to 1.0, also kept after it ends.
        hideAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(200);
        hideAnimation.addAnimation(scaleAnimation2);
        hideAnimation.setFillAfter(true);

        mViewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab 0 gets its highlight here directly, matching the starting value of currentTab.
        line_view1.setVisibility(View.VISIBLE);
        titleTv1.startAnimation(showAnimation);
        // Alpha 255 is fully opaque white; deselected titles use alpha 178, about 70% opacity (178
        // / 255 ≈ 0.70).
        titleTv1.setTextColor(Color.argb(255, 255, 255, 255));
    }

    /**
     * Example: with currentTab 0 and position 1, underline 1 is hidden, title 1 shrinks and dims,
     * underline 2 shows, title 2 grows and turns opaque, and currentTab becomes 1. Only positions
     * 0 and 1 change any views, though any position is stored.
     */
    private void selectTab(int position) {
        // Selecting the tab that is already highlighted is ignored, so the grow animation is not
        // replayed on a title that is already enlarged.
        if (currentTab == position) {
            return;
        }
        if (currentTab == 0) {
            line_view1.setVisibility(View.GONE);
            titleTv1.startAnimation(hideAnimation);
            titleTv1.setTextColor(Color.argb(178, 255, 255, 255));
        } else if (currentTab == 1) {
            line_view2.setVisibility(View.GONE);
            titleTv2.startAnimation(hideAnimation);
            titleTv2.setTextColor(Color.argb(178, 255, 255, 255));
        }

        if (position == 0) {
            line_view1.setVisibility(View.VISIBLE);
            titleTv1.startAnimation(showAnimation);
            titleTv1.setTextColor(Color.argb(255, 255, 255, 255));

        } else if (position == 1) {
            line_view2.setVisibility(View.VISIBLE);
            titleTv2.startAnimation(showAnimation);
            titleTv2.setTextColor(Color.argb(255, 255, 255, 255));
        }
        currentTab = position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}

/*
 * Shows a simpler wallet screen with one cash amount, a guild name, a withdrawal button and a
 * two-page details pager with a sliding tab indicator. The view is inflated once and cached in
 * rootView. The amount comes only from AppContext's stored member; it is read at first creation
 * and after a confirmed withdrawal, and this screen makes no network fetch. Tab buttons move the
 * pager, and its page-selected callback drives the indicator through setCurrentTab.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.WalletSimplePagerAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.ui.dialog.CashWithdrawalDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;

/**
 * 我的钱包
 */

public class WalletGirlFragment extends BaseTitleFragment {


    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.bt_withdrawal)
    TextView btWithdrawal;
    @BindView(R.id.view_tab_bg)
    View viewTabBg;
    @BindView(R.id.bt_details_income)
    TextView btDetailsIncome;
    @BindView(R.id.bt_details_cash)
    TextView btDetailsCash;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_guild_name)
    TextView tvGuildName;
    Unbinder unbinder;


    /**
     * Cached so the layout and its texts survive view re-creation.
     */
    private View rootView;
    /**
     * Page 0 is btDetailsCash and page 1 is btDetailsIncome. The click cases and the withdrawal
     * confirm follow this order.
     */
    private TextView[] tabViews;
    /**
     * Starts at 0, matching the pager's first page.
     */
    private int currentTab = 0;
    private CashWithdrawalDialog withdrawDialog;
    private WalletSimplePagerAdapter pagerAdapter;

    public static WalletGirlFragment newInstance() {
        WalletGirlFragment fragment = new WalletGirlFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, title, balance and guild name are set only on the first call; later
        // calls reuse rootView and bind it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallet_girl, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));

            initTitleWithButton(rootView, getString(R.string.wodeqianbao), getString(R.string.tixianshezhi), new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(CashSettingFragment.newInstance());
                }
            });

            refreshBalance();

            // The guild name is written only when StringUtils.isEmpty returns false for it. Otherwise
            // tvGuildName keeps its layout text.
            if (!StringUtils.isEmpty(AppContext.getMember().getGuild_info().getGuild_name())) {
                tvGuildName.setText(AppContext.getMember().getGuild_info().getGuild_name());
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A cached view may still belong to an earlier container. It is detached because a View
        // can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }

    /**
     * Shows only the member's cash; unlike WalletBoyFragment, this screen has no balance text.
     */
    private void refreshBalance() {
        tvBalance.setText(AppContext.getMember().getCash());
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Built here, so setCurrentTab relies on lazy init having already run.
        tabViews = new TextView[]{btDetailsCash, btDetailsIncome};

        viewPager.setAdapter(pagerAdapter = new WalletSimplePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Reselecting the current page does nothing. The old index is read by animateTabIndicator
     * before currentTab changes.
     */
    private void setCurrentTab(int index) {
        if (currentTab == index) return;
        animateTabIndicator(currentTab, index);
        currentTab = index;
    }

    /**
     * With two tabs, the offsets are 0 for page 0 and the c100 dimension for page 1. For example,
     * switching from page 0 to page 1 slides viewTabBg from 0 to c100 in 250 ms, while the old
     * tab's text takes rgb(0x48, 0x14, 0x84) and the new tab's text turns white.
     */
    private void animateTabIndicator(int start, int end) {

        tabViews[start].setTextColor(Color.rgb(0x48, 0x14, 0x84));
        tabViews[end].setTextColor(getResources().getColor(R.color.colorWhite));


        float start_x = 0;
        if (start == 1) {
            start_x = getResources().getDimension(R.dimen.c100);
        } else if (start == 2) {
            start_x = getResources().getDimension(R.dimen.c200);
        }

        float end_x = 0;
        if (end == 1) {
            end_x = getResources().getDimension(R.dimen.c100);
        } else if (end == 2) {
            end_x = getResources().getDimension(R.dimen.c200);
        }
        ObjectAnimator.ofFloat(viewTabBg, "translationX", start_x, end_x)
                .setDuration(250).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound fields. rootView stays cached and is bound again by the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_withdrawal, R.id.bt_details_income, R.id.bt_details_cash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_withdrawal:
                // Created on the first withdrawal click and then reused, with refresh running on
                // every click. When it confirms, it redraws cash from the stored member, shows
                // page 0 and reloads it.
                if (withdrawDialog == null) {
                    withdrawDialog = new CashWithdrawalDialog(getContext(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (!isAdded()) return;
                            refreshBalance();
                            viewPager.setCurrentItem(0);
                            pagerAdapter.getWalletFragment(0).onRefresh();
                        }
                    });
                }
                withdrawDialog.refresh();
                break;
            // Income is page 1 and cash is page 0, matching tabViews.
            case R.id.bt_details_income:
                viewPager.setCurrentItem(1);
                break;
            case R.id.bt_details_cash:
                viewPager.setCurrentItem(0);
                break;
        }
    }
}

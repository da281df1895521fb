/*
 * Shows a wallet screen with two amounts taken from the stored member, a three-page details pager
 * with a sliding tab indicator, and recharge, withdrawal and record buttons. The view is inflated
 * once and cached in rootView, and lazy init sets up the pager and fetches fresh member info from
 * MemberApi. Both fetches replace AppContext's member while keeping its id, token and sig, redraw
 * the amounts, and reload page 0 when the balance changed. Tab buttons move the pager, and the
 * pager's page-selected callback drives the indicator, so swipes and taps both go through
 * setCurrentTab.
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
import app.prinenix.cn.www.adapter.WalletPagerAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.dialog.CashWithdrawalDialog;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;

/**
 * 我的钱包
 */

public class WalletBoyFragment extends BaseTitleFragment {


    @BindView(R.id.tv_syscoin)
    TextView tvSyscoin;
    @BindView(R.id.bt_recharge)
    TextView btRecharge;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.bt_withdrawal)
    TextView btWithdrawal;
    @BindView(R.id.bt_look_records)
    TextView btLookRecords;
    @BindView(R.id.view_tab_bg)
    View viewTabBg;
    @BindView(R.id.bt_details_pay)
    TextView btDetailsPay;
    @BindView(R.id.bt_details_income)
    TextView btDetailsIncome;
    @BindView(R.id.bt_details_cash)
    TextView btDetailsCash;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;


    /**
     * Kept across view re-creation so the layout and its texts survive; see onCreateView.
     */
    private View rootView;
    /**
     * Indexed by pager page: btDetailsPay for page 0, btDetailsIncome for page 1 and btDetailsCash
     * for page 2. It is built in onLazyInitView, so setCurrentTab must not run before that.
     */
    private TextView[] tabViews;
    /**
     * Starts at 0 to match the pager's first page and is updated only by setCurrentTab.
     */
    private int currentTab = 0;
    private CashWithdrawalDialog withdrawDialog;
    private WalletPagerAdapter pagerAdapter;

    public static WalletBoyFragment newInstance() {
        WalletBoyFragment fragment = new WalletBoyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates, sets the title and fills the amounts. Later calls bind the
        // cached view again, and its texts stay as they were last set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallet_boy, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));

            initTitleWithButton(rootView, getString(R.string.wodeqianbao), getString(R.string.tixianshezhi), new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(CashSettingFragment.newInstance());
                }
            });

            refreshBalance();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A cached view may still be attached to an earlier container. It is detached because a
        // View can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }

    /**
     * Reads AppContext's current member, so calling it after setMember shows the new values:
     * balance goes to tvSyscoin and cash goes to tvBalance.
     */
    private void refreshBalance() {
        tvSyscoin.setText(AppContext.getMember().getBalance());
        tvBalance.setText(AppContext.getMember().getCash());
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        tabViews = new TextView[]{btDetailsPay, btDetailsIncome, btDetailsCash};

        viewPager.setAdapter(pagerAdapter = new WalletPagerAdapter(getChildFragmentManager()));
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

        // Runs once per lazy init. The callback checks isAdded first because the fragment may be
        // gone by the time the reply arrives.
        MemberApi.getInstance().fetchRealtimeInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {

                if (!isAdded()) return;
                // Read before setMember replaces the member, so the comparison below uses the
                // value from before the fetch.
                String oldBalance = AppContext.getMember().getBalance();
                MemberBean newMember = ((MyInfo) result.getDatas()).getMember_info();
                // The replacement keeps member_id, token and sig from the current member; its
                // other fields come from the reply.
                newMember.setMember_id(AppContext.getMember().getMember_id());
                newMember.setToken(AppContext.getMember().getToken());
                newMember.setSig(AppContext.getMember().getSig());
                AppContext.setMember(newMember);
                if (!isAdded()) return;
                refreshBalance();

                // Compares the balance strings: going from "100" to "80" reloads page 0, while
                // "100" to "100" does not. A null new balance also counts as a change.
                if (!oldBalance.equals(newMember.getBalance())) {
                    pagerAdapter.getWalletFragment(0).onRefresh();
                }
            }

            // Failures are ignored, so the amounts keep their earlier values.
            @Override
            public void onError(String message) {

            }
        });
    }


    /**
     * Selecting the tab that is already current does nothing. animateTabIndicator reads the old
     * index before currentTab is overwritten.
     */
    private void setCurrentTab(int index) {
        if (currentTab == index) return;
        animateTabIndicator(currentTab, index);
        currentTab = index;
    }

    /**
     * The old tab's text takes rgb(0x48, 0x14, 0x84), the same value MoneyRecordAdapter uses for a
     * "0" status, and the new tab's text turns white. Offsets map index 0 to 0, index 1 to the
     * c100 dimension and index 2 to c200. For example, going from page 0 to page 2 slides
     * viewTabBg from 0 to c200 over 250 ms, starting from the computed offset rather than from its
     * current position.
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

    /**
     * Same merge-and-refresh steps as the fetch in onLazyInitView, but through
     * fetchRealtimeInfoWithRecharge with "1". It runs after a recharge dialog confirms and on lazy
     * load.
     */
    private void loadMemberInfo() {

        MemberApi.getInstance().fetchRealtimeInfoWithRecharge(new OnResultListener() {
            @Override
            public void onResult(Result result) {

                if (!isAdded()) return;
                String oldBalance = AppContext.getMember().getBalance();
                MemberBean newMember = ((MyInfo) result.getDatas()).getMember_info();
                newMember.setMember_id(AppContext.getMember().getMember_id());
                newMember.setToken(AppContext.getMember().getToken());
                newMember.setSig(AppContext.getMember().getSig());
                AppContext.setMember(newMember);
                if (!isAdded()) return;
                refreshBalance();

                if (!oldBalance.equals(newMember.getBalance())) {
                    pagerAdapter.getWalletFragment(0).onRefresh();
                }
            }

            @Override
            public void onError(String message) {

            }
        }, "1");

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // AppContext.sign acts as a one-shot flag. It is cleared before loading, so later
        // visibility changes do not fetch again until it is set again.
        if (!StringUtils.isEmpty(AppContext.sign)) {
            AppContext.sign = "";
            loadMemberInfo();
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Replaced with a new instance on every recharge click.
     */
    private RechargeDialog rechargeDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields but leaves rootView cached; the next onCreateView binds it
        // again.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_recharge, R.id.bt_withdrawal, R.id.bt_look_records, R.id.bt_details_pay, R.id.bt_details_income, R
            .id.bt_details_cash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                // The first listener opens ShareAppFragment. The second calls loadMemberInfo,
                // which redraws the amounts and may reload page 0.
                rechargeDialog = new RechargeDialog(getContext(), RechargeDialog.TipLevel.NORMAL, "",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                start(ShareAppFragment.newInstance());
                            }
                        }, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadMemberInfo();
                    }
                });
                break;
            case R.id.bt_withdrawal:

                // Built once and then reused, with refresh called on every click. When it
                // confirms, it redraws the amounts from the stored member, moves to page 2 and
                // reloads that page.
                if (withdrawDialog == null) {
                    withdrawDialog = new CashWithdrawalDialog(getContext(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (!isAdded()) return;
                            refreshBalance();
                            viewPager.setCurrentItem(2);
                            pagerAdapter.getWalletFragment(2).onRefresh();
                        }
                    });
                }
                withdrawDialog.refresh();
                break;
            case R.id.bt_look_records:
                start(RechargeRecordFragment.newInstance());
                break;
            // Tab taps only move the pager; onPageSelected then updates the indicator.
            case R.id.bt_details_pay:
                viewPager.setCurrentItem(0);
                break;
            case R.id.bt_details_income:
                viewPager.setCurrentItem(1);
                break;
            case R.id.bt_details_cash:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}

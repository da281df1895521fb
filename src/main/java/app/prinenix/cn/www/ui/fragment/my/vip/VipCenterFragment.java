/*
 * Shows the member's VIP center: a header with avatar, nickname, VIP badge and expiry date, above
 * a two-page pager with one tab button per page. onCreateView inflates and binds the layout.
 * onLazyInitView then builds the tabs and pager and fills the header, first from the member cached
 * in AppContext and again when a server fetch returns. onSupportVisible starts a second kind of
 * fetch when AppContext.sign is set, and each fetch replaces the AppContext member while keeping
 * its id, token and sig. currentPage tracks the selected page, so tab backgrounds change only when
 * the selection really changes.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VipCenterFragment extends BaseTitleFragment {


    private View rootView;
    Unbinder unbinder;

    @BindView(R.id.bt_normal_vip)
    RelativeLayout btNormalVip;
    @BindView(R.id.bt_super_vip)
    RelativeLayout btSuperVip;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_vip_validity)
    TextView tvVipValidity;


    /**
     * Tab buttons in page order, index 0 for the first page and 1 for the second; filled in
     * onLazyInitView before the page listener is added, so updateTabs never sees a null array.
     */
    private RelativeLayout[] tabButtons;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Index of the page whose tab was last cleared; it starts at 0 to match the pager's first
     * page, and setCurrentPage compares against it to skip repeated selections.
     */
    private int currentPage = 0;


    /**
     * Read from the arguments on first inflation; it stays false when the no-argument newInstance
     * was used, because getArguments() is then null.
     */
    private boolean isSuper;

    /**
     * The flag is stored under "is_super" in the arguments Bundle, which the platform keeps when
     * it recreates the fragment, so onCreateView can still read it.
     */
    public static VipCenterFragment newInstance(boolean isSuperVip) {
        Bundle args = new Bundle();
        args.putBoolean("is_super", isSuperVip);
        VipCenterFragment fragment = new VipCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static VipCenterFragment newInstance() {
        return new VipCenterFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so inflation and the title setup run
        // only the first time; the views are bound again on each recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vip_center, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));

            initTitle(rootView, getString(R.string.vipzhongxin));
            if (getArguments() != null) {
                isSuper = getArguments().getBoolean("is_super");
            }

        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }


        // A reused rootView can still be attached to the container of the previous view, and
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Built here rather than in a field initializer because the bound button fields are null
        // until onCreateView has bound the layout.
        tabButtons = new RelativeLayout[]{btNormalVip, btSuperVip};


        // Passing the child fragment manager makes the two pages children of this fragment rather
        // than of the activity.
        VipPagerAdapter adapter = new VipPagerAdapter(getChildFragmentManager(), viewPager, this);

        viewPager.setAdapter(adapter);
        // The listener is added before the optional jump to page 1 below, so that jump also passes
        // through setCurrentPage and updates the tab backgrounds.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setCurrentPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // open directly on the super VIP page when requested
        if (isSuper) {
            viewPager.setCurrentItem(1);
        }

        // The avatar URL goes through AppConfig.normalizeUrl and is cropped to a circle;
        // default_head shows while the image loads and stays if loading fails.
        GlideUtils.with(AppContext.getInstance()).load(AppConfig.normalizeUrl(AppContext.getMember().getAvatar())).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        tvNikeName.setText(AppContext.getMember().getNickname());

        // An is_vip of 0 or less leaves the badge and expiry text as the layout defines them; 1
        // shows my_vip_x, and 2 or more shows svip_svip_x.
        if (AppContext.getMember().getIs_vip() > 0) {

            if (AppContext.getMember().getIs_vip() > 1) {
                imgVip.setBackgroundResource(R.mipmap.svip_svip_x);
            } else {
                imgVip.setBackgroundResource(R.mipmap.my_vip_x);
            }
            // The expiry line appears only when vip_endtime is non-empty; the value is multiplied
            // by 1000 for Date, e.g. "86400" becomes 86400000 ms, then formatted as yyyy-MM-dd in
            // the device's default time zone and put into the _dqdgmhyxqjsy pattern.
            if (!StringUtils.isEmpty(AppContext.getMember().getVip_endtime())) {
                tvVipValidity.setVisibility(View.VISIBLE);
                // vip_endtime holds seconds
                tvVipValidity.setText(MessageFormat.format(getString(R.string._dqdgmhyxqjsy), new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(AppContext.getMember().getVip_endtime()) * 1000L))));
            }
        }

        // The cached member is shown at once, and this fetch redraws the header from the server's
        // data when it returns; onError does nothing, so the cached values then stay on screen.
        MemberApi.getInstance().fetchRealtimeInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // The reply can arrive after the fragment has left its activity, and getString
                // below needs an attached fragment, so late replies are dropped.
                if (!isAdded()) {
                    return;
                }
                MemberBean memberBean = ((MyInfo) result.getDatas()).getMember_info();
                // The current member's id, token and sig are copied onto the fetched one before
                // setMember replaces it, so these three values carry over whatever the fetch
                // returned.
                memberBean.setMember_id(AppContext.getMember().getMember_id());
                memberBean.setToken(AppContext.getMember().getToken());
                memberBean.setSig(AppContext.getMember().getSig());

                AppContext.setMember(memberBean);
                if (AppContext.getMember().getIs_vip() > 0) {

                    if (AppContext.getMember().getIs_vip() > 1) {
                        imgVip.setBackgroundResource(R.mipmap.svip_svip_x);
                    } else {
                        imgVip.setBackgroundResource(R.mipmap.my_vip_x);
                    }
                    if (!StringUtils.isEmpty(AppContext.getMember().getVip_endtime())) {
                        tvVipValidity.setVisibility(View.VISIBLE);
                        tvVipValidity.setText(MessageFormat.format(getString(R.string._dqdgmhyxqjsy), new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(AppContext.getMember().getVip_endtime()) * 1000L))));
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /**
     * Example: with currentPage 0, selecting page 1 calls updateTabs(0, 1) and sets currentPage to
     * 1; selecting page 1 again changes nothing.
     */
    private void setCurrentPage(int index) {
        if (currentPage != index) {
            updateTabs(currentPage, index);
            currentPage = index;
        }
    }

    // gives the previously selected tab its background back and clears the newly selected one
    private void updateTabs(int oldIndex, int newIndex) {
        // Index 0 is the left tab and any other index the right one, which decides which
        // vip_qiehuan drawable it gets back.
        if (oldIndex == 0) {
            tabButtons[oldIndex].setBackgroundResource(R.mipmap.vip_qiehuan_left);
        } else {
            tabButtons[oldIndex].setBackgroundResource(R.mipmap.vip_qiehuan_right);
        }

        tabButtons[newIndex].setBackgroundColor(Color.TRANSPARENT);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the reply the same way as the fetch in onLazyInitView, but goes through
     * fetchRealtimeInfoWithRecharge with the extra argument "1"; onSupportVisible calls it, and
     * since it is public it can also be called from outside.
     */
    public void refreshUserInfo() {
        MemberApi.getInstance().fetchRealtimeInfoWithRecharge(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }
                MemberBean memberBean = ((MyInfo) result.getDatas()).getMember_info();
                memberBean.setMember_id(AppContext.getMember().getMember_id());
                memberBean.setToken(AppContext.getMember().getToken());
                memberBean.setSig(AppContext.getMember().getSig());
                AppContext.setMember(memberBean);


                if (AppContext.getMember().getIs_vip() > 0) {

                    if (AppContext.getMember().getIs_vip() > 1) {
                        imgVip.setBackgroundResource(R.mipmap.svip_svip_x);
                    } else {
                        imgVip.setBackgroundResource(R.mipmap.my_vip_x);
                    }
                    if (!StringUtils.isEmpty(AppContext.getMember().getVip_endtime())) {
                        tvVipValidity.setVisibility(View.VISIBLE);
                        tvVipValidity.setText(MessageFormat.format(getString(R.string._dqdgmhyxqjsy), new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(AppContext.getMember().getVip_endtime()) * 1000L))));
                    }
                }

            }

            @Override
            public void onError(String msg) {

            }
        }, "1");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // a non-empty sign means the member info has to be reloaded once
        if (!StringUtils.isEmpty(AppContext.sign)) {
            // The flag is cleared before the fetch starts, so later visibility changes do not
            // fetch again unless sign is set anew.
            AppContext.sign = "";
            refreshUserInfo();
        }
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


        // rootView survives this, and the next onCreateView binds again and gets a fresh Unbinder;
        // unbinding the same Unbinder twice would throw IllegalStateException.
        unbinder.unbind();
    }


    /**
     * Only moves the pager; the tab backgrounds follow through onPageSelected and setCurrentPage,
     * and tapping the tab of the page already shown leaves them unchanged.
     */
    @OnClick({R.id.bt_normal_vip, R.id.bt_super_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_normal_vip:
                viewPager.setCurrentItem(0);
                break;
            case R.id.bt_super_vip:
                viewPager.setCurrentItem(1);
                break;
        }
    }

}

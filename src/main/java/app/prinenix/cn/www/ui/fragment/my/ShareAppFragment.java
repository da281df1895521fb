/*
 * Shows a share screen: promotion texts built from server-side percentages, and a button that
 * opens a share panel. The first onCreateView inflates the layout and asynchronously fetches the
 * share link, title, image and description into shareWeb. The button handler refuses to share
 * until that request has filled shareWeb. View fields are injected on every onCreateView and
 * released in onDestroyView. onLazyInitView sizes the banner and fills the texts once the views
 * are bound.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.ShareBean;
import app.prinenix.cn.www.http.MemberApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.MessageFormat;

public class ShareAppFragment extends BaseTitleFragment {

    /**
     * These fields are valid only between a ButterKnife.bind in onCreateView and the matching
     * unbind in onDestroyView.
     */
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.bt_share)
    Button btShare;

    @BindView(R.id.img_bg1)
    ImageView imgBg1;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.tv_vip_content)
    TextView tvVipContent;
    @BindView(R.id.tv_recharge_title)
    TextView tvRechargeTitle;
    @BindView(R.id.tv_recharge_content)
    TextView tvRechargeContent;
    @BindView(R.id.tv_draw_title)
    TextView tvDrawTitle;
    @BindView(R.id.tv_draw_content)
    TextView tvDrawContent;
    @BindView(R.id.tv_share_tangguo)
    TextView tvShareTangguo;
    /**
     * The root view is cached for the whole fragment instance, so inflating and the share-info
     * request happen only on the first onCreateView; binding happens on each.
     */
    private View rootView;
    /**
     * Replaced on every onCreateView, because each bind returns a new binding object that can be
     * unbound once.
     */
    Unbinder unbinder;

    /**
     * Stays null until getShareInfo succeeds. It is kept across view recreations, because the
     * request only runs with the first inflation.
     */
    private UMWeb shareWeb;

    public static ShareAppFragment newInstance() {
        return new ShareAppFragment();
    }

    /**
     * 页面创建的时候调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_share_app, container, false);
            // The bind source is the value returned by attachToSwipeBack, and the same call is
            // made again on return. Any view looked up by ID must be reachable from that value.
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
            initTitle(rootView, getString(R.string.fxzxj));

            // The request is asynchronous, so the user can tap share before it answers;
            // onViewClicked covers that case.
            MemberApi.getInstance().getShareInfo(1, new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    // When the callback arrives after the fragment is detached, getContext() is
                    // unavailable for the thumbnail, so the result is discarded.
                    if (!isAdded()) return;
                    // Assumes the API delivers a ShareBean in datas; any other type fails the cast
                    // here.
                    ShareBean mShareBean = (ShareBean) result.getDatas();
                    shareWeb = new UMWeb(mShareBean.getShare_url());//跳转链接
                    shareWeb.setTitle(mShareBean.getShare_title());//标题
                    shareWeb.setThumb(new UMImage(getContext(), mShareBean.getShare_img()));
                    shareWeb.setDescription(mShareBean.getShare_desc());
                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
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
        // Runs after onCreateView has bound imgBg1, so the field is non-null here. It also needs
        // AppContext.sysConfig to be loaded before this screen opens.
        ViewGroup.LayoutParams mLayoutParams = imgBg1.getLayoutParams();
        // Multiplying before dividing keeps integer precision. If ScreenUtils.getScreenWidth() returns 1080,
        // the height is 1080 * 2 / 3 = 720, whereas * (2 / 3) would give 0.
        mLayoutParams.height = (ScreenUtils.getScreenWidth() * 2 / 3);
        imgBg1.setLayoutParams(mLayoutParams);

        // MessageFormat inserts the percent as argument 0. The string resources therefore need
        // {0}-style placeholders, and any literal single quote in them must be doubled.
        tvVipTitle.setText(MessageFormat.format(getString(R.string.jlymvipcztc), AppContext.sysConfig.getRecomment_vip_percent()));
        tvVipContent.setText(MessageFormat.format(getString(R.string.nyqdnyhdmcvipczdnjhdtc), AppContext.sysConfig.getRecomment_vip_percent()));
        tvRechargeTitle.setText(MessageFormat.format(getString(R.string.jlemlbcztc), AppContext.sysConfig.getRecomment_recharge_percent()));
        tvRechargeContent.setText(MessageFormat.format(getString(R.string.nyqdnyhdmclbczdnjhdtc), AppContext.sysConfig.getRecomment_recharge_percent()));
        tvDrawTitle.setText(MessageFormat.format(getString(R.string.jlsmtxsrtc), AppContext.sysConfig.getRecomment_draw_percent()));
        tvDrawContent.setText(MessageFormat.format(getString(R.string.nyqdnyhdmctxdnjhdtc), AppContext.sysConfig.getRecomment_draw_percent()));
    }

    /**
     * 创建的视图重新显示
     */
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
        // Pairs with the ButterKnife.bind call made when rootView was inflated or reused.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_share)
    public void onViewClicked() {
        // Guards against the tap arriving before the async share-info request has built shareWeb.
        if (shareWeb == null) {
            ToastUtils.showShort("分享信息获取中，请稍后再试");
            return;
        }
        // Opens the platform chooser for the four listed targets; the chosen platform then
        // receives shareWeb through shareListener's callbacks.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
                .withMedia(shareWeb).setCallback(shareListener).open();
    }

    /**
     * Success and start are ignored; only an error or a cancel produce a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share) {
        }

        @Override
        public void onError(SHARE_MEDIA share, Throwable t) {
            ToastUtils.showShort("失  败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share) {
            ToastUtils.showShort("取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}

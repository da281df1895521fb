/*
 * Shows an invitation screen that fetches share content and a list of recommended members, and
 * lets the user open a share panel or a member's detail page. onCreateView inflates the layout
 * once and requests share info, which fills shareWeb. onViewClicked reads shareWeb and will not
 * share while it is still null. onLazyInitView sizes the header image, shows the member's cash
 * balance, sets up a three-column grid and calls loadMembers, whose result replaces members and is
 * handed to the adapter. Item clicks index into that same members list.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.RecommendAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.ShareBean;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;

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
import java.util.ArrayList;
import java.util.List;

public class ShareGodFragment extends BaseTitleFragment {
    /**
     * Reassigned on every onCreateView and released in onDestroyView, so each created view has one
     * live binding.
     */
    Unbinder unbinder;

    /**
     * Kept after the view is destroyed, so later onCreateView calls reuse the inflated tree and
     * the share data already requested instead of inflating again.
     */
    private View rootView;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.img_bg1)
    ImageView imgBg1;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    private RecommendAdapter adapter;
    @BindView(R.id.recy)
    RecyclerView recy;

    /**
     * Set only by a successful share-info response, so it stays null until then, or stays null if
     * the request fails.
     */
    private UMWeb shareWeb;

    public ShareGodFragment() {
    }


    public static ShareGodFragment newInstance() {
        ShareGodFragment fragment = new ShareGodFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The share-info request is sent only on the first inflation; later calls just rebind the
        // views to the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_share_god, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initTitle(rootView, getString(R.string.yaoqingnvshen));

            MemberApi.getInstance().getShareInfo(2, new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    // The response can arrive after the fragment has left its activity, when
                    // getContext would give null for the thumbnail.
                    if (!isAdded()) return;

                    ShareBean bean = (ShareBean) result.getDatas();
                    shareWeb = new UMWeb(bean.getShare_url()); // 分享的url
                    shareWeb.setTitle(bean.getShare_title()); // 标题
                    shareWeb.setThumb(new UMImage(getContext(), bean.getShare_img())); // 缩略图
                    shareWeb.setDescription(bean.getShare_desc()); // 描述
                }

                @Override
                public void onError(String msg) {
                    if (!isAdded()) return;
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so the cached tree is detached from the container it
        // was last shown in before it is returned again.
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

        ViewGroup.LayoutParams lps = imgBg1.getLayoutParams();
        // The height is two thirds of the screen width, computed in integers: a 1080-pixel-wide
        // screen gives 720.
        lps.height = ScreenUtils.getScreenWidth() * 2 / 3;
        imgBg1.setLayoutParams(lps);

        tvBalance.setText(MessageFormat.format(getString(R.string.wodeyuem__), AppContext.currencySymbol, AppContext.getMember().getCash()));

        adapter = new RecommendAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String content, RecyclerView.ViewHolder holder) {
                // Ignores clicks that come before loadMembers completes, while members is still
                // the empty initial list, and positions beyond a shorter list.
                if (members.size() > position && position >= 0) {
                    start(UserDetailFragment.newInstance(members.get(position)));
                }
            }
        });

        loadMembers();
    }

    /**
     * Starts empty and is replaced as a whole, not appended to, by each loadMembers response.
     */
    private List<MemberBean> members = new ArrayList<>();

    /**
     * Public, so it can run at any time; the adapter null check covers a response that lands
     * before onLazyInitView has created the adapter.
     */
    public void loadMembers() {
        MemberApi.getInstance().getMyRecommendGoddess(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (!isAdded()) return;
                members = (List<MemberBean>) result.getDatas();
                if (adapter != null) adapter.setMembers(members);
            }

            @Override
            public void onError(String msg) {
                // Failures are dropped without feedback, and the previous list stays in place.
                if (!isAdded()) return;
            }
        });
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
        // Only the view bindings are released; rootView itself is kept for reuse.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_share)
    public void onViewClicked() {
        // Share info is fetched asynchronously in onCreateView, so a quick tap can come before it
        // arrives; the user gets a toast and nothing opens.
        if (shareWeb == null) {
            ToastUtils.showShort("分享信息获取中，请稍后再试");
            return;
        }
        // Opens a chooser limited to four share targets, and shareListener receives the outcome.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
                .withMedia(shareWeb).setCallback(shareListener).open();
    }

    /**
     * Only failures and cancellations give feedback, as short toasts; start and success do
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA el) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("失  败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("取消了");
        }
    };
}

/*
 * Shows the member's tel, wechat and qq contact values and opens an editor screen for each.
 * onSupportVisible reloads the three texts from AppContext.getMember() each time the screen
 * becomes visible, so edits made in the editor screens show when the user returns. The next button
 * needs at least one non-empty contact and then checks certification status. Status "0" or "2"
 * replaces this screen with the certification screen. Any other status sends applyGoddess and
 * closes this screen when it succeeds.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.Status;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.my.CertificationFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class BindPageFragment extends BaseTitleFragment {
    Unbinder unbinder;

    /**
     * The cached tree that later onCreateView calls reuse.
     */
    private View rootView;
    @BindView(R.id.tv_tel_number)
    TextView tvTelNumber;
    @BindView(R.id.bt_tel_number)
    RelativeLayout btTelNumber;
    @BindView(R.id.tv_wechat_number)
    TextView tvWechatNumber;
    @BindView(R.id.bt_wechat_number)
    RelativeLayout btWechatNumber;
    @BindView(R.id.tv_qq_number)
    TextView tvQqNumber;
    @BindView(R.id.bt_qq_number)
    RelativeLayout btQqNumber;
    @BindView(R.id.bt_next)
    Button btNext;

    public BindPageFragment() {
    }

    public static BindPageFragment newInstance() {
        BindPageFragment fragment = new BindPageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bind_page, container, false);
            // On first inflation the bindings are looked up through the view that
            // attachToSwipeBack returns, and the title is set after binding; later calls bind
            // rootView directly.
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
            initTitle(rootView, getString(R.string.lianxifangshi));
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // The cached tree may still sit in its previous container, and a view can have only one
        // parent, so it is removed from there first.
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
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // An empty tel leaves whatever text the view already holds, while an empty wechat or qq
        // value shows the weitianxie string instead.
        if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) {
            tvTelNumber.setText(AppContext.getMember().getBase_info().getTel());
        }
        if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getWechat())) {
            tvWechatNumber.setText(AppContext.getMember().getBase_info().getWechat());
        } else {
            tvWechatNumber.setText(R.string.weitianxie);
        }
        if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getQq())) {
            tvQqNumber.setText(AppContext.getMember().getBase_info().getQq());
        } else {
            tvQqNumber.setText(R.string.weitianxie);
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
        unbinder.unbind();
    }

    @OnClick({R.id.bt_tel_number, R.id.bt_wechat_number, R.id.bt_qq_number, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tel_number:
                // Both branches open the same editor and differ only in the title; setTitle is
                // called on the instance after start has been called with it.
                if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) {
                    BindTelFragment fragment = BindTelFragment.newInstance();
                    start(fragment);
                    fragment.setTitle(getString(R.string.ghbdsjh));
                } else {
                    BindTelFragment fragment = BindTelFragment.newInstance();
                    start(fragment);
                    fragment.setTitle(getString(R.string.bdsjh));
                }
                break;
            case R.id.bt_wechat_number:
                // The same editor serves wechat and qq, and the type string passed after start
                // tells the two apart.
                BindWXQQFragment fragment = BindWXQQFragment.newInstance();
                start(fragment);
                fragment.setType(getString(R.string.txwxh));
                break;
            case R.id.bt_qq_number:
                BindWXQQFragment QQfragment = BindWXQQFragment.newInstance();
                start(QQfragment);
                QQfragment.setType(getString(R.string.txqqh));
                break;
            case R.id.bt_next:
                // Any single non-empty contact is enough: with only a qq value set, canComplete
                // still ends up true.
                boolean canComplete = false;
                if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) canComplete = true;
                if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getWechat())) canComplete = true;
                if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getQq())) canComplete = true;
                if (canComplete) {
                    MemberApi.getInstance().getCertStatus(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            // The status callback can arrive after the fragment has left its
                            // activity, and then it does nothing.
                            if (!isAdded()) return;

                            Status bean = (Status) result.getDatas();
                            // Status "0" or "2" sends the member to certification, and
                            // startWithPop takes this screen off the stack; any other value, such
                            // as "1", goes on to the application instead.
                            if (bean.getStatus().equals("0") || bean.getStatus().equals("2")) {
                                startWithPop(CertificationFragment.newInstance());
                            } else {
                                // Runs only when the status is neither "0" nor "2". Success pops
                                // back to the previous screen. Errors here and in the status
                                // request are ignored, so the screen just stays open.
                                MemberApi.getInstance().applyGoddess(new OnResultListener() {
                                    @Override
                                    public void onResult(Result result) {
                                        if (!isAdded()) return;

                                        pop();
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else {
                    // Shown when all three contact values are empty.
                    ToastUtils.showShort(R.string.qtxyglxfs);
                }
                break;
        }
    }
}

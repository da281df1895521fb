/*
 * Shows the user's application status fetched from MemberApi and lets them apply, apply again
 * after a rejection, or copy the customer-service WeChat contact. Each time the fragment becomes
 * visible it requests the status and shows one panel for the result. Applying calls MemberApi and
 * replaces the apply panel with a done panel. The layout is inflated and bound once per fragment
 * instance, and the binding is released only in onDestroy.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.Status;
import app.prinenix.cn.www.http.MemberApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;

public class BecomeGodFragment extends BaseTitleFragment {

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.tv_customer_wx)
    TextView tvCustomerWx;
    @BindView(R.id.rl_toast_success)
    RelativeLayout rlToastSuccess;
    @BindView(R.id.rl_apply)
    RelativeLayout rlApply;
    @BindView(R.id.tv_customer_wx1)
    TextView tvCustomerWx1;
    @BindView(R.id.rl_toast_review)
    RelativeLayout rlToastReview;
    @BindView(R.id.rl_toast_done)
    RelativeLayout rlToastDone;
    @BindView(R.id.rl_toast_error)
    LinearLayout rlToastError;

    public static BecomeGodFragment newInstance() {
        return new BecomeGodFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across onDestroyView, so on a return to this fragment the same view,
        // bindings and panel states are reused and only detached from the old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_become_god, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
            initTitle(rootView, getString(R.string.chengweinvshen));
        }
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        // Runs on every visibility change to visible, so the status is refreshed each time the
        // user comes back to this screen.
        super.onSupportVisible();
        //获取状态
        MemberApi.getInstance().getGoddessApplyStatus(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // The response can arrive after the fragment is detached, in which case no view is
                // touched.
                if (!isAdded()) {
                    return;
                }
                // The apply panel and all status panels are reset before branching.
                rlApply.setVisibility(View.GONE);
                rlToastReview.setVisibility(View.GONE);
                rlToastError.setVisibility(View.GONE);
                rlToastSuccess.setVisibility(View.GONE);
                // The done panel is shown only right after a successful apply call, so the next
                // refresh hides it and shows the panel for the returned status.
                rlToastDone.setVisibility(View.GONE);
                Status status = (Status)result.getDatas();
                tvCustomerWx.setText(status.getCustomer_wechat());
                // Both labels get the same contact, so either copy button copies the value from
                // the latest response.
                tvCustomerWx1.setText(status.getCustomer_wechat());
                //状态结果：0未申请  1待审核  2驳回  其他为审核成功
                if (status.getStatus().equals("0")) {
                    //可申请
                    rlApply.setVisibility(View.VISIBLE);
                } else if (status.getStatus().equals("1")) {
                    //待审核
                    rlToastReview.setVisibility(View.VISIBLE);
                } else if (status.getStatus().equals("2")) {
                    //驳回
                    rlToastError.setVisibility(View.VISIBLE);
                } else {
                    //成功
                    rlToastSuccess.setVisibility(View.VISIBLE);
                }
            }

            // A failed status request leaves every panel as it was.
            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released here rather than in onDestroyView because the bound view is kept
        // across onDestroyView.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.bt_become_god, R.id.bt_copy, R.id.bt_copy1,
            R.id.bt_re_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_become_god:
                //申请
                MemberApi.getInstance().applyGoddess(new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        if (!isAdded()){
                            return;
                        }
                        // Only tvCustomerWx is updated from the apply response; tvCustomerWx1
                        // keeps the value from the last status request.
                        Status status = (Status)result.getDatas();
                        tvCustomerWx.setText(status.getCustomer_wechat());
                        rlApply.setVisibility(View.GONE);
                        rlToastDone.setVisibility(View.VISIBLE);
                    }

                    // A failed apply shows nothing and leaves the apply panel visible.
                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.bt_copy:
                // Copies whatever the label currently shows; an empty label copies an empty
                // string.
                copyToClipboard(getContext(), tvCustomerWx.getText().toString());
                break;
            case R.id.bt_copy1:
                copyToClipboard(getContext(), tvCustomerWx1.getText().toString());
                break;
            case R.id.bt_re_apply:
                //重新申请
                rlToastError.setVisibility(View.GONE);
                rlApply.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void copyToClipboard(Context context, String copyText){
        // Puts the text on the system clipboard as plain text under a fixed label and confirms
        // with a short toast.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text copy", copyText);
        clipboardManager.setPrimaryClip(mClipData);
        ToastUtils.showShort(R.string.fuzhichenggong);
    }
}

/*
 * Shows the payout account settings: three rows, weixin, zhifubao and bankcard, each with its own
 * state button. onLazyInitView marks a row when the matching draw field in the member's config is
 * non-empty, and fills tvToast from the system config's type_18 prompt. Tapping a row or its state
 * button opens a CashBindPopup of the matching BindType, and when the popup calls back, that row's
 * state button is marked in the same way.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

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
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.ui.popup.CashBindPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;

public class CashSettingFragment extends BaseTitleFragment {

    private View rootView;
    Unbinder unbinder;

    public static CashSettingFragment newInstance() {
        return new CashSettingFragment();
    }

    @BindView(R.id.bt_weixin_state)
    Button btWeixinState;

    @BindView(R.id.bt_weixin)
    RelativeLayout btWeixin;

    @BindView(R.id.bt_zhifubao_state)
    Button btZhifubaoState;

    @BindView(R.id.bt_zhifubao)
    RelativeLayout btZhifubao;

    @BindView(R.id.bt_bankcard_state)
    Button btBankcardState;

    @BindView(R.id.bt_bankcard)
    RelativeLayout btBankcard;

    @BindView(R.id.tv_toast)
    TextView tvToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and then reused, bound again each time; see the detach step below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cash_setting, container, false);
            initTitle(rootView, getString(R.string.tixianshezhi));
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));

        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A reused rootView may still sit in its old container, and Android refuses to add a view
        // that already has a parent, so it is removed first.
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



        // mark the payout accounts that are already bound
        if (!StringUtils.isEmpty(AppContext.getMember().getMember_config().getDraw_wechat())) {
            // A bound row gets the solid_gray_r15 background and the yibangding text, while an
            // empty field leaves the button as the layout defines it; each account is checked on
            // its own, so any mix of the three can be marked.
            btWeixinState.setBackgroundResource(R.drawable.solid_gray_r15);
            btWeixinState.setText(getString(R.string.yibangding));
        }
        if (!StringUtils.isEmpty(AppContext.getMember().getMember_config().getDraw_alipay_sn())) {
            btZhifubaoState.setBackgroundResource(R.drawable.solid_gray_r15);
            btZhifubaoState.setText(getString(R.string.yibangding));
        }
        if (!StringUtils.isEmpty(AppContext.getMember().getMember_config().getDraw_bank_sn())) {
            btBankcardState.setBackgroundResource(R.drawable.solid_gray_r15);
            btBankcardState.setText(getString(R.string.yibangding));
        }

        // The hint under the rows comes from the system config's prompt list entry type_18,
        // whichever accounts are bound.
        tvToast.setText(AppContext.sysConfig.getPrompt_list().getType_18().getContent());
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
        // rootView is kept, and the next onCreateView binds it again with a new Unbinder; calling
        // unbind twice on one Unbinder would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_weixin_state, R.id.bt_weixin, R.id.bt_zhifubao_state, R.id.bt_zhifubao, R.id.bt_bankcard_state, R.id.bt_bankcard})
    public void onViewClicked(View view) {
        // Each row and its state button lead to the same popup, so either tap area works.
        switch (view.getId()) {


            case R.id.bt_weixin_state:

                showBindWechatDialog();
                break;
            case R.id.bt_weixin:

                showBindWechatDialog();
                break;
            case R.id.bt_zhifubao_state:
                showBindAlipayDialog();


                break;
            case R.id.bt_zhifubao:
                showBindAlipayDialog();
                break;
            case R.id.bt_bankcard_state:
                showBindBankDialog();
                break;
            case R.id.bt_bankcard:
                showBindBankDialog();
                break;
        }
    }

    /**
     * Only creates the CashBindPopup with BIND_BANK and keeps no reference to it; the row changes
     * solely through the callback.
     */
    private void showBindBankDialog() {
        new CashBindPopup(getContext(), CashBindPopup.BindType.BIND_BANK, new OnTextListener() {
            @Override
            public void onText(String s) {
                // The callback can run after the fragment has left its activity, and getString
                // needs an attached fragment, so in that case it does nothing.
                if (!isAdded()) {
                    return;
                }
                // The text passed to onText is not used; only the button's look changes, and the
                // member config read in onLazyInitView is not updated here.
                btBankcardState.setBackgroundResource(R.drawable.solid_gray_r15);
                btBankcardState.setText(getString(R.string.yibangding));

            }
        });
    }

    private void showBindAlipayDialog() {

        // Same flow as the bank dialog, with BIND_ZFB and the zhifubao state button.
        new CashBindPopup(getContext(), CashBindPopup.BindType.BIND_ZFB, new OnTextListener() {
            @Override
            public void onText(String s) {
                if (!isAdded()) {
                    return;
                }

                btZhifubaoState.setBackgroundResource(R.drawable.solid_gray_r15);
                btZhifubaoState.setText(getString(R.string.yibangding));
            }
        });

    }

    private void showBindWechatDialog() {

        // Same flow again, with BIND_WX and the weixin state button.
        new CashBindPopup(getContext(), CashBindPopup.BindType.BIND_WX, new OnTextListener() {
            @Override
            public void onText(String s) {
                if (!isAdded()) {
                    return;
                }
                btWeixinState.setBackgroundResource(R.drawable.solid_gray_r15);
                btWeixinState.setText(getString(R.string.yibangding));
            }
        });

    }
}

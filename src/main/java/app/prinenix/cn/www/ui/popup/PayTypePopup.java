/*
 * Shows a full-screen chooser for either paying or withdrawing and reports the chosen channel to
 * an OnTextListener as a fixed token string. The mode picks both the layout and the branch. In PAY
 * mode a channel row is kept only when its AppContext.sysConfig switch equals "1", while in CASH
 * mode a row is kept only when the amount lies within that channel's configured minimum and
 * maximum. Kept rows get click handlers that report their token and then dismiss the popupWindow
 * field, and rows that fail the check are set to GONE and get no handler. The window is built
 * after all rows and shown at the end of the constructor, so constructing is enough to display it.
 */
package app.prinenix.cn.www.ui.popup;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.fragment.my.wallet.CashSettingFragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import java.util.List;

/**
 * 支付方式选择弹窗
 */
public class PayTypePopup extends PopupWindow {

    /**
     * 支付或者提现
     */
    public enum PayMode {
        PAY,    //支付
        CASH    //提现
    }

    private PopupWindow popupWindow;
    private View contentView;

    /**
     * The amount of 0 matters only in CASH mode, where a row stays visible just when its minimum
     * is at most 0 and its maximum at least 0.
     */
    public PayTypePopup(final Context context, final PayMode payMode, final OnTextListener listener) {
        // 以金额0创建并显示一个新的弹窗
        new PayTypePopup(context, payMode, 0, listener);
    }

    /**
     * payMoney is read only in the CASH branch; PAY mode ignores it.
     */
    public PayTypePopup(final Context context, final PayMode payMode, double payMoney, final OnTextListener listener) {
        // The test is a reference comparison, so any value other than PAY, null included, takes
        // the withdrawal layout and branch.
        if (payMode == PayMode.PAY) {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_pay, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_tixian, null);
        }
        ((RelativeLayout)contentView.findViewById(R.id.popup_untouch_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backdrop taps close the chooser without reporting any channel.
                popupWindow.dismiss();
            }
        });

        // PAY mode sets the title and two row labels from string resources before deciding which
        // rows to keep.
        if (payMode == PayMode.PAY) {
            ((TextView)contentView.findViewById(R.id.tv_title_type)).setText(context.getString(R.string.qxzzffs));
            ((TextView)contentView.findViewById(R.id.tv_weixin)).setText(context.getString(R.string.weixinzhifu));
            ((TextView)contentView.findViewById(R.id.tv_zhifubao)).setText(context.getString(R.string.zfbzf));

            // The bank card row exists in this layout but is removed in PAY mode, so "bankcard"
            // can only be reported in CASH mode.
            RelativeLayout bankcardLayout = (RelativeLayout)contentView.findViewById(R.id.bt_bankcard);
            bankcardLayout.setVisibility(View.GONE);
            TextView toastTv = (TextView)contentView.findViewById(R.id.tv_toast);
            // INVISIBLE hides the text but keeps its space in the layout, unlike the GONE used for
            // rows.
            toastTv.setVisibility(View.INVISIBLE);

            RelativeLayout weixinLayout = (RelativeLayout)contentView.findViewById(R.id.bt_weixin);
            // Each PAY row below follows this rule: only a switch value equal to "1" wires a
            // handler, and any other value sets the row to GONE.
            if (AppContext.sysConfig.getWxpay_switch2().equalsIgnoreCase("1")) {
                weixinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择微信支付
                        if (listener != null) {
                            // The listener runs before dismissal, while the chooser is still on
                            // screen; a null listener just closes it.
                            listener.onText("weixin");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                weixinLayout.setVisibility(View.GONE);
            }

            RelativeLayout alipayLayout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao);
            if (AppContext.sysConfig.getAlipay_switch().equalsIgnoreCase("1")) {
                alipayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row requests storage-write and phone-state permissions on every tap
                        // and reports "zhifubao" only from the granted callback.
                        AndPermission.with(context)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                .rationale(new PermissionRationaleDialog())
                                .onGranted(new Action() {
                                    @Override
                                    public void onAction(List<String> grantPermissions) {
                                        //选择支付宝支付
                                        if (listener != null) {
                                            listener.onText("zhifubao");
                                        }
                                        popupWindow.dismiss();
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> deniedPermissions) {
                                        // On denial the chooser stays open and nothing is
                                        // reported; the settings dialog appears only when
                                        // AndPermission reports an always-denied permission,
                                        // otherwise the user can tap again and be asked again.
                                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                                            new PermissionSettingDialog(context).showSettingDialog(deniedPermissions);
                                        }
                                    }
                                }).start();
                    }
                });
            } else {
                alipayLayout.setVisibility(View.GONE);
            }

            // A separate row with its own switch and the token "weixin_h5", independent of the
            // "weixin" row above.
            RelativeLayout wxH5Layout = (RelativeLayout)contentView.findViewById(R.id.bt_weixin_h5);
            if (AppContext.sysConfig.getTd_wxh5pay_switch().equalsIgnoreCase("1")) {
                wxH5Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择微信H5支付
                        if (listener != null) {
                            listener.onText("weixin_h5");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                wxH5Layout.setVisibility(View.GONE);
            }

            // The H5 and H5W rows each have their own switch, so either can be shown without the
            // other.
            RelativeLayout alipayH5Layout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao_h5);
            RelativeLayout alipayH5wLayout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao_h5w);
            if (AppContext.sysConfig.getTd_alih5pay_switch().equalsIgnoreCase("1")) {
                alipayH5Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择支付宝H5支付
                        if (listener != null) {
                            listener.onText("zhifubao_h5");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                alipayH5Layout.setVisibility(View.GONE);
            }
            if (AppContext.sysConfig.getTd_alih5wt_switch().equalsIgnoreCase("1")) {
                alipayH5wLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择支付宝H5W支付
                        if (listener != null) {
                            listener.onText("zhifubao_h5w");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                alipayH5wLayout.setVisibility(View.GONE);
            }

            // As with the H5 pair, the two gf rows are gated independently, by
            // getAlipay_web_switch and getAlipay_wwt_switch.
            RelativeLayout alipayGfH5Layout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao_gf_h5);
            RelativeLayout alipayGfH5wLayout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao_gf_h5w);
            if (AppContext.sysConfig.getAlipay_web_switch().equalsIgnoreCase("1")) {
                alipayGfH5Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择支付宝GF_H5支付
                        if (listener != null) {
                            listener.onText("zhifubao_gf_h5");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                alipayGfH5Layout.setVisibility(View.GONE);
            }
            if (AppContext.sysConfig.getAlipay_wwt_switch().equalsIgnoreCase("1")) {
                alipayGfH5wLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择支付宝GF_H5W支付
                        if (listener != null) {
                            listener.onText("zhifubao_gf_h5w");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                alipayGfH5wLayout.setVisibility(View.GONE);
            }

            // The scan rows also use separate switches; with their "_saoma" tokens the PAY branch
            // can report nine distinct tokens.
            RelativeLayout aliScanLayout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao_saoma);
            RelativeLayout wxScanLayout = (RelativeLayout)contentView.findViewById(R.id.bt_weixin_saoma);
            if (AppContext.sysConfig.getTd_aliqrpay_switch().equalsIgnoreCase("1")) {
                aliScanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择支付宝扫码支付
                        if (listener != null) {
                            listener.onText("zhifubao_saoma");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                aliScanLayout.setVisibility(View.GONE);
            }
            if (AppContext.sysConfig.getTd_wxqrpay_switch().equalsIgnoreCase("1")) {
                wxScanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择微信扫码支付
                        if (listener != null) {
                            listener.onText("weixin_saoma");
                        }
                        popupWindow.dismiss();
                    }
                });
            } else {
                wxScanLayout.setVisibility(View.GONE);
            }
        } else {
            // The six limits are parsed once here, so later config changes do not affect an open
            // chooser; Double.valueOf throws NumberFormatException for a value that is not a
            // number, and then no window is created.
            double WxMinCashMoney = Double.valueOf(AppContext.sysConfig.getDraw_wechat_min_money());
            double WxMaxCashMoney = Double.valueOf(AppContext.sysConfig.getDraw_wechat_max_money());
            double AliMinCashMoney = Double.valueOf(AppContext.sysConfig.getDraw_alipay_min_money());
            double AliMaxCashMoney = Double.valueOf(AppContext.sysConfig.getDraw_alipay_max_money());
            double BankMinCashMoney = Double.valueOf(AppContext.sysConfig.getDraw_bank_min_money());
            double BankMaxCashMoney = Double.valueOf(AppContext.sysConfig.getDraw_bank_max_money());

            RelativeLayout weixinLayout = (RelativeLayout)contentView.findViewById(R.id.bt_weixin);
            // Bounds are inclusive: with a minimum of 10 and a maximum of 5000, amounts of 10 and
            // 5000 keep the row, while 9.99 or 5000.01 hide it.
            if (payMoney < WxMinCashMoney || payMoney > WxMaxCashMoney) {
                weixinLayout.setVisibility(View.GONE);
            } else {
                weixinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When StringUtils.isEmpty holds for the member's draw_wechat value, the popup closes,
                        // ToastUtils.showShort gets R.string.qxbdtxwxh, and CashSettingFragment is opened instead
                        // of sending "weixin".
                        if (StringUtils.isEmpty(AppContext.getMember().getMember_config().getDraw_wechat())) {
                            popupWindow.dismiss();
                            ToastUtils.showShort(R.string.qxbdtxwxh);
                            EventBusActivityScope.getDefault(MainActivity.getInstance())
                                    .post(new FragmentHolder(CashSettingFragment.newInstance()));
                        } else {
                            //选择微信提现
                            if (listener != null) {
                                // A bound account reports the same "weixin" token used in PAY
                                // mode, so the caller has to tell the meanings apart by the mode
                                // it passed.
                                listener.onText("weixin");
                            }
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            RelativeLayout alipayLayout = (RelativeLayout)contentView.findViewById(R.id.bt_zhifubao);
            // The zhifubao row uses AliMinCashMoney and AliMaxCashMoney with the same inclusive
            // test.
            if (payMoney < AliMinCashMoney || payMoney > AliMaxCashMoney) {
                alipayLayout.setVisibility(View.GONE);
            } else {
                alipayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty draw_alipay_sn takes the same path as the row above: close,
                        // show qxbdtxzfb and post a FragmentHolder for CashSettingFragment, with
                        // no token reported.
                        if (StringUtils.isEmpty(AppContext.getMember().getMember_config().getDraw_alipay_sn())) {
                            popupWindow.dismiss();
                            ToastUtils.showShort(R.string.qxbdtxzfb);
                            EventBusActivityScope.getDefault(MainActivity.getInstance())
                                    .post(new FragmentHolder(CashSettingFragment.newInstance()));
                        } else {
                            //选择支付宝提现
                            if (listener != null) {
                                listener.onText("zhifubao");
                            }
                            popupWindow.dismiss();
                        }
                    }
                });
            }
            RelativeLayout bankcardLayout = (RelativeLayout)contentView.findViewById(R.id.bt_bankcard);
            // The bank card row is shown here only within the bank limits, by the same inclusive
            // test.
            if (payMoney < BankMinCashMoney || payMoney > BankMaxCashMoney) {
                bankcardLayout.setVisibility(View.GONE);
            } else {
                bankcardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a non-empty draw_bank_sn lets "bankcard" reach the listener;
                        // otherwise the user is sent to CashSettingFragment.
                        if (StringUtils.isEmpty(AppContext.getMember().getMember_config().getDraw_bank_sn())) {
                            popupWindow.dismiss();
                            ToastUtils.showShort(R.string.qxbdtxyhk);
                            EventBusActivityScope.getDefault(MainActivity.getInstance())
                                    .post(new FragmentHolder(CashSettingFragment.newInstance()));
                        } else {
                            //选择提现至银行卡
                            if (listener != null) {
                                listener.onText("bankcard");
                            }
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }

        // Built after every row is configured; the click handlers above read this field only when
        // tapped, after this assignment.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Turning clipping off lets the full-screen window extend beyond the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Color 0 is fully transparent, so only the inflated layout shows over the screen beneath.
        ColorDrawable drawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(drawable);

        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Builds a bottom-sheet withdrawal dialog whose per-channel limits come from AppContext.sysConfig
 * when it is constructed. A typed amount is checked against the member's cash balance and against
 * the widest range over all channels. PayTypePopup then picks a channel, and
 * MemberApi.applyWithdraw submits the request. On success the locally stored cash is lowered,
 * floored at zero, and the OnConfirmListener passed to the constructor is called. The constructor
 * only builds the dialog; refresh() fills the balance labels and shows it. payType is the state
 * shared between the apply button and the async callbacks.
 */
package app.prinenix.cn.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.PayTypePopup;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.text.MessageFormat;

public class CashWithdrawalDialog {
    Dialog dialog;
    Context context;
    private TextView balanceText;
    private TextView cashText;
    private EditText amountInput;
    private TextView feeText;
    private TextView toastText;
    private Double wechatMinMoney;
    private Double wechatMaxMoney;
    private Double alipayMinMoney;
    private Double alipayMaxMoney;
    private Double bankMinMoney;
    private Double bankMaxMoney;
    /**
     * Channel code sent to applyWithdraw: 1 for "weixin", 2 for "zhifubao", 3 for "bankcard". It
     * is reset to 0 in both callbacks, and the apply button only acts while it is 0.
     */
    private int payType = 0;
    /**
     * Set once in the constructor from the six per-channel limits, then read by every apply tap.
     */
    private Double minLimit;
    private Double maxLimit;

    public CashWithdrawalDialog(Context context, OnConfirmListener listener) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cash_withdrawal, null);
        dialog.setContentView(view);

        // Double.valueOf throws on a null or non-numeric config string, so a bad limit makes the
        // constructor fail.
        wechatMinMoney = Double.valueOf(AppContext.sysConfig.getDraw_wechat_min_money());
        wechatMaxMoney = Double.valueOf(AppContext.sysConfig.getDraw_wechat_max_money());
        alipayMinMoney = Double.valueOf(AppContext.sysConfig.getDraw_alipay_min_money());
        alipayMaxMoney = Double.valueOf(AppContext.sysConfig.getDraw_alipay_max_money());
        bankMinMoney = Double.valueOf(AppContext.sysConfig.getDraw_bank_min_money());
        bankMaxMoney = Double.valueOf(AppContext.sysConfig.getDraw_bank_max_money());

        // The allowed range spans the lowest minimum and the highest maximum of all payout channels
        minLimit = wechatMinMoney;
        // Example: wechat 10, alipay 5, bank 20 gives minLimit 5; maxima of 500, 1000 and 800 give
        // maxLimit 1000.
        if (alipayMinMoney < minLimit) {
            minLimit = alipayMinMoney;
        }
        if (bankMinMoney < minLimit) {
            minLimit = bankMinMoney;
        }

        maxLimit = wechatMaxMoney;
        if (alipayMaxMoney > maxLimit) {
            maxLimit = alipayMaxMoney;
        }
        if (bankMaxMoney > maxLimit) {
            maxLimit = bankMaxMoney;
        }

        RelativeLayout closeButton = view.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        balanceText = view.findViewById(R.id.tv_money);
        cashText = view.findViewById(R.id.tv_money_cash);
        amountInput = view.findViewById(R.id.et_input);
        feeText = view.findViewById(R.id.txsxf_yb);

        // The fee label is only made visible for a non-empty fee that parses above 0, e.g. "2"
        // formatted into txxsxf_yb. Otherwise it keeps its layout visibility.
        if (!StringUtils.isEmpty(AppContext.sysConfig.getPayment_fee())) {
            Double paymentFee = Double.valueOf(AppContext.sysConfig.getPayment_fee());
            if (paymentFee > 0) {
                feeText.setText(MessageFormat.format(context.getString(R.string.txxsxf_yb), paymentFee));
                feeText.setVisibility(View.VISIBLE);
            }
        }

        toastText = view.findViewById(R.id.tv_toast);
        // The dialog shows prompt type_18 from the config as its notice text.
        toastText.setText(AppContext.sysConfig.getPrompt_list().getType_18().getContent());

        TextView applyButton = view.findViewById(R.id.bt_apply_cash);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(amountInput.getText().toString())) {
                    ToastUtils.showShort(R.string.qsrtxje);
                    return;
                }
                Double requestMoney;
                try {
                    // Input such as "1.2.3" throws here and gets the same toast as empty input.
                    requestMoney = Double.valueOf(amountInput.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(R.string.qsrtxje);
                    return;
                }
                // When StringUtils.isEmpty holds for the stored cash, the balance counts as 0, so any
                // positive amount fails the next check.
                Double currentMoney = StringUtils.isEmpty(AppContext.getMember().getCash()) ? 0: Double.valueOf(AppContext.getMember().getCash());
                // The checks run in a fixed order: balance, then minimum, then maximum. With cash
                // 100 and limits 5 to 1000, a request of 200 gets the balance toast and a request
                // of 3 gets the minimum toast.
                if (requestMoney > currentMoney) {
                    ToastUtils.showShort(MessageFormat.format(context.getString(R.string.ktxjebz_), requestMoney));
                    return;
                }
                if (requestMoney < minLimit) {
                    ToastUtils.showShort(MessageFormat.format(context.getString(R.string.m_cktxo), minLimit));
                    return;
                }
                if (requestMoney > maxLimit) {
                    ToastUtils.showShort(MessageFormat.format(context.getString(R.string.dctxjebncg_), maxLimit));
                    return;
                }
                // While a request is in flight payType is non-zero, so further taps fall through
                // and do nothing.
                if (payType == 0) {
                    // The dialog closes before the channel popup opens, so the result arrives with
                    // the dialog gone.
                    dialog.dismiss();
                    new PayTypePopup(context, PayTypePopup.PayMode.CASH, requestMoney, new OnTextListener() {
                        @Override
                        public void onText(String type) {
                            if (type.equals("weixin")) {
                                payType = 1;
                            } else if (type.equals("zhifubao")) {
                                payType = 2;
                            } else if (type.equals("bankcard")) {
                                payType = 3;
                            }

                            // A type string other than the three known ones leaves payType at 0,
                            // and that 0 is what gets sent.
                            MemberApi.getInstance().applyWithdraw(payType, requestMoney, new OnResultListener() {
                                @Override
                                public void onError(String message) {
                                    // Only error "90" gets a visible reaction: a popup without a
                                    // cancel button, whose confirm does nothing. Any other error
                                    // message is dropped silently.
                                    if (message.equals("90")) {
                                        new ConfirmPopup2(context, "您暂未实名认证，无法提现，请先进行实名认证。", ConfirmPopup2.ConfirmType.NO_CANCEL, new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                    payType = 0;
                                }

                                @Override
                                public void onResult(Result result) {
                                    payType = 0;
                                    // The new cash is the stored cash at response time minus the
                                    // request, floored at 0. For example, 100 - 30 stores "70.0"
                                    // via String.valueOf.
                                    Double newCash = (StringUtils.isEmpty(AppContext.getMember().getCash()) ? 0: Double.valueOf(AppContext.getMember().getCash())) - requestMoney;
                                    if (newCash < 0) {
                                        newCash = 0.0;
                                    }
                                    AppContext.getMember().setCash(String.valueOf(newCash));
                                    if (listener != null) {
                                        listener.onConfirm();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        // This relies on setContentView having run first so the view has layout params. The width
        // is then forced to the full screen width.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Each call rewrites both labels from the current member cash and then shows the dialog, so
     * the balance is current every time it opens.
     */
    public void refresh() {
        balanceText.setText(AppContext.getMember().getCash());
        cashText.setText(MessageFormat.format(context.getString(R.string.ktxje__), AppContext.currencySymbol, AppContext.getMember().getCash()));
        dialog.show();
    }
}

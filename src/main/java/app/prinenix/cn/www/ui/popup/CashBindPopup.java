/*
 * Shows a full-screen form for entering or changing a withdrawal account of one of three kinds,
 * bank card, WeChat or Alipay, chosen by BindType. The constructor hides the rows that kind does
 * not use, fills the fields from the cached member config and opens the window at once. Submitting
 * validates the fields for that kind and sends them through the matching MemberApi call. On a
 * result it copies them into the cached config and calls dismissAndCallback. Cancel and the
 * background close the popup without calling back.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 提现绑定
 */
public class CashBindPopup extends PopupWindow {

    private PopupWindow              popupWindow;
    private View                     contentView;
    private EditText                 bankEdit;
    private EditText                 accountEdit;
    private EditText                 nameEdit;
    /**
     * Called only after a successful save, with an empty string. The text carries no data; the
     * call only signals that the binding changed.
     */
    private OnTextListener callback;

    public enum BindType {
        BIND_BANK, BIND_WX, BIND_ZFB
    }

    /**
     * The callback runs before dismiss, so the receiver already sees the updated cached config
     * while the popup is still showing.
     */
    private void dismissAndCallback() {

        if (callback != null) {
            callback.onText("");
        }
         popupWindow.dismiss();
    }

    public CashBindPopup(Context context, BindType bindType, OnTextListener callback) {

        this.callback = callback;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_cash_bind, null);

        // Tapping the background area dismisses without validating, saving or calling back.
        RelativeLayout untouchRl = contentView.findViewById(R.id.popup_untouch_rl);
        untouchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView titleTv = contentView.findViewById(R.id.tv_bind_title);
        TextView btSubmit = contentView.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Required fields depend on the kind: bank name only for BIND_BANK, the account
                // for every kind, and the holder name for all kinds except BIND_WX. The first
                // missing field shows its message and stops the submit.
                if (bindType == BindType.BIND_BANK && StringUtils.isEmpty(bankEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.qsrkhyh);
                    return;
                }

                if (StringUtils.isEmpty(accountEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.qsrskzh);
                    return;
                }


                if (bindType != BindType.BIND_WX && StringUtils.isEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.qsrskxm);
                    return;
                }

                // Each branch saves remotely, then copies the same fields into the cached member
                // config. The fields are read once before the request, so the cache holds exactly
                // what was sent.
                if (bindType == BindType.BIND_WX) {
                    final String account = accountEdit.getText().toString();
                    // rs is not inspected, so reaching onResult counts as success. onError does
                    // nothing, so the popup stays open with the entered values.
                    MemberApi.getInstance().editWechatAccount(account, new OnResultListener() {
                        @Override
                        public void onResult(Result rs) {

                            AppContext.getMember().getMember_config().setDraw_wechat(account);
                            dismissAndCallback();

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else if (bindType == BindType.BIND_ZFB) {
                    final String name = nameEdit.getText().toString();
                    final String account = accountEdit.getText().toString();
                    MemberApi.getInstance().editAlipayAccount(name, account, new OnResultListener() {
                        @Override
                        public void onResult(Result rs) {

                            AppContext.getMember().getMember_config().setDraw_alipay_name(name);
                            AppContext.getMember().getMember_config().setDraw_alipay_sn(account);
                            dismissAndCallback();

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else if (bindType == BindType.BIND_BANK) {
                    final String bank = bankEdit.getText().toString();
                    final String name = nameEdit.getText().toString();
                    final String account = accountEdit.getText().toString();
                    MemberApi.getInstance().editBankAccount(bank, name, account, new OnResultListener() {
                        @Override
                        public void onResult(Result rs) {

                            AppContext.getMember().getMember_config().setDraw_bank_name(bank);
                            AppContext.getMember().getMember_config().setDraw_bank_username(name);
                            AppContext.getMember().getMember_config().setDraw_bank_sn(account);

                            dismissAndCallback();

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }

            }
        });

        // Closes without the callback, so nothing is reported when the user backs out.
        TextView btCancel = contentView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });

        // These lookups come after the submit handler is created. That handler reads the fields
        // only when clicked, which is after this point.
        bankEdit = contentView.findViewById(R.id.et_bank);
        accountEdit = contentView.findViewById(R.id.et_account);
        nameEdit = contentView.findViewById(R.id.et_name);

        // Pre-fills each field from the cached config and moves its cursor to the end of the text.
        // BIND_BANK shows all three rows and BIND_WX hides bank and name. The final branch,
        // reached by BIND_ZFB, hides only the bank row.
        if (bindType == BindType.BIND_BANK) {
            titleTv.setText(context.getString(R.string.bdyhkzh));

            bankEdit.setText(AppContext.getMember().getMember_config().getDraw_bank_name());
            accountEdit.setText(AppContext.getMember().getMember_config().getDraw_bank_sn());
            nameEdit.setText(AppContext.getMember().getMember_config().getDraw_bank_username());
            nameEdit.setSelection(nameEdit.getText().length());
            bankEdit.setSelection(bankEdit.getText().length());
            accountEdit.setSelection(accountEdit.getText().length());
        } else if (bindType == BindType.BIND_WX) {
            titleTv.setText(context.getString(R.string.bdwxh));
            contentView.findViewById(R.id.rl_bank).setVisibility(View.GONE);
            contentView.findViewById(R.id.rl_name).setVisibility(View.GONE);

            accountEdit.setText(AppContext.getMember().getMember_config().getDraw_wechat());
            accountEdit.setSelection(accountEdit.getText().length());
        } else {
            titleTv.setText(context.getString(R.string.bdzfbzh));
            contentView.findViewById(R.id.rl_bank).setVisibility(View.GONE);

            accountEdit.setText(AppContext.getMember().getMember_config().getDraw_alipay_sn());
            accountEdit.setSelection(accountEdit.getText().length());

            nameEdit.setText(AppContext.getMember().getMember_config().getDraw_alipay_name());
            nameEdit.setSelection(nameEdit.getText().length());
        }
        // 创建弹窗
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        // INPUT_METHOD_NEEDED lets the soft keyboard open over this window so the edit fields can
        // be typed into.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    // 防止虚拟软键盘被弹出菜单遮住

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Shown immediately, so constructing the popup displays it; the class has no separate show
        // method.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

}

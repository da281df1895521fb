/*
 * Builds a full-screen confirmation popup from popup_toast and shows it at once, keeping the
 * displayed window in the popupWindow field rather than in this PopupWindow itself. ConfirmType
 * decides the buttons. NO_CANCEL hides cancel and, when no listener is given, closes itself after
 * four seconds. HAS_CANCEL and CONFIRM_DEL show a cancel button and accept custom labels. The
 * confirm button dismisses first and then calls the listener if one was given, and any dismissal
 * cancels the timer.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;

import com.blankj.utilcode.util.StringUtils;

public class ConfirmPopup2 extends PopupWindow {
    private PopupWindow popupWindow;
    private CountDownTimer countDownTimer;
    private View contentView;

    public enum ConfirmType {
        NO_CANCEL, HAS_CANCEL,CONFIRM_DEL
    }

    // 这些构造方法另建一个弹窗并显示，本实例保持为空
    public ConfirmPopup2(Context context, String content) {
        // With a null listener and NO_CANCEL, this form gets the four-second auto-close.
        new ConfirmPopup2(context, content, ConfirmType.NO_CANCEL, null);
    }

    public ConfirmPopup2(Context context, String content, OnConfirmListener listener) {
        // Adds a cancel button with the default labels; only the confirm button reaches the
        // listener.
        new ConfirmPopup2(context, content, ConfirmType.HAS_CANCEL, listener);
    }

    public ConfirmPopup2(Context context, String content, ConfirmType confirmType, final OnConfirmListener listener) {
        // Empty label strings fail the StringUtils.isEmpty checks below, so the default button
        // texts stay.
        new ConfirmPopup2(context,content,confirmType,"","",listener);
    }

    public ConfirmPopup2(Context context, String content, ConfirmType confirmType,String leftContent,String rightContent, final OnConfirmListener listener) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_toast, null);
        RelativeLayout rl_toast = contentView.findViewById(R.id.popup_untouch_rl);
        // The empty listener makes the backdrop clickable, so taps on it are consumed and do
        // nothing.
        rl_toast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        TextView tv_toast = contentView.findViewById(R.id.tv_toast);
        tv_toast.setText(content);
        final RelativeLayout bt_cancel = contentView.findViewById(R.id.bt_cancel);
        RelativeLayout bt_sure = contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the listener runs, so a listener that opens a page does
                // so with the popup already gone; with a null listener the tap only closes it.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        if (confirmType == ConfirmType.NO_CANCEL) {
            bt_cancel.setVisibility(View.GONE);
            if (listener == null) {
                // The timer runs 4000 ms with 1000 ms ticks that are ignored; only onFinish acts,
                // closing the popup four seconds after it is shown unless it was closed earlier.
                countDownTimer = new CountDownTimer(4000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        popupWindow.dismiss();
                    }
                }.start();

            }
        } else {
            // HAS_CANCEL and CONFIRM_DEL land here; cancel closes the popup without calling the
            // listener.
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            TextView tv_sure = contentView.findViewById(R.id.tv_sure);
            // The default confirm label depends on the type; a non-empty rightContent or
            // leftContent then replaces the confirm or cancel text.
            if (confirmType == ConfirmType.CONFIRM_DEL){
                tv_sure.setText(context.getString(R.string.shanchu));
            }else{
                tv_sure.setText(context.getString(R.string.queding));
            }
            //修改默认按钮
            if (!StringUtils.isEmpty(rightContent)){
                tv_sure.setText(rightContent);
            }
            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
            //修改默认按钮
            if (!StringUtils.isEmpty(leftContent)){
                tv_cancel.setText(leftContent);
            }

        }

        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Clearing the timer on any dismissal keeps it from firing after the popup has already
        // closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        // Shown from the constructor, so constructing the object is enough to display it.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);


    }
}

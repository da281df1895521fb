/*
 * Builds and immediately shows a full-screen, centered confirmation window holding the caller's
 * prompt, a cancel button and a confirm button labelled from the zhifu string resource. The window
 * that appears is the popupWindow field, created after the click handlers are wired up. Those
 * handlers read that field only when tapped, and by then it has been assigned. Tapping the
 * backdrop, cancel or confirm each dismisses the window, and only confirm then calls onConfirm, so
 * callers just construct the object and react in the callback.
 */
package app.prinenix.cn.www.ui.popup;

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

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;

/**
 * 确认支付弹窗
 */
public class ConfirmPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public ConfirmPopup(final Context context, final String prompt, final OnConfirmListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_toast, null);

        ((RelativeLayout)contentView.findViewById(R.id.popup_untouch_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backdrop taps close the window without calling the listener, the same as cancel.
                popupWindow.dismiss();
            }
        });

        TextView toast = (TextView)contentView.findViewById(R.id.tv_toast);
        toast.setText(prompt);

        RelativeLayout cancelButton = (RelativeLayout)contentView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        RelativeLayout sureButton = (RelativeLayout)contentView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before onConfirm, so anything the listener opens appears after
                // this window is gone; a null listener makes confirm behave like cancel.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        TextView sureTv = (TextView)contentView.findViewById(R.id.tv_sure);
        // The confirm label always comes from the zhifu string resource; callers can change only
        // the prompt text.
        sureTv.setText(context.getString(R.string.zhifu));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Color 0 is fully transparent, so only the inflated layout is visible over the screen
        // beneath.
        ColorDrawable drawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(drawable);

        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Shown from the constructor, so constructing a ConfirmPopup is enough to display it.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

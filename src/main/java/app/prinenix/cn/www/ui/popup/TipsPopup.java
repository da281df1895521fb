/*
 * Shows a full-screen tip with a caller-chosen background drawable, message and action label, plus
 * close, cancel and action buttons. The constructor displays the window at once. The action button
 * passes an empty string to the OnTextListener and then dismisses, while close and cancel only
 * dismiss. An optional closeListener is attached as the window's dismiss listener, so it runs
 * after every way the window closes.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnTextListener;

/**
 * 弹窗提示框
 */
public class TipsPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public TipsPopup(final Context context, final int background, final String action, final String prompt, final OnTextListener listener) {
        // 创建并显示一个没有关闭回调的新弹窗
        new TipsPopup(context, background, action, prompt, listener, null);
    }

    public TipsPopup(final Context context, final int background, final String action, final String prompt, final OnTextListener listener, final OnConfirmListener closeListener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_tips, null);

        ((RelativeLayout)contentView.findViewById(R.id.popup_untouch_rl)).setOnClickListener(new View.OnClickListener() {
            // Tapping this view does nothing, so within the layout only the buttons close the
            // window.
            @Override
            public void onClick(View v) {

            }
        });

        ImageView closeButton = (ImageView) contentView.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Button cancelButton = (Button)contentView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        Button sureButton = (Button)contentView.findViewById(R.id.bt_sure);
        // action becomes the button's label, so the caller names what confirming does.
        sureButton.setText(action);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Called with an empty string before dismissal, so with both listeners set,
                    // onText runs before closeListener.onConfirm.
                    listener.onText("");
                }
                popupWindow.dismiss();
            }
        });
        TextView contentTv = (TextView)contentView.findViewById(R.id.tv_content);
        contentTv.setText(prompt);
        RelativeLayout backgroundLayout = (RelativeLayout)contentView.findViewById(R.id.bg_tips);
        // background is used as a resource id, so it must name a drawable or color resource, not a
        // raw color value.
        backgroundLayout.setBackgroundResource(background);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ColorDrawable drawable = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(drawable);

        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss()
            {
                // Runs for every dismissal, including close, cancel and the action button, so it
                // cannot tell which one closed the popup.
                if (closeListener != null) {
                    closeListener.onConfirm();
                }
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

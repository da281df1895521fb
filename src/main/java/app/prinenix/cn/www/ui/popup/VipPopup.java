/*
 * Shows a fixed full-screen prompt from the popup_svip layout with close, cancel and confirm
 * controls, and appears as soon as it is constructed. Only the confirm button reaches the caller,
 * calling onText with an empty string before dismissing. Close and cancel just dismiss, and
 * tapping the backdrop does nothing.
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

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;

/**
 * SVIP提示弹窗
 */

public class VipPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public VipPopup(final Context context, final OnTextListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_svip, null);

        ((RelativeLayout)contentView.findViewById(R.id.popup_untouch_rl)).setOnClickListener(new View.OnClickListener() {
            // The empty handler makes backdrop taps do nothing, unlike ConfirmPopup, where they
            // dismiss.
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
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener turns confirm into a plain close; the empty text carries no
                // data, so the call itself is the signal.
                if (listener != null) {
                    listener.onText("");
                }
                popupWindow.dismiss();
            }
        });

        // Created after the handlers, which read this field only when tapped, after construction
        // has assigned it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Color 0 is fully transparent, leaving only the inflated layout visible.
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

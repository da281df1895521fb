/*
 * Shows a full-screen notice with the given prompt and a single button that closes it; it reports
 * nothing back, and backdrop taps are ignored, so that button is the only way to close it from
 * inside the layout.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

/**
 * 弹窗提示框
 */
public class WarnPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public WarnPopup(Context context, String prompt) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_system_warn, null);

        ((RelativeLayout)contentView.findViewById(R.id.popup_untouch_rl)).setOnClickListener(new View.OnClickListener() {
            // Consumes backdrop taps without acting on them.
            @Override
            public void onClick(View v) {

            }
        });

        TextView warnTv = (TextView)contentView.findViewById(R.id.tv_warn);
        // prompt is shown as given; a null prompt leaves the text view empty.
        warnTv.setText(prompt);
        Button sureButton = (Button)contentView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The button handler reads this field only when tapped, by which time this line has
        // assigned it.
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
            public void onDismiss() {
            }
        });
        // Shown from the constructor, so creating a WarnPopup is enough to display it.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Shows the given text in a full-screen notice popup. The user closes it with either the close
 * image or the confirm button, and both only dismiss it. Unlike its siblings, the window is set
 * non-focusable and not outside-touchable, while the root content view itself is made focusable.
 * The constructor sets everything up and ends by showing the popup.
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

public class FirstLoginPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public FirstLoginPopup(Context context, String text) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_first_login, null);
        // The root view is made focusable in touch mode here, while the window built below is set
        // non-focusable.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        // The empty listener makes this view clickable, so taps on it are swallowed instead of
        // closing anything.
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView bt_close = (ImageView) contentView.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The confirm button carries no extra action; it closes the popup exactly like bt_close.
        Button bt_sure = (Button) contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // The caller's text is shown as given, with no check for empty input.
        tv_content.setText(text);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This overrides the true passed to the PopupWindow constructor, so the popup window does
        // not take input focus.
        popupWindow.setFocusable(false);
        // With outside touches disabled, only the two buttons close the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Shows a fixed explanatory layout in a full-screen popup whose only wired close action is the
 * cancel button. As in the other popups here, the constructor inflates the layout, wires the
 * views, then builds and shows the inner popupWindow in one pass. It takes no data beyond the
 * Context.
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

import app.prinenix.cn.www.R;

public class ExplainPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public ExplainPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_explain, null);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        // Registering any listener makes the view clickable, so taps on it are consumed here and
        // do nothing.
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismisses the inner popupWindow, which is the window the user sees.
                popupWindow.dismiss();
            }
        });

        // The popup is full-screen and focusable; it is transparent outside the layout's own
        // drawing because of the background set below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The popup is displayed as soon as it is constructed; callers keep no handle for closing
        // it.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

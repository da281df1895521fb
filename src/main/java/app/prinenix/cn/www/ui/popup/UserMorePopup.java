/*
 * Shows a full-screen action menu from popup_user_more with two entries, which report "complain"
 * or "blacklist" to the listener and then close the popup. Tapping the backdrop closes it with no
 * callback, and blacklistFlag only picks the second entry's label.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;

public class UserMorePopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;

    public UserMorePopup(Context context, String blacklistFlag, final OnTextListener listener) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_user_more, null);

        RelativeLayout rl_update = contentView.findViewById(R.id.popup_untouch_rl);
        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the backdrop listener dismisses, so a tap anywhere outside the two entries
                // closes the menu.
                popupWindow.dismiss();
            }
        });

        TextView bt_complain = contentView.findViewById(R.id.bt_complain);
        bt_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener, when present, runs before dismiss; the popup closes either
                    // way.
                    listener.onText("complain");
                }
                popupWindow.dismiss();
            }
        });

        TextView bt_blacklist = contentView.findViewById(R.id.bt_blacklist);

        // A flag of "1" shows R.string.ychmd and any other value shows R.string.lahei; a null flag
        // throws NullPointerException here.
        if (blacklistFlag.equalsIgnoreCase("1")) {
            bt_blacklist.setText(R.string.ychmd);
        } else {
            bt_blacklist.setText(R.string.lahei);
        }

        bt_blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onText("blacklist");
                }
                popupWindow.dismiss();
            }
        });

        // A focusable full-screen window with a transparent background, so the layout supplies all
        // visible content.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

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
        // Shown from the constructor, so creating the object displays the menu.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Shows one of two rule panels in a full-screen popup, picked by the RuleType passed in. The
 * layout holds a video section (ll_video) and a voice section (ll_voice). For voice, the code
 * hides the video section and shows the voice one; otherwise it leaves the layout's default
 * visibility. Two buttons, bt_sure and bt_sure2, both only dismiss the popup. The constructor
 * builds and shows everything.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

public class RuleToastPopup extends PopupWindow {

    /**
     * Only voice changes anything, so video means "use the layout's default visibility".
     */
    public enum RuleType {
        video, voice
    }

    private PopupWindow popupWindow;
    private View contentView;

    public RuleToastPopup(Context context, RuleType ruleType) {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_rule_toast, null);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        // The empty listener makes this view clickable, so taps on it are consumed rather than
        // passed on.
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A null ruleType fails this comparison without throwing, so it behaves like video.
        if (ruleType == RuleType.voice) {
            ((LinearLayout) contentView.findViewById(R.id.ll_video)).setVisibility(View.GONE);
            ((LinearLayout) contentView.findViewById(R.id.ll_voice)).setVisibility(View.VISIBLE);
        }

        // Both buttons are looked up whatever the type, so each id must exist in the layout or the
        // cast call throws a NullPointerException.
        TextView bt_sure = (TextView) contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView bt_sure2 = (TextView) contentView.findViewById(R.id.bt_sure2);
        bt_sure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The window is full-screen and focusable, with a transparent background set below.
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
        // The popup is displayed as the last step of construction.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

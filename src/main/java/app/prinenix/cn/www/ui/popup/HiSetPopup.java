/*
 * Edits one text value stored through AppContext under the key "hi_content". The field is
 * prefilled from that key. Confirming with non-empty input writes the value back, passes it to the
 * optional listener and closes the popup. With no listener, the confirm button shows a different
 * label but still stores the value. The handlers refer to inputField and popupWindow, which the
 * constructor assigns later, before it shows the popup.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class HiSetPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View contentView;
    private final EditText inputField;

    public HiSetPopup(final Context context, final OnTextListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_hi_set, null);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Closing discards the edit; nothing is written to "hi_content".
        ImageView bt_close = (ImageView) contentView.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button bt_sure = (Button) contentView.findViewById(R.id.bt_sure);
        // A null listener changes only the button label; the click handler still saves the value.
        if (listener == null) {
            bt_sure.setText(context.getString(R.string.quedingshezhi));
        }
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If StringUtils.isEmpty returns true, nothing is stored and the popup stays open.
                if (StringUtils.isEmpty(inputField.getText().toString())) {

                    ToastUtils.showShort(R.string.nrbnwk);

                } else {

                    // The value is saved before the listener runs, so a listener that reads
                    // "hi_content" already sees the new text.
                    AppContext.getInstance().putString("hi_content", inputField.getText().toString());

                    if (listener != null) {
                        listener.onText(inputField.getText().toString());
                    }

                    // The popup is dismissed only after a save; an empty field keeps it open for
                    // another try.
                    popupWindow.dismiss();
                }
            }
        });

        inputField = (EditText) contentView.findViewById(R.id.et_input);
        // The prefill and the save use the same key, so reopening the popup shows the last
        // confirmed value.
        inputField.setText(AppContext.getInstance().getString("hi_content"));

        // The window is full-screen and focusable so the EditText can receive keyboard input.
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

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Shows a full-screen, focusable popup whose text field is prefilled from the caller, and passes
 * the entered text to an OnTextListener when submit is pressed with non-empty input. The
 * constructor does all the work: it inflates the layout, wires three click handlers, sets up the
 * field, and then builds and shows the inner popupWindow. Creating the object is therefore what
 * displays it. Every handler dismisses the popupWindow field rather than this object. Those
 * handlers can only run after the constructor has assigned both popupWindow and inputField.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.utils.EmojiInputFilter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class EditNamePopup extends PopupWindow {

    /**
     * This is the window that is actually displayed; the constructor never configures or shows
     * this object itself.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private final EditText inputField;

    public EditNamePopup(Context context, String text, final OnTextListener listener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_edit_name, null);

        RelativeLayout popup_untouch_rl = (RelativeLayout) contentView.findViewById(R.id.popup_untouch_rl);
        // Clicking this layout view closes the popup without submitting, the same as cancel.
        popup_untouch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        TextView bt_submit = (TextView) contentView.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputField is read at click time, after the constructor has assigned it. When
                // StringUtils.isEmpty returns true, the listener is not called and the popup stays open.
                if (StringUtils.isEmpty(inputField.getText().toString())) {

                    ToastUtils.showShort(R.string.srbnwk);

                } else {

                    if (listener != null) {
                        listener.onText(inputField.getText().toString());
                    }

                    popupWindow.dismiss();
                }
            }
        });

        TextView bt_cancel = (TextView) contentView.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        inputField = (EditText) contentView.findViewById(R.id.et_input);
        // setFilters replaces the whole filter array, so the emoji filter becomes the field's only
        // filter, even if the layout declared others such as a maximum length.
        inputField.setFilters(new InputFilter[]{EmojiInputFilter.create()});
        inputField.setText(text);
        // Places the cursor after the prefilled text; for text "Tom" the selection index is 3.
        inputField.setSelection(inputField.getText().length());

        // Passing true as the focusable argument lets the EditText take keyboard focus.
        // MATCH_PARENT in both dimensions makes the popup cover its parent window.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The window resizes when the keyboard opens instead of being covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set, even a fully transparent one, so the popup's outside-touch
        // handling has a background to work with.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The popup is centred with no offset and shown as the last step, after all views and
        // settings are ready.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}

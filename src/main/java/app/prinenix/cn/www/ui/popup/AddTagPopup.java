/*
 * Shows a full-screen, focusable popup with one text field for entering a tag and hands the
 * entered text to an OnTextListener. Everything is built and displayed inside the constructor, so
 * creating the object is what opens it. What appears on screen is the inner popupWindow, not the
 * PopupWindow this class extends. The submit handler rejects empty text, passes anything else to
 * the listener and then dismisses. The background and the close button dismiss without calling the
 * listener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.utils.EmojiInputFilter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 添加标签
 */
public class AddTagPopup extends PopupWindow {

    private final Context               context;
    private       PopupWindow           popupWindow;
    private       View                  contentView;
    /**
     * The submit handler reads this only when clicked. The constructor assigns it after creating
     * that handler but before the popup can receive clicks.
     */
    private final EditText inputEdit;

    public AddTagPopup(Context context, OnTextListener listener) {

        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_add_tag, null);

        RelativeLayout untouchRl = contentView.findViewById(R.id.popup_untouch_rl);
        untouchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is assigned later in the constructor. This handler can only run once
                // the window is showing, and by then the field is set.
                popupWindow.dismiss();
            }
        });

        RelativeLayout bt_close = contentView.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Button btSubmit = contentView.findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission stops with the R.string.srbnwk message when StringUtils.isEmpty returns true for
                // the text. The listener is then not called and the popup stays open.
                if (StringUtils.isEmpty(inputEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.srbnwk);
                    return;
                }
                if (listener != null) {
                    listener.onText(inputEdit.getText().toString());
                }
                popupWindow.dismiss();

            }
        });

        inputEdit = contentView.findViewById(R.id.et_input);

        // setFilters replaces the whole filter array. Any filter declared in the layout, such as a
        // maxLength, is dropped and only EmojiInputFilter applies.
        inputEdit.setFilters(new InputFilter[]{EmojiInputFilter.create()});

        // 创建弹窗
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    // 防止虚拟软键盘被弹出菜单遮住

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // 弹出弹窗
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);



    }




}

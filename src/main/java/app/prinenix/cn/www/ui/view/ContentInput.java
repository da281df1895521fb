package app.prinenix.cn.www.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnActionListener;
import app.prinenix.cn.www.im.ui.customview.ChatInput;

/**
 * The comment input of a moment: a text field and a send button. The button reports the send to
 * the listener, which reads the text with getText and clears it with setText.
 */
public class ContentInput extends LinearLayout {

    private final EditText editText;
    private OnActionListener listener;

    public ContentInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText(R.string.label_bt_comment);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAction();
            }
        });
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContentInputListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the keyboard and takes the focus from the field: the one caller passes NONE when the list is touched.
     */
    public void setInputMode(ChatInput.InputMode mode) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}

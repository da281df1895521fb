/*
 * Inflates the input panel and routes every tap to one onClick that maps button ids to ChatView
 * calls or mode changes; hold-to-talk turns touch down and release into voice start and end. The
 * chosen mode lives in inputMode so the voice and add buttons can toggle, and setInputMode sets
 * visibility and keyboard together. setChatView must run before the user can tap, as onClick and
 * the touch listener call chatView without a null check.
 */
package app.prinenix.cn.www.im.ui.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

/**
 * The chat's input panel: a text field with send, hold-to-talk voice, and a "more" panel of
 * photo, image, short video, file, gift and call actions. Every action goes to the ChatView.
 */
public class ChatInput extends LinearLayout implements View.OnClickListener, TextWatcher {

    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE, NONE
    }

    private ChatView chatView;
    /**
     * Starts as NONE, so the first tap on add opens the panel and a second closes it; the voice
     * button goes from VOICE to TEXT and from any other mode to VOICE.
     */
    private InputMode inputMode = InputMode.NONE;
    private final EditText editText;
    private final TextView voiceModeButton;
    private final View holdToTalk;
    private final View morePanel;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with this as parent and attached, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        editText = findViewById(R.id.chat_text);
        voiceModeButton = findViewById(R.id.chat_voice_mode);
        holdToTalk = findViewById(R.id.chat_hold_talk);
        morePanel = findViewById(R.id.chat_more);
        editText.addTextChangedListener(this);
        // The text field is in the list too: tapping it switches to TEXT, which closes the more
        // panel.
        int[] buttons = {R.id.chat_text, R.id.chat_voice_mode, R.id.chat_add, R.id.chat_send, R.id.chat_photo,
                R.id.chat_image, R.id.chat_video, R.id.chat_file, R.id.chat_gift, R.id.chat_video_call, R.id.chat_voice_call};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        holdToTalk.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatView.startSendVoice();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    chatView.endSendVoice();
                }
                // Consuming every event, DOWN included, is what keeps the later UP or CANCEL
                // coming to this listener.
                return true;
            }
        });
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * TEXT opens the keyboard on the text field, VOICE puts hold-to-talk in its place, MORE opens
     * the action panel; every other mode closes the keyboard and the panel.
     */
    public void setInputMode(InputMode mode) {
        inputMode = mode;
        boolean voice = mode == InputMode.VOICE;
        editText.setVisibility(voice ? GONE : VISIBLE);
        holdToTalk.setVisibility(voice ? VISIBLE : GONE);
        voiceModeButton.setText(voice ? "键盘" : "语音");
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            // Focus comes first, since the input method shows for the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // EMOTICON and NONE land here too: keyboard and panel close and nothing else is shown.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The customer-service chat: no gifts and no calls.
     */
    public void setServiceMode() {
        // Only hidden; their click listeners stay registered.
        findViewById(R.id.chat_gift).setVisibility(GONE);
        findViewById(R.id.chat_video_call).setVisibility(GONE);
        findViewById(R.id.chat_voice_call).setVisibility(GONE);
    }

    public Editable getText() {
        // The live Editable, so edits to it show in the field.
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.chat_text:
                setInputMode(InputMode.TEXT);
                break;
            case R.id.chat_voice_mode:
                setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE);
                break;
            case R.id.chat_add:
                setInputMode(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE);
                break;
            case R.id.chat_send:
                chatView.sendText();
                break;
            case R.id.chat_photo:
                chatView.sendPhoto();
                break;
            case R.id.chat_image:
                chatView.sendImage();
                break;
            case R.id.chat_video:
                chatView.videoAction();
                break;
            case R.id.chat_file:
                chatView.sendFile();
                break;
            case R.id.chat_gift:
                chatView.openGiftView();
                break;
            case R.id.chat_video_call:
                chatView.requestVideo();
                break;
            case R.id.chat_voice_call:
                chatView.requestVoice();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Typing tells the peer (ChatView.sending).
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText also fires this, so restoring text with setText calls sending(); clearing the
        // field to empty does not.
        if (chatView != null && s.length() > 0) {
            chatView.sending();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

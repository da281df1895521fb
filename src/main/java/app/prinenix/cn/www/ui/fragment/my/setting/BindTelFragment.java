/*
 * Runs a two-step screen that binds a phone number. The user enters a number, requests an SMS
 * code, then types that code one digit per box into four boxes and submits both through
 * MemberApi.editContactInfo. Clicks arrive in onViewClicked, which swaps between the phone panel
 * (editPhoneRl) and the code panel (yzmRl) through showPhoneInput and showYzmStep. The
 * TextWatchers from bindYzmWatchers call focusYzmBox after each edit, and focusYzmBox moves the
 * highlight, hides the hint and enables submit once every box holds a digit. One CountDownTimer,
 * held in a field, blocks resending for sixty seconds and is cancelled before the views are
 * unbound.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class BindTelFragment extends BaseTitleFragment {

    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.edit_phone_et)
    EditText editPhoneEt;
    @BindView(R.id.phone_show_tv)
    TextView phoneShowTv;
    @BindView(R.id.count_time_tv)
    TextView countTimeTv;
    @BindView(R.id.yzm_toast_tv)
    TextView yzmToastTv;
    @BindView(R.id.yzm_et1)
    EditText yzmEt1;
    @BindView(R.id.yzm_line1)
    View yzmLine1;
    @BindView(R.id.yzm_rl1)
    RelativeLayout yzmRl1;
    @BindView(R.id.yzm_et2)
    EditText yzmEt2;
    @BindView(R.id.yzm_line2)
    View yzmLine2;
    @BindView(R.id.yzm_rl2)
    RelativeLayout yzmRl2;
    @BindView(R.id.yzm_et3)
    EditText yzmEt3;
    @BindView(R.id.yzm_line3)
    View yzmLine3;
    @BindView(R.id.yzm_rl3)
    RelativeLayout yzmRl3;
    @BindView(R.id.yzm_et4)
    EditText yzmEt4;
    @BindView(R.id.yzm_line4)
    View yzmLine4;
    @BindView(R.id.yzm_rl4)
    RelativeLayout yzmRl4;
    @BindView(R.id.login_register_bt)
    Button loginRegisterBt;
    @BindView(R.id.yzm_rl)
    RelativeLayout yzmRl;
    /**
     * Kept across view destruction, so a returning fragment reuses the same inflated tree, its
     * entered text and its watchers instead of inflating again.
     */
    private View rootView;
    /**
     * Replaced on every onCreateView and released in onDestroyView; each bind returns a new
     * binding that can be unbound only once.
     */
    Unbinder unbinder;
    /**
     * Read by onLazyInitView and stays null if setTitle was never called.
     */
    private String title;
    @BindView(R.id.edit_phone_rl)
    RelativeLayout editPhoneRl;
    /**
     * Non-null only while a countdown runs; startCountDown refuses to start a second timer while
     * it is set, and onFinish clears it.
     */
    private CountDownTimer countDownTimer;

    public static BindTelFragment newInstance() {
       BindTelFragment fragment = new BindTelFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Watchers are installed only on first inflation; adding them again to the reused tree
        // would stack a duplicate listener on each box.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bind_tel, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));

            bindYzmWatchers();
        } else {
            // The reused tree still needs binding, because onDestroyView unbound the previous
            // binding and nulled every view field.
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A View can have only one parent, so the cached tree is detached from its old container
        // before it is returned again.
        ViewGroup rootParent = (ViewGroup) rootView.getParent();
        if (rootParent != null) rootParent.removeView(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        tvTitleType.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides any keyboard opened by the phone field or by focusYzmBox once another screen
        // covers this one.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer must stop before unbind: its onTick and onFinish write to countTimeTv, which
        // unbind sets to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unbinder.unbind();
    }

    @OnClick({R.id.edit_phone_close_rl, R.id.edit_phone_next_bt,R.id.count_time_tv, R.id.yzm_back_bt, R.id.login_register_bt})
    public void onViewClicked(View view) {
        // Dispatches on view id; each of the five ids listed in @OnClick lands in one case.
        switch (view.getId()) {
            case R.id.edit_phone_close_rl:
                pop();
                break;
            case R.id.edit_phone_next_bt:
                checkPhoneAndSendCode();
                break;
            case R.id.yzm_back_bt:
                showPhoneInput();
                break;
            // Resend; countTimeTv is disabled on every tick, so this click only takes effect after
            // onFinish re-enables it.
            case R.id.count_time_tv:
                sendSmsCode();
                break;
            case R.id.login_register_bt:
                // Type 1 is sent with the phone text and the joined code from the four boxes;
                // BindWXQQFragment uses 2 and 3 with the same call.
                MemberApi.getInstance().editContactInfo(1, editPhoneEt.getText().toString(), getYzmCode(), new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        // The reply can arrive after the fragment was removed; stopping here skips
                        // both the cache update and pop.
                        if (!isAdded())return;
                        // Reads the phone field again; showYzmStep disabled it, so it still holds
                        // the number the code was sent to.
                        AppContext.getMember().getBase_info().setTel(editPhoneEt.getText().toString());
                        pop();
                    }

                    // A failed submit leaves the code step on screen with nothing shown.
                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
        }
    }

    /**
     * Reverses the focus and enabled changes made by showYzmStep. The countdown is not cancelled,
     * so going forward again shows the seconds that remain.
     */
    private void showPhoneInput() {
        yzmRl.setVisibility(View.GONE);
        editPhoneRl.setVisibility(View.VISIBLE);
        editPhoneEt.setFocusable(true);
        editPhoneEt.setFocusableInTouchMode(true);
        editPhoneEt.setEnabled(true);
        editPhoneEt.requestFocus();
    }

    /**
     * Joins the boxes in order, e.g. 1, 2, 3 and 4 give 1234. An empty box only shortens the
     * result, but the submit button is enabled only when all four hold text.
     */
    private String getYzmCode() {
        String code = "";
        code += yzmEt1.getText().toString();
        code += yzmEt2.getText().toString();
        code += yzmEt3.getText().toString();
        code += yzmEt4.getText().toString();

        return code.trim();
    }

    private void bindYzmWatchers() {
        yzmEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than one character means a digit was typed into a box that already had one.
                // Dropping the first character keeps the new digit: typing 7 after 3 gives 37,
                // which becomes 7. That setText fires this callback again with length 1, which
                // moves focus to box 2. An empty box keeps focus on box 1.
                if (s.length() > 1) {
                    yzmEt1.setText(s.toString().substring(1, s.length()));
                } else if (s.length() != 0) {
                    focusYzmBox(1);
                } else {
                    focusYzmBox(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzmEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trimming as box 1; a digit moves focus on to box 3, and clearing the box
                // sends focus back to box 1.
                if (s.length() > 1) {
                    yzmEt2.setText(s.toString().substring(1, s.length()));
                } else if (s.length() == 0) {
                    focusYzmBox(0);
                } else {
                    focusYzmBox(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzmEt3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A digit advances to box 4, and an empty box steps back to box 2.
                if (s.length() > 1) {
                    yzmEt3.setText(s.toString().substring(1, s.length()));
                } else if (s.length() == 0) {
                    focusYzmBox(1);
                } else {
                    focusYzmBox(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzmEt4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Last box: a digit keeps focus here, and the focusYzmBox(3) call still runs the
                // filled-box checks that enable submit. An empty box steps back to box 3.
                if (s.length() > 1) {
                    yzmEt4.setText(s.toString().substring(1, s.length()));
                } else if (s.length() == 0) {
                    focusYzmBox(2);
                } else {
                    focusYzmBox(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkPhoneAndSendCode() {
        String strTel = editPhoneEt.getText().toString();
        // Only an empty field is rejected; any other text goes to sendSmsCode as typed.
        if (StringUtils.isEmpty(strTel)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        sendSmsCode();
    }

    private void sendSmsCode() {
        // Sends the SMS request for whatever the phone field holds; serves both the first send and
        // resends from countTimeTv.
        MemberApi.getInstance().sendTelCode(editPhoneEt.getText().toString(), new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // Only a successful reply from a fragment that is still added moves to the code
                // step; onError leaves the current step unchanged.
                if (!isAdded())return;
                showYzmStep();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void showYzmStep() {
        // Locks the phone field so the number shown in phoneShowTv and later submitted cannot
        // change while a code is pending.
        editPhoneEt.setFocusable(false);
        editPhoneEt.setFocusableInTouchMode(false);
        editPhoneEt.setEnabled(false);
        editPhoneRl.setVisibility(View.GONE);
        yzmRl.setVisibility(View.VISIBLE);
        phoneShowTv.setText(editPhoneEt.getText().toString());
        // Does nothing if the countdown from an earlier send is still running.
        startCountDown();
        // -1 asks focusYzmBox for the first empty box, or box 1 if all four are filled.
        focusYzmBox(-1);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Only one timer at a time; a running countdown is left to finish rather than restarted.
        if (countDownTimer != null) return;
        // Sixty seconds with a one-second tick.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countTimeTv.setEnabled(false);
                countTimeTv.setTextColor(getResources().getColor(R.color.gray7b7b7b));
                // Whole seconds left by integer division, e.g. 59400 ms shows (59).
                countTimeTv.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Re-enables the resend view and returns its text and colour to the idle look.
                countTimeTv.setEnabled(true);
                countTimeTv.setText(getString(R.string.hqyzm));
                countTimeTv.setTextColor(getResources().getColor(R.color.colorBlue));
                //将计时器对象销毁
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * 聚焦指定的输入框
     */
    private void focusYzmBox(int position) {
        //当先指定位置为负数时, 从当前的位置开始定位
        if (position < 0) {
            // A negative position finds the first empty box and recurses with its index; each
            // branch returns, so only one box gets focus.
            if (StringUtils.isEmpty(yzmEt1.getText().toString())) {
                focusYzmBox(0);
                return;
            }
            if (StringUtils.isEmpty(yzmEt2.getText().toString())) {
                focusYzmBox(1);
                return;
            }
            if (StringUtils.isEmpty(yzmEt3.getText().toString())) {
                focusYzmBox(2);
                return;
            }
            if (StringUtils.isEmpty(yzmEt4.getText().toString())) {
                focusYzmBox(3);
                return;
            }
            // All four boxes are filled, so box 1 gets focus. Control then falls through: no
            // position branch below matches -1, so only the hint and button checks run again.
            focusYzmBox(0);
        }
        if (position == 0) {
            // Exactly one underline turns blue to mark the active box; the other three go gray.
            yzmLine1.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            yzmLine2.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine3.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine4.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));

            // Boxes 1 and 4 are made focusable here; position 1 may have turned box 1's focus off.
            yzmEt4.setFocusable(true);
            yzmEt4.setFocusableInTouchMode(true);
            yzmEt1.setFocusable(true);
            yzmEt1.setFocusableInTouchMode(true);
            yzmEt1.requestFocus();
            // Puts the cursor after any existing digit, so the next keystroke yields the
            // two-character text that the watcher trims to the new digit.
            yzmEt1.setSelection(yzmEt1.getText().length());
            KeyboardUtils.showSoftInput(yzmEt1);
        } else if (position == 1) {
            yzmLine1.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine2.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            yzmLine3.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine4.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));

            // Box 1 stops being focusable while box 2 is active; position 0 turns it back on.
            yzmEt1.setFocusable(false);
            yzmEt1.setFocusableInTouchMode(false);
            yzmEt2.setFocusable(true);
            yzmEt2.setFocusableInTouchMode(true);
            yzmEt2.requestFocus();
            yzmEt2.setSelection(yzmEt2.getText().length());
            KeyboardUtils.showSoftInput(yzmEt2);
        } else if (position == 2) {
            yzmLine1.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine2.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine3.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            yzmLine4.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));

            yzmEt2.setFocusable(true);
            yzmEt2.setFocusableInTouchMode(true);
            yzmEt3.setFocusable(true);
            yzmEt3.setFocusableInTouchMode(true);
            yzmEt3.requestFocus();
            yzmEt3.setSelection(yzmEt3.getText().length());
            KeyboardUtils.showSoftInput(yzmEt3);
        } else if (position == 3) {
            yzmLine1.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine2.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine3.setBackgroundColor(getResources().getColor(R.color.grayd7d7d7));
            yzmLine4.setBackgroundColor(getResources().getColor(R.color.colorBlue));

            yzmEt4.setFocusable(true);
            yzmEt4.setFocusableInTouchMode(true);
            yzmEt4.requestFocus();
            yzmEt4.setSelection(yzmEt4.getText().length());
            KeyboardUtils.showSoftInput(yzmEt4);
        }
        //判断是否全部输入验证码
        //有一个不是空的, 隐藏提示
        if (!StringUtils.isEmpty(yzmEt1.getText().toString())
                || !StringUtils.isEmpty(yzmEt2.getText().toString())
                || !StringUtils.isEmpty(yzmEt3.getText().toString())
                || !StringUtils.isEmpty(yzmEt4.getText().toString())) {
            // Any non-empty box hides yzmToastTv; nothing in this class shows it again.
            yzmToastTv.setVisibility(View.GONE);
        }
        //都不是空的, 启用登录,注册按钮
        if (!StringUtils.isEmpty(yzmEt1.getText().toString())
                && !StringUtils.isEmpty(yzmEt2.getText().toString())
                && !StringUtils.isEmpty(yzmEt3.getText().toString())
                && !StringUtils.isEmpty(yzmEt4.getText().toString())) {
            // All four filled: enable submit and apply the gradient background.
            loginRegisterBt.setEnabled(true);
            loginRegisterBt.setBackgroundResource(R.drawable.gradient_login_next_bt);
        } else {
            // Otherwise submit is only disabled; the background set by an earlier enable stays as
            // it was.
            loginRegisterBt.setEnabled(false);
        }
    }

    /**
     * Must be called before onLazyInitView runs for the title to show.
     */
    public void setTitle(String title) {
        this.title = title;
    }

}

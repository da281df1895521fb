/*
 * Runs a 1.5 s splash, then either auto-login with the stored token or the four sign-in panels
 * that showPanel switches between, one visible at a time. Every sign-in route hands its result to
 * LoginCallback, which stores the member and its keys through AppContext and then opens the
 * profile form when the member has no sex yet, or calls startMain otherwise. The profile answers
 * live in the activity's own fields, filled by the pickers and sex buttons and sent by
 * submitProfile after an optional avatar upload. MainActivity is opened only from startMain, once
 * storage and phone-state permissions are granted.
 */
package app.prinenix.cn.www;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnInputListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.CloudUploader;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.activity.WebViewActivity;
import app.prinenix.cn.www.ui.dialog.AvatarDialog;
import app.prinenix.cn.www.ui.popup.AddressSelectPopup;
import app.prinenix.cn.www.ui.popup.AgeSelectPopup;
import app.prinenix.cn.www.ui.popup.HeightPickerPopup;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: splash, the guide pages on the first start, sign-in (phone code, WeChat, device),
 * auto-login with the stored token, and the profile a new member completes.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * The methods below dereference these views without null checks, so each must hold its view
     * once onCreate has bound them.
     */
    Button wechatBt, phoneLoginBt, editPhoneNextBt, loginRegisterBt, wechatBt1, wechatBt2, doneBt, uuidLoginBt;
    RelativeLayout editPhoneCloseRl, wszlCloseRl, editPhoneRl, yzmRl, ageRl, heightRl, addressRl, boyRl, girlRl, wszlRl, phoneRl;
    RelativeLayout yzmRl1, yzmRl2, yzmRl3, yzmRl4, rlBanner;
    EditText editPhoneEt, yzmEt1, yzmEt2, yzmEt3, yzmEt4, nikeNameEt;
    TextView phoneShowTv, countTimeTv, yzmToastTv, ageTv, heightTv, addressTv, boyTv, girlTv, privacyTv, btJump, btAgreement, btLegal;
    ImageView headImg, boyImg, girlImg, imgStartupPage;
    View yzmLine1, yzmLine2, yzmLine3, yzmLine4;
    ConvenientBanner convenientBanner;

    /**
     * Parallel arrays of the four code boxes and their underlines: index i of one belongs to index
     * i of the other, and focusYzmBox relies on both having the same length.
     */
    private EditText[] yzmBoxes;
    private View[] yzmLines;
    /**
     * Created with the activity on the main thread, so the splash callback runs there; onDestroy
     * drops whatever is still queued.
     */
    private final Handler handler = new Handler();
    /**
     * At most one live timer: startCountDown cancels the previous one before starting another, and
     * onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    /**
     * Loaded from storage in onCreate, replaced by code and WeChat logins, and written back by
     * LoginCallback; device login stores them unchanged.
     */
    private String tel;
    private String unionid;
    /**
     * Stays null until a photo is picked or taken; while null, submitProfile keeps the member's
     * current avatar.
     */
    private String avatarPath;
    /**
     * Profile answers kept as text until submitProfile sends them; each starts empty and only sex
     * must be set before submitting, as "1" or "2".
     */
    private String sex = "";
    private String age = "";
    private String height = "";
    private String province = "";
    private String city = "";
    private String area = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The array order is the order the digits are typed in, and bindYzmWatchers needs both
        // arrays built first.
        yzmBoxes = new EditText[]{yzmEt1, yzmEt2, yzmEt3, yzmEt4};
        yzmLines = new View[]{yzmLine1, yzmLine2, yzmLine3, yzmLine4};
        bindYzmWatchers();
        // Read before the splash ends, since auto-login sends them.
        tel = stored("tel");
        unionid = stored("unionid");
        // afterSplash runs 1500 ms later unless onDestroy removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                afterSplash();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, the splash one included.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Turns a missing key into "", so callers can pass the value on and test it with isEmpty.
     */
    private String stored(String key) {
        String value = AppContext.getInstance().getString(key);
        return value == null ? "" : value;
    }

    /** With a stored token the splash stays until auto-login answers; else the guide on the first start. */
    private void afterSplash() {
        if (!StringUtils.isEmpty(stored("token"))) {
            // Only onError is overridden: on success LoginCallback hides the splash for the
            // profile form or leaves it up while startMain asks for permissions; on failure the
            // splash is hidden, and because of the return below the guide is skipped even on a
            // first start.
            MemberApi.getInstance().autoLogin(stored("token"), unionid, tel, new LoginCallback() {
                @Override
                public void onError(String message) {
                    imgStartupPage.setVisibility(View.GONE);
                }
            });
            return;
        }
        imgStartupPage.setVisibility(View.GONE);
        if (StringUtils.isEmpty(stored("guide_shown"))) {
            // The flag is set before the guide shows, so it appears on one start only even if it
            // is never finished.
            AppContext.getInstance().putString("guide_shown", "1");
            rlBanner.setVisibility(View.VISIBLE);
            // Two pages, logo and den_bg, each drawn by a GuideHolder from item_banner_img, with a
            // pair of drawables for the page dots.
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public GuideHolder createHolder(View itemView) {
                    return new GuideHolder(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner_img;
                }
            }, Arrays.asList(R.mipmap.logo, R.mipmap.den_bg))
                    .setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused});
        }
    }

    public void onViewClicked(View view) {
        // One handler for every clickable view, picked by id; ids that share a case do the same
        // thing, e.g. the three WeChat buttons.
        switch (view.getId()) {
            case R.id.wechat_bt:
            case R.id.wechat_bt1:
            case R.id.wechat_bt2:
                loginByWechat();
                break;
            case R.id.phone_login_bt:
            case R.id.yzm_back_bt:
                showPanel(editPhoneRl);
                break;
            case R.id.edit_phone_close_rl:
            case R.id.wszl_close_rl:
                showPanel(phoneRl);
                break;
            case R.id.edit_phone_next_bt:
                // Exactly eleven digits after trimming pass; ten digits, or a space between
                // digits, show a toast and send nothing.
                if (!editPhoneEt.getText().toString().trim().matches("\\d{11}")) {
                    ToastUtils.showShort("请输入11位手机号");
                    break;
                }
                sendCode();
                break;
            case R.id.count_time_tv:
                // This label is disabled while the countdown runs, so a resend is only possible
                // after 60 s.
                sendCode();
                break;
            case R.id.login_register_bt:
                loginByCode();
                break;
            case R.id.uuid_login_bt:
                // Device login sends three empty strings and keeps tel and unionid as loaded.
                MemberApi.getInstance().loginByLockRecommend("", "", "", new LoginCallback());
                break;
            case R.id.bt_jump:
                rlBanner.setVisibility(View.GONE);
                break;
            case R.id.bt_agreement:
                WebViewActivity.launch(this, AppConfig.getBaseUrl() + "/agreement.html");
                break;
            case R.id.bt_legal:
                WebViewActivity.launch(this, AppConfig.getBaseUrl() + "/privacy.html");
                break;
            case R.id.head_img:
                pickAvatar();
                break;
            case R.id.bt_rand_name:
                randomNickname();
                break;
            case R.id.age_rl:
                new AgeSelectPopup(this).show(new AgeSelectPopup.OnAgeSelectListener() {
                    @Override
                    public void onAgeSelect(String value) {
                        age = value;
                        ageTv.setText(value);
                    }
                });
                break;
            case R.id.height_rl:
                new HeightPickerPopup(this).show(new HeightPickerPopup.OnHeightSelectListener() {
                    @Override
                    public void onHeightSelected(String value) {
                        height = value;
                        heightTv.setText(value);
                    }
                });
                break;
            case R.id.address_rl:
                new AddressSelectPopup(this).show(new AddressSelectPopup.OnAddressSelectListener() {
                    @Override
                    public void onAddressSelect(String p, String c, String a) {
                        province = p;
                        city = c;
                        area = a;
                        // Shown joined by single spaces, e.g. p, c, a as "p c a"; the three parts
                        // are stored apart.
                        addressTv.setText(p + " " + c + " " + a);
                    }
                });
                break;
            case R.id.boy_rl:
                // Sex codes: "1" for the boy option, "2" for the girl option.
                selectSex("1");
                break;
            case R.id.girl_rl:
                selectSex("2");
                break;
            case R.id.done_bt:
                submitProfile();
                break;
        }
    }

    private void showPanel(View panel) {
        // Exactly one of the four panels stays visible; a view outside the four hides all of them.
        for (View view : new View[]{phoneRl, editPhoneRl, yzmRl, wszlRl}) {
            view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
        }
    }

    private void loginByWechat() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // String.valueOf turns a missing unionid into the text "null", which is then sent
                // and stored; the other values are passed as the map gives them, null included.
                unionid = String.valueOf(data.get("unionid"));
                MemberApi.getInstance().loginByWechat(unionid, data.get("openid"), data.get("name"), data.get("accessToken"),
                        data.get("iconurl"), "", "", "", new LoginCallback());
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showShort("微信登录失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort("取消了");
            }
        });
    }

    /** Sends the code to the number typed; the code step shows it and restarts the 60 s resend countdown. */
    private void sendCode() {
        // The number is fixed at send time: it goes to the code panel's label, which loginByCode
        // reads back, so editing the field afterwards does not change the number used.
        final String phone = editPhoneEt.getText().toString().trim();
        MemberApi.getInstance().sendTelCode(phone, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                phoneShowTv.setText(phone);
                // Each clear fires that box's watcher, which hides the error and moves focus;
                // focusYzmBox(0) then sets the final focus on the first box.
                for (int i = yzmBoxes.length - 1; i >= 0; i--) {
                    yzmBoxes[i].setText("");
                }
                yzmToastTv.setVisibility(View.GONE);
                showPanel(yzmRl);
                focusYzmBox(0);
                startCountDown();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort("验证码发送失败");
            }
        });
    }

    private void startCountDown() {
        // A previous timer is cancelled so two countdowns never write to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countTimeTv.setEnabled(false);
        countTimeTv.setTextColor(getResources().getColor(R.color.gray7b7b7b));
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by integer division: 42300 ms left shows 42 after the label.
                countTimeTv.setText(getString(R.string.hqyzm) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Re-enabled only here, when the full 60 s have run.
                countTimeTv.setEnabled(true);
                countTimeTv.setTextColor(getResources().getColor(R.color.colorBlue));
                countTimeTv.setText(R.string.hqyzm);
            }
        }.start();
    }

    /** Each box holds one digit: typing moves to the next box, emptying one moves back. */
    private void bindYzmWatchers() {
        for (int i = 0; i < yzmBoxes.length; i++) {
            final int index = i;
            yzmBoxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    yzmToastTv.setVisibility(View.GONE);
                    // Text present moves focus on, empty moves it back, clamped to 0..3: typing in
                    // index 1 focuses index 2, clearing index 0 stays at 0, and typing in index 3
                    // stays there.
                    focusYzmBox(s.length() == 0 ? Math.max(index - 1, 0) : Math.min(index + 1, yzmBoxes.length - 1));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void focusYzmBox(int position) {
        for (int i = 0; i < yzmLines.length; i++) {
            // The focused box's underline turns blue, the others gray; position must lie in 0..3
            // or the array access throws.
            yzmLines[i].setBackgroundColor(getResources().getColor(i == position ? R.color.colorBlue : R.color.grayd7d7d7));
        }
        yzmBoxes[position].requestFocus();
    }

    private void loginByCode() {
        String code = "";
        // The four trimmed boxes are joined; fewer than four characters means some box is empty,
        // e.g. 1, 2, empty, 4 gives 124 and the hint.
        for (EditText box : yzmBoxes) {
            code += box.getText().toString().trim();
        }
        if (code.length() < yzmBoxes.length) {
            yzmToastTv.setText("请输入4位验证码");
            yzmToastTv.setVisibility(View.VISIBLE);
            return;
        }
        final String phone = phoneShowTv.getText().toString();
        MemberApi.getInstance().loginByCode(phone, code, "", "", "", new LoginCallback() {
            @Override
            public void onResult(Result result) {
                // Set before super.onResult, which stores tel, so the new number is what gets
                // saved.
                tel = phone;
                super.onResult(result);
            }

            @Override
            public void onError(String message) {
                yzmToastTv.setText("验证码错误");
                yzmToastTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Every sign-in ends here: the member and its keys are stored as AppContext reads them. */
    private class LoginCallback implements OnResultListener {
        @Override
        public void onResult(Result result) {
            // The cast needs datas to be a MemberBean; the member is kept in memory and saved as
            // JSON with the token, tel and unionid that afterSplash reads for auto-login.
            MemberBean member = (MemberBean) result.getDatas();
            AppContext.setMember(member);
            AppContext.getInstance().putString("MemberBean", new Gson().toJson(member));
            AppContext.getInstance().putString("token", member.getToken());
            AppContext.getInstance().putString("tel", tel);
            AppContext.getInstance().putString("unionid", unionid);
            // An empty sex marks an unfinished profile: the form opens with the nickname, or the
            // random one when that is empty.
            if (StringUtils.isEmpty(member.getSex())) {
                imgStartupPage.setVisibility(View.GONE);
                nikeNameEt.setText(StringUtils.isEmpty(member.getNickname()) ? member.getRand_nickname() : member.getNickname());
                showPanel(wszlRl);
            } else {
                startMain(null);
            }
        }

        @Override
        public void onError(String message) {
            // Shared failure toast; the auto-login and code-login callbacks replace it.
            ToastUtils.showShort("登录失败");
        }
    }

    /** MainActivity sends the user back here while these are missing, so they are asked for first. */
    private void startMain(final String jumpType) {
        // Both permissions must be granted before MainActivity opens; on denial the user stays
        // here with the splash hidden, and a settings dialog is offered only for permissions
        // denied for good.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Extras of the intent that started this activity are carried over, then
                        // jump_type is added when given; finish() keeps this screen off the back
                        // stack.
                        intent.putExtras(getIntent());
                        if (jumpType != null) {
                            intent.putExtra("jump_type", jumpType);
                        }
                        startActivity(intent);
                        finish();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        imgStartupPage.setVisibility(View.GONE);
                        if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, permissions)) {
                            new PermissionSettingDialog(LoginActivity.this).showSettingDialog(permissions);
                        }
                    }
                })
                .start();
    }

    private void pickAvatar() {
        // The first choice picks from the gallery as request 1, the second takes a photo as
        // request 2; onActivityResult tells them apart by these codes.
        new AvatarDialog(this).show("相册", "拍照", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        }, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                File file = new File(getCacheDir(), "avatar.jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The camera writes into cache/avatar.jpg through this FileProvider authority;
                // getUriForFile fails unless a provider with that authority covers the cache
                // folder.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(LoginActivity.this, "app.prinenix.cn.www.fileprovider", file));
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, so its sign-in callback gets its answer; only
        // then are the two photo requests handled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != 1 && requestCode != 2)) {
            return;
        }
        if (requestCode == 1) {
            avatarPath = MiscUtils.getPathFromUri(this, data.getData());
        } else {
            // For the camera the path is the fixed cache file the capture wrote to, the same file
            // each time.
            avatarPath = new File(getCacheDir(), "avatar.jpg").getPath();
        }
        headImg.setImageURI(Uri.fromFile(new File(avatarPath)));
    }

    private void randomNickname() {
        MemberApi.getInstance().getRandomNickname(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                try {
                    // The reply is parsed as JSON and its datas string fills the field; a parse
                    // error is only printed, and onError leaves the field unchanged.
                    nikeNameEt.setText(new JSONObject(result.getResult()).getString("datas"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void selectSex(String value) {
        sex = value;
        // The chosen option gets full opacity, the other 0.3; a value other than "1" or "2" dims
        // both yet is still stored.
        boyImg.setSelected(value.equals("1"));
        girlImg.setSelected(value.equals("2"));
        boyImg.setAlpha(boyImg.isSelected() ? 1f : 0.3f);
        girlImg.setAlpha(girlImg.isSelected() ? 1f : 0.3f);
    }

    /** A picked photo is uploaded first; then updateBaseInfo, then the main screen as after registering. */
    private void submitProfile() {
        final String nickname = nikeNameEt.getText().toString().trim();
        // Only nickname and sex are checked; age, height and address may still be empty and are
        // sent as "".
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        if (StringUtils.isEmpty(sex)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        if (avatarPath == null) {
            // No new photo: the avatar already stored on the member is sent back unchanged.
            saveProfile(AppContext.getMember().getAvatar(), nickname);
            return;
        }
        // As used here, onSearch receives the uploaded image's URL and onInput the failure, which
        // stops the save.
        CloudUploader.getInstance().uploadImage(avatarPath, new OnInputListener() {
            @Override
            public void onSearch(String url) {
                saveProfile(url, nickname);
            }

            @Override
            public void onInput(String message) {
                ToastUtils.showShort("头像上传失败");
            }
        });
    }

    private void saveProfile(String avatar, String nickname) {
        // Sends every profile field at once; success goes on to MainActivity with jump_type
        // from_register, failure leaves the form open for another try.
        MemberApi.getInstance().updateBaseInfo(avatar, nickname, height, age, province, city, area, sex, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                startMain("from_register");
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort("保存失败");
            }
        });
    }

    /**
     * A guide page: data is a drawable resource id from the banner list, and updateUI needs the
     * view found by initView.
     */
    class GuideHolder extends Holder<Integer> {
        private ImageView imageView;

        GuideHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.img_view);
        }

        @Override
        public void updateUI(Integer data) {
            imageView.setImageResource(data);
        }
    }
}

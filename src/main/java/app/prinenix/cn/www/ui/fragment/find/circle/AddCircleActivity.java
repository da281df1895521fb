/*
 * Lets the user compose and publish a post made of text with inline emoticons, plus either up to
 * nine photos or one voice clip, never both. Button taps go through onViewClicked. Photos come
 * from the camera (always followed by a crop) or from the gallery via startActivityForResult, and
 * end up in photoPaths. A voice clip comes from VoiceRecordDialog and is prepared in a MediaPlayer
 * to learn its length. A TextWatcher undoes rejected edits, and switchInputMode moves between the
 * soft keyboard and a lazily built emoticon grid. Publishing runs in a fixed chain: the text
 * becomes markup, the voice file is uploaded, then the photos, and finally
 * MemberApi.addFriendsMessage sends the post.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.PhotoListAdapter;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnInputListener;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnListSelectListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.CloudUploader;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.ui.customview.ChatInput;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.dialog.AvatarDialog;
import app.prinenix.cn.www.ui.dialog.LoadingDialog;
import app.prinenix.cn.www.ui.dialog.VoiceRecordDialog;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.utils.MiscUtils;
import app.prinenix.cn.www.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The activity registers itself as the TextWatcher of etInput in initViews, so the watcher
 * callbacks at the end of the class act on that field only.
 */
public class AddCircleActivity extends AppCompatActivity implements TextWatcher {

    @BindView(R.id.cancel_rl)
    RelativeLayout cancelRl;
    @BindView(R.id.release_rl)
    RelativeLayout releaseRl;
    @BindView(R.id.recy_photo)
    RecyclerView recyPhoto;
    @BindView(R.id.bt_emoticon)
    RelativeLayout btEmoticon;
    @BindView(R.id.bt_camera)
    RelativeLayout btCamera;
    @BindView(R.id.bt_photo)
    RelativeLayout btPhoto;
    @BindView(R.id.bt_voice)
    RelativeLayout btVoice;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.bt_voice_del)
    RelativeLayout btVoiceDel;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.bt_add_voice)
    RelativeLayout btAddVoice;
    @BindView(R.id.emoticon_panel)
    LinearLayout emoticonPanel;

    /**
     * Created on the first add-voice click and reused afterwards; each time it is shown it
     * receives the current voicePlayer.
     */
    private VoiceRecordDialog voicePanel;
    /**
     * Holds either empty, "photo" (set by the camera and gallery buttons) or "head". addPhoto and
     * the gallery result branch on it to decide whether to crop and where the picture goes.
     */
    private String pickType = "";
    /**
     * Local path of the recorded clip. A non-empty value means a voice clip is attached, which
     * blocks adding photos and makes release upload it.
     */
    private String voicePath;
    private MediaPlayer voicePlayer;
    private PhotoListAdapter photoAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Remote address returned by the audio upload. publish sends it, and loadVoice falls back to
     * it when given no local path.
     */
    private String uploadedVoiceUrl = "";
    /**
     * Whole seconds of the clip, set when the player is prepared; for example 2750 ms gives 2.
     */
    private int voiceSeconds = 0;
    /**
     * Local paths of the chosen pictures. The camera and gallery buttons cap it at 9, and it is
     * never combined with a voice clip.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * True when the prepared clip is shorter than 1000 ms; release refuses to publish while it is
     * set.
     */
    private boolean voiceTooShort;
    /**
     * Markup form of the input, built in release and read later by publish once the uploads
     * finish.
     */
    private String content = "";
    /**
     * Snapshot taken in beforeTextChanged so a rejected edit can be undone with its emoticon spans
     * intact.
     */
    private CharSequence textBeforeChange = "";

    /*image*/
    private Uri cameraUri;
    /**
     * avatarFile, avatarUri, avatarFileName and avatarPath are set together by createAvatarUri and
     * describe the crop output file; addPhoto reads avatarPath after a crop.
     */
    private File avatarFile;
    private Uri avatarUri;
    private String avatarFileName;
    private String avatarPath;

    /*emoticon*/
    private boolean emoticonPanelLoaded;
    /**
     * Current input surface. switchInputMode compares the requested mode against it, and
     * leaveInputMode uses it to know what to hide.
     */
    private ChatInput.InputMode inputMode = ChatInput.InputMode.NONE;

    /**
     * Launcher with no extras; the screen reads nothing from its Intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddCircleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*去掉标题栏*/
        this.supportRequestWindowFeature(1);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarLight(this, true);
        StatusBarUtils.setStatusBarTransparent(this);
        // Keeps the keyboard closed on entry, so the screen stays in NONE input mode until the
        // text field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    /**
     * Sets up the horizontal photo strip with delete-on-tap, hides the voice row, and connects the
     * text field to the watcher and to input-mode switching.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyPhoto.setLayoutManager(layoutManager);
        photoAdapter = new PhotoListAdapter(this);
        recyPhoto.setAdapter(photoAdapter);
        photoAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String path, RecyclerView.ViewHolder holder) {
                new ConfirmPopup2(AddCircleActivity.this, getString(R.string.sfscgtpw), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The position is captured at click time, so the size check guards against
                        // a list that shrank while the popup was open.
                        if (photoPaths.size() > position) {
                            photoPaths.remove(position);
                            // The adapter is refreshed with the same list object after each
                            // change, keeping photoPaths as the source of truth.
                            photoAdapter.setPaths(photoPaths);
                        }
                    }
                });
            }
        });

        // With no path and no uploaded URL, this call only hides the voice row.
        loadVoice("");
        etInput.addTextChangedListener(this);
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus enters TEXT mode. When switchInputMode itself calls requestFocus,
                // inputMode is already TEXT, so this call returns at once and no loop occurs.
                if (b) {
                    switchInputMode(ChatInput.InputMode.TEXT);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the player held for the last loaded clip.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        hideLoading();
    }

    @OnClick({R.id.cancel_rl,
            R.id.release_rl,
            R.id.bt_emoticon,
            R.id.bt_camera,
            R.id.bt_photo,
            R.id.bt_voice,
            R.id.bt_voice_del,
            R.id.bt_add_voice})
    public void onViewClicked(View view) {
        // Dispatches every bound button. The media buttons enforce that a post holds either photos
        // or a voice clip.
        switch (view.getId()) {
            case R.id.cancel_rl:
                finish();
                break;
            case R.id.release_rl:
                release();
                break;
            case R.id.bt_emoticon: //表情
                //切换显示表情和键盘
                switchInputMode(inputMode == ChatInput.InputMode.EMOTICON ? ChatInput.InputMode.TEXT : ChatInput.InputMode.EMOTICON);
                break;
            case R.id.bt_camera: //拍照
                // A recorded voice clip excludes photos, so adding pictures is refused until the
                // clip is deleted.
                if (!StringUtils.isEmpty(voicePath)) {
                    ToastUtils.showShort("一条动态语音或图片只能选择一种");
                    return;
                }
                // Nine is the limit; with 9 paths already held, the camera is not opened.
                if (photoPaths.size() >= 9) {
                    ToastUtils.showShort("图片最多只能9张");
                    return;
                }

                // Marks the coming result as a post photo so addPhoto appends it to photoPaths.
                pickType = "photo";
                // From API 23 on, camera and storage access are runtime permissions requested
                // through AndPermission; older systems open the camera directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    AndPermission.with(this)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new PermissionRationaleDialog())
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> list) {
                                    openCamera();
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> list) {
                                    // Only permissions marked as always denied lead to the
                                    // settings dialog; an ordinary denial does nothing.
                                    if (AndPermission.hasAlwaysDeniedPermission(AddCircleActivity.this, list)) {
                                        new PermissionSettingDialog(AddCircleActivity.this).showSettingDialog(list);
                                    }
                                }
                            }).start();
                } else {
                    openCamera();
                }
                break;
            case R.id.bt_photo: //相册
                if (!StringUtils.isEmpty(voicePath)) {
                    ToastUtils.showShort("一条动态语音或图片只能选择一种");
                    return;
                }
                if (photoPaths.size() >= 9) {
                    ToastUtils.showShort("图片最多只能9张");
                    return;
                }

                pickType = "photo";
                // Uses the same permission pair and handling as the camera button, then opens the
                // picker instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    AndPermission.with(this)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new PermissionRationaleDialog())
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> list) {
                                    openGallery();
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> list) {
                                    if (AndPermission.hasAlwaysDeniedPermission(AddCircleActivity.this, list)) {
                                        new PermissionSettingDialog(AddCircleActivity.this).showSettingDialog(list);
                                    }
                                }
                            }).start();
                } else {
                    openGallery();
                }
                break;
            case R.id.bt_voice: //语音
                // Plays the clip prepared by loadVoice. Before any clip is loaded the player is
                // null and the tap does nothing.
                if (voicePlayer != null) {
                    voicePlayer.start();
                }
                break;
            case R.id.bt_voice_del: //语音删除
                // Clears both the local path and the uploaded URL, so neither loadVoice nor
                // publish sees the old clip.
                voicePath = "";
                uploadedVoiceUrl = "";
                this.voiceSeconds = 0;
                llVoice.setVisibility(View.GONE);
                break;
            case R.id.img_head: //头像
                pickType = "head";
                pickHeadImage();
                break;
            case R.id.bt_add_voice: //语音
                // Any chosen photo blocks recording, mirroring the check on the photo buttons.
                if (photoPaths.size() > 0) {
                    ToastUtils.showShort("一条动态语音或图片只能选择一种");
                    return;
                }

                if (voicePanel == null) {
                    voicePanel = new VoiceRecordDialog(AddCircleActivity.this, VoiceRecordDialog.RecordScene.FRIENDS_CIRCLE);
                }

                // When StringUtils.isEmpty(text) is false, the text is taken as the recorded file path and
                // loaded. Otherwise all voice state is cleared and the voice row hidden.
                voicePanel.show(voicePlayer, new OnTextListener() {
                    @Override
                    public void onText(String text) {

                        if (!StringUtils.isEmpty(text)) {
                            // The path must be stored before loadVoice, because release later
                            // checks voicePath together with the voiceTooShort set during
                            // preparation.
                            voicePath = text;
                            loadVoice(voicePath);
                        } else {
                            voiceSeconds = 0;
                            voicePath = "";
                            uploadedVoiceUrl = "";
                            llVoice.setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Shows the voice row and prepares a fresh MediaPlayer for the given path, or for
     * uploadedVoiceUrl when the path is empty; with both empty it only hides the row. Preparation
     * is asynchronous, so voiceSeconds and voiceTooShort change only once onPrepared runs.
     */
    private void loadVoice(String path) {
        if (StringUtils.isEmpty(uploadedVoiceUrl)
                && StringUtils.isEmpty(path)) {
            llVoice.setVisibility(View.GONE);
            return;
        }

        llVoice.setVisibility(View.VISIBLE);
        String playPath = uploadedVoiceUrl;
        if (!StringUtils.isEmpty(path)) {
            playPath = path;
        }

        try {
            // Any earlier player is released first, so only the newest clip's player is kept.
            if (voicePlayer != null) {
                voicePlayer.release();
            }
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(playPath);
            voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // tvVoiceTime is checked in case the views are gone by the time preparation
                    // completes.
                    if (tvVoiceTime != null) {
                        if (mediaPlayer.getDuration() < 1000) {
                            voiceTooShort = true;
                        } else {
                            voiceTooShort = false;
                        }

                        // Integer division drops the remainder: 1999 ms shows 1, and 999 ms shows
                        // 0 with voiceTooShort set.
                        voiceSeconds = mediaPlayer.getDuration() / 1000;
                        tvVoiceTime.setText(voiceSeconds + "``");
                    }
                }
            });
            voicePlayer.prepareAsync();
        } catch (IOException e) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * Creates the dialog once and reuses it; the false argument is passed straight to
     * LoadingDialog.show.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show(false);
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * <p>上传语音至云存储；<br/>
     * <p>取到图片地址，并发布熟人动态。
     */
    private void release() {
        // Emoticon spans become [em:N] markers here. The result is kept in content because publish
        // runs later from an upload callback.
        content = toMarkupText(etInput.getText());
        // A post needs at least one of text, voice or photos.
        if (StringUtils.isEmpty(content)
                && StringUtils.isEmpty(voicePath)
                && photoPaths.size() == 0) {
            ToastUtils.showShort("动态必须包含文字或语音、图片");
            return;
        }

        // Relies on onPrepared having run; a clip under one second must be re-recorded.
        if (!StringUtils.isEmpty(voicePath) && voiceTooShort) {
            ToastUtils.showShort("录音时间太短，请重新录制");
            return;
        }

        // The loading dialog stays up through both uploads and is hidden by whichever callback
        // ends the chain.
        showLoading();
        uploadVoice();
    }

    /**
     * First step of publishing. Without a clip it goes straight to publish; otherwise publish
     * waits for the upload to supply uploadedVoiceUrl. On failure, onInput hides loading, shows
     * the reason, and nothing is sent.
     */
    private void uploadVoice() {
        if (!StringUtils.isEmpty(voicePath)) {
            CloudUploader.getInstance().uploadAudio(voicePath, new OnInputListener() {
                @Override
                public void onInput(String tag) {
                    hideLoading();
                    ToastUtils.showShort("录音上传失败：" + tag);
                }

                @Override
                public void onSearch(String voiceUrl) {
                    uploadedVoiceUrl = voiceUrl;
                    // publish is called only after the URL is stored, since it reads
                    // uploadedVoiceUrl.
                    publish();
                }
            });
        } else {
            publish();
        }
    }

    /**
     * Second step of publishing. When photos are attached they are uploaded first and the
     * uploader's returned list is sent; with no photos, the empty photoPaths list is passed as is.
     * Success finishes the screen, while an error only hides the loading dialog so the user can
     * try again.
     */
    private void publish() {
        if (photoPaths.size() > 0) {
            CloudUploader.getInstance().uploadFiles(photoPaths, new OnListSelectListener() {
                @Override
                public void onSelected(List<String> paths) {
                    // photoPaths keeps the local files. The list returned by uploadFiles is sent
                    // to addFriendsMessage.
                    MemberApi.getInstance().addFriendsMessage(content, uploadedVoiceUrl, voiceSeconds, paths, new OnResultListener() {
                        @Override
                        public void onResult(Result t) {
                            // These callbacks arrive after network work, when the user may have
                            // left the screen; in that case touching the dialog or finishing is
                            // skipped.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }

                            hideLoading();
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }

                            hideLoading();
                        }
                    });
                }

                @Override
                public void onSelectedWithTag(List<String> list, String tag) {
                    hideLoading();
                    ToastUtils.showShort(tag);
                }
            });
        } else {
            MemberApi.getInstance().addFriendsMessage(content, uploadedVoiceUrl, voiceSeconds, photoPaths, new OnResultListener() {
                @Override
                public void onResult(Result t) {
                    hideLoading();
                    finish();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Permission step of the head image flow, followed by a choice between gallery and camera.
     */
    private void pickHeadImage() {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new PermissionRationaleDialog())
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> list) {
                            showPickDialog();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> list) {
                            if (AndPermission.hasAlwaysDeniedPermission(AddCircleActivity.this, list)) {
                                new PermissionSettingDialog(AddCircleActivity.this).showSettingDialog(list);
                            }
                        }
                    }).start();
        } else {
            showPickDialog();
        }
    }

    private void showPickDialog() {
        // The first listener handles the gallery choice and the second the camera choice, matching
        // the order of the two labels.
        new AvatarDialog(this).show("相册", "拍照", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                openGallery();
            }
        }, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                openCamera();
            }
        });
    }

    /**
     * Both branches use request code 2, which onActivityResult handles as a gallery pick. Before
     * API 19 GET_CONTENT is used; later versions use PICK against the external image store.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /**
     * Targets a timestamped temp_yyyyMMddHHmmss.jpg in a camera folder on external storage and
     * starts the camera with request code 1. The target Uri is kept in cameraUri because
     * onActivityResult reads the capture from there rather than from the returned data.
     */
    private void openCamera() {
        try {
            String imgDir = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdCardFile = Environment.getExternalStorageDirectory().getAbsolutePath();
                imgDir = sdCardFile + "/mimi/Camera/";
                File file = new File(imgDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            // imgDir stays empty only when external storage is not mounted.
            if (StringUtils.isEmpty(imgDir)) {
                ToastUtils.showShort("无法保存照片，请检查SD卡是否挂载");
                return;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String filename = "temp_" + dateFormat.format(new Date()) + ".jpg";
            File tempFile = new File(imgDir, filename);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Up to API 23 a file Uri is passed; later systems get a FileProvider content Uri with
            // read and write grants for the camera app.
            if (Build.VERSION.SDK_INT <= 23) {
                cameraUri = Uri.fromFile(tempFile);
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraUri = FileProvider.getUriForFile(this, "app.prinenix.cn.www.fileprovider", tempFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names the crop output after the member name and the current time with a .png suffix in
     * AppConfig.imgDir, and records it in the avatar fields. Returns null with a toast when
     * storage is not mounted.
     */
    private Uri createAvatarUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File imgPath = new File(AppConfig.imgDir);
            if (!imgPath.exists()) {
                imgPath.mkdirs();
            }

            this.avatarFileName = AppContext.getMember().getMember_name() + "_" + TimeUtils.getNowString() + ".png";
            this.avatarPath = AppConfig.imgDir + this.avatarFileName;
            this.avatarFile = new File(this.avatarPath);

            this.avatarUri = Uri.fromFile(this.avatarFile);
            return this.avatarUri;
        }

        ToastUtils.showShort("无法保存上传的头像，请检查SD卡是否挂载");
        return null;
    }

    /**
     * Starts the system crop activity on the given image, writing a 500 by 500 result to a new
     * file from createAvatarUri; the result comes back with request code 0.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, createAvatarUri());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Device models matched by these Build.MODEL checks get different aspect extras; all
        // others get a square 1:1 crop.
        if (Build.MODEL.contains("VIE-AL10") || Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    /**
     * With a Uri (a gallery pick for a post photo), the path is resolved from it and appended.
     * With null (after a crop), the crop output in avatarPath is appended instead. In head mode
     * the method only checks that the crop file exists.
     */
    private void addPhoto(Uri uri) {
        if (pickType.equals("head")) {
            if (StringUtils.isEmpty(avatarPath) || !avatarFile.exists()) {
                ToastUtils.showShort("图片不存在，请重试");
            }
        } else {
            if (uri != null) {
                String path = MiscUtils.getPathFromUri(this, uri);
                photoPaths.add(path);
                photoAdapter.setPaths(photoPaths);
            } else {
                photoPaths.add(avatarPath);
                photoAdapter.setPaths(photoPaths);
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, crop or picker leaves all state unchanged.
     * A camera shot always goes through the crop step before addPhoto, whereas a gallery pick for
     * a post photo is added uncropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: //裁剪
                    addPhoto(null);
                    break;
                case 1: //拍摄
                    cropImage(cameraUri);
                    break;
                case 2: //相册选择
                    if (pickType.equals("head")) {
                        // In head mode the picked image is cropped first; for post photos it is
                        // added straight from its Uri.
                        cropImage(data.getData());
                    } else {
                        addPhoto(data.getData());
                    }
                    break;
            }
        }
    }

    /******************************** Emoticon **************************/
    private void loadEmoticonPanel() {
        if (emoticonPanel == null) {
            return;
        }

        // Builds a 5 by 7 grid once. Cell (0,6) is a delete key and every other cell shows
        // emoticon/N.gif where N = row*7+column; for example, row 2 column 3 loads 17.gif. Asset
        // index 6 is therefore never loaded, leaving at most 34 emoticons.
        final int rows = 5;
        final int columns = 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            for (int c = 0; c < columns; c++) {
                // The top-right cell is the delete key.
                if (r == 0 && c == columns - 1) {
                    ImageView deleteButton = new ImageView(this);
                    deleteButton.setImageResource(R.mipmap.msg_bqsc);
                    deleteButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    row.addView(deleteButton);

                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sending a down and up DEL pair makes the field handle it like a
                            // backspace at the cursor.
                            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                            etInput.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                            etInput.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                        }
                    });
                    continue;
                }

                // If an asset cannot be opened, the IOException skips the rest of this block, so
                // that cell is left out of the row.
                try {
                    AssetManager am = getAssets();
                    final int index = r * columns + c;
                    InputStream is = am.open(String.format("emoticon/%d.gif", index));
                    Bitmap b = BitmapFactory.decodeStream(is);
                    Matrix matrix = new Matrix();
                    int imgWidth = b.getWidth();
                    int imgHeight = b.getHeight();
                    // Each bitmap is scaled 3.5 times in both directions; for example, a 24 px
                    // image becomes 84 px.
                    matrix.postScale(3.5f, 3.5f);
                    final Bitmap scaled = Bitmap.createBitmap(b, 0, 0, imgWidth, imgHeight, matrix, true);

                    ImageView imageView = new ImageView(this);
                    imageView.setImageBitmap(scaled);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    row.addView(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The emoticon is inserted as its index digits covered by an ImageSpan
                            // of the scaled bitmap, so toMarkupText can later read those digits
                            // back.
                            String msg = String.valueOf(index);
                            SpannableString m = new SpannableString(String.valueOf(index));

                            m.setSpan(new ImageSpan(AppContext.getAppContext(), scaled, DynamicDrawableSpan.ALIGN_BASELINE), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            etInput.append(m);
                        }
                    });

                    is.close();
                } catch (IOException e) {
                }
            }

            emoticonPanel.addView(row);
        }

        // Set after the grid is built, so switchInputMode builds it only once.
        emoticonPanelLoaded = true;
    }

    /**
     * Walks the spans in text order, copying plain text between them and replacing each span's
     * covered digits with [em:N]. For example, "hi", then an emoticon over "17", then "!" becomes
     * hi[em:17]!. Integer.parseInt requires each span to cover digits only.
     */
    private String toMarkupText(Editable edit) {
        final ImageSpan[] spans = edit.getSpans(0, edit.length(), ImageSpan.class);
        final StringBuilder markup = new StringBuilder();
        int cursor = 0;
        // The spans are sorted by start offset so the cursor only ever moves forward.
        for (ImageSpan span : AddCircleActivity.this.sortImageSpans(edit, spans)) {
            final int start = edit.getSpanStart(span);
            final int end = edit.getSpanEnd(span);
            if (cursor < start) {
                markup.append(edit.subSequence(cursor, start).toString());
            }
            markup.append("[em:" + Integer.parseInt(edit.subSequence(start, end).toString()) + "]");
            cursor = end;
        }

        if (cursor < edit.length()) {
            markup.append(edit.subSequence(cursor, edit.length()).toString());
        }

        return markup.toString();
    }

    /**
     * Copies the spans into a list and sorts them by their start offset in the given text,
     * earliest first.
     */
    private List<ImageSpan> sortImageSpans(final Editable spanable, ImageSpan[] spans) {
        List<ImageSpan> sortedSpans = new ArrayList<>();
        for (ImageSpan span : spans) {
            sortedSpans.add(span);
        }

        Collections.sort(sortedSpans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan lhs, ImageSpan rhs) {
                return compareSpanStarts(lhs, rhs);
            }

            public int compareSpanStarts(ImageSpan lhs, ImageSpan rhs) {
                return spanable.getSpanStart(lhs) - spanable.getSpanStart(rhs);
            }
        });

        return sortedSpans;
    }

    /**
     * Leaves the current mode before entering the new one, so the keyboard and the emoticon panel
     * are not shown together. Requesting the current mode does nothing.
     */
    private void switchInputMode(ChatInput.InputMode newMode) {
        if (newMode == inputMode) {
            return;
        }
        leaveInputMode();

        // Set before requestFocus, so the focus listener's own call to switchInputMode(TEXT) sees
        // no change.
        inputMode = newMode;
        switch (newMode) {
            case TEXT:
                if (etInput.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case EMOTICON:
                if (!emoticonPanelLoaded) {
                    loadEmoticonPanel();
                }

                // The panel appears 300 ms after leaveInputMode has asked the keyboard to hide.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emoticonPanel.setVisibility(View.VISIBLE);
                    }
                }, 300);
                break;
        }
    }

    /**
     * TEXT hides the keyboard and drops focus, EMOTICON hides the panel, and NONE needs nothing.
     */
    private void leaveInputMode() {
        switch (inputMode) {
            case TEXT:
                View view = getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Clearing focus lets a later tap in the field fire the focus listener again and
                // return to TEXT.
                etInput.clearFocus();
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(View.GONE);
                break;
        }
    }

    /******************************** TextWatcher ***********************************/
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Copied as a SpannableString so the inserted emoticon spans survive in the snapshot.
        textBeforeChange = new SpannableString(charSequence);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // 输入不被接受时恢复为修改前的文字
        if (MiscUtils.isInvalidInput(charSequence.toString())) {
            // Setting the text fires the watcher again with the restored content; the caret is
            // then moved to the end.
            etInput.setText(textBeforeChange);
            etInput.setSelection(etInput.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

/*
 * Lets the signed-in member view and edit their profile: avatar, photo list, nickname, age,
 * height, address, signature and a voice clip. The profile is fetched from the server once per
 * inflated view, and every edit handler writes into the shared memberInfo object. Images go from a
 * permission check to a gallery/camera chooser, then through system intents (gallery 2, camera 1,
 * crop 0) into handleCroppedImage, with uploadTypeValue choosing avatar or photo. Saving is a
 * callback chain: avatar upload if needed, then voice upload, then picture upload, then
 * saveMemberInfo, then onSaveSuccess. A failed upload stops the chain with a toast.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.PhotoListAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnInputListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.callback.OnListSelectListener;
import app.prinenix.cn.www.entity.MBaseInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.CloudUploader;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.dialog.AvatarDialog;
import app.prinenix.cn.www.ui.dialog.VoiceRecordDialog;
import app.prinenix.cn.www.ui.popup.AddressSelectPopup;
import app.prinenix.cn.www.ui.popup.AgeSelectPopup;
import app.prinenix.cn.www.ui.popup.EditNamePopup;
import app.prinenix.cn.www.ui.popup.HeightPickerPopup;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 编辑个人信息
 */
public class EditInfoFragment extends BaseTitleFragment {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.recy_photo)
    RecyclerView recyPhoto;
    @BindView(R.id.bt_add_photo)
    ImageView btAddPhoto;
    @BindView(R.id.recy_video)
    RecyclerView recyVideo;
    @BindView(R.id.bt_add_video)
    ImageView btAddVideo;
    @BindView(R.id.bt_save)
    TextView btSave;
    @BindView(R.id.voice_has)
    RelativeLayout voiceHas;
    @BindView(R.id.voice_empty)
    ImageView voiceEmpty;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.bt_voice)
    RelativeLayout btVoice;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.bt_nike_name)
    RelativeLayout btNikeName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.xingbie)
    TextView xingbie;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.bt_age)
    RelativeLayout btAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.bt_height)
    RelativeLayout btHeight;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.bt_address)
    RelativeLayout btAddress;
    @BindView(R.id.bt_sign)
    RelativeLayout btSign;
    /**
     * Holds the ButterKnife binding; it is replaced on every onCreateView and released in
     * onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Kept for the fragment's lifetime so a recreated view reuses the inflated layout and the
     * loaded data instead of fetching again.
     */
    private View rootView;

    /**
     * Starts as an empty object and is replaced by the server result; every editor writes into it,
     * and it is the object sent on save.
     */
    private MBaseInfo memberInfo = new MBaseInfo();

    private String cameraFilePath;
    /**
     * Output location handed to the camera in takePhoto, and passed to cropImage when the camera
     * returns with request code 1.
     */
    private Uri cameraUri;
    /**
     * Set by createCropOutputUri each time a crop starts; handleCroppedImage reads avatarFilePath
     * and avatarFile to find the cropped result.
     */
    private String avatarFileName, avatarFilePath;
    private File avatarFile;
    private Uri avatarUri;
    //图片用途：head 头像，photo 照片
    private String uploadTypeValue = "";

    private PhotoListAdapter photoAdapter;

    private AddressSelectPopup addressPopup;
    private HeightPickerPopup heightPopup;
    private AgeSelectPopup agePopup;

    /**
     * Created on first use and reused; cleared in onDestroyView only when a player existed.
     */
    private VoiceRecordDialog voiceDialog;
    /**
     * At most one player is held; setupVoicePlayer releases the previous one before creating
     * another.
     */
    private MediaPlayer voicePlayer;
    /**
     * Local path of a fresh recording; when non-empty, uploadVoiceAndSave uploads it before
     * saving, otherwise the existing server audio is kept.
     */
    private String voicePath;

    /**
     * Set from the prepared clip's duration (under 1000 ms) and checked first in saveProfile, so
     * saving is refused until the clip is re-recorded or deleted.
     */
    private boolean voiceTooShort;//语音太短

    public static EditInfoFragment newInstance() {
        return new EditInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so adapter setup and the server fetch
        // run only the first time; the views are bound again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_info, container, false);
            // Binds against the swipe-back wrapper returned by attachToSwipeBack, which the method
            // later returns as the fragment's view.
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));

            initTitle(rootView,getString( R.string.bianjiziliao));
            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            // Horizontal layout makes the photo list scroll sideways in one row.
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyPhoto.setLayoutManager(layout);
            photoAdapter = new PhotoListAdapter(getContext());
            recyPhoto.setAdapter(photoAdapter);

            //从服务器拉取个人基础信息
            MemberApi.getInstance().getBaseInfo(new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    // The network reply can arrive after the fragment has been detached; touching
                    // views or resources then would fail, so the reply is dropped.
                    if (!isAdded()) return;
                    // Replaces the empty placeholder object, so edits made before the reply
                    // arrives are discarded.
                    memberInfo = (MBaseInfo) result.getDatas();
                    showMemberInfo();
                }

                @Override
                public void onError(String message) {
                    if (!isAdded()) return;
                    ToastUtils.showShort(message);
                    // Without base info there is nothing to edit, so the screen closes after
                    // showing the error.
                    pop();
                }
            });
        } else {
            // Views are bound again to the kept layout, and the voice player is rebuilt because
            // onDestroyView released it.
            unbinder = ButterKnife.bind(this, rootView);
            setupVoicePlayer(voicePath);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent; the reused rootView may still be attached to the old
        // container, and adding it again would throw.
        if (parent != null) parent.removeView(rootView);
        return attachToSwipeBack(rootView);
    }

    private void showMemberInfo() {
        //头像
        GlideUtils.with(getContext()).load(AppConfig.normalizeUrl(memberInfo.getAvatar()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(imgHead);

        //照片
        photoAdapter.setPaths(memberInfo.getPictures());
        // Tapping a photo asks for confirmation and then removes it from memberInfo's list; the
        // removal only reaches the server on the next save.
        photoAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, String path, RecyclerView.ViewHolder holder) {
                new ConfirmPopup2(getContext(), getString(R.string.sfscgtpw), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The position comes from the click and may be stale after an earlier
                        // deletion, so the size check avoids an IndexOutOfBoundsException.
                        if (memberInfo.getPictures().size() > position){
                            memberInfo.getPictures().remove(position);
                            photoAdapter.setPaths(memberInfo.getPictures());
                        }
                    }
                });
            }
        });

        //昵称
        tvNikeName.setText(memberInfo.getNickname());

        // Sex is read from AppContext rather than from the fetched info, and this screen offers no
        // editor for it.
        tvSex.setText(getString( AppContext.getInstance().isMale() ? R.string.nan : R.string.nv));
        //年龄
        int year = 0;
        // Integer.valueOf throws NumberFormatException on a non-numeric year; an absent year stays
        // 0 and means "unknown".
        if (!StringUtils.isEmpty(memberInfo.getYear())) year = Integer.valueOf(memberInfo.getYear());
        if (year == 0){
            tvAge.setText("");
        } else {
            // The shown age is AppContext.currentYear minus the stored year; a stored year 30
            // below currentYear shows "30".
            tvAge.setText("" + (AppContext.currentYear - year));
        }
        // The age is stored as the difference from AppContext.currentYear; with no birth year it
        // stays empty, so a save does not send the year itself as the age.
        memberInfo.setAge(year == 0 ? "" : "" + (AppContext.currentYear - year));

        //身高
        if (!StringUtils.isEmpty(memberInfo.getHeight())){
            tvHeight.setText(memberInfo.getHeight() +"cm");
        } else {
            tvHeight.setText("");
            // An empty height is displayed blank but stored as "0", so the saved record always
            // carries a value.
            memberInfo.setHeight("0");
        }

        //地址
        //若有地址为null的情况，设置为空值
        if (StringUtils.isEmpty(memberInfo.getProvince())) memberInfo.setProvince("");
        if (StringUtils.isEmpty(memberInfo.getCity())) memberInfo.setCity("");
        if (StringUtils.isEmpty(memberInfo.getArea())) memberInfo.setArea("");
        // The empty-string defaults above keep this concatenation from showing the text "null" for
        // missing parts.
        tvAddress.setText(memberInfo.getProvince() + " " + memberInfo.getCity() + " " + memberInfo.getArea());

        //个性签名
        tvSign.setText(memberInfo.getSign());

        // An empty path makes setupVoicePlayer fall back to the server audio, or show the empty
        // state when there is none.
        setupVoicePlayer("");
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Asks AppContext for the province list once the enter animation has finished.
        AppContext.getInstance().getProvinces();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why asynchronous callbacks such
        // as onPrepared check them for null.
        unbinder.unbind();
        if (voicePlayer != null){
            // The native player is released with the view; onCreateView rebuilds it from voicePath
            // if the view comes back.
            voicePlayer.release();
            voicePlayer = null;
            voiceDialog = null;
        }
    }

    @OnClick({R.id.img_head, R.id.bt_add_photo, R.id.bt_add_video, R.id.bt_save, R.id.bt_voice, R.id.bt_nike_name, R.id.bt_sign, R.id.bt_age, R.id.bt_height, R.id.bt_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // The purpose is recorded before the permission request because onActivityResult
                // and handleCroppedImage read it much later to decide between avatar and photo.
                uploadTypeValue = "head";
                requestImagePermission();
                break;
            case R.id.bt_add_photo:
                uploadTypeValue = "photo";
                requestImagePermission();
                break;
            case R.id.bt_add_video:
                break;
            case R.id.bt_save://保存

                saveProfile();

                break;
            case R.id.bt_voice://录音
                if (voiceDialog == null) {
                    voiceDialog = new VoiceRecordDialog(getContext(), VoiceRecordDialog.RecordScene.USER_INFO);
                }
                // The dialog receives the current player, and its callback returns a new recording
                // path, or an empty string when the clip was removed.
                voiceDialog.show(voicePlayer, new OnTextListener() {
                    @Override
                    public void onText(String path) {//录音窗口返回
                        if (!StringUtils.isEmpty(path)){
                            // The new local path takes priority over the server audio in
                            // setupVoicePlayer and is uploaded on save.
                            voicePath = path;
                            //重新加载录音
                            setupVoicePlayer(voicePath);
                        } else {
                            // Removing the clip clears both the local path and the server fields
                            // and resets the too-short flag, so a save sends no audio and is not
                            // blocked.
                            voicePath = "";
                            voiceTooShort = false;
                            memberInfo.setAudios("");
                            memberInfo.setAudios_times("");
                            voiceEmpty.setVisibility(View.VISIBLE);
                            voiceHas.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.bt_nike_name://昵称
                new EditNamePopup(getContext(), memberInfo.getNickname(), new OnTextListener() {
                    @Override
                    public void onText(final String text) {

                        // Placeholder text stays until the IM SDK accepts or rejects the nickname.
                        tvNikeName.setText("正在检查是否可用...");

                        // The nickname is first set on the IM profile; memberInfo changes only in
                        // onSuccess, so a name rejected there is never sent by saveProfile.
                        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
                        param.setNickname(text);
                        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                if (!isAdded()) return;

                                if (code == 40005){
                                    //被屏蔽了
                                    ToastUtils.showShort("昵称不能包含敏感词");
                                } else {
                                    ToastUtils.showShort("请换一个昵称：" + desc);
                                }
                                // On rejection the label falls back to the nickname still held in
                                // memberInfo.
                                tvNikeName.setText(memberInfo.getNickname());
                                com.orhanobut.logger.Logger.d("modifyProfile failed: " + code + " desc" + desc, new Object[0]);
                            }

                            @Override
                            public void onSuccess() {
                                if (!isAdded()) return;

                                tvNikeName.setText(text);
                                memberInfo.setNickname(text);

                            }
                        });
                    }
                });

                break;
            case R.id.bt_sign://个性签名
                // Request code 0 comes back through onFragmentResult, which reads the edited text
                // under the key "sign".
                startForResult(EditSignFragment.newInstance(memberInfo.getSign()), 0);
                break;

            case R.id.bt_age://年龄
                if (agePopup == null) {
                    agePopup = new AgeSelectPopup(getContext());
                }
                agePopup.show(new AgeSelectPopup.OnAgeSelectListener() {
                    @Override
                    public void onAgeSelect(String time) {
                        // The picked value is stored as the age as-is, replacing the value derived
                        // from the birth year in showMemberInfo.
                        memberInfo.setAge(time);
                        tvAge.setText(time);
                    }
                });
                break;

            case R.id.bt_address://地址
                if (addressPopup == null) {
                    addressPopup = new AddressSelectPopup(getContext());
                }
                addressPopup.show(new AddressSelectPopup.OnAddressSelectListener() {
                    @Override
                    public void onAddressSelect(String province, String city, String area) {
                        // All three address parts are overwritten together from the popup's
                        // choice.
                        memberInfo.setProvince(province);
                        memberInfo.setCity(city);
                        memberInfo.setArea(area);
                        tvAddress.setText(province + " " + city + " " + area);
                    }
                });
                break;

            case R.id.bt_height://身高
                //身高选择控件
                if (heightPopup == null) {
                    heightPopup = new HeightPickerPopup(getContext());
                }
                heightPopup.show(new HeightPickerPopup.OnHeightSelectListener() {
                    @Override
                    public void onHeightSelected(String height) {
                        // The picked height string replaces the stored value, including a "0"
                        // placeholder set for an empty height.
                        memberInfo.setHeight(height);
                        tvHeight.setText(height);
                    }
                });
                break;
        }
    }

    /**
     * Shows the empty state when neither the given path nor memberInfo's audio exists; otherwise
     * it prepares a player from the path, or from the server audio when the path is empty.
     */
    private void setupVoicePlayer(String path){
        if (StringUtils.isEmpty(memberInfo.getAudios()) && StringUtils.isEmpty(path)){
            voiceEmpty.setVisibility(View.VISIBLE);
            voiceHas.setVisibility(View.GONE);
            return;
        }
        voiceEmpty.setVisibility(View.GONE);
        voiceHas.setVisibility(View.VISIBLE);

        String audio = memberInfo.getAudios();
        if (StringUtils.isEmpty(path)) path = audio;

        // The old player is released first, so each rebuild does not leave a native player behind.
        if (voicePlayer != null) voicePlayer.release();
        try {
            voicePlayer = new MediaPlayer();
            // setDataSource accepts either the local recording path or the server audio location.
            voicePlayer.setDataSource( path);
            voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Preparation is asynchronous and may finish after the view was unbound,
                    // leaving tvVoiceTime null.
                    if (tvVoiceTime != null) {


                        // The duration is in milliseconds; anything under 1000 sets voiceTooShort,
                        // which blocks saveProfile.
                        if (mediaPlayer.getDuration() < 1000){
                            voiceTooShort = true;
                        } else {
                            voiceTooShort = false;
                        }
                        // Integer division yields whole seconds: a 2500 ms clip shows 2 and stores
                        // "2" as the audio length sent on save.
                        tvVoiceTime.setText((mediaPlayer.getDuration() /1000) + "``");
                        memberInfo.setAudios_times((mediaPlayer.getDuration() /1000) + "");
                    }
                }
            });
            // prepareAsync keeps the UI thread free, and the duration is read in the onPrepared
            // callback above.
            voicePlayer.prepareAsync();
        } catch (IOException e) {
            // On IOException only a toast is shown, and the duration text and voiceTooShort keep
            // their previous values.
            ToastUtils.showShort(e.getMessage());
        }
    }

    /** 保存资料 */
    private void saveProfile(){
        // Checked before the loading indicator appears, so a refused save leaves no spinner
        // behind.
        if (voiceTooShort){
            ToastUtils.showShort("录音时间太短，请重新录制");
            return;
        }

        showLoading();
        if (memberInfo.getAvatar().indexOf("http") != 0) {
            CloudUploader.getInstance().uploadImage(memberInfo.getAvatar(), new OnInputListener() {
                @Override
                public void onSearch(String text) {
                    // onSearch delivers the uploaded location, which replaces the local path
                    // before the chain moves on to the voice step.
                    memberInfo.setAvatar(text);
                    uploadVoiceAndSave();
                }

                @Override
                public void onInput(String message) {
                    // onInput is the failure path: the chain stops here, so nothing is saved and
                    // the spinner is hidden.
                    hideLoading();
                    ToastUtils.showShort(message);
                }
            });
        } else {
            uploadVoiceAndSave();
        }
    }

    private void uploadVoiceAndSave(){
        if (!StringUtils.isEmpty(voicePath)) {
            //录音
            CloudUploader.getInstance().uploadAudio(voicePath, new OnInputListener() {
                @Override
                public void onSearch(String text) {
                    // The uploaded audio location replaces the server audio field; the duration
                    // was already stored by onPrepared.
                    memberInfo.setAudios(text);
                    uploadPicturesAndSave();
                }

                @Override
                public void onInput(String message) {
                    hideLoading();
                    // A failed voice upload stops the chain before the pictures are uploaded or
                    // anything is saved.
                    ToastUtils.showShort("录音失败，请重试：" + message);
                }
            });
        } else {
            uploadPicturesAndSave();
        }
    }

    private void uploadPicturesAndSave(){
        //照片
        if (memberInfo.getPictures().size() > 0) {
            // The whole picture list is passed to the uploader, and the list it returns replaces
            // memberInfo's pictures before the save call.
            CloudUploader.getInstance().uploadFiles(memberInfo.getPictures(), new OnListSelectListener() {
                @Override
                public void onSelected(List<String> paths) {
                    memberInfo.setPictures(paths);
                    MemberApi.getInstance().saveMemberInfo(memberInfo, new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            // A late reply after the fragment was detached skips onSaveSuccess,
                            // which would otherwise pop and update views.
                            if (!isAdded()) return;

                            hideLoading();
                            onSaveSuccess();
                        }

                        @Override
                        public void onError(String message) {
                            hideLoading();
                            ToastUtils.showShort(R.string.baocunshibai);
                        }
                    });
                }

                @Override
                public void onSelectedWithTag(List<String> paths, String path) {
                    hideLoading();
                    ToastUtils.showShort(path);
                }
            });
        } else {
            // With no pictures the upload step is skipped and the member info is saved directly.
            MemberApi.getInstance().saveMemberInfo(memberInfo, new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    if (!isAdded()) return;

                    hideLoading();
                    onSaveSuccess();
                }

                @Override
                public void onError(String message) {
                    hideLoading();
                    ToastUtils.showShort(R.string.baocunshibai);
                }
            });
        }
    }

    private void onSaveSuccess() {
        // The shared member in AppContext gets the saved info, so the rest of the app reads the
        // new profile without fetching it again.
        AppContext.getMember().setBase_info(memberInfo);
        ToastUtils.showShort("保存成功");
        pop();
    }

    /** 请求图片所需的权限 */
    private void requestImagePermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(getActivity())
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new PermissionRationaleDialog())
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            showImageSourceDialog();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {

                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                                final PermissionSettingDialog dialog = new PermissionSettingDialog(getContext());
                                dialog.showSettingDialog(permissions);
                            }
                        }
                    })
                    .start();
        }else {
            showImageSourceDialog();
        }
    }

    /** 显示选取图片来源对话框 */
    private void showImageSourceDialog() {
        // The first button opens the gallery and the second opens the camera.
        AvatarDialog dialog = new AvatarDialog(getContext());
        dialog.show("相册", "拍照", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                pickFromGallery();
            }
        }, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                takePhoto();
            }
        });
    }

    private void pickFromGallery() {
        // Below API 19 a GET_CONTENT chooser is used, otherwise ACTION_PICK on MediaStore images;
        // both return with request code 2.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /** 拍摄一张图片 */
    private void takePhoto() {
        // 打开Camera
        String path = "";
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // The photo goes into a folder under external storage, created when missing; when
            // storage is not mounted the path stays empty and the method stops.
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/mimi/Camera/";
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
        }

        if (StringUtils.isEmpty(path)) {
            ToastUtils.showShort("无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // The timestamp in the name keeps each capture in its own file.
        String fileName = "temp_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + ".jpg";

        File out = new File(path, fileName);

        cameraFilePath = path + fileName;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT <= 23) {
            cameraUri = Uri.fromFile(out);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraUri = FileProvider.getUriForFile(getContext(),
                    "app.prinenix.cn.www.fileprovider", out);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Request code 1 makes onActivityResult pass cameraUri on to cropImage.
        startActivityForResult(intent, 1);
    }

    /** 创建保存剪切图片的File */
    private Uri createCropOutputUri() {
        // When storage is not mounted it returns null after a toast, and none of the avatar fields
        // are updated.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.imgDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The output file name combines the member name with TimeUtils.getNowString(); the path and file are
            // kept in fields for handleCroppedImage.
            avatarFileName = AppContext.getMember().getMember_name()
                    + "_"
                    + TimeUtils.getNowString() + ".png";
            // The crop output goes into AppConfig.imgDir as a .png named from the member name and
            // the current time, so each crop writes a new file.
            avatarFilePath = AppConfig.imgDir + avatarFileName;
            avatarFile = new File(avatarFilePath);

            avatarUri = Uri.fromFile(avatarFile);
        }else {
            ToastUtils.showShort("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        return avatarUri;
    }

    /** 调用系统剪切功能 */
    private void cropImage(Uri uri) {
        // The system crop activity reads its options from extras and writes the result to the Uri
        // from createCropOutputUri; it returns with request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // Devices whose model string matches get their own aspect extras; all others are asked for
        // a 1:1 square.
        if (Build.MODEL.contains("VIE-AL10") || Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // The cropped image is requested at 500 by 500 pixels, scaled up when the source is
        // smaller.
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    /** 处理剪切好的图片 */
    private void handleCroppedImage(Uri uri) {
        // For the avatar, the cropped file must exist; it is then previewed in a circle and its
        // local path stored, to be uploaded by saveProfile.
        if (uploadTypeValue.equals("head")) {
            if (StringUtils.isEmpty(avatarFilePath) || !avatarFile.exists()){
                ToastUtils.showShort("图片不存在，请重试");
            } else {
                if (isAdded()) {
                    GlideUtils.with(getContext()).load(Uri.fromFile(avatarFile))
                            .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgHead);
                }
                memberInfo.setAvatar(avatarFilePath);
            }
        } else {
            if (!isAdded()) return;
            String path;
            // A non-null uri comes straight from the gallery and is resolved to a file path; null
            // means a crop finished, so the crop output file is added instead.
            if (uri != null) {
                path = MiscUtils.getPathFromUri(getContext(), uri);
                memberInfo.getPictures().add(path);
                photoAdapter.setPaths(memberInfo.getPictures());
            } else {
                memberInfo.getPictures().add(avatarFilePath);
                photoAdapter.setPaths(memberInfo.getPictures());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed activities are ignored, leaving the profile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 0 is the crop result, handled without a Uri because the output file is
                // already known from createCropOutputUri.
                case 0:
                    handleCroppedImage(null);
                    break;
                case 1:
                    cropImage(cameraUri);
                    break;
                case 2:
                    // Gallery picks are cropped only for the avatar; a photo pick is added to the
                    // list uncropped.
                    if (uploadTypeValue.equals("head")) {
                        cropImage(data.getData());
                    } else {
                        handleCroppedImage(data.getData());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Request code 0 is the signature editor opened from bt_sign; its text under "sign"
        // updates both the label and memberInfo.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null){
            tvSign.setText(data.getString("sign"));
            memberInfo.setSign(data.getString("sign"));
        }
    }

}

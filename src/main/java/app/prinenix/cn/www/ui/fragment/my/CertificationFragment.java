/*
 * Runs a member's real-name certification screen. It first asks the server for the certification
 * status and shows the matching status panel and upgrade buttons. There are two paths. In the
 * manual path the member enters a name and number, photographs both card sides (each is uploaded
 * as it arrives), takes a front-camera face photo, and then uploadCardImages submits everything
 * through applyCert. In the SDK path startOcrScan reads the card, submitIdCardInfo fetches
 * face-verify input, and startFaceVerify runs the face check and syncs the order number. The
 * upload callbacks fill frontImagePath and backImagePath, saveBitmapToFile fills faceImageFile,
 * and the save step needs all three.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnInputListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.FaceVerifyInputData;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.Status;
import app.prinenix.cn.www.http.CloudUploader;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.camera.CameraFacing;
import app.prinenix.cn.www.manage.camera.CameraManager;
import app.prinenix.cn.www.manage.camera.CameraSurfaceView;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.dialog.DialogHelper;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.log.util.LogUtil;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.wildma.idcardcamera.camera.CameraActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Uses initTitle, showLoading, hideLoading, attachToSwipeBack, start and the lazy and visibility
 * hooks from BaseTitleFragment. Most of the screen is one layout whose panels are switched by
 * visibility rather than by separate fragments.
 */
public class CertificationFragment extends BaseTitleFragment {
    /**
     * Released in onDestroy rather than onDestroyView, because rootView and its bindings are
     * reused each time the view is created again.
     */
    Unbinder unbinder;
    /**
     * First manual step, holding etName and etNumber. The bt_next click hides it once both fields
     * pass validation.
     */
    @BindView(R.id.rl_edit_info)
    RelativeLayout rlEditInfo;
    /**
     * Card-photo step. bt_next shows it and bt_submit hides it. It is shown again when the save
     * poll gives up waiting for the card uploads.
     */
    @BindView(R.id.rl_id_card)
    RelativeLayout rlIdCard;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Shows the entered name and number joined by "、" so the member can check them while
     * photographing the card.
     */
    @BindView(R.id.tv_card_info)
    TextView tvCardInfo;
    /**
     * Face-photo step. It holds flCamera and the shutter, retake and save buttons.
     */
    @BindView(R.id.rl_take_face)
    RelativeLayout rlTakeFace;
    /**
     * Holds the single CameraSurfaceView. showCameraPreview clears it before adding a new one.
     */
    @BindView(R.id.fl_camera)
    FrameLayout flCamera;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * Opens CameraActivity for the front side with request code 1.
     */
    @BindView(R.id.bt_take_front)
    RelativeLayout btTakeFront;
    /**
     * Shows the local front-side picture. The upload error callback hides it again.
     */
    @BindView(R.id.img_card_front)
    ImageView imgCardFront;
    /**
     * Besides clearing the front side, its visibility acts as the "front side picked" flag that
     * onActivityResult checks for request code 2.
     */
    @BindView(R.id.bt_front_cancel)
    ImageView btFrontCancel;
    /**
     * Opens CameraActivity for the back side with request code 2.
     */
    @BindView(R.id.bt_take_back)
    RelativeLayout btTakeBack;
    @BindView(R.id.img_card_back)
    ImageView imgCardBack;
    /**
     * Besides clearing the back side, its visibility acts as the "back side picked" flag that
     * onActivityResult checks for request code 1.
     */
    @BindView(R.id.bt_back_cancel)
    ImageView btBackCancel;
    /**
     * Made visible only when both card sides have been picked. Either cancel button hides it
     * again.
     */
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Retake and save pair. It swaps places with btTakePicture after a shot and back on retake.
     */
    @BindView(R.id.ll_save_picture)
    LinearLayout llSavePicture;
    @BindView(R.id.bt_again)
    Button btAgain;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.img_card_front_tag)
    ImageView imgCardFrontTag;
    @BindView(R.id.img_card_back_tag)
    ImageView imgCardBackTag;
    /**
     * Status panel for server status "2". bt_re_certification hides it and restarts the SDK flow.
     */
    @BindView(R.id.rl_toast_error)
    LinearLayout rlToastError;
    /**
     * Status panel for a certified member, shown through showCertifiedState.
     */
    @BindView(R.id.rl_toast_success)
    RelativeLayout rlToastSuccess;
    /**
     * Prompt panel for status "0" or for a member with no cert_info. It is hidden once face
     * verification syncs successfully.
     */
    @BindView(R.id.rl_toast_why)
    RelativeLayout rlToastWhy;
    /**
     * Panel for status "1", also shown after applyCert succeeds.
     */
    @BindView(R.id.rl_toast_review)
    RelativeLayout rlToastReview;
    /**
     * updateUpgradeButtons gives its text and click listener again on every call, so the latest
     * member data decides what it does.
     */
    @BindView(R.id.bt_upgrade)
    Button btUpgrade;
    /**
     * Set up together with btUpgrade. It differs from it only for female members whose
     * goddess_level is "0".
     */
    @BindView(R.id.bt_upgrade2)
    Button btUpgrade2;
    @BindView(R.id.bt_take_picture)
    Button btTakePicture;
    @BindView(R.id.bt_right_away)
    Button btRightAway;
    /**
     * Its selected state serves as the agreement checkbox that bt_right_away requires.
     * loadCertificationStatus pre-selects it, and select_ll toggles it.
     */
    @BindView(R.id.select_iv)
    ImageView selectIv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.bt_re_certification)
    Button btReCertification;
    @BindView(R.id.bt_front_look)
    RelativeLayout btFrontLook;
    @BindView(R.id.bt_back_look)
    RelativeLayout btBackLook;

    /**
     * Cached so the layout is inflated, bound and its status loaded only once per fragment
     * instance, even when onCreateView runs again.
     */
    private View rootView;
    /**
     * Created on the worker thread in openCamera and set to null there if opening fails. The
     * shutter click guards on null or closed. onDestroy closes it.
     */
    private CameraManager cameraManager;
    /**
     * Created on the main thread by showCameraPreview from the manager that openCamera opened.
     */
    private CameraSurfaceView cameraSurfaceView;
    /**
     * The last face photo written to the cache directory. It is null until a shot is saved, or
     * after a failed write, and uploadCardImages refuses to submit while it is null.
     */
    private File faceImageFile;
    /**
     * Subscription of the save-time poll. It is disposed before being replaced and in onDestroy,
     * so at most one poll runs at a time.
     */
    private Disposable uploadTimer;
    /**
     * Holds the URL passed to the upload's onSearch callback, not a local file path. It is null
     * until that callback runs, and null again after bt_front_cancel.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * The four flags below are copied into the face-verify SDK bundle in startFaceVerify. Nothing
     * in this class assigns them afterwards.
     */
    private boolean showSuccessPage = false;
    private boolean showFailPage = false;
    private boolean videoUpload = true;
    private boolean enableCloseEyes = false;

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the fragment. The
     * camera worker thread therefore posts here so that view work runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 0 means the camera opened. The surface view must be created and attached
            // before its preview is started.
            if (msg.what == 0) {
                showCameraPreview();
                cameraSurfaceView.startPreview();
            }
        }
    };

    public static CertificationFragment newInstance() {
        return new CertificationFragment();
    }

    /**
     * Returns the cached view when there is one, so panel state and bindings survive the
     * fragment's view being recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_certification, container, false);
            unbinder = ButterKnife.bind(this, this.attachToSwipeBack(rootView));
            loadCertificationStatus();
        }

        // A cached root may still be attached to the previous container. It is removed first,
        // because adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return this.attachToSwipeBack(rootView);
    }

    /**
     * Picks the title and status panel from the server status. If the request fails, it falls back
     * to the cached member in AppContext: is_cert "1" or cert_info status "3" means certified,
     * while a missing cert_info or status "0" shows the prompt. In the fallback, a status outside
     * "0" to "3" shows no panel.
     */
    private void loadCertificationStatus() {
        selectIv.setSelected(true);
        MemberApi.getInstance().getCertStatus(new OnResultListener() {
            @Override
            public void onError(String errorMessage) {
                // The response can arrive after the fragment is detached. getString would then
                // throw because there is no context.
                if (!isAdded()) {
                    return;
                }

                // For example, a member cached with is_cert "1" goes straight to
                // showCertifiedState, whatever cert_info holds.
                if (AppContext.getMember().getIs_cert().equals("1")) {
                    showCertifiedState();
                } else {
                    if (AppContext.getMember().getCert_info() == null) {
                        initTitle(rootView,getString(R.string.shimingrenzheng));
                        rlToastWhy.setVisibility(View.VISIBLE);
                    } else {
                        if (AppContext.getMember().getCert_info().getStatus().equals("0")) {
                            initTitle(rootView,getString(R.string.shimingrenzheng));
                            rlToastWhy.setVisibility(View.VISIBLE);
                        } else if (AppContext.getMember().getCert_info().getStatus().equals("1")) {
                            initTitle(rootView,getString(R.string.wanchengrenzheng));
                            rlToastReview.setVisibility(View.VISIBLE);
                            updateUpgradeButtons();
                        } else if (AppContext.getMember().getCert_info().getStatus().equals("2")) {
                            initTitle(rootView,getString(R.string.wanchengrenzheng));
                            rlToastError.setVisibility(View.VISIBLE);
                        } else if (AppContext.getMember().getCert_info().getStatus().equals("3")) {
                            showCertifiedState();
                        }
                    }
                }
            }

            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }
                // The result data is cast to Status. Its status string selects one of four panels.
                Status status = (Status) result.getDatas();
                if (status.getStatus().equals("0")) {
                    initTitle(rootView,getString(R.string.shimingrenzheng));
                    rlToastWhy.setVisibility(View.VISIBLE);
                } else if (status.getStatus().equals("1")) {
                    initTitle(rootView,getString(R.string.wanchengrenzheng));
                    rlToastReview.setVisibility(View.VISIBLE);
                    updateUpgradeButtons();
                } else if (status.getStatus().equals("2")) {
                    initTitle(rootView,getString(R.string.wanchengrenzheng));
                    rlToastError.setVisibility(View.VISIBLE);
                } else {
                    showCertifiedState();
                }
            }
        });
    }

    /**
     * Used for a certified status in both branches of loadCertificationStatus and after a
     * successful face-verify sync.
     */
    private void showCertifiedState() {
        initTitle(rootView,getString(R.string.wanchengrenzheng));
        rlToastSuccess.setVisibility(View.VISIBLE);
        updateUpgradeButtons();
    }

    /**
     * Both buttons get the same label. For male members, is_vip above 0 turns them into refresh
     * buttons, and otherwise they open VipCenterFragment. For other members, goddess_level "0"
     * makes btUpgrade open BecomeGodFragment while btUpgrade2 applies directly and then refreshes.
     * Any other level makes both refresh buttons. refreshUserInfo calls this again, so after a
     * refresh a member whose VIP or level changed sees the other label.
     */
    private void updateUpgradeButtons() {
        if (AppContext.getInstance().isMale()) {
            if (AppContext.getMember().getIs_vip() > 0) {
                btUpgrade.setText(R.string.wozhidaola);
                btUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshUserInfo();
                    }
                });

                btUpgrade2.setText(R.string.wozhidaola);
                btUpgrade2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshUserInfo();
                    }
                });
            } else {// 成为VIP
                btUpgrade.setText(R.string.chengweivip);
                btUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        start(VipCenterFragment.newInstance());
                    }
                });

                btUpgrade2.setText(R.string.chengweivip);
                btUpgrade2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(VipCenterFragment.newInstance());
                    }
                });
            }
        } else {
            if (AppContext.getMember().getGoddess_level().equals("0")) {// 成为女神
                btUpgrade.setText(R.string.chengweinvshen);
                btUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(BecomeGodFragment.newInstance());
                    }
                });

                btUpgrade2.setText(R.string.chengweinvshen);
                btUpgrade2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 直接申请女神
                        MemberApi.getInstance().applyGoddess(new OnResultListener() {
                            @Override
                            public void onError(String errorMessage) {
                            }

                            @Override
                            public void onResult(Result result) {
                                if (!isAdded()) {
                                    return;
                                }
                                refreshUserInfo();
                            }
                        });
                    }
                });
            } else {
                btUpgrade.setText(R.string.wozhidaola);
                btUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshUserInfo();
                    }
                });

                btUpgrade2.setText(R.string.wozhidaola);
                btUpgrade2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshUserInfo();
                    }
                });


            }
        }
    }

    /**
     * Replaces AppContext's member with fresh data from fetchRealtimeInfo and then rebuilds the
     * upgrade buttons. Failures leave everything unchanged.
     */
    private void refreshUserInfo() {
        MemberApi.getInstance().fetchRealtimeInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }
                MemberBean memberBean = ((MyInfo) result.getDatas()).getMember_info();
                // member_id, token and sig are copied from the current member onto the fetched
                // bean before it replaces the stored member.
                memberBean.setMember_id(AppContext.getMember().getMember_id());
                memberBean.setToken(AppContext.getMember().getToken());
                memberBean.setSig(AppContext.getMember().getSig());
                AppContext.setMember(memberBean);
                updateUpgradeButtons();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Called when the second card side is picked. From API 23 runtime permissions must be granted
     * first, while older versions grant them at install time. A plain denial does nothing and the
     * camera stays closed. Only a permanent denial leads to the settings dialog.
     */
    private void requestPermissionsThenOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            AndPermission.with(getContext())
                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(new PermissionRationaleDialog())
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            openCamera();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                                new PermissionSettingDialog(getContext()).showSettingDialog(permissions);
                            }
                        }
                    })
                    .start();
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        // Opening the camera runs off the main thread. The preview is handed back through the
        // handler only after the open succeeds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A camera opened for card sides picked earlier is released before the new open.
                if (cameraManager != null) {
                    cameraManager.close();
                }
                cameraManager = new CameraManager(getContext());
                if (cameraManager.isOpen()) {
                    return;
                }

                // If the open fails, the manager is set to null, so the shutter's null check turns
                // later clicks into no-ops.
                try {
                    cameraManager.open(CameraFacing.FRONT);
                } catch (IOException e) {
                    e.printStackTrace();
                    cameraManager = null;
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Clearing flCamera first means repeated opens, such as picking the card sides again, leave a
     * single preview surface. The view fills the container and is aligned to the top.
     */
    private void showCameraPreview() {
        cameraSurfaceView = new CameraSurfaceView(getActivity(), cameraManager);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP;
        cameraSurfaceView.setLayoutParams(layoutParams);
        // 添加相机到屏幕.
        flCamera.removeAllViews();
        flCamera.addView(cameraSurfaceView);
    }


    /**
     * Asks for camera and storage permissions as soon as the enter animation ends. The granted
     * action is empty, so this only grants them early, and the later request before opening the
     * camera usually passes without a prompt.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        //预先获取相机权限
        AndPermission.with(getContext())
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .rationale(new PermissionRationaleDialog())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                            new PermissionSettingDialog(getContext()).showSettingDialog(permissions);
                        }
                    }
                })
                .start();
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

    /**
     * Disposing the poll keeps its callback from touching views of a destroyed fragment. Closing
     * the camera releases the device that openCamera acquired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        if (uploadTimer != null) {
            uploadTimer.dispose();
            uploadTimer = null;
        }
        if (cameraManager != null) {
            cameraManager.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Shutter for the face photo. It does nothing until openCamera has produced an open manager.
     */
    @OnClick(R.id.bt_take_picture)
    public void onViewClicked() {
        if (cameraManager == null || !cameraManager.isOpen()) {
            return;
        }
        cameraManager.takePicture2(getContext(), new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                LogUtil.log("自动拍照成功");
                cameraManager.stopPreview2();
                saveRotatedPicture(data);

                btTakePicture.setVisibility(View.GONE);
                llSavePicture.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Decodes the JPEG bytes, rotates them 270 degrees about the centre and hands the result to
     * saveBitmapToFile. Because the rotation is a quarter turn, the width and height swap: a
     * 640x480 frame is saved as 480x640.
     */
    private void saveRotatedPicture(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        matrix.setRotate(270, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        saveBitmapToFile(getContext(), rotaBitmap);
    }

    /**
     * Writes a JPEG at quality 100 into a "face" folder under the app's private cache directory,
     * named by the current time in milliseconds plus ".jpg". faceImageFile is cleared when writing
     * fails.
     */
    public void saveBitmapToFile(Context mContext, Bitmap bitmap) {
        File file = mContext.getCacheDir().getAbsoluteFile();
        File appDir = new File(file, "face");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        // The field is assigned before writing so that both catch blocks can delete the partial
        // file and set the field back to null.
        faceImageFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(faceImageFile);
            // compress reports failure by returning false. Throwing turns that into the same
            // cleanup as an I/O error.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            faceImageFile.delete();
            faceImageFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            faceImageFile.delete();
            faceImageFile = null;
        } finally {
            // The stream is closed on success and on failure. An error while closing is only
            // logged.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    @OnClick({R.id.bt_next, R.id.bt_take_front, R.id.bt_front_cancel, R.id.bt_take_back,
            R.id.bt_back_cancel, R.id.bt_submit, R.id.bt_again, R.id.bt_save, R.id.bt_right_away, R.id.select_ll, R.id.bt_re_certification})
    public void onViewClicked(View view) {
        // Handles the manual steps, the agreement checkbox, the card-side picks and cancels,
        // retake, save, and the SDK restart.
        switch (view.getId()) {
            case R.id.bt_next:
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort(R.string.qtxxm);
                    return;
                }
                if (StringUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtils.showShort(R.string.qtxsfzhm);
                    return;
                }
                // Only the length is checked: a 17-character entry shows the toast, and any 18
                // characters pass.
                if (etNumber.getText().toString().length() != 18) {
                    ToastUtils.showShort(R.string.qsrzqdsfzh);
                    return;
                }

                rlEditInfo.setVisibility(View.GONE);
                rlIdCard.setVisibility(View.VISIBLE);
                tvCardInfo.setText(etName.getText().toString() + "、" + etNumber.getText().toString());
                KeyboardUtils.hideSoftInput(etName);
                KeyboardUtils.hideSoftInput(etNumber);
                break;
            // The SDK flow starts only when the agreement is checked, and only after the member
            // confirms in ConfirmPopup2.
            case R.id.bt_right_away:
                if (selectIv.isSelected()) {
                    new ConfirmPopup2(getContext(), "确认是本人使用当前帐户，\n同意承担相应法律责任！", ConfirmPopup2.ConfirmType.HAS_CANCEL, "不是本人", "确认", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startOcrScan();
                        }
                    });
                } else {
                    ToastUtils.showShort("请勾选下方说明才可认证");
                }
                break;
            case R.id.select_ll:
                if (selectIv.isSelected()) {
                    selectIv.setSelected(false);
                } else {
                    selectIv.setSelected(true);
                }
                break;
            // Request code 1 and take_type 1 mean the front side. onActivityResult dispatches on
            // the request code alone.
            case R.id.bt_take_front:
                Intent intent = new Intent(getContext(), CameraActivity.class);
                intent.putExtra("take_type", 1);
                startActivityForResult(intent, 1);
                break;
            // Both sides are needed to submit, so clearing one hides btSubmit. Hiding
            // btFrontCancel also clears the "front picked" flag.
            case R.id.bt_front_cancel:
                frontImagePath = null;
                btSubmit.setVisibility(View.GONE);
                imgCardFront.setVisibility(View.GONE);
                imgCardFrontTag.setVisibility(View.GONE);
                btFrontCancel.setVisibility(View.GONE);
                break;
            case R.id.bt_take_back:
                Intent intent1 = new Intent(getContext(), CameraActivity.class);
                intent1.putExtra("take_type", 2);
                startActivityForResult(intent1, 2);
                break;
            case R.id.bt_back_cancel:
                backImagePath = null;
                btSubmit.setVisibility(View.GONE);
                imgCardBack.setVisibility(View.GONE);
                imgCardBackTag.setVisibility(View.GONE);
                btBackCancel.setVisibility(View.GONE);
                break;
            // The camera was already requested when the second side was picked, so the face panel
            // can show its preview right away.
            case R.id.bt_submit:
                rlIdCard.setVisibility(View.GONE);
                rlTakeFace.setVisibility(View.VISIBLE);
                break;
            // The previous faceImageFile stays set until the next shot overwrites it.
            case R.id.bt_again:
                cameraManager.startPreview2();
                btTakePicture.setVisibility(View.VISIBLE);
                llSavePicture.setVisibility(View.GONE);
                break;
            // The card uploads started in onActivityResult may still be running. If both URLs are
            // already set, the submit happens now; otherwise a poll waits for them.
            case R.id.bt_save:
                showLoading();
                if (!StringUtils.isEmpty(frontImagePath) && !StringUtils.isEmpty(backImagePath)) {
                    uploadCardImages();
                } else {
                    // Disposing any earlier poll keeps repeated taps from running two timers that
                    // could both submit.
                    if (uploadTimer != null) {
                        uploadTimer.dispose();
                        uploadTimer = null;
                    }
                    // Poll every second until both ID card uploads have finished
                    uploadTimer = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long second) throws Exception {

                                    if (!StringUtils.isEmpty(frontImagePath) && !StringUtils.isEmpty(backImagePath)) {
                                        uploadTimer.dispose();
                                        uploadTimer = null;
                                        uploadCardImages();//上传图片
                                        return;
                                    }

                                    // interval(0, 1) emits 0 at once and then once a second, so
                                    // the poll gives up on tick 11, about 11 seconds after the
                                    // tap. The toast names the side whose URL is still missing,
                                    // then the member goes back to the card panel to retake it.
                                    if (second > 10) {
                                        if (StringUtils.isEmpty(frontImagePath) && !StringUtils.isEmpty(backImagePath)) {
                                            ToastUtils.showShort("身份证正面上传失败，请重新拍摄");
                                        } else if (!StringUtils.isEmpty(frontImagePath) && StringUtils.isEmpty(backImagePath)) {
                                            ToastUtils.showShort("身份证背面上传失败，请重新拍摄");
                                        } else {
                                            ToastUtils.showShort("身份证正反面都上传失败，请确保网络可用，然后重新拍摄");
                                        }

                                        uploadTimer.dispose();
                                        uploadTimer = null;
                                        hideLoading();
                                        rlIdCard.setVisibility(View.VISIBLE);
                                        rlTakeFace.setVisibility(View.GONE);
                                    }
                                }
                            });
                }


                break;
            // Used from the status "2" panel. It goes straight to the OCR and face-verify SDK flow
            // rather than the manual steps.
            case R.id.bt_re_certification:

                rlToastError.setVisibility(View.GONE);
                //再次认证
                startOcrScan();

                break;
        }
    }

    /**
     * An empty image path is ignored, for example when CameraActivity returns without a picture.
     * Otherwise the picture is shown at once and uploaded in the background. The URL is stored
     * only when the upload succeeds; on failure the preview is hidden and a toast is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            String picturePath = CameraActivity.getImagePath(data);
            if (!StringUtils.isEmpty(picturePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                imgCardFront.setImageBitmap(bitmap);
                imgCardFront.setVisibility(View.VISIBLE);
                imgCardFrontTag.setVisibility(View.VISIBLE);

                CloudUploader.getInstance().uploadImage(picturePath, new OnInputListener() {
                    @Override
                    public void onInput(String errorMessage) {
                        imgCardFront.setVisibility(View.GONE);
                        imgCardFrontTag.setVisibility(View.GONE);
                        ToastUtils.showShort(R.string.tpscsb);
                    }

                    @Override
                    public void onSearch(String url) {
                        frontImagePath = url;
                    }
                });

                btFrontCancel.setVisibility(View.VISIBLE);

                // The other side's cancel button being visible means both sides are now picked.
                // Picking front then back, for example, reaches this through the request-code-2
                // branch below.
                if (btBackCancel.getVisibility() == View.VISIBLE) {
                    btSubmit.setVisibility(View.VISIBLE);

                    requestPermissionsThenOpenCamera();
                }
            }
        }

        // Mirror of the front-side branch. It stores backImagePath and checks btFrontCancel as the
        // other side's flag.
        if (requestCode == 2) {
            String picturePath = CameraActivity.getImagePath(data);
            if (!StringUtils.isEmpty(picturePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                imgCardBack.setImageBitmap(bitmap);
                imgCardBack.setVisibility(View.VISIBLE);
                imgCardBackTag.setVisibility(View.VISIBLE);

                CloudUploader.getInstance().uploadImage(picturePath, new OnInputListener() {
                    @Override
                    public void onInput(String errorMessage) {
                        imgCardBack.setVisibility(View.GONE);
                        imgCardBackTag.setVisibility(View.GONE);
                        ToastUtils.showShort(R.string.tpscsb);
                    }

                    @Override
                    public void onSearch(String url) {
                        backImagePath = url;
                    }
                });

                btBackCancel.setVisibility(View.VISIBLE);

                if (btFrontCancel.getVisibility() == View.VISIBLE) {
                    btSubmit.setVisibility(View.VISIBLE);

                    requestPermissionsThenOpenCamera();
                }
            }
        }
    }

    /**
     * Uploads the saved face photo first. Its URL goes with the entered name, the number and both
     * card URLs into applyCert. Only a successful applyCert deletes the local file and moves to
     * the review panel. An applyCert error only stops the loading indicator.
     */
    private void uploadCardImages() {
        // A failed or missing face write gives up immediately, so no half-complete certification
        // is sent.
        if (faceImageFile == null) {
            hideLoading();
            ToastUtils.showShort("图片上传失败");
            return;
        }
        CloudUploader.getInstance().uploadImage(faceImageFile.getPath(), new OnInputListener() {
            @Override
            public void onInput(String errorMessage) {
                hideLoading();
                DialogHelper.showMessage(getContext(), errorMessage);
                ToastUtils.showShort("图片上传失败");
            }

            @Override
            public void onSearch(String bestImage) {
                MemberApi.getInstance().applyCert(etName.getText().toString(), etNumber.getText().toString(),
                        bestImage, frontImagePath, backImagePath, new OnResultListener() {
                            @Override
                            public void onError(String errorMessage) {
                                if (!isAdded()) {
                                    return;
                                }

                                hideLoading();
                            }

                            @Override
                            public void onResult(Result result) {
                                if (!isAdded()) {
                                    return;
                                }

                                hideLoading();
                                if (faceImageFile != null) {
                                    faceImageFile.delete();
                                }
                                rlTakeFace.setVisibility(View.GONE);
                                rlToastReview.setVisibility(View.VISIBLE);

                                updateUpgradeButtons();
                            }
                        });
            }
        });
    }

    /**
     * The loading indicator shown here stays up through the OCR scan, the face-verify fetch and
     * the face check. Each branch that stops the chain hides it. The server supplies the OCR input
     * data, and the bundle adds the title bar and watermark settings.
     */
    private void startOcrScan() {
        showLoading();
        //开启身份证扫描
        MemberApi.getInstance().getOrcInputData(new OnResultListener() {
            @Override
            public void onError(String errorMessage) {
                hideLoading();
            }

            @Override
            public void onResult(Result inputDataResult) {
                Bundle inputBundle = new Bundle();
                inputBundle.putSerializable("inputData", (WbCloudOcrSDK.InputData) inputDataResult.getDatas());
                inputBundle.putString("title_bar_color", "#ffffff");
                inputBundle.putString("title_bar_content", "身份证识别");
                inputBundle.putString("water_mask_text", "仅供本次业务使用");
                // When the fragment has no context, MainActivity.instance is used to initialise
                // the SDK.
                WbCloudOcrSDK.getInstance().init(getContext() == null
                        ? MainActivity.instance
                        : getContext(), inputBundle, new WbCloudOcrSDK.OcrLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        WbCloudOcrSDK.getInstance().startActivityForOcr(getContext(), new WbCloudOcrSDK.IDCardScanResultListener() {
                            @Override
                            public void onFinish(String errorCode, String msg) {
                                // Only error code "0" counts as a successful scan. Any other code
                                // shows the SDK's message and ends the flow.
                                if ("0".equals(errorCode)) {
                                    EXIDCardResult exidCardResult = WbCloudOcrSDK.getInstance().getResultReturn();

                                    // The sex field read from the card must match the member's
                                    // gender as given by isMale. A mismatch shows a popup and
                                    // stops without contacting the server.
                                    if (AppContext.getInstance().isMale()) {//男用户
                                        if (exidCardResult.sex.equals("男")) {
                                            submitIdCardInfo(exidCardResult);
                                        } else {
                                            new ConfirmPopup2(getContext(),"请使用正确的身份证进行实名认证",ConfirmPopup2.ConfirmType.NO_CANCEL, new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            });
                                            hideLoading();
                                        }
                                    } else {//女用户
                                        if (exidCardResult.sex.equals("女")) {
                                            submitIdCardInfo(exidCardResult);
                                        } else {
                                            new ConfirmPopup2(getContext(),"请使用正确的身份证进行实名认证", ConfirmPopup2.ConfirmType.NO_CANCEL, new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                                            hideLoading();
                                        }
                                    }
                                } else {
                                    ToastUtils.showLong(msg);
                                    hideLoading();
                                }
                            }
                        }, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg) {
                        hideLoading();
                        // Error code -20000 gets its own message, and every other code is shown
                        // together with its code and text.
                        if (errorCode.equals("-20000")) {
                            ToastUtils.showShort("传入参数有误！" + errorMsg);
                        } else {
                            ToastUtils.showShort("登录OCR sdk失败！errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the name and card number read by OCR, not the manually entered fields, to get
     * face-verify input data. Loading continues into startFaceVerify on success.
     */
    private void submitIdCardInfo(EXIDCardResult exidCardResult) {
        MemberApi.getInstance().getFaceVerifyInputData(exidCardResult.name, exidCardResult.cardNum, new OnResultListener() {
            @Override
            public void onError(String errorMessage) {
                hideLoading();
            }

            @Override
            public void onResult(Result result) {
                startFaceVerify((FaceVerifyInputData) result.getDatas());
            }
        });
    }

    /**
     * Wraps the server-supplied face-verify fields into the SDK's InputData in REFLECTION mode. It
     * adds the display flags and compareType "idCard", then initialises the SDK with the same
     * context fallback as the OCR step. A successful check sends the order number to
     * syncCertVerifyInfo before the screen switches to the certified state.
     */
    public void startFaceVerify(FaceVerifyInputData faceVerifyInputData) {
        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                faceVerifyInputData.faceId,
                faceVerifyInputData.agreementNo,
                faceVerifyInputData.clientIp,
                faceVerifyInputData.gps,
                faceVerifyInputData.openApiAppId,
                faceVerifyInputData.openApiAppVersion,
                faceVerifyInputData.openApiNonce,
                faceVerifyInputData.openApiUserId,
                faceVerifyInputData.openApiSign,
                FaceVerifyStatus.Mode.REFLECTION, faceVerifyInputData.keyLicence
            )
        );
        inputData.putBoolean("showSuccessPage", this.showSuccessPage);
        inputData.putBoolean("showFailPage", this.showFailPage);
        inputData.putString("colorMode", "black");
        inputData.putBoolean("videoUpload", this.videoUpload);
        inputData.putBoolean("videoCheck", false);
        inputData.putBoolean("enableCloseEyes", this.enableCloseEyes);

        inputData.putString("compareType", "idCard");
        WbCloudFaceVerifySdk.getInstance().initSdk(getContext() == null
                ? MainActivity.instance
                : getContext(), inputData, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i("CertificationFragment", "onLoginSuccess");
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(getContext(), new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {

                        if (wbFaceVerifyResult != null) {
                            if (wbFaceVerifyResult.isSuccess()) {
                                Log.d("CertificationFragment", "刷脸成功! liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                boolean isShowSuccessPage = showSuccessPage;

                                MemberApi.getInstance().syncCertVerifyInfo(wbFaceVerifyResult.getOrderNo(), new OnResultListener() {
                                    @Override
                                    public void onError(String errorMessage) {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onResult(Result result) {
                                        hideLoading();

                                        // The prompt panel may still be visible from status "0",
                                        // so it is hidden before the success panel is shown.
                                        rlToastWhy.setVisibility(View.GONE);
                                        showCertifiedState();
                                    }
                                });

                            } else {
                                // A failed check shows the SDK's reason in a popup. Compare-server
                                // failures additionally log the live rate and similarity.
                                hideLoading();
                                WbFaceError error = wbFaceVerifyResult.getError();
                                if (error != null) {
                                    new ConfirmPopup2(getContext(),error.getReason(),ConfirmPopup2.ConfirmType.NO_CANCEL, new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        Log.d("CertificationFragment", "对比失败，liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                    }
                                    boolean isShowSuccessPage = showSuccessPage;
                                } else {
                                    ToastUtils.showShort("sdk返回error为空！");
                                }
                            }
                        } else {
                            hideLoading();
                            ToastUtils.showShort("sdk返回结果为空！");
                        }

                    }
                });

            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                Log.i("CertificationFragment", "onLoginFailed!");
                hideLoading();
                if (wbFaceError != null) {
                    Log.d("CertificationFragment", "登录失败！domain=" + wbFaceError.getDomain() + " ;code= " + wbFaceError.getCode() + " ;desc=" + wbFaceError.getDesc() + ";reason=" + wbFaceError.getReason());
                    // Parameter-domain errors show the reason, and other domains show the
                    // description. A null error gets a generic toast.
                    if (wbFaceError.getDomain().equals("WBFaceErrorDomainParams")) {
                        ToastUtils.showShort("传入参数有误！" + wbFaceError.getReason());
                    } else {
                        ToastUtils.showShort("登录刷脸sdk失败！" + wbFaceError.getDesc());
                    }
                } else {
                    ToastUtils.showShort("LoginFailed sdk返回error为空！");
                }

            }
        });

    }
}

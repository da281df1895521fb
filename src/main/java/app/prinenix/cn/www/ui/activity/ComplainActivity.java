/*
 * Lets the user report a member. Tag clicks edit the complaint text, up to four image slots are
 * filled from the gallery, and submit sends the text and the images. A slot click stores its
 * number in imageIndex before the permission request and the gallery run, so that setImage,
 * reached from onActivityResult, knows which slot to fill once the picker returns. Each slot keeps
 * a local file path for upload and shows the picked Uri, and countSelected and submit read those
 * paths. On submit, images are first sent through CloudUploader and the returned paths go to
 * MemberApi.reportMember, whose result either closes the screen or hides the loading dialog.
 */
package app.prinenix.cn.www.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnListSelectListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.CloudUploader;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.dialog.LoadingDialog;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ComplainActivity extends AppCompatActivity {
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bt_img1)
    ImageView btImg1;
    @BindView(R.id.bt_delete1)
    RelativeLayout btDelete1;
    @BindView(R.id.bt_img2)
    ImageView btImg2;
    @BindView(R.id.bt_delete2)
    RelativeLayout btDelete2;
    @BindView(R.id.bt_img3)
    ImageView btImg3;
    @BindView(R.id.bt_delete3)
    RelativeLayout btDelete3;
    @BindView(R.id.bt_img4)
    ImageView btImg4;
    @BindView(R.id.bt_delete4)
    RelativeLayout btDelete4;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.bt_submit)
    TextView btSubmit;
    @BindView(R.id.popup_untouch_rl)
    RelativeLayout popupUntouchRl;

    /**
     * Tag texts in display order. The flow layout's positions index into this list, which the
     * click listener relies on to find the text to add or remove.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    private File imageFile;
    private String imageFileName;
    private String imageFilePath;
    /**
     * Local file path of each slot, set by setImage and cleared by deleteImage. Submit uploads
     * only the non-empty ones, in slot order.
     */
    private String img1Path;
    private String img2Path;
    private String img3Path;
    private String img4Path;
    /**
     * Id of the reported member, read from the "member_id" extra that start sets.
     */
    private String memberId;
    /**
     * Slot number from 1 to 4 of the latest pick. A later slot click overwrites it before the
     * earlier result is handled.
     */
    private int imageIndex;
    private Uri imageUri;
    private Uri cameraUri;
    /**
     * Created on the first showLoading and reused after that; onDestroy dismisses it and drops it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Rebuilt from the slot paths on every submit, so a slot deleted since the last attempt is not
     * sent.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Launch helper. The id travels as the "member_id" extra that onCreate reads back, so callers
     * should use this rather than a bare Intent.
     */
    public static void start(Context mContext, String memberId) {
        Intent intent = new Intent(mContext, ComplainActivity.class);
        intent.putExtra("member_id", memberId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
        // setContentView, or the framework throws.
        supportRequestWindowFeature(1);

        setContentView(R.layout.activity_complain);

        // Binding has to follow setContentView because it looks up each annotated view in the
        // inflated layout and wires every click to onViewClicked.
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarLight(this, false);
        StatusBarUtils.setStatusBarTransparent(this);

        // Null if the activity was started without the extra; it is passed as is to reportMember.
        memberId = getIntent().getStringExtra("member_id");

        initTags();
    }

    /**
     * Fills tagList from a fixed JSON array, then installs an adapter that draws each tag and
     * restyles it on selection, plus a click listener that mirrors the selection into the text
     * input.
     */
    private void initTags() {
        try {
            // A parse failure is only logged. tagList then holds the tags read before the failing
            // entry, and the adapter shows just those.
            JSONArray tags = new JSONArray("[\"不露脸\",\"不说话\",\"脏话\",\"诈骗\",\"涉黄\",\"引导第三方\"]");
            for (int i = 0; i < tags.length(); i++) {
                tagList.add(tags.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final LayoutInflater from = LayoutInflater.from(this);
        TagAdapter<String> adapter = new TagAdapter<String>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the flow layout with attachToRoot false, so the item gets
                // layout params from that parent while the flow layout adds the view itself.
                RelativeLayout layout = (RelativeLayout) from.inflate(R.layout.item_complain_tag, mFlowLayout, false);
                TextView tag = (TextView) layout.findViewById(R.id.tag_name);
                tag.setText(s);
                return layout;
            }

            // Selected style is white text, a red background and a visible check icon. The item
            // layout must contain tag_name, tag_bg and iv_select, or findViewById returns null and
            // the call throws.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tag = (TextView) view.findViewById(R.id.tag_name);
                tag.setTextColor(getResources().getColor(R.color.colorWhite));
                RelativeLayout tag_bg = (RelativeLayout) view.findViewById(R.id.tag_bg);
                tag_bg.setBackgroundResource(R.drawable.solid_red_r13);
                ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
                iv_select.setVisibility(View.VISIBLE);
            }

            // Undoes onSelected with gray text, a gray outline and a hidden check icon.
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tag = (TextView) view.findViewById(R.id.tag_name);
                tag.setTextColor(getResources().getColor(R.color.textGray98));
                RelativeLayout tag_bg = (RelativeLayout) view.findViewById(R.id.tag_bg);
                tag_bg.setBackgroundResource(R.drawable.stroke_gray_r13);
                ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
                iv_select.setVisibility(View.GONE);
            }
        };

        mFlowLayout.setAdapter(adapter);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Selecting a tag appends its text to the input, deselecting removes it
                if (mFlowLayout.getSelectedList().contains(position)) {
                    // Appends after whatever is already typed; for example, typed "abc" plus a tag
                    // text "T" gives "abcT".
                    et_input.setText(et_input.getText().toString() + tagList.get(position));
                } else {
                    et_input.setText(MiscUtils.removeFirstOccurrence(et_input.getText().toString(), tagList.get(position)));
                }
                // setText leaves the cursor at the start, so it is moved back to the end for
                // further typing.
                et_input.setSelection(et_input.getText().length());
                return false;
            }
        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(false);
    }

    /**
     * Does nothing if no dialog was ever created, so the error callbacks can call it freely.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Both branches use request code 2, which onActivityResult passes straight to setImage with
     * the returned Uri.
     */
    private void openGallery() {
        // Below API 19 the generic get-content picker is used; from 19 on, a pick intent aimed at
        // the external image store is used.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            Intent getAlbum = new Intent();
            getAlbum.setAction(Intent.ACTION_GET_CONTENT);
            getAlbum.setType("image/*");
            startActivityForResult(Intent.createChooser(getAlbum, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    /**
     * Returns a file Uri for a new image in AppConfig.imgDir, or shows a toast and returns null
     * when external storage is not mounted. As a side effect it sets imageFileName, imageFilePath,
     * imageFile and imageUri.
     */
    private Uri createImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = new File(AppConfig.imgDir);
            if (!sdcardDir.exists()) {
                sdcardDir.mkdirs();
            }
            // The file name is the member name, "_", the value from TimeUtils.getNowString(), and ".png". It is
            // stored in AppConfig.imgDir, which is created if missing.
            imageFileName = AppContext.getMember().getMember_name() + "_" + TimeUtils.getNowString() + ".png";
            imageFilePath = AppConfig.imgDir + imageFileName;
            imageFile = new File(imageFilePath);
            imageUri = Uri.fromFile(imageFile);
            return imageUri;
        } else {
            ToastUtils.showShort("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
    }

    /**
     * Starts the system crop activity with request code 0 for a 500 by 500 output. The output goes
     * to the Uri from createImageUri, which is null when storage is not mounted.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 on, read permission on the source Uri is granted to the crop activity.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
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
     * Stores the picked image in the slot chosen by imageIndex. The path resolved from the Uri is
     * kept for upload, while Glide displays the Uri itself. A null Uri changes nothing, and an
     * index outside 1 to 4 fills no slot but still refreshes the counter.
     */
    private void setImage(Uri uri) {
        if (uri != null) {
            String path = MiscUtils.getPathFromUri(this, uri);
            switch (imageIndex) {
                case 1:
                    img1Path = path;
                    GlideUtils.with(this).load(uri).into(btImg1);
                    break;
                case 2:
                    img2Path = path;
                    GlideUtils.with(this).load(uri).into(btImg2);
                    break;
                case 3:
                    img3Path = path;
                    GlideUtils.with(this).load(uri).into(btImg3);
                    break;
                case 4:
                    img4Path = path;
                    GlideUtils.with(this).load(uri).into(btImg4);
                    break;
            }
            updateCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the slot as it was.
        if (resultCode == RESULT_OK) {
            // 0: crop, 1: camera, 2: gallery
            switch (requestCode) {
                case 0:
                    setImage(null);
                    break;
                case 1:
                    cropImage(cameraUri);
                    break;
                case 2:
                    setImage(data.getData());
                    break;
            }
        }
    }

    /**
     * One handler serves every click bound in the layout, and the view id picks the action.
     */
    @OnClick({R.id.popup_untouch_rl, R.id.bt_delete1, R.id.bt_delete2, R.id.bt_delete3, R.id.bt_delete4, R.id.bt_img1, R.id.bt_img2, R.id.bt_img3, R.id.bt_img4, R.id.bt_cancel, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popup_untouch_rl:
            case R.id.bt_cancel:
                exit();
                break;
            case R.id.bt_submit:
                // Empty text stops the submit before the loading dialog is shown, so nothing needs
                // hiding.
                if (StringUtils.isEmpty(et_input.getText().toString())) {
                    ToastUtils.showShort(R.string.srbnwk);
                    return;
                }
                showLoading();
                // Slots are gathered in order and empty ones skipped; with slots 1 and 3 filled,
                // the list is [img1Path, img3Path].
                selectedImages.clear();
                if (!StringUtils.isEmpty(img1Path)) {
                    selectedImages.add(img1Path);
                }
                if (!StringUtils.isEmpty(img2Path)) {
                    selectedImages.add(img2Path);
                }
                if (!StringUtils.isEmpty(img3Path)) {
                    selectedImages.add(img3Path);
                }
                if (!StringUtils.isEmpty(img4Path)) {
                    selectedImages.add(img4Path);
                }
                // With images, the upload comes first. The report is sent only from the upload
                // callback, using the paths it returns in place of the local ones.
                if (selectedImages.size() > 0) {
                    CloudUploader.getInstance().uploadFiles(selectedImages, new OnListSelectListener() {
                        @Override
                        public void onSelected(List<String> paths) {
                            // The text is read when the upload callback runs, not when submit was
                            // tapped.
                            MemberApi.getInstance().reportMember(memberId, et_input.getText().toString(), paths, new OnResultListener() {
                                @Override
                                public void onError(String msg) {
                                    // Errors only hide the loading dialog, leaving the screen open
                                    // for another try, while any result closes the screen.
                                    hideLoading();
                                }

                                @Override
                                public void onResult(Result result) {
                                    exit();
                                }
                            });
                        }

                        @Override
                        public void onSelectedWithTag(List<String> paths, String tag) {
                            hideLoading();
                        }
                    });
                } else {
                    // Without images, the report goes out at once with the empty list.
                    MemberApi.getInstance().reportMember(memberId, et_input.getText().toString(), selectedImages, new OnResultListener() {
                        @Override
                        public void onError(String msg) {
                            hideLoading();
                        }

                        @Override
                        public void onResult(Result result) {
                            exit();
                        }
                    });
                }
                break;
            // Delete buttons ask for confirmation first, and image buttons start a pick for their
            // slot.
            case R.id.bt_delete1:
                deleteImage(1);
                break;
            case R.id.bt_delete2:
                deleteImage(2);
                break;
            case R.id.bt_delete3:
                deleteImage(3);
                break;
            case R.id.bt_delete4:
                deleteImage(4);
                break;
            case R.id.bt_img1:
                pickImage(1);
                break;
            case R.id.bt_img2:
                pickImage(2);
                break;
            case R.id.bt_img3:
                pickImage(3);
                break;
            case R.id.bt_img4:
                pickImage(4);
                break;
        }
    }

    /**
     * Slots cleared by deleteImage hold "" rather than null. Both count as unfilled here only
     * through StringUtils.isEmpty.
     */
    private int countSelected() {
        int count = 0;
        if (!StringUtils.isEmpty(img1Path)) {
            count++;
        }
        if (!StringUtils.isEmpty(img2Path)) {
            count++;
        }
        if (!StringUtils.isEmpty(img3Path)) {
            count++;
        }
        if (!StringUtils.isEmpty(img4Path)) {
            count++;
        }
        return count;
    }

    /**
     * Shows a confirmation popup. Only on confirm is the slot path set to "" and the image cleared
     * from its view, followed by a counter refresh.
     */
    private void deleteImage(final int index) {
        new ConfirmPopup2(this, getString(R.string.sfscgtpw), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                switch (index) {
                    case 1:
                        img1Path = "";
                        GlideUtils.with(AppContext.getAppContext()).clear(btImg1);
                        break;
                    case 2:
                        img2Path = "";
                        GlideUtils.with(AppContext.getAppContext()).clear(btImg2);
                        break;
                    case 3:
                        img3Path = "";
                        GlideUtils.with(AppContext.getAppContext()).clear(btImg3);
                        break;
                    case 4:
                        img4Path = "";
                        GlideUtils.with(AppContext.getAppContext()).clear(btImg4);
                        break;
                }
                updateCount();
            }
        });
    }

    /**
     * Shows filled slots out of four; with slots 2 and 4 filled it reads "2/4".
     */
    private void updateCount() {
        int count = countSelected();
        tvNum.setText(count + "/4");
    }

    private void pickImage(int index) {
        // Set first because the permission request and the gallery finish asynchronously, and
        // setImage reads it only when the result comes back.
        imageIndex = index;
        // From API 23 on, camera and storage permissions are requested at run time and the gallery
        // opens only once they are granted; earlier versions open it directly.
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
                        // A denial that is not permanent does nothing here, so the next slot click
                        // asks again.
                        @Override
                        public void onAction(List<String> list) {
                            // Permanently denied permissions can only be granted from the settings screen
                            if (AndPermission.hasAlwaysDeniedPermission(ComplainActivity.this, list)) {
                                new PermissionSettingDialog(ComplainActivity.this).showSettingDialog(list);
                            }
                        }
                    })
                    .start();
        } else {
            openGallery();
        }
    }

    /**
     * The zero transition must follow finish, so the screen closes without an exit animation.
     */
    private void exit() {
        this.finish();
        overridePendingTransition(0, 0);
    }
}

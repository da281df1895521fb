/*
 * Shows a live camera preview in an ILiveSDK room and lets the user turn a beauty filter on or
 * off, tune it, switch cameras and save the result. onCreateView inflates and binds the layout,
 * then initRoom applies the stored on/off state and joins a room whose number is the member id,
 * with the camera on. setBeautyEnabled owns the single TXCVideoPreprocessor and installs or
 * removes a per-frame listener on the SDK's video object. The click handler, the settings popup
 * and the save action all share the beautyOff flag and that preprocessor. onDestroyView releases
 * the preprocessor, leaves the room and detaches SDK callbacks, and onDestroy hands final teardown
 * to the room manager.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.ui.popup.BeautyPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;

public class BeautyFragment extends BaseTitleFragment {
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.av_root_view)
    AVRootView avRootView;
    @BindView(R.id.tv_beauty_status)
    TextView tvBeautyStatus;
    @BindView(R.id.iv_beauty_status)
    ImageView ivBeautyStatus;
    @BindView(R.id.bt_beauty_status)
    LinearLayout btBeautyStatus;
    @BindView(R.id.bt_beauty_set)
    LinearLayout btBeautySet;
    @BindView(R.id.bt_save)
    LinearLayout btSave;
    @BindView(R.id.bt_camera_switch)
    LinearLayout btCameraSwitch;
    @BindView(R.id.ll_control)
    LinearLayout llControl;

    private ILiveRoomOption roomOption;
    /**
     * True when no "BeautyIsOff" value is stored; the flag is passed straight to setBeautyEnabled
     * as its enabled argument, and save removes the key when it is true and writes "1" when it is
     * false.
     */
    private boolean beautyOff = StringUtils.isEmpty(AppContext.getInstance().getString("BeautyIsOff"));
    private BeautyPopup beautySettings;
    private AVVideoCtrl.AfterPreviewListener previewListener;
    /**
     * Created once by setBeautyEnabled, handed to BeautyPopup for tuning, and released in
     * onDestroyView.
     */
    private TXCVideoPreprocessor preprocessor;
    /**
     * Tracks the camera in use so each switch click can request the other one; starts on the front
     * camera.
     */
    private boolean frontCamera =true;

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is dropped in onDestroyView, so inflation, binding and room setup run
        // again for each new view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_beauty, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initTitle(rootView, getString(R.string.meiyanshezhi));
            initRoom();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }

    private void initRoom() {
        // Runs before joinRoom, so if the SDK has no video object yet, setBeautyEnabled shows the
        // off state and clears beautyOff instead of installing a listener.
        setBeautyEnabled(beautyOff);
        ILiveRoomManager.getInstance().initAvRootView(avRootView);
        // The room is video only: no IM, the "user" role, the camera opened automatically and the
        // microphone left off.
        roomOption = new ILiveRoomOption<>()
                .imsupport(false)
                .controlRole("user")
                .autoCamera(true)
                .autoMic(false);
        // The member id string becomes the numeric room id, e.g. "1024" joins room 1024;
        // Integer.valueOf throws NumberFormatException if the id is not a decimal integer.
        int gid = Integer.valueOf(AppContext.getMember().getMember_id());
        ILiveRoomManager.getInstance().joinRoom(gid, roomOption);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复视频
        ILiveRoomManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停视频
        ILiveRoomManager.getInstance().onPause();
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
        // Runs after onDestroyView has already quit the room and released the preprocessor, and
        // completes the room manager's teardown.
        ILiveRoomManager.getInstance().onDestory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so nothing may touch them until
        // onCreateView binds a new layout.
        unbinder.unbind();
        rootView = null;
        //清理美颜回调
        if (previewListener != null) previewListener = null;
        //清理美颜处理对象
        if (preprocessor != null) {
            // Releasing and nulling the processor makes the next setBeautyEnabled call create and
            // configure a fresh one.
            preprocessor.release();
            preprocessor = null;
        }
        //清理房间
        try {
            // Leaving the room and detaching SDK callbacks share one try block; any exception is
            // swallowed, so onDestroyView still returns normally.
            ILiveRoomManager.getInstance().quitRoom();
            //清理美颜回调
            if (ILiveSDK.getInstance() != null) {
                // Removes the frame listener from the video object so the SDK stops calling into
                // the processor that was just released.
                if (ILiveSDK.getInstance().getVideoEngine() != null
                        && ILiveSDK.getInstance().getVideoEngine().getVideoObj() != null) {
                    ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
                }
                //清理通信监听
                ILiveSDK.getInstance().clearEventHandler();
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.bt_beauty_set, R.id.bt_beauty_status, R.id.bt_camera_switch, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //美颜设置
            case R.id.bt_beauty_set:
                // The popup is created on first use and reused on later clicks; it receives the
                // current preprocessor, and its confirm callback restores the controls hidden
                // below.
                if (beautySettings == null) {
                    beautySettings = new BeautyPopup(getContext(), preprocessor, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The popup can confirm after the fragment has been removed, so views
                            // are touched only while it is still added.
                            if (!isAdded()) {
                                return;
                            }
                            llControl.setVisibility(View.VISIBLE);
                            btBeautyStatus.setVisibility(View.VISIBLE);
                        }
                    });
                }
                beautySettings.show();
                llControl.setVisibility(View.GONE);
                btBeautyStatus.setVisibility(View.GONE);
                // Opening settings forces the effect on, so changes made in the popup through the
                // shared preprocessor appear in the preview; if it is already on, the listener is
                // not reinstalled.
                if (!beautyOff) {
                    beautyOff = true;
                    setBeautyEnabled(beautyOff);
                }
                break;
            //美颜开关
            case R.id.bt_beauty_status:
                // Flips the flag and reapplies it; if turning on finds no video object,
                // setBeautyEnabled sets the flag back to false.
                beautyOff = !beautyOff;
                setBeautyEnabled(beautyOff);
                break;
            //摄像头切换
            case R.id.bt_camera_switch:
                frontCamera = !frontCamera;
                // Index 0 is requested while frontCamera is true and 1 otherwise; the first click
                // makes frontCamera false and asks for 1.
                ILiveRoomManager.getInstance().switchCamera(frontCamera ? 0 : 1);
                break;
            //保存
            case R.id.bt_save:
                //是否开启美颜
                if (beautyOff) {
                    // A true flag is saved as the key's absence, which makes the field initializer
                    // read true on the next visit; a false flag is saved as "1".
                    AppContext.getInstance().removeKeys(new String[]{"BeautyIsOff"});
                } else {
                    AppContext.getInstance().putString("BeautyIsOff", "1");
                }
                // Filter and beauty values are written only if the popup was opened in this
                // fragment; otherwise the stored values stay as they were. Each is stored in
                // string form, e.g. level 5 becomes "5".
                if (beautySettings != null) {
                    AppContext.getInstance().putString("FilterType", beautySettings.settings.filterType + "");
                    AppContext.getInstance().putString("FilterLevel", beautySettings.settings.filterMixLevel + "");
                    AppContext.getInstance().putString("BeautyStyle", beautySettings.settings.beautyStyle + "");
                    AppContext.getInstance().putString("BeautyLevel", beautySettings.settings.beautyLevel + "");
                    AppContext.getInstance().putString("WhitenessLevel", beautySettings.settings.whitenessLevel + "");
                    AppContext.getInstance().putString("RuddyLevel", beautySettings.settings.ruddyLevel + "");
                }
                // Closes this fragment once the settings are saved.
                pop();
                break;
            default:
                break;
        }
    }

    /**
     * 控制美颜开启或关闭
     */
    private void setBeautyEnabled(boolean enabled) {
        // Builds the preprocessor on the first call and, from API 17 up, loads it with the values
        // from BeautyPopup's static getters; the filter is set only when the filter type is above
        // 0, so type 0 skips both filter calls. Then it either installs a frame listener and shows
        // the on state, or removes the listener and shows the off state.
        if (preprocessor == null) {
            preprocessor = new TXCVideoPreprocessor(avRootView.getContext(), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (BeautyPopup.getFilterType() > 0) {
                    preprocessor.setFilterType(BeautyPopup.getFilterType());
                    preprocessor.setFilterMixLevel(BeautyPopup.getFilterLevel());
                }
                preprocessor.setBeautyStyle(BeautyPopup.getBeautyStyle());
                preprocessor.setBeautyLevel(BeautyPopup.getBeautyLevel());
                preprocessor.setWhitenessLevel(BeautyPopup.getWhitenessLevel());
                preprocessor.setRuddyLevel(BeautyPopup.getRuddyLevel());
            }
        }
        if (enabled) {
            // With no video object there is nothing to hook, so the else branch shows the off
            // state and forces beautyOff to false to keep the flag in step with the UI.
            if (ILiveSDK.getInstance().getVideoEngine().getVideoObj() != null) {
                previewListener = new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
                        if (preprocessor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Passes each preview frame's data, size and rotation to the
                            // processor, with the frame's video format given as both format
                            // arguments; the null check covers frames that arrive after
                            // onDestroyView released the processor.
                            preprocessor.processFrame(frame.data, frame.width, frame.height, frame.rotate, frame.videoFormat, frame.videoFormat);
                        }
                    }
                };
                ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(previewListener);
                tvBeautyStatus.setText(R.string.myykq);
                ivBeautyStatus.setBackgroundResource(R.mipmap.mei_on);
                btBeautyStatus.setBackgroundResource(R.drawable.solid_violet_trans08_r15);
            } else {
                tvBeautyStatus.setText(R.string.myygb);
                ivBeautyStatus.setBackgroundResource(R.mipmap.mei_off);
                btBeautyStatus.setBackgroundResource(R.drawable.solid_black_trans04_r15);
                beautyOff = false;
            }
        } else {
            tvBeautyStatus.setText(R.string.myygb);
            ivBeautyStatus.setBackgroundResource(R.mipmap.mei_off);
            btBeautyStatus.setBackgroundResource(R.drawable.solid_black_trans04_r15);
            // Turning off only detaches the listener and keeps the preprocessor, so turning on
            // again reuses it with its current settings.
            if (ILiveSDK.getInstance().getVideoEngine().getVideoObj() != null) {
                ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
            }
        }
    }
}

/*
 * Runs one side of a one-to-one video or voice call between the signed-in member and the member
 * passed in the intent: it rings, trades JSON custom messages over the IM channel to invite,
 * accept, reject, cancel and end, joins a live room, reports call events to MemberApi, and ends on
 * a summary screen, with rating and tags for a male user and an income summary for a female user.
 * Control runs from onCreate through requestPermissions and startCallFlow to the invite. The
 * callee's answer button, or the caller's receipt of type "3", leads to initRoom, and the room
 * join callbacks plus an incoming "3" lead to onCallConnected, which starts the per-minute,
 * per-second and alive-count timers. Messages from the other side arrive in update() through the
 * MessageEvent observer and drive most state changes. The parts share videoId, joined, the timers
 * and the visibility of the before/loading/end panels, which serves as the current call phase.
 */
package app.prinenix.cn.www.ilive;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.LiveMsgAdapter;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnSubmitListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.Status;
import app.prinenix.cn.www.entity.VideoMsg;
import app.prinenix.cn.www.entity.VideosRecord;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.manage.AlertSoundPlayer;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.dialog.ContactDialog;
import app.prinenix.cn.www.ui.dialog.DialogHelper;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog2;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.activity.ComplainActivity;
import app.prinenix.cn.www.ui.popup.AddTagPopup;
import app.prinenix.cn.www.ui.popup.BeautyPopup;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.OpenCameraPopup;
import app.prinenix.cn.www.ui.popup.RuleToastPopup;
import app.prinenix.cn.www.ui.popup.SeekGiftPopup;
import app.prinenix.cn.www.ui.popup.SeeContactPopup;
import app.prinenix.cn.www.ui.popup.TipsPopup;
import app.prinenix.cn.www.ui.popup.WarnPopup;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.utils.MiscUtils;
import app.prinenix.cn.www.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreate. The SDK exception listener interface routes room
 * errors to onException, and Observer lets MessageEvent deliver incoming IM messages to update().
 */
public class RoomActivity extends Activity implements ILiveRoomOption.onExceptionListener, Observer {
    @BindView(R.id.bt_camera)
    ImageView btCamera;
    @BindView(R.id.bt_change)
    ImageView btChange;
    @BindView(R.id.bt_close)
    ImageView btClose;
    @BindView(R.id.bt_custom)
    TextView btCustom;
    @BindView(R.id.bt_fa_xiao_xi)
    Button btFaXiaoXi;
    @BindView(R.id.bt_fa_xiao_xi1)
    Button btFaXiaoXi1;
    @BindView(R.id.bt_fa_xiao_xi2)
    Button btFaXiaoXi2;
    @BindView(R.id.bt_gift_seek)
    ImageView btGiftSeek;
    @BindView(R.id.bt_gift)
    ImageView btGift;
    @BindView(R.id.bt_guanzhu)
    TextView btGuanzhu;
    @BindView(R.id.bt_huang_aifei)
    Button btHuangAifei;
    @BindView(R.id.bt_huang_aifei1)
    Button btHuangAifei1;
    @BindView(R.id.bt_huang_aifei2)
    Button btHuangAifei2;
    @BindView(R.id.bt_jiaru_vip)
    Button btJiaruVip;
    @BindView(R.id.bt_jieting)
    LinearLayout btJieting;
    @BindView(R.id.bt_jujie)
    LinearLayout btJujie;
    @BindView(R.id.bt_send_contact)
    ImageView btSendContact;
    @BindView(R.id.bt_star1)
    ImageView btStar1;
    @BindView(R.id.bt_star2)
    ImageView btStar2;
    @BindView(R.id.bt_star3)
    ImageView btStar3;
    @BindView(R.id.bt_star4)
    ImageView btStar4;
    @BindView(R.id.bt_star5)
    ImageView btStar5;
    @BindView(R.id.bt_guaduan)
    LinearLayout btGuaduan;
    @BindView(R.id.bt_voice_mic)
    LinearLayout btVoiceMic;
    @BindView(R.id.bt_gift_voice)
    LinearLayout btGiftVoice;
    @BindView(R.id.bt_complain)
    RelativeLayout btComplain;
    @BindView(R.id.bt_complain1)
    RelativeLayout btComplain1;
    @BindView(R.id.bt_close_voice)
    RelativeLayout btCloseVoice;
    @BindView(R.id.bt_dashang_slw)
    RelativeLayout btDashangSlw;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.lv_chat_msg)
    MsgListView lvChatMsg;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    @BindView(R.id.rl_video_before)
    RelativeLayout rlVideoBefore;
    @BindView(R.id.rl_video_end_boy)
    RelativeLayout rlVideoEndBoy;
    @BindView(R.id.rl_video_end_girl)
    RelativeLayout rlVideoEndGirl;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_head1)
    ImageView imgHead1;
    @BindView(R.id.img_head2)
    ImageView imgHead2;
    @BindView(R.id.img_head3)
    ImageView imgHead3;
    @BindView(R.id.img_head4)
    ImageView imgHead4;
    @BindView(R.id.img_level)
    ImageView imgLevel;
    @BindView(R.id.img_mic)
    ImageView imgMic;
    @BindView(R.id.iv_mic)
    ImageView ivMic;

    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.tv_nike_name1)
    TextView tvNikeName1;
    @BindView(R.id.tv_nike_name2)
    TextView tvNikeName2;
    @BindView(R.id.tv_nike_name3)
    TextView tvNikeName3;
    @BindView(R.id.tv_nike_name4)
    TextView tvNikeName4;
    @BindView(R.id.tv_price_tangguo)
    TextView tvPriceTangguo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.tv_toast_jinggao)
    TextView tvToastJinggao;


    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;

    @BindView(R.id.time_count)
    TextView timeCount;
    @BindView(R.id.time_count_voive)
    TextView timeCountVoive;
    @BindView(R.id.tv_income_liwu)
    TextView tvIncomeLiwu;
    @BindView(R.id.tv_income_video)
    TextView tvIncomeVideo;
    @BindView(R.id.tv_video_state)
    TextView tvVideoState;
    @BindView(R.id.tv_video_time1)
    TextView tvVideoTime1;

    @BindView(R.id.tv_xiaofei_tangguo)
    TextView tvXiaofeiTangguo;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.ll_log)
    LinearLayout llLog;
    @BindView(R.id.ll_role)
    LinearLayout llRole;
    @BindView(R.id.ll_switch)
    ImageView llSwitch;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.avRootView)
    AVRootView avRootView;
    @BindView(R.id.iv_log)
    ImageView ivLog;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.address_tv2)
    TextView addressTv2;
    @BindView(R.id.sk_head_rl_bg)
    RelativeLayout headRlBg;
    @BindView(R.id.iv_role)
    ImageView ivRole;
    @BindView(R.id.ll_other_close_voice)
    LinearLayout llOtherCloseVoice;
    @BindView(R.id.rl_close_mic_toast)
    RelativeLayout rlCloseMicToast;
    @BindView(R.id.rl_close_mic)
    RelativeLayout rlCloseMic;

    /**
     * Fetched lazily in releaseConversation, keyed by the other member's id, so that its messages
     * can be marked read when the activity is destroyed.
     */
    private TIMConversation conversation;
    private boolean cameraOn = true;//摄像头开关
    private boolean frontCamera = true;//默认前置摄像头
    private boolean beautyEnabled = true;//是否美颜
    private TXCVideoPreprocessor beautyProcessor;//美颜处理
    private boolean micOn = true;//mic开关
    /**
     * Read by qualityTask on each run; once false, the task stops rescheduling itself.
     */
    private boolean qualityVisible = false;
    private LiveMsgAdapter msgAdapter;
    private MemberBean member = new MemberBean();
    /**
     * Per-minute RxJava ticker started in onCallConnected. For a male user it reports call event 5
     * and checks the receiver's alive count; for a female user it refreshes the alive count.
     * showEndScreen and onDestroy dispose it.
     */
    private io.reactivex.disposables.Disposable minuteTimer;
    /**
     * Per-second call clock. Being non-null and not disposed is what onDestroy treats as a call
     * still in progress, and only then does it quit the room and send "6". Room quit callbacks
     * dispose it.
     */
    private io.reactivex.disposables.Disposable durationTimer;
    /**
     * videoId is the server call record id used for events and hangup, and hangup results set it
     * back to "". lastVideoId keeps the same id after that reset so that checkSettlement can still
     * attach the rating to the finished call.
     */
    private String videoId = "", lastVideoId = "";
    /**
     * Error code from recordVideoCall held for a callee, who has not answered yet. When the callee
     * taps answer, a non-empty value sends the reject and shows the error through handleCallError
     * instead of joining the room.
     */
    private String pendingResponse;
    /**
     * Shared 60-second ring timeout. startCallFlow, requestVideoRecord and the auto-greet path
     * each replace it, cancelling the old one first where they check, and answering or receiving
     * "3" cancels it.
     */
    private CountDownTimer timeoutTimer;
    /**
     * onCreate sets 1 for a male user and 2 otherwise in both the caller and callee branches.
     * Accepting an auto-greet forces 1. It is sent with recordVideoCall and picks whose id the
     * timeout hangup is recorded under.
     */
    private int role;// 1 表示男
    /**
     * Read from the is_voice extra: 2 for voice and 1 for video. It decides the invite wording,
     * the chat_type field, whether the camera opens on join, and the fee shown.
     */
    private int callType = 1;// 1 表示video
    /**
     * True when this side received the call. Callers and callees send different messages, and a
     * callee simply exits where a caller would show retry controls.
     */
    private boolean isPassive;//用户是被动用户
    /**
     * Set true only in onCallConnected and false when the room quit succeeds. The loading timer,
     * the callee's ring timer and exitRoom read it to know whether a room is live.
     */
    private boolean joined = false;

    /**
     * These dialogs are created lazily on first use and reused afterwards. onDestroy drops the two
     * gift dialogs.
     */
    private ContactDialog contactDialog;
    private GiftGivingDialog giftPanel;
    private GiftGivingDialog2 seekDialog;
    /**
     * Keeps getLastVideo from being requested more than once when showEndScreen runs repeatedly on
     * the female end screen.
     */
    private boolean endInfoLoaded;
    private SVGAImageView svgaView;
    private SVGAParser svgaParser;

    private ArrayList<String> commonTags = new ArrayList<>();//防止为null
    /**
     * Holds the tags shown on the male rating panel. The first entries come from commonTags and
     * tags added with bt_custom follow, and bt_change relies on this order.
     */
    private List<String> tagList = new ArrayList<>();//UI展示标签
    /**
     * Star rating sent with commentVideo. It starts at 5, and setRating changes it.
     */
    private int rating = 5;


    /**
     * Gift feed backing msgAdapter. The gift submit handlers and message type "7" merge into it,
     * and updateTimer drops entries from the front once they are older than 10 seconds.
     */
    private List<VideoMsg> giftMessages = new ArrayList<>();
    /**
     * Six loading captions cycled by the loading timer, which uses tick % 6 as the index.
     */
    private String[] loadingTexts = new String[]{"加", "加载", "加载中", "加载中.", "加载中..", "加载中..."};
    private io.reactivex.disposables.Disposable loadingTimer;
    /**
     * Set from the is_auto_greet extra. It skips the permission request in onCreate and changes
     * what the reject and answer buttons do.
     */
    private boolean isAutoGreet = false;//自动打招呼

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole call screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        // Marked true here and set back to false in onDestroy, so the application knows when a
        // call screen is open.
        AppContext.getInstance().setNotified(true);
        StatusBarUtils.setStatusBarLight(this, false);
        StatusBarUtils.setStatusBarTransparent(this);

        // When the live SDK is not initialised or not logged in, MainActivity is asked to request
        // permissions. This activity carries on either way.
        if (!MainActivity.getInstance().liveInitialized || !ILiveSDK.getInstance().getLoginEngine().isLogin())
            MainActivity.getInstance().requestPermissions();

        Intent rawIntent = getIntent();
        if (rawIntent != null) {
            // If the MemberBean extra is missing, member becomes null even though the field
            // started with an empty bean.
            member = ((MemberBean) rawIntent.getSerializableExtra("MemberBean"));
            isPassive = rawIntent.getBooleanExtra("is_passive", false);
            isAutoGreet = rawIntent.getBooleanExtra("is_auto_greet", false);
            if (rawIntent.getBooleanExtra("is_voice", false))
                callType = 2;
            else callType = 1;
        }
        // Starts the ring with argument 1 and a flag that is true for an incoming call or an
        // auto-greet.
        AlertSoundPlayer.getInstance().play(1, isPassive||isAutoGreet);

        rlVideoBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlVideoEndBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlVideoEndGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });//禁止背景点击
        // The same circle-cropped avatar goes into all five headers (before-call, voice, loading
        // and the two end panels), with the default head as placeholder and fallback.
        GlideUtils.with(AppContext.getInstance())
                .load(AppConfig.normalizeUrl(member.getAvatar()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(imgHead);


        GlideUtils.with(AppContext.getInstance())
                .load(AppConfig.normalizeUrl(member.getAvatar()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(imgHead1);

        GlideUtils.with(AppContext.getInstance())
                .load(AppConfig.normalizeUrl(member.getAvatar()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(imgHead2);


        GlideUtils.with(AppContext.getInstance())
                .load(AppConfig.normalizeUrl(member.getAvatar()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(imgHead3);

        GlideUtils.with(AppContext.getInstance())
                .load(AppConfig.normalizeUrl(member.getAvatar()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(imgHead4);

        tvNikeName.setText(member.getNickname());
        tvNikeName1.setText(member.getNickname());
        tvNikeName2.setText(member.getNickname());
        tvNikeName3.setText(member.getNickname());
        tvNikeName4.setText(member.getNickname());

        // A female viewer sees the other member's VIP badge: is_vip 1 and 2 get their own badges,
        // and any other value gets the non-VIP badge.
        if (!AppContext.getInstance().isMale()) {
            if (member.getIs_vip() == 1)
            imgLevel.setBackgroundResource(R.mipmap.my_vip_x);
            else if (member.getIs_vip() == 2)
                imgLevel.setBackgroundResource(R.mipmap.svip_svip_x);
            else
                imgLevel.setBackgroundResource(R.mipmap.my_vip_y);

            // The send-contact button is hidden when the signed-in member's base_info has no
            // wechat, qq or tel value.
            if (com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getMember().getBase_info().getWechat())&&com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getMember().getBase_info().getQq())&&com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel()))
                btSendContact.setVisibility(View.GONE);

        } else {
            // A male viewer never sees the send-contact or request-gift buttons. Instead the other
            // member's goddess level picks the badge.
            btSendContact.setVisibility(View.GONE);
            btGiftSeek.setVisibility(View.GONE);
            // An empty level leaves the badge untouched. A level above 0 shows it, with levels 1
            // to 10 each mapped to an image; for example 3 gives zhuye_meilizhi3. A level of 0 or
            // less hides it, and a level above 10 stays visible with the layout's default
            // background.
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(member.getGoddess_level())) {
                int level = Integer.valueOf(member.getGoddess_level());

                if (level > 0) {
                    imgLevel.setVisibility(View.VISIBLE);
                    switch (level) {
                        case 1:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi1);
                            break;
                        case 2:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi2);
                            break;
                        case 3:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi3);
                            break;
                        case 4:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi4);
                            break;
                        case 5:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi5);
                            break;
                        case 6:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi6);
                            break;
                        case 7:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi7);
                            break;
                        case 8:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi8);
                            break;
                        case 9:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi9);
                            break;
                        case 10:
                            imgLevel.setBackgroundResource(R.mipmap.zhuye_meilizhi10);
                            break;
                    }
                } else {
                    imgLevel.setVisibility(View.GONE);
                }
            }
        }

        // The adapter keeps a reference to giftMessages, so changes made to that list in place
        // appear after notifyDataSetChanged.
        msgAdapter = new LiveMsgAdapter(this, giftMessages);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActiveContext());
        linearLayoutManager.setStackFromEnd(true);
        lvChatMsg.setAdapter(msgAdapter);
        // A callee sees reject and answer with invite wording for video or voice; a caller sees
        // only hang up and a connecting text. Both branches set role to 1 for a male user and 2
        // otherwise.
        if (isPassive) {
            if (!AppContext.getInstance().isMale()) role = 2;
            else role = 1;
            btJujie.setVisibility(View.VISIBLE);
            btJieting.setVisibility(View.VISIBLE);
            if (callType == 1)
                tvVideoState.setText(getString(R.string.yqnsmspth));
            else
                tvVideoState.setText(getString(R.string.yqnsmyyth));
        } else {
            if (AppContext.getInstance().isMale()) role = 1;
            else role = 2;
            btGuaduan.setVisibility(View.VISIBLE);
            tvVideoState.setText(getString(R.string.zzjtz));
        }
        // Only a male user sees the per-minute price, taken from the other member's chat_fee for
        // video or voice_fee for voice.
        if (AppContext.getInstance().isMale()) {
            tvPriceTangguo.setVisibility(View.VISIBLE);
            if (callType == 1)
                tvPriceTangguo.setText(member.getChat_fee() + getString(R.string.tangguo) + getString(R.string.meifenzhong));
            else
                tvPriceTangguo.setText(member.getVoice_fee() + getString(R.string.tangguo) + getString(R.string.meifenzhong));
        } else {
            tvPriceTangguo.setVisibility(View.GONE);
        }


        svgaView = (SVGAImageView) findViewById(R.id.svga_iv);
        // Registered here and removed in onDestroy. From this point, update() receives every IM
        // message.
        MessageEvent.getInstance().addObserver(this);

        // Replaced with an empty list when the config has none, because showEndScreen and
        // bt_change call size() on it.
        commonTags = AppContext.sysConfig.getCommon_tags();
        if (commonTags == null)
            commonTags = new ArrayList<>();

        // A normal call asks for permissions at once and then runs startCallFlow. An auto-greet
        // waits for the user to tap answer, and if the before-call panel is still showing after 60
        // seconds it runs onCallTimeout.
        if (!isAutoGreet) {
            requestPermissions();
        }else{
            timeoutTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (rlVideoBefore.getVisibility() == View.VISIBLE) {
                        onCallTimeout();
                    }
                }
            }.start();
        }
    }

    /**
     * On API 23 and above, AndPermission asks for camera, microphone and storage, and
     * startCallFlow runs only when they are granted. Below 23, it runs at once.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                com.yanzhenjie.permission.AndPermission.with(this)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale(new PermissionRationaleDialog())
                        .onGranted(new com.yanzhenjie.permission.Action() {
                            @Override
                            public void onAction(List<String> grantedPermissions) {
                                startCallFlow();
                            }
                        })
                        .onDenied(new com.yanzhenjie.permission.Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // When a permission is denied for good, a dialog leads to the
                                // system settings. Otherwise the denial is ignored, and the call
                                // stays on the before-call panel until a timer or the user ends
                                // it.
                                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(RoomActivity.this, permissions)) {
                                    new PermissionSettingDialog(RoomActivity.this).showSettingDialog(permissions);
                                }
                            }
                        })
                        .start();
            } catch (Exception e) {
            }
        } else {
            startCallFlow();
        }
    }

    /**
     * Three paths. A male user first creates a server call record (requestVideoRecord), which
     * sends the invite itself. A female caller sends the invite "1" directly and starts a
     * 60-second timeout. A female callee only waits up to 60 seconds for the room to be joined.
     */
    private void startCallFlow() {
        if (AppContext.getInstance().isMale()) {
            requestVideoRecord();
        } else {
            if (!isPassive) {
                sendCallMessage("1");
                if (timeoutTimer != null)
                    timeoutTimer.cancel();
                // If nobody answers within 60 seconds and the before-call panel still shows, the
                // caller gets the timed-out controls (status 5).
                timeoutTimer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (rlVideoBefore.getVisibility() == View.VISIBLE)
                            setupCallControls(5);//挂断
                    }
                }.start();
            } else {
                // For a callee, each one-second tick checks joined and cancels the timer once it
                // is set. If the timer still finishes unjoined, the screen is closed.
                timeoutTimer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (joined) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!joined)
                            exitRoom();
                    }
                }.start();
            }
        }
    }

    /**
     * Builds the call-control payload sent to the other member: type, chat_type, and the signed-in
     * member's id, name, nickname, avatar, fees, goddess level and VIP flag. The update() handler
     * on the receiving side switches on the type. Only the invite type "1" carries display text.
     */
    private void sendCallMessage(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            String text = "";
            // For an invite, the text names the sender and says whether it is a voice or video
            // invitation.
            if (type.equals("1")) {//发起人发
                String nikeName = AppContext.getMember().getNickname();
                if (callType == 2)
                    text = nikeName + "邀请你语音通话";
                else
                    text = nikeName + "邀请你视频聊天";
            }

            if (callType == 2)   //chat_type  1：视频聊天，2：语音通话
                jsonObject.put("chat_type", "2");
            else jsonObject.put("chat_type", "1");

            jsonObject.put("type", type);
            jsonObject.put("member_id", AppContext.getMember().getMember_id());
            jsonObject.put("member_name", AppContext.getMember().getMember_name());
            jsonObject.put("nikename", AppContext.getMember().getNickname());
            jsonObject.put("avatar", AppContext.getMember().getAvatar());
            jsonObject.put("chat_fee", AppContext.getMember().getChat_fee());
            jsonObject.put("voice_fee", AppContext.getMember().getVoice_fee());
            jsonObject.put("goddess_level", AppContext.getMember().getGoddess_level());
            jsonObject.put("is_vip", AppContext.getMember().getIs_vip());
            // Sent to member, the other party, through AppContext, so member must still be
            // non-null here. onDestroy calls this before clearing it.
            AppContext.getInstance().sendCustomMessage(member, jsonObject, text);
        } catch (JSONException e) {
            ToastUtils.showShort(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends a status note with only type, chat_type and text. 31 includes the elapsed time from
     * timeCount, 32 is the unanswered text, and 33 and 34 name the signed-in member as cancelling.
     */
    private void sendStatusMessage(String type) {
        try {
                // A null member makes the call a no-op, so status notes sent during or after
                // teardown are skipped.
                if (member == null)return;
                JSONObject jsonObject = new JSONObject();
                String text = "";
                if (type.equals("31"))
                    text = MessageFormat.format(getString(R.string.liaotianshichang_), timeCount.getText());
                else if (type.equals("32"))
                    text = getString(R.string.chaoshiweijie);
                else if (type.equals("33"))
                    text = MessageFormat.format(getString(R.string._yiquxiao), AppContext.getMember().getNickname());
                else if (type.equals("34"))
                    text = MessageFormat.format(getString(R.string._yiquxiao), AppContext.getMember().getNickname());
                else if (type.equals("35")){
                    // For type "35" the text is built, but the method returns here, so nothing is
                    // sent.
                    text = MessageFormat.format(getString(R.string._yiquxiao), "");
                    return;
                }

                if (callType == 2)   //chat_type  1：视频聊天，2：语音通话
                    jsonObject.put("chat_type", "2");
                else jsonObject.put("chat_type", "1");
                // A type other than 31 to 35 is still sent, with empty text.
                jsonObject.put("type", type);
                jsonObject.put("text", text);
                AppContext.getInstance().sendCustomMessage(member, jsonObject, text);
        } catch (JSONException e) {
            ToastUtils.showShort(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Male users only: asks the server to open a call record for this member, role and call type,
     * then arms the 60-second ring timeout against that record.
     */
    private void requestVideoRecord() {
        MemberApi.getInstance().recordVideoCall(member.getMember_id(), role, callType, new OnResultListener() {
            @Override
            public void onError(String code) {
                // Each callback checks that the activity is still alive before touching views,
                // because the response can arrive after finish.
                if (isDestroyed() || isFinishing())
                    return;
                // A caller stops ringing and handles the error at once. A callee keeps the code in
                // pendingResponse until it taps answer.
                if (!isPassive) {
                    AlertSoundPlayer.getInstance().stop();
                    if (isAutoGreet)
                        sendStatusMessage("35");
                    handleCallError(code);
                } else
                    pendingResponse = code;
            }

            @Override
            public void onResult(Result result) {
                if (isDestroyed() || isFinishing())
                    return;
                // Only a caller sends the invite, and only after the server record exists, so the
                // receiver always gets a call whose record is already open.
                if (!isPassive)
                    sendCallMessage("1");

                VideosRecord videosRecord = ((VideosRecord) result.getDatas());
                // Both ids are stored. videoId is later cleared by hangups, while lastVideoId is
                // kept for the rating.
                videoId = videosRecord.getVideo_id();
                lastVideoId = videoId;
                Logger.d("操作创建成功  video_id" + videoId, new Object[0]);
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                timeoutTimer = new CountDownTimer(1000 * 60, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // millisUntilFinished / 1000 drops the fraction, so this fires on the tick
                        // with 25 whole seconds left, for example at 25,400 ms. Event 2 is
                        // reported only while the before-call panel is still up.
                        if (millisUntilFinished / 1000 == 25 && rlVideoBefore.getVisibility() == View.VISIBLE) {
                            MemberApi.getInstance().recordVideoEvent(2, videoId, null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (rlVideoBefore.getVisibility() == View.VISIBLE) {
                            // The hangup is recorded under the other member's id when role is 1
                            // and under the signed-in member's id otherwise. A successful result
                            // clears videoId.
                            MemberApi.getInstance().recordHangup(videoId, role == 1 ? member.getMember_id() : AppContext.getMember().getMember_id(), new OnResultListener() {
                                @Override
                                public void onResult(Result result) {
                                    if (isDestroyed() || isFinishing())
                                        return;
                                    videoId = "";
                                }

                                @Override
                                public void onError(String code) {

                                }
                            });
                            // Runs without waiting for the hangup result: a caller gets the
                            // timeout controls and a callee leaves the screen.
                            onCallTimeout();
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Turns a server error code into a prompt before leaving. Code "50" opens a RechargeDialog
     * whose confirm opens the share page and whose other action just exits. Code "60" offers the
     * VIP centre. Any other code exits at once. Any exception while building the prompts is
     * swallowed, leaving the screen as it is.
     */
    private void handleCallError(String code) {
        try {
            if (code.equalsIgnoreCase("50")) {
                new RechargeDialog(this, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                        RoomActivity.this.exitRoom();
                    }
                }, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RoomActivity.this.exitRoom();
                    }
                });
            } else if (code.equalsIgnoreCase("60")) {//展示vip中心
                // The OnTextListener path opens VipCenterFragment in MainActivity and then exits.
                // The OnConfirmListener path only exits.
                new TipsPopup(this, R.mipmap.msg_vip3h, getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_2().getContent(),
                        new OnTextListener() {
                            @Override
                            public void onText(String text) {
                                me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                                exitRoom();
                            }
                        }, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exitRoom();
                    }
                });
            }else{
                exitRoom();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared timeout outcome. A caller sends "5" so the callee stops ringing, then switches to the
     * timed-out controls. A callee simply leaves.
     */
    private void onCallTimeout() {
        if (!isPassive) {
            sendCallMessage("5");
            setupCallControls(5);
        } else {
            exitRoom();
        }
    }

    /**
     * Returns null once finishing, so dialogs and popups opened from late callbacks get no context
     * instead of a dying activity.
     */
    private Context getActiveContext() {
        return isFinishing() ? null : this;
    }

    /**
     * Joins the live room for the call. It sets up beauty, registers eventHandler, attaches the
     * video views and joins with camera on for video or off for voice. It then shows the loading
     * panel under a 10-second watchdog and fetches the other member's profile to decide whether
     * the follow button shows.
     */
    private void initRoom() {
        try {
            setupBeauty(beautyEnabled);//美颜初始化
            // The handler must be registered before joinRoom, because the join and create results
            // arrive only through it.
            ILiveSDK.getInstance().addEventHandler(eventHandler);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            setupVideoViews(avRootView);
            if (callType == 1) {
                roomOption = new ILiveRoomOption<>()
                        .imsupport(false)//是否需要加群
                        .exceptionListener(this)//Sdk内部Event监听
                        .controlRole("user")
                        .autoCamera(true)//加入房间后自动打开视频
                        .autoMic(true);
            } else {
                roomOption = new ILiveRoomOption<>()
                        .imsupport(false)//是否需要加群
                        .exceptionListener(this)//Sdk内部Event监听
                        .controlRole("user")
                        .autoCamera(false)//语音通话不打开视频
                        .autoMic(true);
            }

            // A female user uses her own member id as the room id, and a male user uses the other
            // member's id, so a male-female pair both end up in the female member's room.
            int roomid = Integer.valueOf(AppContext.getMember().getMember_id());
            if (AppContext.getInstance().isMale())
                roomid = Integer.valueOf(member.getMember_id());
            ILiveRoomManager.getInstance().joinRoom(roomid, roomOption);//加入房间
            rlLoading.setVisibility(View.VISIBLE);
            if (callType == 2)
                rlVoice.setVisibility(View.VISIBLE);
            // Any earlier watchdog is disposed first, so a repeated initRoom does not leave two
            // watchdogs running.
            if (loadingTimer != null) {
                loadingTimer.dispose();
                loadingTimer = null;
            }
            //超时主动关闭loading面板并退出房间
            loadingTimer = io.reactivex.Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Ticks every 100 ms from 0. Up to tick 50 (about 5 s) it only cycles
                            // the caption; for example tick 23 gives index 23 % 6 = 5, the last
                            // caption. From tick 51 it hides the loading panel and stops once
                            // joined. Past tick 100 (about 10 s) an unjoined call runs
                            // onCallTimeout and the watchdog stops.
                            if (aLong > 50) {
                                if (rlLoading.getVisibility() == View.VISIBLE) {
                                    rlLoading.setVisibility(View.GONE);
                                    if (callType == 2)
                                        rlVoice.setVisibility(View.VISIBLE);
                                }
                                if (aLong > 100) {
                                    if (!joined)
                                        onCallTimeout();
                                    loadingTimer.dispose();
                                    loadingTimer = null;
                                } else {
                                    if (joined) {
                                        loadingTimer.dispose();
                                        loadingTimer = null;
                                    }
                                }
                            } else {
                                tvLoading.setText(loadingTexts[(int) (aLong % 6)]);
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure anywhere in room setup is shown and treated as a timeout.
            DialogHelper.showMessage(getActiveContext(), "房间初始化错" + e.getMessage());
            onCallTimeout();
        }
        // A male user loads the other member's main page and a female user loads their member
        // info. Either way the result replaces member, and the follow button shows unless
        // is_follow is "1".
        if (AppContext.getInstance().isMale()) {
            MemberApi.getInstance().getMainPage(member.getMember_id(), "2", new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    if (isDestroyed() || isFinishing())
                        return;
                    member = ((MemberBean) result.getDatas());

                    if (com.blankj.utilcode.util.StringUtils.isEmpty(member.getIs_follow()) || !member.getIs_follow().equals("1"))
                        btGuanzhu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String code) {
                }
            });
        } else {
            MemberApi.getInstance().getMemberInfo(member.getMember_id(), new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    if (isFinishing() || isDestroyed())
                        return;

                    member = ((MemberBean) result.getDatas());

                    // The city is shown only to a female user, and only when it is non-empty.
                    if (!AppContext.getInstance().isMale()) {
                        if (!com.blankj.utilcode.util.StringUtils.isEmpty(member.getCity())) {
                            addressLl.setVisibility(View.VISIBLE);
                            addressTv.setText(member.getCity());
                            addressTv2.setText(member.getCity());
                            addressTv.setVisibility(View.VISIBLE);
                            addressTv2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (com.blankj.utilcode.util.StringUtils.isEmpty(member.getIs_follow()) || !member.getIs_follow().equals("1"))
                        btGuanzhu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String code) {
                }
            });
        }
    }

    /**
     * Resumes the room's media, refreshes the signed-in member, and, when a payment widget package
     * is pending and installed, opens its MainActivity once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ILiveRoomManager.getInstance().onResume();
        MemberApi.getInstance().fetchRealtimeInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (isDestroyed() || isFinishing())
                    return;
                MyInfo authMember = ((MyInfo) result.getDatas());
                MemberBean memberBean = authMember.getMember_info();
                // The fetched member takes the current member_id, token and sig before replacing
                // the global member, so those three values carry over.
                memberBean.setMember_id(AppContext.getMember().getMember_id());
                memberBean.setToken(AppContext.getMember().getToken());
                memberBean.setSig(AppContext.getMember().getSig());
                AppContext.setMember(memberBean);
            }

            @Override
            public void onError(String code) {
            }
        });
        // payWidget is set to null after launching, so returning to this screen does not open the
        // widget again.
        if (AppContext.payWidget != null && MiscUtils.isPackageInstalled(this, AppContext.payWidget.getPackage_name())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(AppContext.payWidget.getPackage_name(), AppContext.payWidget.getPackage_name() + ".MainActivity"));
            intent.setData(Uri.parse(AppContext.payWidget.getPackage_name() + ".MainActivity"));
            startActivity(intent);
            AppContext.payWidget = null;
            AppContext.sign = "1";
        }
    }

    /**
     * Pauses the room's media to match the onResume call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    /**
     * Tears the call down in an order that matters. releaseConversation and sendCallMessage both
     * read member, so they run before member is set to null. Any open call record is hung up under
     * the signed-in member's id, and a running duration timer means the room is quit and the other
     * side is told "6". Every timer, listener and SDK hook is then dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseConversation();
        if (previewListener != null) {
            previewListener = null;
        }
        if (beautyProcessor != null) {
            beautyProcessor.release();
            beautyProcessor = null;
        }

        AlertSoundPlayer.getInstance().stop();
        // A non-empty videoId means no hangup has been recorded yet. No result handler is passed,
        // because the activity is going away.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(videoId)) {
            String memberId;
            memberId = AppContext.getMember().getMember_id();
            MemberApi.getInstance().recordHangup(videoId, memberId, null);
        }
        AppContext.getInstance().setNotified(false);
        if (durationTimer != null && !durationTimer.isDisposed()) {
            durationTimer.dispose();
            durationTimer = null;

            ILiveRoomManager.getInstance().quitRoom();
            sendCallMessage("6");//关闭通话
        }
        MessageEvent.getInstance().deleteObserver(this);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // The preview listener and every SDK event handler are cleared, so no SDK callback reaches
        // this destroyed activity or its beauty processor.
        if (ILiveSDK.getInstance() != null) {
            if (ILiveSDK.getInstance().getVideoEngine() != null && ILiveSDK.getInstance().getVideoEngine().getVideoObj() != null) {
                ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
            }
            ILiveSDK.getInstance().clearEventHandler();
        }

        if (minuteTimer != null && !minuteTimer.isDisposed()) {
            minuteTimer.dispose();
            minuteTimer = null;
        }
        if (loadingTimer != null) {
            loadingTimer.dispose();
            loadingTimer = null;
        }
        // The room option's exception listener still points at this activity, so it is cleared
        // before the option is dropped.
        if (roomOption != null) {
            roomOption.exceptionListener(null);
            roomOption = null;
        }
        ILiveRoomManager.getInstance().onDestory();

        if (member != null) {
            member = null;
        }
        qualityVisible = false;
        if (qualityTask != null) {
            qualityTask = null;
        }
        if (eventHandler != null) {
            eventHandler = null;
        }
        if (conversation != null) {
            conversation = null;
        }
        if (giftPanel != null) {
            giftPanel = null;
        }
        if (seekDialog != null) {
            seekDialog = null;
        }
        if (svgaParser != null) {
            svgaParser = null;
        }
    }

    /**
     * Back hangs up while ringing and leaves from either end screen. During a live call, two
     * presses within 2000 ms end it. For example, a press at t and another at t + 1500 ms ends the
     * call, while a second press at t + 2500 ms only shows the hint again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (rlVideoBefore.getVisibility() == View.VISIBLE) {
            hangUpByUser();
        } else if (rlVideoEndBoy.getVisibility() == View.VISIBLE || rlVideoEndGirl.getVisibility() == View.VISIBLE) {
            exitRoom();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                sendStatusMessage("31");
                showEndScreen("me");
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort(R.string.zaycjslt);
            }
        }
    }

    /**
     * Time of the last back press during a live call, used for the two-press window.
     */
    private long lastBackPressTime;

    /**
     * Leaves the screen. From the male end screen it first submits the rating, and it stays put if
     * checkSettlement refuses. With a live room it waits for quitRoom to succeed before finishing;
     * on failure it shows the error and stays.
     */
    public void exitRoom() {
        AlertSoundPlayer.getInstance().stop();
        if (rlVideoEndBoy.getVisibility() == View.VISIBLE) {
            if (!checkSettlement()) {
                return;
            }
        }
        if (joined) {
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    joined = false;
                    if (durationTimer != null && !durationTimer.isDisposed()) {
                        durationTimer.dispose();
                        durationTimer = null;
                    }
                    ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
                    if (beautyProcessor != null) {
                        beautyProcessor.release();
                        beautyProcessor = null;
                    }
                    finish();
                    // Finishes with no transition animation. The offline path below does the same.
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    DialogHelper.showMessage(getActiveContext(), "退出房间失败: " + module + "|" + errCode + "|" + errMsg);
                }
            });
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns false only to block leaving. It is a no-op returning true for a female user or when
     * the evaluation panel is hidden. Otherwise it posts the rating for lastVideoId with the
     * selected tag, or "" when no tag is selected or the index is out of range.
     */
    private boolean checkSettlement() {
        if (!AppContext.getInstance().isMale()) {
            return true;
        }
        if (llEvaluate.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (rating < 1) {
            ToastUtils.showShort(R.string.qndbcthzlpj);
            return false;
        }
        // Only the first selected index counts, and it must be within tagList.
        if (mFlowLayout.getSelectedList().iterator().hasNext() && tagList.size() > mFlowLayout.getSelectedList().iterator().next()) {
            MemberApi.getInstance().commentVideo(lastVideoId, rating, tagList.get(mFlowLayout.getSelectedList().iterator().next()), null);
        } else {
            MemberApi.getInstance().commentVideo(lastVideoId, rating, "", null);
        }
        return true;
    }

    /**
     * Stops billing ticks, quits the room and shows the end panel. type "me" means this side ended
     * the call and "other" means the other side did. A male user gets the rating panel with three
     * random common tags; a female user gets an income summary loaded once.
     */
    private void showEndScreen(String type) {
        if (AppContext.getInstance().isMale()) {
            if (commonTags.size() == 0)
                btChange.setVisibility(View.GONE);
            // For example, ten common tags give three random ones here, and with no common tags
            // the change button is hidden.
            tagList = MiscUtils.randomSubList(commonTags, 3);
            final LayoutInflater mInflater = LayoutInflater.from(this);
            // Tag views are rebuilt from tagList, and selection swaps the background and check
            // mark, so bt_change and bt_custom only edit tagList and then call notifyDataChanged.
            mFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    RelativeLayout tag = (RelativeLayout) mInflater.inflate(R.layout.item_impression_tag, mFlowLayout, false);
                    TextView tagName = (TextView) tag.findViewById(R.id.tag_name);
                    tagName.setText((String) o);
                    return tag;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    RelativeLayout tagBg = (RelativeLayout) view.findViewById(R.id.tag_bg);
                    tagBg.setBackgroundResource(R.drawable.solid_trans03_r13);
                    ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
                    ivSelect.setVisibility(View.VISIBLE);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    RelativeLayout tagBg = (RelativeLayout) view.findViewById(R.id.tag_bg);
                    tagBg.setBackgroundResource(R.drawable.stroke_transparent_r13);
                    ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);
                    ivSelect.setVisibility(View.GONE);
                }
            });
        }

        // The per-minute ticker is stopped before quitting, so no more minute events are reported
        // for a call that has ended.
        if (minuteTimer != null && !minuteTimer.isDisposed()) {
            minuteTimer.dispose();
            minuteTimer = null;
        }
        ILiveRoomManager.getInstance().quitRoom();
        if (type.equals("me")) {//表示是主动结束的
            if (AppContext.getInstance().isMale()) {
                rlVideoEndBoy.setVisibility(View.VISIBLE);
                String memberId;
                memberId = AppContext.getMember().getMember_id();
                // When this side ended the call, the hangup is recorded under the signed-in
                // member's id. The result fills in duration and spend, clears videoId, and shows
                // the rating panel only when comment_tip is "1".
                MemberApi.getInstance().recordHangup(videoId, memberId, new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        if (isDestroyed() || isFinishing())
                            return;
                        VideosRecord videosRecord = ((VideosRecord) result.getDatas());

                        videoId = "";
                        tvVideoTime.setText("聊天时长" + videosRecord.getLong_time_str());
                        tvXiaofeiTangguo.setText("-" + videosRecord.getTotal_prices());
                        if (videosRecord.getComment_tip().equals("1")) {
                            llEvaluate.setVisibility(View.VISIBLE);
                        } else {
                            llEvaluate.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String code) {

                    }
                });

            } else {
                rlVideoEndGirl.setVisibility(View.VISIBLE);
                // endInfoLoaded keeps repeated end events from requesting the last call summary
                // more than once.
                if (!endInfoLoaded) {
                    endInfoLoaded = true;
                    MemberApi.getInstance().getLastVideo(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            if (isDestroyed() || isFinishing())
                                return;
                            VideosRecord videosRecord = ((VideosRecord) result.getDatas());
                            tvVideoTime1.setText(MessageFormat.format(getString(R.string.liaotianshichang_), videosRecord.getLong_time_str()));
                            tvIncomeVideo.setText(AppContext.currencySymbol + videosRecord.getVideo_price());
                            tvIncomeLiwu.setText(AppContext.currencySymbol + videosRecord.getGift_price());
                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            }
            // When this side ends, "6" is sent in both branches, so the other side shows its end
            // screen.
            sendCallMessage("6");//关闭通话
        } else {//对方结束
            // When the other side ended the call, a male user records the hangup under the other
            // member's id and still sends "6". A female user only shows her summary.
            if (AppContext.getInstance().isMale()) {
                rlVideoEndBoy.setVisibility(View.VISIBLE);
                String memberId;
                memberId = member.getMember_id();
                MemberApi.getInstance().recordHangup(videoId, memberId, new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        if (isDestroyed() || isFinishing())
                            return;
                        VideosRecord videosRecord = ((VideosRecord) result.getDatas());

                        videoId = "";
                        tvVideoTime.setText("聊天时长" + videosRecord.getLong_time_str());
                        tvXiaofeiTangguo.setText("-" + videosRecord.getTotal_prices());
                        if (videosRecord.getComment_tip().equals("1")) {
                            llEvaluate.setVisibility(View.VISIBLE);
                        } else {
                            llEvaluate.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String code) {

                    }
                });
                sendCallMessage("6");//关闭通话
            } else {
                rlVideoEndGirl.setVisibility(View.VISIBLE);
                if (!endInfoLoaded) {
                    endInfoLoaded = true;
                    MemberApi.getInstance().getLastVideo(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            if (isDestroyed() || isFinishing())
                                return;
                            VideosRecord videosRecord = ((VideosRecord) result.getDatas());
                            tvVideoTime1.setText(MessageFormat.format(getString(R.string.liaotianshichang_), videosRecord.getLong_time_str()));
                            tvIncomeVideo.setText(AppContext.currencySymbol + videosRecord.getVideo_price());
                            tvIncomeLiwu.setText(AppContext.currencySymbol + videosRecord.getGift_price());
                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            }

        }

    }

    /**
     * Called with status 4 when the callee rejected and 5 on timeout. A caller stays on the
     * before-call panel with follow-up actions: a male caller can send a gift and join VIP, both
     * can message or leave, and a timeout also sends status "32". A callee just leaves.
     */
    private void setupCallControls(int status) {
        AlertSoundPlayer.getInstance().stop();
        if (!isPassive) {
            tvToastJinggao.setVisibility(View.GONE);
            if (AppContext.getInstance().isMale()) {
                btDashangSlw.setVisibility(View.VISIBLE);
                // The gift button handler merges each submitted gift into the feed the same way as
                // bt_gift, then plays its animation from the data argument.
                btDashangSlw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (giftPanel == null) {
                            giftPanel = new GiftGivingDialog(getActiveContext(), member, videoId);
                        }
                        giftPanel.show(new OnSubmitListener() {
                            @Override
                            public void onSubmit(final String giftId, final String giftImg, String data) {

                                // Only the last two feed entries are checked for the same gift id.
                                // For example, with [A, B], sending A checks B, then A, and
                                // increments A's count and time. With [A, B, C], sending A matches
                                // neither C nor B and appends a new entry.
                                int index = giftMessages.size();

                                boolean hasMatch = false;
                                if (index > 0) {
                                    index--;
                                    if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                        hasMatch = true;
                                        int num = giftMessages.get(index).getNum() + 1;
                                        giftMessages.get(index).setNum(num);
                                        giftMessages.get(index).setTime(System.currentTimeMillis());
                                    }
                                }
                                if (index > 0 && !hasMatch) {
                                    index--;
                                    if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                        hasMatch = true;
                                        int num = giftMessages.get(index).getNum() + 1;
                                        giftMessages.get(index).setNum(num);
                                        giftMessages.get(index).setTime(System.currentTimeMillis());
                                    }
                                }
                                if (!hasMatch) {
                                    VideoMsg giftMsg = new VideoMsg();
                                    giftMsg.setGift_id(giftId);
                                    giftMsg.setName(AppContext.getMember().getNickname());
                                    giftMsg.setSong_name(member.getNickname());
                                    giftMsg.setAvatar(AppContext.getMember().getAvatar());
                                    giftMsg.setGift_img(giftImg);
                                    giftMessages.add(giftMsg);
                                }
                                if (msgAdapter != null)
                                    msgAdapter.notifyDataSetChanged();

                                playGiftAnimation(data);
                            }
                        });
                    }
                });
                // The join-VIP button shows only when the signed-in member's is_vip is 0.
                if (AppContext.getMember().getIs_vip() == 0) {
                    btJiaruVip.setVisibility(View.VISIBLE);
                }
                btGuaduan.setVisibility(View.GONE);

                btFaXiaoXi.setVisibility(View.VISIBLE);
                btHuangAifei.setVisibility(View.VISIBLE);

                // A rejection (4) and a timeout (5) show different captions. Only a timeout sends
                // the "32" status note.
                if (status == 4) {
                    tvVideoState.setText(getString(R.string.dfzswfjt));
                } else {
                    tvVideoState.setText(getString(R.string.nscswjt));
                    sendStatusMessage("32");
                }
            } else {

                btGuaduan.setVisibility(View.GONE);

                btFaXiaoXi.setVisibility(View.VISIBLE);
                btHuangAifei.setVisibility(View.VISIBLE);
                btHuangAifei.setText(getString(R.string.huangehuangshang));
                if (status == 4) {
                    tvVideoState.setText(getString(R.string.dfzswfjt));
                } else {
                    tvVideoState.setText(getString(R.string.cswjt));
                    sendStatusMessage("32");
                }
            }
        } else {//被动挂断,会关闭界面
            exitRoom();
        }

    }

    /**
     * Runs once the call is live. For a caller it comes from the room join or create callback, and
     * for a callee from the caller's "3" message. It hides loading, sets joined, and starts the
     * timers: per-minute billing or alive checks and the per-second clock. A female user also gets
     * the rule popup.
     */
    private void onCallConnected() {//接通后的一些设置
        // The main view and the first sub-view are swapped 500 ms later on a main-thread Handler,
        // not at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                avRootView.swapVideoView(0, 1);
            }
        }, 500);

        rlLoading.setVisibility(View.GONE);
        if (callType == 2)
            rlVoice.setVisibility(View.VISIBLE);
        if (loadingTimer != null) {
            loadingTimer.dispose();
            loadingTimer = null;
        }
        // Setting joined here is what stops the loading watchdog and the callee's ring timer from
        // ending the call.
        joined = true;
        if (AppContext.getInstance().isMale()) {
            // A male user reports call event 3 at once. If the reply warns with a non-zero
            // last_time, a low-balance dialog shows and a type "10" message tells the other side
            // how many minutes remain.
            MemberApi.getInstance().recordVideoEvent(3, videoId, new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    if (isDestroyed() || isFinishing())
                        return;
                    final VideosRecord videosRecord = ((VideosRecord) result.getDatas());
                    if (videosRecord.getIs_warn().equals("1") && !videosRecord.getLast_time().equalsIgnoreCase("0")) {
                        new RechargeDialog(getActiveContext(), RechargeDialog.TipLevel.WARNING, MessageFormat.format(getString(R.string.ndtgybz_fzdqjkcz), videosRecord.getLast_time()));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "10");
                            jsonObject.put("member_id", AppContext.getMember().getMember_id());
                            jsonObject.put("minutes", videosRecord.getLast_time());
                            AppContext.getInstance().sendCustomMessage(member, jsonObject, "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String code) {
                    // On failure the error is shown: code 50 as a recharge prompt, 60 as a VIP
                    // prompt, or the raw code. The call then ends from this side either way.
                    if (code.equalsIgnoreCase("50")) {
                        new RechargeDialog(getActiveContext(), RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                                RoomActivity.this.exitRoom();
                            }
                        }, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                RoomActivity.this.exitRoom();
                            }
                        });
                    } else if (code.equalsIgnoreCase("60")) {//展示vip中心
                        new TipsPopup(getActiveContext(), R.mipmap.msg_vip3h, getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_2().getContent(),

                                new OnTextListener() {
                                    @Override
                                    public void onText(final String data) {
                                        RoomActivity.this.exitRoom();
                                        me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                                    }
                                });
                    } else {
                        DialogHelper.showMessage(getActiveContext(), code);
                    }
                    showEndScreen("me");
                    sendStatusMessage("35");
                }
            });
            // For a male user the first tick comes after 60 s and then every 60 s, each reporting
            // event 5 for videoId. The reply can trigger the same low-balance warning and feeds
            // the receiver alive-count check.
            minuteTimer = io.reactivex.Observable.interval(60L, 60L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MemberApi.getInstance().recordVideoEvent(5, videoId, new OnResultListener() {
                                @Override
                                public void onResult(Result result) {
                                    if (isDestroyed() || isFinishing())
                                        return;
                                    final VideosRecord videosRecord = ((VideosRecord) result.getDatas());
                                    if (videosRecord.getIs_warn().equals("1") && !videosRecord.getLast_time().equalsIgnoreCase("0")) {
                                        new RechargeDialog(getActiveContext(), RechargeDialog.TipLevel.WARNING, MessageFormat.format(getString(R.string.ndtgybz_fzdqjkcz), videosRecord.getLast_time()));
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("type", "10");
                                            jsonObject.put("member_id", AppContext.getMember().getMember_id());
                                            jsonObject.put("minutes", videosRecord.getLast_time());
                                            AppContext.getInstance().sendCustomMessage(member, jsonObject, "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Two unchanged alive counts in a row end the call. For
                                    // example, server values "5", "5", "5": the first differs from
                                    // the initial "-1" and is stored, the second matches and shows
                                    // the offline hint, and the third matches again and ends the
                                    // call. Any change resets the streak.
                                    if (receiverAliveCount.equalsIgnoreCase(videosRecord.getReceiver_alive_count())) {
                                        if (receiverStaleCount < 1) {
                                            receiverStaleCount++;
                                            new ConfirmPopup2(getActiveContext(), "对方可能已经不在线了");
                                        } else {
                                            sendStatusMessage("31");
                                            showEndScreen("me");
                                        }
                                    } else {
                                        receiverStaleCount = 0;
                                        receiverAliveCount = videosRecord.getReceiver_alive_count();
                                    }
                                }

                                @Override
                                public void onError(String code) {
                                    if (isDestroyed() || isFinishing())
                                        return;
                                    // Any failed minute report ends the call first; code 50 then
                                    // also offers the recharge dialog.
                                    sendStatusMessage("31");
                                    showEndScreen("me");

                                    if (code.equalsIgnoreCase("50")) {
                                        new RechargeDialog(getActiveContext(), RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                                                RoomActivity.this.exitRoom();
                                            }
                                        }, null);
                                    } else {
                                        DialogHelper.showMessage(getActiveContext(), code);
                                    }
                                }
                            });
                        }
                    });
        } else {
            // For a female user the first check runs at once and then every 60 s. It refreshes the
            // alive count for videoId and this member, and any error ends the call as ended by the
            // other side.
            minuteTimer = io.reactivex.Observable.interval(0L, 60L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MemberApi.getInstance().refreshAliveCount(videoId, member.getMember_id(), new OnResultListener() {
                                @Override
                                public void onError(String code) {
                                    sendStatusMessage("31");
                                    showEndScreen("other");
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (isDestroyed() || isFinishing())
                                        return;

                                    VideosRecord videosRecord = ((VideosRecord) result.getDatas());
                                    // The female side takes videoId from each reply, because it
                                    // did not create the call record itself.
                                    videoId = videosRecord.getVideo_id();
                                    // A member alive count of "-1" ends the call at once.
                                    // Otherwise the same two-in-a-row rule applies as on the male
                                    // side, using memberAliveCount and memberStaleCount.
                                    if (videosRecord.getMember_alive_count().equalsIgnoreCase("-1")) {
                                        sendStatusMessage("31");
                                        showEndScreen("other");
                                        return;
                                    }

                                    if (memberAliveCount.equalsIgnoreCase(videosRecord.getMember_alive_count())) {
                                        if (memberStaleCount < 1) {
                                            memberStaleCount++;
                                            new ConfirmPopup2(getActiveContext(), "对方可能已经不在线了");
                                        } else {
                                            sendStatusMessage("31");
                                            showEndScreen("other");
                                        }
                                    } else {
                                        memberStaleCount = 0;
                                        memberAliveCount = videosRecord.getMember_alive_count();
                                    }
                                }
                            });
                        }
                    });
        }

        // Ticks every second from 0 with the elapsed seconds. The value of durationTimer is also
        // what onDestroy checks to see whether a call is running.
        durationTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        updateTimer(integer);
                    }
                });
        // The rule popup is shown only to a female user, as the voice or video variant.
        if (!AppContext.getInstance().isMale()) {
            if (callType == 2)
                new RuleToastPopup(getActiveContext(), RuleToastPopup.RuleType.voice);
            else
                new RuleToastPopup(getActiveContext(), RuleToastPopup.RuleType.video);
        }
        if (callType == 2 && rlVoice.getVisibility() == View.GONE)
            rlVoice.setVisibility(View.VISIBLE);
    }

    /**
     * Last alive count seen and the number of matching readings in a row, for the male (receiver)
     * and female (member) checks. The "-1" start makes the first reading always count as a change.
     */
    private String receiverAliveCount = "-1";
    private int receiverStaleCount = 0;
    private String memberAliveCount = "-1";
    private int memberStaleCount = 0;

    /**
     * Called every second with the elapsed seconds. It shows the clock on both the video and voice
     * layouts and prunes expired gift entries, and after 10 s (for example at time 11) it hides
     * the opening toast.
     */
    private void updateTimer(Long time) {
        timeCount.setText(MiscUtils.formatDuration(time));
        timeCountVoive.setText(MiscUtils.formatDuration(time));
        if (giftMessages.size() > 0) {
            long currentTime = System.currentTimeMillis();
            // Removes from the front while the oldest entry's time is more than 10,000 ms in the
            // past, refreshing the list after each removal.
            while (giftMessages.size() > 0 && currentTime - giftMessages.get(0).getTime() > 10000) {
                giftMessages.remove(0);
                msgAdapter.notifyDataSetChanged();
            }
        }
        if (time > 10) {
            if (tvToast.getVisibility() == View.VISIBLE) {
                tvToast.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns off auto-rotation, sets gravity and background, and once the sub-views exist makes
     * views 1 to 9 draggable. Tapping one swaps it into the main slot 0.
     */
    private void setupVideoViews(final AVRootView avRootView) {
        avRootView.setAutoOrientation(false);//手机屏幕自动旋转
        avRootView.setGravity(2);
        avRootView.setBackground(R.mipmap.den_bg);
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                // The loop assumes that getViewByIndex returns a view for every index from 1 to 9.
                for (int i = 1; i < 10; i++) {
                    AVVideoView videoView = avRootView.getViewByIndex(i);
                    videoView.setDragable(true);
                    final int finalI = i;
                    videoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            avRootView.swapVideoView(0, finalI);
                            return super.onSingleTapConfirmed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates the frame processor once, with the BeautyPopup settings on API 17 and above; the
     * filter is applied only when its type is above 0. Frames are then processed in place through
     * the preview listener unless beauty is turned off.
     */
    private void setupBeauty(boolean enabled) {
        if (beautyProcessor == null) {
            beautyProcessor = new TXCVideoPreprocessor(AppContext.getAppContext(), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (BeautyPopup.getFilterType() > 0) {
                    beautyProcessor.setFilterType(BeautyPopup.getFilterType());
                    beautyProcessor.setFilterMixLevel(BeautyPopup.getFilterLevel());
                }
                beautyProcessor.setBeautyStyle(BeautyPopup.getBeautyStyle());
                beautyProcessor.setBeautyLevel(BeautyPopup.getBeautyLevel());
                beautyProcessor.setWhitenessLevel(BeautyPopup.getWhitenessLevel());
                beautyProcessor.setRuddyLevel(BeautyPopup.getRuddyLevel());
            }
        }
        // The hook is installed only when enabled and the BeautyIsOff preference is empty.
        // Otherwise any earlier hook is cleared, so frames pass through unchanged.
        if (enabled && com.blankj.utilcode.util.StringUtils.isEmpty(AppContext.getInstance().getString("BeautyIsOff"))) {
            previewListener = new AVVideoCtrl.AfterPreviewListener() {
                @Override
                public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                    if (beautyProcessor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        beautyProcessor.processFrame(videoFrame.data, videoFrame.width, videoFrame.height, videoFrame.rotate, videoFrame.videoFormat, videoFrame.videoFormat);
                }
            };
            ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(previewListener);
        } else {
            ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
        }
    }

    /**
     * Shows or hides the quality overlay and switches the log icon. Turning it on starts
     * qualityTask at once, and the task keeps itself going every 2 s while the flag stays true.
     */
    private void setQualityVisible(boolean visible) {
        qualityVisible = visible;
        findViewById(R.id.tv_status).setVisibility(qualityVisible ? View.VISIBLE : View.GONE);
        ivLog.setImageResource(qualityVisible ? R.mipmap.log2 : R.mipmap.log);
        if (qualityVisible)
            ILiveSDK.getInstance().runOnMainThread(qualityTask, 0);
    }

    @OnClick({R.id.bt_guaduan, R.id.bt_guanzhu, R.id.bt_jujie, R.id.bt_fa_xiao_xi, R.id.bt_fa_xiao_xi1,
            R.id.bt_fa_xiao_xi2, R.id.bt_jieting, R.id.bt_huang_aifei, R.id.bt_huang_aifei1, R.id.bt_huang_aifei2,
            R.id.bt_camera, R.id.bt_change, R.id.bt_close, R.id.bt_custom, R.id.bt_gift, R.id.bt_gift_seek,
            R.id.bt_voice_mic, R.id.bt_gift_voice, R.id.bt_jiaru_vip, R.id.ll_log, R.id.ll_switch,
            R.id.bt_complain, R.id.bt_complain1, R.id.bt_close_voice, R.id.ll_voice, R.id.bt_send_contact,
            R.id.bt_star1, R.id.bt_star2, R.id.bt_star3, R.id.bt_star4, R.id.bt_star5, R.id.rl_close_mic_toast})
    public void onViewClicked(View view) {
        // One handler for all bound buttons. Duplicate ids, such as the three message buttons and
        // the two complain buttons, act the same way.
        switch (view.getId()) {
            case R.id.bt_guaduan:
                hangUpByUser();
                break;
            case R.id.bt_guanzhu:
                // Toggles the follow state on the server. A returned status of "1" hides the
                // follow button, and any other value shows it again.
                MemberApi.getInstance().changeFollowStatus(member.getMember_id(), new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        final Status status = (Status) result.getDatas();
                        if (status.getStatus().equals("1")) {
                            btGuanzhu.setVisibility(View.GONE);
                        } else {
                            btGuanzhu.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String code) {
                    }
                });
                break;
            case R.id.bt_jujie:
                // Rejecting an auto-greet just closes the screen, sending no messages. A normal
                // rejection sends the "34" note and "4", so the caller gets setupCallControls(4),
                // then leaves.
                if(isAutoGreet){
                    AlertSoundPlayer.getInstance().stop();
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                }
                sendStatusMessage("34");
                AlertSoundPlayer.getInstance().stop();
                sendCallMessage("4");
                exitRoom();
                break;
            // Leaving for chat first submits the rating. If checkSettlement refuses, the user
            // stays on this screen.
            case R.id.bt_fa_xiao_xi:
                if (checkSettlement()) {
                    ChatActivity.startMemberChat(getActiveContext(), member);
                    exitRoom();
                }
                break;
            case R.id.bt_fa_xiao_xi1:
                if (checkSettlement()) {
                    ChatActivity.startMemberChat(getActiveContext(), member);
                    exitRoom();
                }
                break;

            case R.id.bt_fa_xiao_xi2:
                if (checkSettlement()) {
                    ChatActivity.startMemberChat(getActiveContext(), member);
                    exitRoom();
                }
                break;
                case R.id.bt_jieting:
                    // Taps are ignored unless MiscUtils.canRunEvery2Seconds allows them.
                    if (!MiscUtils.canRunEvery2Seconds()){
                        return;
                    }
                    // Accepting an auto-greet makes this side the caller (not passive, role 1,
                    // hang-up shown) and starts the normal permission and call flow.
                    if(isAutoGreet){
                        isPassive=false;
                        btJujie.setVisibility(View.GONE);
                        btJieting.setVisibility(View.GONE);
                        role = 1;
                        btGuaduan.setVisibility(View.VISIBLE);
                        tvVideoState.setText(getString(R.string.zzjtz));
                        requestPermissions();
                        break;
                    }
                    // Answering stops the ring and the ring timeout before joining.
                    AlertSoundPlayer.getInstance().stop();
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    // With no pending server error, permissions are checked again and the room is
                    // joined. Joining sends "3" from the room callbacks, which tells the caller to
                    // join.
                    if (com.blankj.utilcode.util.StringUtils.isEmpty(pendingResponse)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            com.yanzhenjie.permission.AndPermission.with(this)
                                    .permission(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .rationale(new PermissionRationaleDialog())
                                    .onGranted(new com.yanzhenjie.permission.Action() {
                                        @Override
                                        public void onAction(List<String> grantedPermissions) {
                                            rlVideoBefore.setVisibility(View.GONE);
                                            initRoom();
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(RoomActivity.this, permissions)) {
                                                new PermissionSettingDialog(RoomActivity.this).showSettingDialog(permissions);
                                            }
                                        }
                                    })
                                    .start();
                        } else {
                            rlVideoBefore.setVisibility(View.GONE);
                            initRoom();
                        }
                    } else {
                        // With a pending error the callee does not join: it sends "4" as a
                        // rejection and shows the stored error.
                        sendStatusMessage("35");
                        sendCallMessage("4");
                        handleCallError(pendingResponse);
                    }
                    break;
            case R.id.bt_huang_aifei:
                exitRoom();
                break;
            case R.id.bt_huang_aifei1:
                exitRoom();
                break;
            case R.id.bt_huang_aifei2:
                exitRoom();
                break;
            // Toggles the current camera on or off and shows the matching icon.
            case R.id.bt_camera:
                cameraOn = !cameraOn;
                btCamera.setBackgroundResource(cameraOn ? R.mipmap.msg_shex_y : R.mipmap.msg_shex);
                ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), cameraOn);
                break;
            case R.id.bt_change:
                // changeIndex is the selected tag, or 3 when none is selected.
                int changeIndex = 3;
                if (mFlowLayout.getSelectedList().iterator().hasNext())
                    changeIndex = mFlowLayout.getSelectedList().iterator().next();
                // The first min(3, commonTags.size()) entries of tagList are common tags.
                int shown = Math.min(3, commonTags.size());
                List<String> thisTagList;
                // A selected common tag keeps its place while the other common slots are redrawn;
                // otherwise three fresh tags are drawn. For example, with five common tags,
                // tagList [a, b, c, x] and b selected, two random tags r1 and r2 give [r1, b, r2],
                // and the list becomes [r1, b, r2, x].
                if (changeIndex < shown) {
                    thisTagList = MiscUtils.randomSubList(commonTags, shown - 1);
                    thisTagList.add(changeIndex, tagList.get(changeIndex));
                } else {
                    thisTagList = MiscUtils.randomSubList(commonTags, 3);
                }
                // Only the common-tag prefix is replaced. Custom tags after it keep their order.
                for (int i = 0; i < shown; i++)
                    tagList.remove(0);
                for (int i = 0; i < thisTagList.size(); i++) {
                    tagList.add(i, thisTagList.get(i));
                }
                mFlowLayout.getAdapter().notifyDataChanged();
                // The same index is reselected, so a selected custom tag, such as x at index 3,
                // stays selected.
                mFlowLayout.getAdapter().setSelectedList(new int[]{changeIndex});
                break;
            case R.id.bt_send_contact:
                if (contactDialog == null) {
                    contactDialog = new ContactDialog(getActiveContext(), member);
                }
                contactDialog.show();
                break;
            case R.id.bt_close:
                sendStatusMessage("31");
                showEndScreen("me");
                break;
            case R.id.bt_complain:
                openComplain();
                break;
            case R.id.bt_close_voice:
                sendStatusMessage("31");
                showEndScreen("me");
                break;
            // Toggling the mic also tells the other side: "8" when muted and "9" when unmuted.
            // Their update() then shows or hides the muted notice.
            case R.id.ll_voice:
            case R.id.bt_voice_mic:
                micOn = !micOn;
                ILiveRoomManager.getInstance().enableMic(micOn);
                ivMic.setImageResource(micOn ? R.mipmap.mic : R.mipmap.mic2);
                imgMic.setImageResource(micOn ? R.mipmap.yu_jingyin_x : R.mipmap.yu_jingyin_y);

                if (micOn) {
                    sendCallMessage("9");
                    rlCloseMic.setVisibility(View.GONE);
                } else {
                    sendCallMessage("8");
                    rlCloseMic.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_complain1:
                openComplain();
                break;
            // A new custom tag is appended after the common tags and selected straight away.
            case R.id.bt_custom:
                new AddTagPopup(getActiveContext(), new OnTextListener() {
                    @Override
                    public void onText(String data) {
                        tagList.add(data);
                        mFlowLayout.getAdapter().notifyDataChanged();
                        //新加的标签直接选中
                        mFlowLayout.getAdapter().setSelectedList(new int[]{tagList.size() - 1});
                    }
                });
                break;
            // The gift-request dialog is created with an empty video id and shown with no submit
            // listener.
            case R.id.bt_gift_seek:
                if (seekDialog == null) {
                    seekDialog = new GiftGivingDialog2(getActiveContext(), member, "");
                }
                seekDialog.show(null);

                break;
            // Same gift dialog and feed merge as the after-call gift button, keyed by the current
            // videoId.
            case R.id.bt_gift:
            case R.id.bt_gift_voice:
                if (giftPanel == null) {
                    giftPanel = new GiftGivingDialog(getActiveContext(), member, videoId);
                }
                giftPanel.show(new OnSubmitListener() {
                    @Override
                    public void onSubmit(String giftId, final String giftImg, String data) {
                        int index = giftMessages.size();

                        boolean hasMatch = false;
                        if (index > 0) {
                            index--;
                            if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                hasMatch = true;
                                int num = giftMessages.get(index).getNum() + 1;
                                giftMessages.get(index).setNum(num);
                                giftMessages.get(index).setTime(System.currentTimeMillis());
                            }
                        }
                        if (index > 0 && !hasMatch) {
                            index--;
                            if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                hasMatch = true;
                                int num = giftMessages.get(index).getNum() + 1;
                                giftMessages.get(index).setNum(num);
                                giftMessages.get(index).setTime(System.currentTimeMillis());
                            }
                        }
                        if (!hasMatch) {
                            VideoMsg giftMsg = new VideoMsg();
                            giftMsg.setGift_id(giftId);
                            giftMsg.setName(AppContext.getMember().getNickname());
                            giftMsg.setSong_name(member.getNickname());
                            giftMsg.setAvatar(AppContext.getMember().getAvatar());

                            giftMsg.setGift_img(giftImg);
                            giftMessages.add(giftMsg);

                        }
                        if (msgAdapter != null)
                            msgAdapter.notifyDataSetChanged();

                        playGiftAnimation(data);
                    }
                });
                break;
            // exitRoom runs before the VIP centre opens in MainActivity.
            case R.id.bt_jiaru_vip:
                exitRoom();
                me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                break;
            case R.id.bt_star1:
                setRating(1);
                break;
            case R.id.bt_star2:
                setRating(2);
                break;
            case R.id.bt_star3:
                setRating(3);
                break;
            case R.id.bt_star4:
                setRating(4);
                break;
            case R.id.bt_star5:
                setRating(5);
                break;
            case R.id.ll_log:
                setQualityVisible(!qualityVisible);
                break;
            // Flips between camera id 0 (front) and 1.
            case R.id.ll_switch:
                frontCamera = !frontCamera;
                ILiveRoomManager.getInstance().switchCamera(frontCamera ? 0 : 1);
                break;
            case R.id.rl_close_mic_toast:
                rlCloseMic.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the complaint screen for the other member.
     */
    private void openComplain() {
        ComplainActivity.start(getActiveContext(), member.getMember_id());
    }

    /**
     * Lights the stars up to the rating. For example, 3 lights stars 1 to 3 and dims stars 4 and
     * 5.
     */
    private void setRating(int rating) {
        this.rating = rating;
        if (rating > 0) {
            btStar1.setBackgroundResource(R.mipmap.msg_xx_x);
        } else {
            btStar1.setBackgroundResource(R.mipmap.msg_xx_y);
        }
        if (rating > 1) {
            btStar2.setBackgroundResource(R.mipmap.msg_xx_x);
        } else {
            btStar2.setBackgroundResource(R.mipmap.msg_xx_y);
        }
        if (rating > 2) {
            btStar3.setBackgroundResource(R.mipmap.msg_xx_x);
        } else {
            btStar3.setBackgroundResource(R.mipmap.msg_xx_y);
        }
        if (rating > 3) {
            btStar4.setBackgroundResource(R.mipmap.msg_xx_x);
        } else {
            btStar4.setBackgroundResource(R.mipmap.msg_xx_y);
        }
        if (rating > 4) {
            btStar5.setBackgroundResource(R.mipmap.msg_xx_x);
        } else {
            btStar5.setBackgroundResource(R.mipmap.msg_xx_y);
        }

    }

    /**
     * Cancels an outgoing or ringing call: it stops the ring, sends "2" so the other side records
     * the hangup and exits, adds the "33" note, then leaves.
     */
    private void hangUpByUser() {
        AlertSoundPlayer.getInstance().stop();
        sendCallMessage("2");
        sendStatusMessage("33");
        exitRoom();
    }

    /**
     * Room exception callback. Error code 1 opens the camera popup, and any other code is shown as
     * raw text.
     */
    @Override
    public void onException(int exceptionId, int errorCode, String errorMsg) {
        if (errorCode == 1) {
            new OpenCameraPopup(getActiveContext());
        } else {
            DialogHelper.showMessage(getActiveContext(), "exceptionId: " + exceptionId + " | " + errorCode + " |" + errorMsg);
        }
    }

    //更新界面
    @Override
    public void update(Observable observable, Object data) {

        // Handles only custom-element IM messages from others: it decodes the first element as
        // UTF-8 JSON and switches on type. Types 40 and 51 are handled before the sender check, so
        // they act whoever sent them. Other types are ignored when member_id names someone other
        // than the current member; messages without member_id still pass.
        if (observable instanceof MessageEvent) {
            if (data instanceof TIMMessage) {
                TIMMessage msg = (TIMMessage) data;
                if (msg.isSelf())
                    return;
                // Only element 0 is read; any other elements of the message are ignored.
                if (msg.getElementCount()>0L) {
                    TIMElem elem = msg.getElement(0);
                    if (elem.getType() == TIMElemType.Custom) {
                        try {
                            TIMCustomElem customElem = (TIMCustomElem) elem;
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(new String(customElem.getData(), "UTF-8"));
                            } catch (UnsupportedEncodingException convertException) {
                                ToastUtils.showShort("消息转码失败");
                                convertException.printStackTrace();
                                return;
                            }
                            // A payload without type is ignored.
                            if (jsonObject.isNull("type"))
                                return;
                            // Type 40 shows the warning text, or an empty popup when text is
                            // missing. For a male user, type 51 ends the call from this side.
                            if (jsonObject.getString("type").equals("40")) {
                                String text = "";
                                if (!jsonObject.isNull("text")) {
                                    text = jsonObject.getString("text");
                                }
                                new WarnPopup(getActiveContext(), text);
                            } else if (jsonObject.getString("type").equals("51")&&AppContext.getInstance().isMale()) {
                                sendStatusMessage("31");
                                showEndScreen("me");
                            }
                            if (!jsonObject.isNull("member_id") && !jsonObject.getString("member_id").equals(member.getMember_id()))
                                return;

                            // Type 17 builds a gift from the optional fields and offers it in
                            // SeekGiftPopup. Sending it merges into the feed and plays the
                            // animation, like the gift button.
                            if (jsonObject.getString("type").equals("17")) {
                                GiftBean gift = new GiftBean();
                                if (!jsonObject.isNull("gift_id")) {
                                    gift.setGift_id(jsonObject.getString("gift_id"));
                                }
                                if (!jsonObject.isNull("gift_url")) {
                                    gift.setGift_img(jsonObject.getString("gift_url"));
                                }
                                if (!jsonObject.isNull("gift_name")) {
                                    gift.setGift_name(jsonObject.getString("gift_name"));
                                }
                                if (!jsonObject.isNull("gift_price")) {
                                    gift.setGift_price(jsonObject.getString("gift_price"));
                                }
                                if (!jsonObject.isNull("special_img")) {
                                    gift.setSpecial_img(jsonObject.getString("special_img"));
                                }
                                new SeekGiftPopup(getActiveContext(), member, gift, new OnSubmitListener() {
                                    @Override
                                    public void onSubmit(String giftId, final String giftImg, String data) {
                                        int index = giftMessages.size();

                                        boolean hasMatch = false;
                                        if (index > 0) {
                                            index--;
                                            if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                                hasMatch = true;
                                                int num = giftMessages.get(index).getNum() + 1;
                                                giftMessages.get(index).setNum(num);
                                                giftMessages.get(index).setTime(System.currentTimeMillis());
                                            }
                                        }
                                        if (index > 0 && !hasMatch) {
                                            index--;
                                            if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                                hasMatch = true;
                                                int num = giftMessages.get(index).getNum() + 1;
                                                giftMessages.get(index).setNum(num);
                                                giftMessages.get(index).setTime(System.currentTimeMillis());
                                            }
                                        }
                                        if (!hasMatch) {
                                            VideoMsg giftMsg = new VideoMsg();
                                            giftMsg.setGift_id(giftId);
                                            giftMsg.setName(AppContext.getMember().getNickname());
                                            giftMsg.setSong_name(member.getNickname());
                                            giftMsg.setAvatar(AppContext.getMember().getAvatar());

                                            giftMsg.setGift_img(giftImg);
                                            giftMessages.add(giftMsg);

                                        }
                                        if (msgAdapter != null)
                                            msgAdapter.notifyDataSetChanged();

                                        playGiftAnimation(data);
                                    }
                                });
                            } else if (jsonObject.getString("type").equals("18")) {
                                // Type 18 asks this user about a contact of the given type and
                                // price; the price defaults to an empty string.
                                if (!jsonObject.isNull("contact_type")) {
                                    String price = "";
                                    if (!jsonObject.isNull("contact_price"))
                                        price = jsonObject.getString("contact_price");
                                    new SeeContactPopup(getActiveContext(), member, jsonObject.getString("contact_type"), price);
                                }

                            }else if (jsonObject.getString("type").equals("19")){
                                if (!jsonObject.isNull("contact_type")) {
                                    String contactType="";
                                    // Type 19 reports that the other member viewed a contact. tel,
                                    // wx and qq map to labels, and any other value leaves the
                                    // label empty.
                                    switch (jsonObject.getString("contact_type")){
                                        case "tel":
                                            contactType="手机";
                                            break;
                                        case "wx":
                                            contactType="微信";
                                            break;
                                        case "qq":
                                            contactType="QQ";
                                            break;
                                    }
                                    new ConfirmPopup2(getActiveContext(), member.getNickname()+"已查看"+contactType+"号");
                                }

                            } else if (jsonObject.getString("type").equals("2")) {//对方挂断视频
                                // Type 2: the other side hung up. Any open record is hung up under
                                // their id and the screen closes.
                                AlertSoundPlayer.getInstance().stop();
                                if (!com.blankj.utilcode.util.StringUtils.isEmpty(videoId)) {
                                    MemberApi.getInstance().recordHangup(videoId, member.getMember_id(), new OnResultListener() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (isDestroyed() || isFinishing())
                                                return;
                                            videoId = "";
                                        }

                                        @Override
                                        public void onError(String code) {
                                        }
                                    });
                                }
                                exitRoom();
                            } else if (jsonObject.getString("type").equals("4")) {
                                // Type 4 (rejected) and type 5 (timed out) both record the hangup
                                // when a record is open, then show the caller's follow-up controls
                                // with that status.
                                if (!com.blankj.utilcode.util.StringUtils.isEmpty(videoId)) {
                                    MemberApi.getInstance().recordHangup(videoId, member.getMember_id(), new OnResultListener() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (isDestroyed() || isFinishing())
                                                return;
                                            videoId = "";
                                        }

                                        @Override
                                        public void onError(String code) {
                                        }
                                    });
                                }
                                setupCallControls(4);
                            } else if (jsonObject.getString("type").equals("5")) {
                                if (!com.blankj.utilcode.util.StringUtils.isEmpty(videoId)) {
                                    MemberApi.getInstance().recordHangup(videoId, member.getMember_id(), new OnResultListener() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (isDestroyed() || isFinishing())
                                                return;
                                            videoId = "";
                                        }

                                        @Override
                                        public void onError(String code) {
                                        }
                                    });
                                }
                                setupCallControls(5);
                            } else if (jsonObject.getString("type").equals("3")) {
                                //对方接听
                                if (!isPassive) {
                                    // Type 3 means the other side is in the room. A caller stops
                                    // ringing and joins now, and its own join callback then runs
                                    // onCallConnected and sends "3" back. A callee, already in the
                                    // room, just starts the connected state.
                                    AlertSoundPlayer.getInstance().stop();
                                    if (timeoutTimer != null) {
                                        timeoutTimer.cancel();
                                        timeoutTimer = null;
                                    }
                                    rlVideoBefore.setVisibility(View.GONE);
                                    initRoom();
                                } else {
                                    onCallConnected();
                                }
                            } else if (jsonObject.getString("type").equals("6")) {
                                // A male user ignores "6" once videoId is empty, the value it
                                // takes after a hangup result, so an end already handled does not
                                // show the end screen again.
                                if (AppContext.getInstance().isMale()&&com.blankj.utilcode.util.StringUtils.isEmpty(videoId))
                                    return;
                                AlertSoundPlayer.getInstance().stop();
                                showEndScreen("other");
                            } else if (jsonObject.getString("type").equals("7")) {//礼物特效
                                // Type 7 is a gift from the other side, merged into the feed like
                                // local gifts but with sender and receiver swapped. The
                                // special_img, when present, plays as an animation.
                                String giftId = jsonObject.getString("gift_id");
                                int index = giftMessages.size();

                                boolean hasMatch = false;
                                if (index > 0) {
                                    index--;
                                    if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                        hasMatch = true;
                                        int num = giftMessages.get(index).getNum() + 1;
                                        giftMessages.get(index).setNum(num);
                                        giftMessages.get(index).setTime(System.currentTimeMillis());
                                    }
                                }
                                if (index > 0 && !hasMatch) {
                                    index--;
                                    if (giftId.equalsIgnoreCase(giftMessages.get(index).getGift_id())) {
                                        hasMatch = true;
                                        int num = giftMessages.get(index).getNum() + 1;
                                        giftMessages.get(index).setNum(num);
                                        giftMessages.get(index).setTime(System.currentTimeMillis());
                                    }
                                }
                                if (!hasMatch) {
                                    VideoMsg giftMsg = new VideoMsg();
                                    giftMsg.setGift_id(giftId);
                                    giftMsg.setName(member.getNickname());
                                    giftMsg.setSong_name(AppContext.getMember().getNickname());
                                    giftMsg.setAvatar(member.getAvatar());

                                    giftMsg.setGift_img(jsonObject.getString("gift_url"));
                                    giftMessages.add(giftMsg);

                                }
                                if (msgAdapter != null)
                                    msgAdapter.notifyDataSetChanged();
                                if (!jsonObject.isNull("special_img"))
                                    playGiftAnimation(jsonObject.getString("special_img"));
                            }else if(jsonObject.getString("type").equals("8")){
                                // Types 8 and 9 show and hide the notice that the other side muted
                                // their mic.
                                llOtherCloseVoice.setVisibility(View.VISIBLE);
                            }else if(jsonObject.getString("type").equals("9")){
                                llOtherCloseVoice.setVisibility(View.GONE);
                            }else if (jsonObject.getString("type").equals("10")) {
                                // Type 10 carries the other side's remaining minutes (default "1")
                                // and shows the low-balance notice.
                                String minute="1";
                                if(!jsonObject.isNull("minutes")) {
                                    minute = jsonObject.getString("minutes");
                                }
                                new ConfirmPopup2(getActiveContext(),MessageFormat.format(getString(R.string.dfyebzdhs_fz),minute));
                            }
                        } catch (Exception e) {
                            // Any parsing or handling error is reported through MobclickAgent and
                            // otherwise ignored.
                            MobclickAgent.reportError(getActiveContext(), e);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays an SVGA animation from a URL. A missing view or empty data does nothing, and the
     * parser is created on first use. The current animation is stopped before parsing, so a new
     * gift replaces the old one.
     */
    private void playGiftAnimation(String data) {
        if (svgaView == null) return;
        if (com.blankj.utilcode.util.StringUtils.isEmpty(data)) return;
        if (svgaParser == null)
            svgaParser = new SVGAParser(this);
        svgaView.stopAnimation();
        try {
            // Parsing is asynchronous. The drawable is set and started only on completion, parse
            // errors are ignored, and a malformed URL is only logged.
            svgaParser.parse(new URL(data), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks every message in the one-to-one conversation with the current member as read. It needs
     * member to be non-null, which is why onDestroy calls it first.
     */
    public void releaseConversation() {
        if (conversation == null) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, member.getMember_id());
        }
        //将该会话的消息置为已读
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    /**
     * Built in initRoom for video or voice and reused by onJoinRoomFailed to create the room.
     * onDestroy detaches and clears it.
     */
    private ILiveRoomOption roomOption;
    /**
     * Room event callbacks registered in initRoom and cleared in onDestroy. Join or create success
     * connects a caller and sends "3" from either side, and a quit resets the call state.
     */
    private ILiveEventHandler eventHandler = new ILiveEventHandler() {//房间配置的Event监听
        @Override
        public void onForceOffline(String p1, String p2, int code, String msg) {
            // A forced logout ends the call as if this side hung up.
            DialogHelper.showMessage(getActiveContext(), "账号被踢下线，请重新登录");
            sendStatusMessage("31");
            showEndScreen("me");
        }

        @Override
        public void onCreateRoomSuccess(int roomId, String msg) {
            // Only the caller connects here. The callee connects when the caller's "3" arrives in
            // update().
            if (!isPassive)
                onCallConnected();
            sendCallMessage("3");
        }

        @Override
        public void onCreateRoomFailed(int roomId, String msg, int code, String desc) {
            DialogHelper.showMessage(getActiveContext(), "创建房间" + roomId + "失败: " + msg + "|" + code + "|" + desc);
        }

        @Override
        public void onRoomMemberIn(int roomId, String msg, String id) {
            super.onRoomMemberIn(roomId, msg, id);
            Logger.d("对方加入房间" + roomId + "成功", new Object[0]);
        }

        @Override
        public void onJoinRoomSuccess(int roomId, String msg) {
            Logger.d("加入房间" + roomId + "成功", new Object[0]);
            if (!isPassive)
                onCallConnected();
            sendCallMessage("3");
        }

        @Override
        public void onJoinRoomFailed(int roomId, String msg, int code, String desc) {
            // For IMSDK codes 10010 and 10015 the same room id is created instead of joined. Any
            // other failure is only shown.
            if (msg.equals("IMSDK") && (10010 == code || 10015 == code)) {//改为创建房间
                ILiveRoomManager.getInstance().createRoom(roomId, roomOption);
            } else {
                DialogHelper.showMessage(getActiveContext(), "加入房间" + roomId + "失败: " + msg + "|" + code + "|" + desc);
            }
        }

        @Override
        public void onQuitRoomSuccess(int roomId, String msg) {
            // 重置参数
            joined = false;
            // Same reset as a successful exitRoom quit: the clock stops, frame processing is
            // unhooked and the beauty processor is released.
            if (durationTimer != null && !durationTimer.isDisposed()) {
                durationTimer.dispose();
                durationTimer = null;
            }
            ((AVVideoCtrl) ILiveSDK.getInstance().getVideoEngine().getVideoObj()).setAfterPreviewListener(null);
            if (beautyProcessor != null) {
                beautyProcessor.release();
                beautyProcessor = null;
            }
        }

        @Override
        public void onQuitRoomFailed(int roomId, String msg, int code, String desc) {
            DialogHelper.showMessage(getActiveContext(), "退出房间" + roomId + "失败: " + msg + "|" + code + "|" + desc);
        }

        @Override
        public void onRoomDisconnected(int roomId, String msg, int code, String desc) {
            super.onRoomDisconnected(roomId, msg, code, desc);
            DialogHelper.showMessage(getActiveContext(), "房间" + roomId + "中断: " + msg + "|" + code + "|" + desc);
        }

        @Override
        public void onCameraFailed(String msg, int code, String desc) {
            super.onCameraFailed(msg, code, desc);
        }
    };
    private AVVideoCtrl.AfterPreviewListener previewListener;
    /**
     * Builds the overlay from the room's quality data: send and receive rates, loss rates divided
     * by 100, CPU, role, app id and SDK version.
     */
    private Runnable qualityTask = new Runnable() {
        @Override
        public void run() {
            // Returning here, before the re-post at the end, is what stops the two-second loop
            // once the overlay is hidden.
            if (!qualityVisible) return;
            ILiveQualityData data = ILiveRoomManager.getInstance().getQualityData();
            if (data != null) {
                QualityTipsParser tips = new QualityTipsParser((((AVRoomMulti) ILiveSDK.getInstance().getContextEngine().getRoomObj()).getQualityTips()));
                StringBuilder builder = new StringBuilder();
                builder.append("发送速率:\t").append(data.getSendKbps()).append("kbps")
                        .append("\t丢包率:\t").append(data.getSendLossRate() / 100).append("%")
                        .append("\n接收速率:\t").append(data.getRecvKbps()).append("kbps")
                        .append("\t丢包率:\t").append(data.getRecvLossRate() / 100).append("%");
                builder.append("\n应用CPU:\t").append(data.getAppCPURate()).append("%")
                        .append("\t系统CPU:\t").append(data.getSysCPURate()).append("%");
                builder.append("\n角色: ").append(tips.getRole()).append("\n");
                builder.append("SDKAPPID: ").append(ILiveSDK.getInstance().getAppId()).append("\n");
                builder.append("Version:").append(ILiveSDK.getInstance().getVersion());
                ((TextView) findViewById(R.id.tv_status)).setText(builder.toString());
            }
            // Runs again 2000 ms later on the main thread, even when no quality data was available
            // this time.
            ILiveSDK.getInstance().runOnMainThread(this, 2000);
        }
    };


}

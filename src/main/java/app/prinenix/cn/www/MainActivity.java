/*
 * Hosts the app's home screen and runs its background work. On create, if storage or phone-state
 * permission is missing it hands off to LoginActivity; otherwise it syncs the IM profile, loads
 * HomeFragment, checks for updates, seeds chat records, schedules popups and logs in to the live
 * SDK. Two RxJava interval timers run on io threads and are disposed in onDestroy: a 60-second
 * heartbeat and, for male non-VIP members, a 1-second auto-reply loop. As an observer of
 * MessageEvent, it turns fresh incoming IM messages into an in-app toast or an incoming-call
 * RoomActivity. Delayed popups go through messageHandler by message code 0 to 3, and the static
 * instance field is shared with other callers.
 */
package app.prinenix.cn.www;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.AutoReplayBean;
import app.prinenix.cn.www.entity.FirstLoginBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ilive.RoomActivity;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.im.message.ChatRecord;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.manage.ApkUpdater;
import app.prinenix.cn.www.manage.PromptManager;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.activity.WebViewActivity;
import app.prinenix.cn.www.ui.dialog.DialogHelper;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.FirstLoginPopup;
import app.prinenix.cn.www.ui.popup.UpdatePopup;
import app.prinenix.cn.www.utils.LocationUtils;
import app.prinenix.cn.www.utils.MiscUtils;
import app.prinenix.cn.www.utils.StatusBarUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendGenderType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.ui.CircleImageView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Observer so update() receives IM messages published by MessageEvent; the registration
 * in onCreate is undone in onDestroy.
 */
public class MainActivity extends me.yokeyword.fragmentation.SupportActivity implements Observer{
    /**
     * Set to true only inside ensureLiveLogin's delayed runnable, so initLiveSdk repeats on every
     * ensureLiveLogin call made before the first delayed login has run.
     */
    public boolean liveInitialized;
    public HomeFragment homeFragment;
    /**
     * Heartbeat tick count at which the next random-nickname notice is fetched; it starts at 6 and
     * grows by MiscUtils.randomInt(6, 10) after each fetch, so with a roll of 8 the next fetch is
     * at tick 14.
     */
    private int nextPollTime = 6;
    private int pageIndex = 1;
    /**
     * Subscription of the 1-second auto-reply loop; it is disposed when the member becomes VIP or
     * in onDestroy.
     */
    private io.reactivex.disposables.Disposable autoReplayDisposable;
    /**
     * Subscription of the 60-second heartbeat; onResume starts a new one only when this is null or
     * already disposed.
     */
    private io.reactivex.disposables.Disposable heartbeatDisposable;
    private FirstLoginBean firstLoginInfo;
    private RelativeLayout messageToast;
    private TextView seeMessageButton;
    private CircleImageView headImage;
    private TextView contentView;
    private TextView distanceView;
    private RelativeLayout closeButton;
    private TextView nikeNameView;
    /**
     * Sender id of the most recently shown message toast; the "see message" button opens a C2C
     * chat with it, and it is empty until the first toast.
     */
    private String currentChatId = "";
    /**
     * Computed in checkVersion before message code 0 is posted, and read when that message builds
     * the update popup.
     */
    private boolean forceUpdate;
    /**
     * Within this class these two flags are touched only by the accessors at the end of the file.
     */
    private boolean dialogShown;
    private boolean loginPending;
    /**
     * Saved auto-reply record loaded from preferences under "<member_id>_auto_replay_number", sent
     * with mode 1 and tracked apart from the batch list.
     */
    private AutoReplayBean autoReplay;
    /**
     * Assigned in onCreate and cleared in onDestroy; requestCall and requestPermissions use it as
     * the permission host and return or fail when it is null.
     */
    public static MainActivity instance;
    /**
     * Holds the pending auto-hide of the message toast, so each new toast can cancel the previous
     * 3-second timer.
     */
    private Handler hideHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        supportRequestWindowFeature(1);
        // Keeps the screen on for every member who is not male.
        if(!AppContext.getInstance().isMale()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_main);
        instance = this;
        StatusBarUtils.setStatusBarLight(this, false);
        StatusBarUtils.setStatusBarTransparent(this);
        //检测权限
        if (needsPermissions()) {
            // Finishes before starting LoginActivity so this activity does not stay in the back
            // stack; the code after the else still runs in this branch: jump handling, view
            // binding, location and observer registration.
            Intent intent = new Intent(this, LoginActivity.class);
            finish();
            startActivity(intent);
        } else {
            // The auto-reply loop is only for male non-VIP members; the member list is fetched
            // once when the cached list is empty, and on a fetch error nothing starts.
            if(AppContext.getInstance().isMale() && AppContext.getMember().getIs_vip() == 0){
                if (AppContext.getInstance().getAutoReplayMembers().size() == 0){
                    MemberApi.getInstance().getAutoReplayList(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            List autoReplayMembers = (List) result.getDatas();
                            if(autoReplayMembers!=null){
                                AppContext.getInstance().setAutoReplayMembers(autoReplayMembers);
                                // startAutoReplayTimer checks the auto-reply batch, not this
                                // member list, so the timer starts only when that batch is
                                // non-empty.
                                startAutoReplayTimer();
                            }
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }else{
                    startAutoReplayTimer();
                }
            }
            String jumpType = getIntent().getStringExtra("jump_type");
            // The IM profile sync is skipped only when jump_type equals "from_register", ignoring
            // case; a missing or different type syncs the nickname, avatar and gender.
            if (StringUtils.isEmpty(jumpType) || !jumpType.equalsIgnoreCase("from_register")) {
                TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
                param.setNickname(AppContext.getMember().getNickname());
                param.setFaceUrl(AppContext.getMember().getAvatar());
                param.setGender(AppContext.getInstance().isMale() ? TIMFriendGenderType.Male : TIMFriendGenderType.Female);
                TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // Error 40005 gets a toast asking the user to change a nickname that
                        // contains sensitive words; every failure is logged.
                        if(code==40005){
                            ToastUtils.showShort("昵称不能包含敏感词，请前往个人资料换一个昵称");
                        }
                        com.orhanobut.logger.Logger.d("modifyProfile failed: " + code + " desc" + desc, new Object[0]);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
            // On recreation the restored HomeFragment is reused and no second one is added, but
            // then the homeFragment field stays null, so heartbeat notices are skipped.
            if (findFragment(HomeFragment.class) == null) {
                homeFragment = HomeFragment.newInstance();
                loadRootFragment(R.id.fl_container, homeFragment);
            }
            // checkVersion also leads to the notification-permission prompt, unless an update is
            // forced.
            checkVersion();
            loadInitialMessages();
            if (AppContext.getMember().getSignIn_data() != null) {
                firstLoginInfo = AppContext.getMember().getSignIn_data();
                // Message code 3 shows the first-login popup 2 seconds later, built from
                // firstLoginInfo.
                messageHandler.sendEmptyMessageDelayed(3, 2000);
            }
            // Besides asking for camera, microphone and storage access, this also initializes the
            // live SDK and logs in to it.
            requestPermissions();
        }

        String jumpType = getIntent().getStringExtra("jump_type");
        String jumpUrl = getIntent().getStringExtra("jump_url");
        if (!StringUtils.isEmpty(jumpType)) {
            // Posting defers handleJump until onCreate has returned; this runs in both branches,
            // even when the activity is finishing toward LoginActivity.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    handleJump(jumpType, jumpUrl);
                }
            });
        }

        messageToast = (RelativeLayout) findViewById(R.id.rl_message_toast);
        headImage = (CircleImageView) findViewById(R.id.img_head);
        nikeNameView = (TextView) findViewById(R.id.tv_nike_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        closeButton = (RelativeLayout) findViewById(R.id.bt_close);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        seeMessageButton = (TextView) findViewById(R.id.bt_see_message);
        // An empty click listener makes the toast clickable, so taps on it are consumed and do not
        // reach the views underneath.
        messageToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMessageToast();
            }
        });
        seeMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instance != null) {
                    ChatActivity.startC2CChat(instance, currentChatId);
                }
            }
        });
        // Location is wanted only once: the first fix stops the updates.
        LocationUtils.requestLocation(MainActivity.this, 0, 0, new LocationUtils.LocationListener() {
            @Override
            public void onLastKnownLocation(Location location) {

            }

            @Override
            public void onLocationChanged(Location location) {
                String loc = LocationUtils.getAddress(MainActivity.this, location.getLatitude(), location.getLongitude());
                // The short address is saved as "location" only when it is non-empty and not
                // "unknown"; showMessageToast puts it into the toast text.
                if (!StringUtils.isEmpty(loc) && !loc.equalsIgnoreCase("unknown")) {
                    AppContext.getInstance().putString("location", loc);
                }
                LocationUtils.stopLocation();
                String whole_loc = LocationUtils.getFullAddress(MainActivity.this, location.getLatitude(), location.getLongitude());
                List<Map<String, String>> addrList = MiscUtils.parseChineseAddress(whole_loc);
                if (addrList.size() > 0) {
                    Map<String, String> addr = addrList.get(0);
                    // Concatenates city and county with no separator, so city "X" and county "Y"
                    // give "XY"; if neither key is present an empty string is still sent to
                    // refreshCity, which gets a null listener.
                    String cur_loc = "";
                    if (addr.containsKey("city")) {
                        cur_loc += addr.get("city");
                    }
                    if (addr.containsKey("county")) {
                        cur_loc += addr.get("county");
                    }
                    MemberApi.getInstance().refreshCity(cur_loc, null);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
        // Paired with deleteObserver in onDestroy; without it update() would never receive IM
        // messages.
        MessageEvent.getInstance().addObserver(this);
    }
    public static MainActivity getInstance() {
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }
    /**
     * Ticks each second from 0 on an io thread, where seconds is the tick count. Each entry has a
     * wait_time deadline in ticks and fires once seconds reaches it. Firing sets the deadline to
     * "999999" until the server replies with a new wait, which is added to the tick at which the
     * request was sent. Example: server wait 20 sent at tick 12 gives a deadline of 32. An
     * is_ending of "-1" stops an entry for good. The timer starts only when the batch is
     * non-empty.
     */
    private void startAutoReplayTimer(){
        if(AppContext.getInstance().getAutoReplayBatch().size()>0){
            autoReplayDisposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<Long>() {
                @Override public void accept(final Long seconds) throws Exception {
                    Log.e("--", seconds+"");
                    // Checked on every tick, so upgrading to VIP ends the loop on the next second.
                    if(AppContext.getMember().getIs_vip()==1){
                        autoReplayDisposable.dispose();
                        autoReplayDisposable = null;
                        return;
                    }
                    if (autoReplay == null){
                        // The saved record is loaded only while autoReplay is null; its first
                        // deadline is 12 ticks after the load, so a load at tick 0 fires at tick
                        // 12. If nothing is saved, the load is retried on every tick.
                        String autoReplayStr = AppContext.getInstance().getString(AppContext.getMember().getMember_id()+"_auto_replay_number");
                        if(!StringUtils.isEmpty(autoReplayStr)){
                            autoReplay = new com.google.gson.Gson().fromJson(autoReplayStr, AutoReplayBean.class);
                            autoReplay.setWait_time(String.valueOf(seconds+12));
                        }
                    }else if((!StringUtils.isEmpty(autoReplay.getWait_time()) ? Double.valueOf(autoReplay.getWait_time()) : 0D) <= seconds && !autoReplay.getIs_ending().equalsIgnoreCase("-1")){
                        // The "999999" deadline keeps the entry from firing again on the following
                        // ticks while the request is in flight.
                        autoReplay.setWait_time("999999");
                        if(autoReplay.getIs_ending().equalsIgnoreCase("1")){
                            // An entry marked "1" sends this one last request and is saved as
                            // "-1", so a later load from preferences never fires it.
                            autoReplay.setIs_ending("-1");
                            AppContext.getInstance().putString(AppContext.getMember().getMember_id()+"_auto_replay_number", new com.google.gson.Gson().toJson(autoReplay));
                        }
                        MemberApi.getInstance().autoReplay(1, autoReplay.getMember_id(), autoReplay.getNumber(), autoReplay.getMessage_id(), new OnResultListener() {
                            @Override
                            public void onResult(Result result) {
                                AutoReplayBean ava = (AutoReplayBean) result.getDatas();
                                // An empty server wait leaves wait_time at 0, which makes the
                                // entry due again on the very next tick.
                                double wait_time = 0D;
                                if(!StringUtils.isEmpty(ava.getWait_time())){
                                    wait_time += Double.valueOf(ava.getWait_time()) + seconds;
                                }
                                autoReplay.setMember_id(ava.getMember_id());
                                autoReplay.setWait_time(String.valueOf(wait_time));
                                autoReplay.setNumber(ava.getNumber());
                                autoReplay.setMessage_id(ava.getMessage_id());
                                // The record is saved before is_ending is updated from the
                                // response, and a local "-1" is never overwritten.
                                AppContext.getInstance().putString(AppContext.getMember().getMember_id()+"_auto_replay_number", new com.google.gson.Gson().toJson(autoReplay));
                                if(!autoReplay.getIs_ending().equalsIgnoreCase("-1")) {
                                    autoReplay.setIs_ending(ava.getIs_ending());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                            }
                        });
                    }
                    // Batch entries for the same member as the saved record are skipped, so a
                    // member is not sent in both modes.
                    for (AutoReplayBean autoReplayBean:AppContext.getInstance().getAutoReplayBatch()){
                        if(autoReplay!=null && autoReplayBean.getMember_id().equalsIgnoreCase(autoReplay.getMember_id())){
                            continue;
                        }
                        // A batch entry with no wait_time defaults to a 30-tick deadline.
                        double wait_time = 30D;
                        if(!StringUtils.isEmpty(autoReplayBean.getWait_time())){
                            wait_time = Double.valueOf(autoReplayBean.getWait_time());
                        }
                        if(wait_time <= seconds && !autoReplayBean.getIs_ending().equalsIgnoreCase("-1")){
                            autoReplayBean.setWait_time("999999");
                            if(autoReplayBean.getIs_ending().equalsIgnoreCase("1")){
                                autoReplayBean.setIs_ending("-1");
                            }
                            MemberApi.getInstance().autoReplay(0, autoReplayBean.getMember_id(), autoReplayBean.getNumber(), autoReplayBean.getMessage_id(), new OnResultListener() {
                                @Override
                                public void onResult(Result result) {
                                    AutoReplayBean ava = (AutoReplayBean) result.getDatas();
                                    double wait_time = 0D;
                                    if(!StringUtils.isEmpty(ava.getWait_time())){
                                        wait_time += Double.valueOf(ava.getWait_time()) + seconds;
                                    }
                                    autoReplayBean.setMember_id(ava.getMember_id());
                                    autoReplayBean.setWait_time(String.valueOf(wait_time));
                                    autoReplayBean.setNumber(ava.getNumber());
                                    autoReplayBean.setMessage_id(ava.getMessage_id());
                                    if(!autoReplayBean.getIs_ending().equalsIgnoreCase("-1")) {
                                        autoReplayBean.setIs_ending(ava.getIs_ending());
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                }
                            });
                            // At most one batch entry is sent per tick; later due entries wait for
                            // following ticks.
                            break;
                        }
                    }
                }
            });
        }
    }
    private void hideMessageToast(){
        // Acts only while the toast is visible, so a repeated close or timer call does nothing.
        if(messageToast!=null && messageToast.getVisibility()==View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.message_toast_hide);
            messageToast.startAnimation(animation);
            messageToast.setVisibility(View.GONE);
        }
    }
    private void showMessageToast(String userId){
        // Vibrates for 500 ms unless the "noVibrator" preference holds any non-empty value.
        if(StringUtils.isEmpty(AppContext.getInstance().getString("noVibrator"))){
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
        }

        // Cancels the previous auto-hide and hides any visible toast at once, so a new message
        // restarts the 3-second display.
        hideHandler.removeCallbacksAndMessages(null);
        if(messageToast.getVisibility()==View.VISIBLE){
            messageToast.setVisibility(View.GONE);
        }
        currentChatId = userId;
        ChatRecord chatRecord = ChatRecordManager.getInstance().getRecord(userId);
        GlideUtils.with(AppContext.getAppContext()).load(chatRecord.getAvatarUrl()).into(headImage);
        nikeNameView.setText(chatRecord.getNickname());
        if(!StringUtils.isEmpty(AppContext.getInstance().getString("location"))){
            contentView.setText(MessageFormat.format(getString(R.string.lz_dyhgnflytsxxx), AppContext.getInstance().getString("location")));
        }else{
            contentView.setText(R.string.gnflytsxxx);
        }
        // The distance shown is random, not measured: a roll of 23 shows "2.3km", and the range
        // runs from 1.0 to 5.0 km.
        int dis = MiscUtils.randomInt(10, 50);
        distanceView.setText((dis*1.0/10) + "km");
        messageToast.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.message_toast_show);
        messageToast.startAnimation(animation);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMessageToast();
            }
        }, 3000);
    }
    private void loadInitialMessages() {
        // Both requests merge their member lists into ChatRecordManager so toasts can find names
        // and avatars. A result that arrives after the activity is finishing is dropped, and
        // errors are ignored.
        MemberApi.getInstance().getFemaleNearList(0, -1, 101, -1, 301, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                List datas = (List) result.getDatas();
                ChatRecordManager.getInstance().addMembers(datas);
            }

            @Override
            public void onError(String msg) {

            }
        });
        MemberApi.getInstance().getMyFriends(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                List datas = (List) result.getDatas();
                ChatRecordManager.getInstance().addMembers(datas);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * Stores the server config in AppContext.sysConfig and in the "Config" preference. It then
     * compares the server version with versionName stripped of dots, so "1.2.3" becomes 123; both
     * must parse as integers. A newer server version posts update popup code 0 after 1 s, forced
     * when the switch is "1" or when the current version is below the minimum. The notification
     * prompt is skipped only for a forced update.
     */
    public void checkVersion(){
        MemberApi.getInstance().getSystemInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if(isFinishing() || isDestroyed()){
                    return;
                }
                AppContext.sysConfig = (SysConfig) result.getDatas();
                AppContext.getInstance().putString("Config", new com.google.gson.Gson().toJson(AppContext.sysConfig));
                long net_ver = Integer.valueOf(AppContext.sysConfig.getVersion());
                long cur_ver = Integer.valueOf(AppContext.getInstance().getPackageInfo2().versionName.replace(".", ""));
                if(net_ver > cur_ver){
                    forceUpdate = false;
                    if(AppContext.sysConfig.getVersion_force_update_switch().equals("1")){
                        forceUpdate = true;
                    }
                    if(!StringUtils.isEmpty(AppContext.sysConfig.getVersion_force_update_min_version())){
                        // Example: minimum "120" and current 115 force the update even when the
                        // switch is off.
                        if(cur_ver < Integer.valueOf(AppContext.sysConfig.getVersion_force_update_min_version())){
                            forceUpdate = true;
                        }
                    }
                    if(!forceUpdate){
                        requestNotificationPermission();
                    }
                    messageHandler.sendEmptyMessageDelayed(0, 1000);
                }else{
                    requestNotificationPermission();
                }
            }

            @Override
            public void onError(String msg) {
                if(isFinishing() || isDestroyed()){
                    return;
                }
                requestNotificationPermission();
            }
        });
    }
    private void requestNotificationPermission(){
        // Only members who are not male are prompted, and only when notifications are disabled;
        // the prompt is posted as message code 1 after 1 s.
        if(!AppContext.getInstance().isMale()) {
            if (!MiscUtils.areNotificationsEnabled(this)) {
                messageHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
    /**
     * Dispatches the delayed popups by message code: 0 is the update popup, 1 the
     * notification-settings confirmation, 2 the battery-optimization request and 3 the first-login
     * popup. Any exception is swallowed and false is returned.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try{
                switch (message.what){
                    case 0:
                        UpdatePopup popup = new UpdatePopup(MainActivity.this, forceUpdate ? UpdatePopup.UpdateType.Mandatory : UpdatePopup.UpdateType.Optional, AppContext.sysConfig.getVersion_desc(), new OnTextListener() {
                            @Override
                            public void onText(String text) {
                                if(isFinishing() || isDestroyed()){
                                    return;
                                }
                                // The downloaded APK is named "mimi" plus the current time string,
                                // so each download gets a new name.
                                ApkUpdater.downloadAndInstall(MainActivity.this, AppContext.sysConfig.getversion_download_url(), "mimi"+ TimeUtils.getNowString());
                            }
                        });
                        break;
                    case 1:
                        ConfirmPopup2 confirmPopup2 = new ConfirmPopup2(MainActivity.this, "请设置为允许接受通知，否则无法及时收到消息", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                MiscUtils.openAppSettings(MainActivity.this);
                            }
                        });
                        break;
                    case 2:
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            Intent intent = new Intent();
                            String packageName = getPackageName();
                            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                            // The request is skipped when the app is already exempt from battery
                            // optimization.
                            if (pm.isIgnoringBatteryOptimizations(packageName))
                                break;
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        // Builds the tip one line per non-empty grant: chat count 5 and video
                        // count 10 give the chat line, a newline, then the video line. With
                        // neither grant the popup gets an empty string.
                        String firstLoginTip = "";
                        if (firstLoginInfo != null) {
                            if (!StringUtils.isEmpty(firstLoginInfo.getGive_chat_num())) {
                                firstLoginTip = "免费私信条数+" + firstLoginInfo.getGive_chat_num();
                            }
                            if (!StringUtils.isEmpty(firstLoginInfo.getGive_video_num())) {
                                if (!StringUtils.isEmpty(firstLoginTip)) {
                                    firstLoginTip += "\n";
                                }
                                firstLoginTip += "免费视频分钟数+" + firstLoginInfo.getGive_video_num();
                            }

                        }
                        FirstLoginPopup firstLoginPopup = new FirstLoginPopup(MainActivity.this, firstLoginTip);
                        break;
                }
            }catch (Exception e){

            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        MemberApi.getInstance().setLoginStatus(null);
        // The heartbeat is not stopped in onPause, so it keeps running in the background and is
        // only restarted here when absent or disposed.
        if(heartbeatDisposable==null || (heartbeatDisposable!=null && heartbeatDisposable.isDisposed())){
            startHeartbeat();
        }
        // If a pending pay widget's package is installed, its MainActivity is launched once;
        // clearing payWidget keeps later resumes from launching it again, and sign is set to "1".
        if(AppContext.payWidget!=null && MiscUtils.isPackageInstalled(this, AppContext.payWidget.getPackage_name())){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(AppContext.payWidget.getPackage_name(), AppContext.payWidget.getPackage_name()+".MainActivity"));
            intent.setData(Uri.parse(AppContext.payWidget.getPackage_name()+".MainActivity"));
            startActivity(intent);
            AppContext.payWidget = null;
            AppContext.sign = "1";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void startHeartbeat(){
        heartbeatDisposable = null;
        // Ticks every 60 s from 0 on an io thread. Each tick reports online time. For male non-VIP
        // members, ticks 0 to 10 also send an auto greet, and a nickname notice is fetched
        // whenever the tick count reaches nextPollTime. elapsedSeconds is a tick count, so tick 6
        // is about six minutes in.
        heartbeatDisposable = io.reactivex.Observable.interval(0L, 60L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(final Long elapsedSeconds) throws Exception {
                MemberApi.getInstance().updateOnlineTime();
                if(AppContext.getInstance().isMale() && AppContext.getMember().getIs_vip()==0){
                    if(elapsedSeconds<=10){
                        MemberApi.getInstance().textAutoGreet(null);
                    }
                    if(elapsedSeconds>=nextPollTime) {
                        nextPollTime += MiscUtils.randomInt(6, 10);
                        MemberApi.getInstance().getRandomNickname(new OnResultListener() {
                            @Override
                            public void onResult(Result result) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                try {
                                    // Takes the "datas" string from the raw response JSON; a parse
                                    // failure is only printed, and the notice is skipped when
                                    // homeFragment is null.
                                    JSONObject object = new JSONObject(result.getResult());
                                    String datas = object.getString("datas");
                                    if(homeFragment!=null)
                                        homeFragment.showNotice(datas);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }
                }
            }
        });
    }
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows one toast for each permission that was not granted, so two denials show two
        // toasts.
        for(int result : grantResults){
            if(result!=PackageManager.PERMISSION_GRANTED){
                ToastUtils.showShort(R.string.nmyyxxydqxdbfgnjwfsy);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Disposes both interval timers, stops location, clears the static instance and
        // unregisters the observer, so no tick or message is handled after destruction.
        super.onDestroy();
        if(heartbeatDisposable!=null&& !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
            heartbeatDisposable = null;
        }
        if(autoReplayDisposable!=null && !autoReplayDisposable.isDisposed()){
            autoReplayDisposable.dispose();
            autoReplayDisposable = null;
        }
        LocationUtils.stopLocation();
        instance = null;
        MessageEvent.getInstance().deleteObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so share and login callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void callVoice(final MemberBean info) {
        // Call type 2 means a voice call; RoomActivity receives is_voice for it.
        requestCall(info, 2);
    }

    public void callVideo(final MemberBean info) {
        // Call type 1 means a video call.
        requestCall(info, 1);
    }

    /**
     * On API 23 and above, camera and microphone access are requested first and startCall runs
     * only once they are granted. A permanent denial opens the settings dialog, and any other
     * denial does nothing. Every exception is swallowed.
     */
    public void requestCall(final MemberBean info, final int call_type) {
        try{
            if (instance == null) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= 23 ) {
                com.yanzhenjie.permission.AndPermission.with(instance)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .rationale(new PermissionRationaleDialog()).onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        MainActivity.this.startCall(info, call_type);
                    }
                }).onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                            PermissionSettingDialog dialog =  new PermissionSettingDialog(MainActivity.this);
                            dialog.showSettingDialog(deniedPermissions);
                            return;
                        }
                    }
                }).start();
            }else{
                startCall(info, call_type);
            }
        }catch (Exception ignore){
        }

    }
    private void startCall(final MemberBean info, final int call_type) {
        // Gates run in order: the member's isAllowVideo check, the live SDK login, then the
        // male-only rate limits. A failed gate returns without a server call.
        if (!AppContext.getMember().isAllowVideo(info)) {
            return;
        }
        // When the live SDK is logged out, requestPermissions runs login again, and the user has
        // to retry the call.
        if (!ILiveSDK.getInstance().getLoginEngine().isLogin()) {
            ToastUtils.showShort("正在重新建立连接,请稍后重试");
            requestPermissions();
            return;
        }

        if (AppContext.getInstance().isMale()) {

            // Male calls are silently dropped when MiscUtils.canRunEvery10Seconds refuses, or when
            // any "BlackTags" value is stored.
            if(!MiscUtils.canRunEvery10Seconds()){
                return;
            }
            if(!StringUtils.isEmpty(AppContext.getInstance().getString("BlackTags"))){
                return;
            }
            // Keeps a sliding window of the last 20 call times. Once 20 are held, the oldest is
            // dropped and now is added. If the newest (index 19) is within 300000 ms (5 minutes)
            // of the oldest (index 0), a "seconds_memberid" tag is stored and later male calls
            // stop. Example: the 21st call 4 minutes after the 2nd triggers it. The list must hold
            // Long values for these casts.
            if(AppContext.getInstance().getVideosRecord().size() >= 20){
                AppContext.getInstance().getVideosRecord().remove(0);
                AppContext.getInstance().getVideosRecord().add(System.currentTimeMillis());
                if((Long) AppContext.getInstance().getVideosRecord().get(19) - (Long) AppContext.getInstance().getVideosRecord().get(0) < 1000*60*5){
                    AppContext.getInstance().putString("BlackTags", (System.currentTimeMillis()/1000) + "_"+ AppContext.getMember().getMember_id());
                    return;
                    }
            }else{
                AppContext.getInstance().getVideosRecord().add(System.currentTimeMillis());
            }
            // The window is saved as JSON after each accepted male call, but not on the call that
            // sets the tag.
            AppContext.getInstance().putString("VideosRecord", new com.google.gson.Gson().toJson(AppContext.getInstance().getVideosRecord()));
        }

        // The server decides whether the call may proceed: success opens RoomActivity as the
        // caller (is_passive false), and an error shows the server message in a prompt.
        MemberApi.getInstance().checkVideoStatus(info.getMember_id(), call_type, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(MainActivity.this, RoomActivity.class);
                intent.putExtra("MemberBean", info);
                intent.putExtra("is_passive", false);
                if (call_type == 2) {
                    intent.putExtra("is_voice", true);
                }
                startActivity(intent);
            }

            @Override
            public void onError(String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try{
                    PromptManager.showPromptSkipCancel(MainActivity.this, msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Type "1" opens url in WebViewActivity when it is non-empty. Types "2", "3" and "5" post a
     * fragment on the activity-scoped EventBus, and any other type is ignored. type must be
     * non-null.
     */
    public void handleJump(String type, String url) {
        if (type.equals("1")) {
            if (!StringUtils.isEmpty(url)) {
                WebViewActivity.launch(MainActivity.this, url);
            }
        } else if (type.equals("2")) {
            me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.this).post(new FragmentHolder(VipCenterFragment.newInstance()));
        } else if (type.equals("3")) {
            me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.this).post(new FragmentHolder(BecomeGodFragment.newInstance()));
        } else if (type.equals("5")) {
            me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.this).post(new FragmentHolder(ShareAppFragment.newInstance()));
        }
    }
    public void requestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Live login is ensured before the permission request, so it happens whether or not
            // the permissions are granted.
            ensureLiveLogin();
            if (instance == null) {
                ToastUtils.showShort("请开启相机和麦克风权限");
            }
            try{
                // Asks for camera, microphone and storage read access; a grant needs no action, a
                // permanent denial opens the settings dialog, and exceptions are swallowed.
                com.yanzhenjie.permission.AndPermission.with(instance)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale(new PermissionRationaleDialog()).onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {

                    }
                }).onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                            PermissionSettingDialog dialog =  new PermissionSettingDialog(MainActivity.this);
                            dialog.showSettingDialog(deniedPermissions);
                            return;
                        }
                    }
                }).start();
            }catch (Exception e){

            }
        } else {
            ensureLiveLogin();
        }
    }
    private boolean needsPermissions(){
        // Below API 23 permissions are granted at install, so only API 23 and above can report a
        // missing one.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                return true;
            }
        }
        return false;
    }
    private void initLiveSdk() {
        // app id and account type of the live SDK
        ILiveSDK.getInstance().initSdk(AppContext.getAppContext(), 0, 0);
        ILiveRoomConfig config = new ILiveRoomConfig();
        ILiveRoomManager.getInstance().init(config);
    }

    private void liveLogin(String id, String sig) {
        // Logs in with the member id and signature plus a fixed audio and video parameter string;
        // the callback is null, so success or failure is not observed here.
        ILiveLoginManager.getInstance().iLiveLogin(id, sig, "{\"audio\":{\"aec\":1,\"agc\":1,\"ans\":1,\"anti_dropout\":1,\"au_scheme\":1,\"channel\":1,\"codec_prof\":4129,\"frame\":20,\"kbps\":30,\"max_antishake_max\":1000,\"max_antishake_min\":400,\"min_antishake\":80,\"sample_rate\":16000,\"silence_detect\":1},\"is_default\":1,\"net\":{\"rc_anti_dropout\":1,\"rc_init_delay\":-1,\"rc_max_delay\":-1},\"role\":\"ed640\",\"type\":1,\"video\":{\"anti_dropout\":-1,\"codec_prof\":-1,\"format\":-2,\"format_fix_height\":480,\"format_fix_width\":640,\"format_max_height\":-1,\"format_max_width\":-1,\"fps\":15,\"fqueue_time\":-1,\"live_adapt\":-1,\"maxkbps\":800,\"maxqp\":-1,\"minkbps\":600,\"minqp\":-1,\"qclear\":-1,\"small_video_upload\":1}}", null);
    }

    private void ensureLiveLogin() {
        // Every call schedules a new login 500 ms later, after SDK init has had time to finish;
        // the flag is set only when that delayed login runs.
        if (!liveInitialized) {
            initLiveSdk();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                liveInitialized = true;
                liveLogin(AppContext.getMember().getMember_id(), AppContext.getMember().getSig());
            }
        }, 500);
    }

    /**
     * Handles only TIMMessage objects from MessageEvent. Messages older than 60 s and the member's
     * own messages are ignored, and only the first element is inspected. Text, image and sound
     * show the message toast. Custom elements are parsed as UTF-8 JSON: types "21" and "22" show
     * the toast, and types "1" and "50" open an incoming-call RoomActivity unless AppContext
     * reports it is already notified.
     */
    @Override
    public void update(Observable o, Object arg) {
        if(o instanceof MessageEvent){
            if(arg instanceof TIMMessage){
                TIMMessage message = (TIMMessage) arg;
                // timestamp() is in seconds, so a message sent 100 s ago gives 100 and is dropped,
                // which keeps replayed history from raising toasts or calls.
                long messageTime = System.currentTimeMillis()/1000 - message.timestamp();
                if(messageTime > 60){
                    return;
                }
                if(message.isSelf()){
                    return;
                }
                if(message.getElementCount()>0){
                    TIMElem elem = message.getElement(0);
                    TIMElemType type = elem.getType();
                    if(type == TIMElemType.Text || type == TIMElemType.Image || type == TIMElemType.Sound){
                        showMessageToast(message.getSender());
                    }else if(type == TIMElemType.Custom) {
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        try {
                            JSONObject obj;
                            try {
                                obj = new JSONObject(new String(customElem.getData(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                ToastUtils.showShort("消息转码失败");
                                e.printStackTrace();
                                return;
                            }
                            if(obj.isNull("type")){
                                return;
                            }
                            if(obj.getString("type").equalsIgnoreCase(("21")) || obj.getString("type").equalsIgnoreCase(("22"))){
                                showMessageToast(message.getSender());
                            }
                            if(obj.getString("type").equalsIgnoreCase(("1")) || obj.getString("type").equalsIgnoreCase(("50"))){
                                if(AppContext.getInstance().isNotified()){
                                    return;
                                }
                                // Only fields present and non-null in the JSON are copied; the
                                // nickname comes from the key "nikename" exactly as spelled.
                                MemberBean memberBean = new MemberBean();
                                if(!obj.isNull("member_id"))
                                    memberBean.setMember_id(obj.getString("member_id"));
                                if(!obj.isNull("member_name"))
                                    memberBean.setMember_name(obj.getString("member_name"));
                                if(!obj.isNull("nikename"))
                                    memberBean.setNickname(obj.getString("nikename"));
                                if(!obj.isNull("avatar"))
                                    memberBean.setAvatar(obj.getString("avatar"));
                                if(!obj.isNull("chat_fee"))
                                    memberBean.setChat_fee(obj.getString("chat_fee"));
                                if(!obj.isNull("voice_fee"))
                                    memberBean.setVoice_fee(obj.getString("voice_fee"));
                                if(!obj.isNull("goddess_level"))
                                    memberBean.setGoddess_level(obj.getString("goddess_level"));
                                if(!obj.isNull("is_vip"))
                                    memberBean.setIs_vip(obj.getString("is_vip"));
                                Intent intent = new Intent(AppContext.getAppContext(), RoomActivity.class);
                                intent.putExtra("MemberBean", memberBean);
                                intent.putExtra("is_passive", true);
                                // chat_type is read with getString, so a missing key throws
                                // JSONException, and the outer catch then shows the failure toast
                                // and dialog instead of opening the call.
                                if(obj.getString("chat_type").equals("2"))
                                    intent.putExtra("is_voice", true);
                                if(obj.getString("type").equalsIgnoreCase(("50"))){
                                    // Type "50" marks the call as an auto greet for RoomActivity.
                                    intent.putExtra("is_auto_greet", true);
                                }
                                startActivity(intent);
                            }
                        }catch (Exception e){
                            ToastUtils.showShort("收到自定义消息解析失败");
                            DialogHelper.showMessage(MainActivity.this, "自定义消息解析失败" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing else in this class reads or writes this flag.
     */
    public boolean getLoginPending() {
        return loginPending;
    }
    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }
    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }
    public boolean isDialogShown() {
        return dialogShown;
    }
}

/*
 * Serves as the app's process-wide Application and global state holder. onCreate sets up
 * analytics, social login keys, logging, an HTTP cache, IM offline push, networking and sounds,
 * then records whether a login token is stored. Other code reaches it through static getters and
 * uses it to read and write key-value settings through AppConfig. It lazily loads and caches the
 * member profile, video record, auto-reply members and province data, and sends one-to-one IM text
 * and custom messages, announcing each send to MessageEvent listeners.
 */
package app.prinenix.cn.www;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;

import app.prinenix.cn.www.entity.AutoReplayBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.PayWidgetBean;
import app.prinenix.cn.www.entity.ProvinceBean;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.http.retrofit2.NetWorkManager;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.message.ImSessionManager;
import app.prinenix.cn.www.im.message.ImUserManager;
import app.prinenix.cn.www.im.utils.ImHelper;
import app.prinenix.cn.www.manage.AlertSoundPlayer;
import app.prinenix.cn.www.utils.MiscUtils;

import com.google.gson.Gson;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends Application {

    private static Context appContext;

    public static SysConfig sysConfig = new SysConfig();
    /**
     * Public mutable globals read and overwritten elsewhere; these initial values apply until
     * another caller replaces them.
     */
    public static String currencySymbol = "¥";
    public static String candyName = "糖果";
    public static PayWidgetBean payWidget;
    public static String sign;

    /**
     * Lazily filled by getVideosRecord from the "VideosRecord" setting and kept for the rest of
     * the process.
     */
    private ArrayList<Long> videosRecord;

    /**
     * Static cache of the logged-in profile; getMember refills it from the stored "MemberBean"
     * JSON when it is null or has an empty sig.
     */
    private static MemberBean member;

    private boolean tokenMissing;

    private boolean ready = true;

    /**
     * Full auto-reply member list, loaded from and saved to the "AutoReplayMembers" setting.
     */
    private List<AutoReplayBean> autoReplayMembers;

    /**
     * The batch chosen by getAutoReplayBatch; once built it is returned as is, and
     * setAutoReplayMembers does not rebuild it.
     */
    private ArrayList<AutoReplayBean> autoReplayList;

    private static AppContext instance;

    private ArrayList<ProvinceBean> provinces;

    /**
     * Overwritten with the device's current year by initYear during onCreate.
     */
    public static int currentYear = 2019;

    @Override
    public void onCreate() {
        super.onCreate();
        // The call below runs only when this process's name equals the package name.
        if (isMainProcess()) {
            com.a.a.a_2.a(getApplicationContext());
        }

        ImHelper.init(this);

        //context
        appContext = getApplicationContext();
        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "mimi", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);//友盟打印日志
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Returning false for every message turns off all Logger output.
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int type, String msg) {
                return false;
            }
        });

        // getMember and getProvinces go through getInstance, so they return null until this
        // assignment has run.
        instance = this;

        try {
            // The size is 1024 * 1024 * 64 = 67,108,864 bytes (64 MiB) under the app cache
            // directory; a failed install is only printed and startup goes on.
            HttpResponseCache.install(new File(getCacheDir(), "http"), 1024 * 1024 * 64);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Offline push handling is registered only in the main process, and only messages whose
        // group receive option is ReceiveAndNotify raise a system notification.
        if (MsfSdkUtils.isMainProcess(this)) {
            //离线推送
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        notification.doNotify(getApplicationContext(), R.mipmap.logo );
                    }
                }
            });
        }
        NetWorkManager.getInstance().init(this);

        AlertSoundPlayer.getInstance().initialize(this);

        checkToken();

        initYear();
    }

    /**
     * Formats the current time with the "yyyy" pattern and parses the result, so 2024 becomes the
     * int 2024.
     */
    private void initYear(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        Date currentTime = new Date(System.currentTimeMillis());
        currentYear = Integer.valueOf(dateFormat.format(currentTime));
    }

    private void checkToken(){
        // tokenMissing is set here when no token is stored; logout clears it.
        if (StringUtils.isEmpty(getString("token")))
            tokenMissing = true;
    }

    public void removeKeys(String... keys){
        AppConfig.getInstance(this).removeValues(keys);
    }

    public void putString(String key , String value){
        AppConfig.getInstance(this).setValue(key,value);
    }

    public String getString(String key){
        return AppConfig.getInstance(this).getValue(key);
    }

    /**
     * Checks a per-member key built from the member id, a dash and the key, so member id "42" with
     * key "gift" reads "42-gift"; it returns true when that value is empty.
     */
    public boolean lacksMemberCache(String key){
        String cache = AppConfig.getInstance(this).getValue(getMember().getMember_id() + "-"+ key);
        return StringUtils.isEmpty(cache);
    }

    /**
     * Clears the token flag, replaces the cached profile with a blank MemberBean, deletes the
     * stored login keys, then resets the IM user, message listeners, chat records and session
     * state.
     */
    public void logout() {

        tokenMissing = false;
        member = new MemberBean();

        removeKeys("MemberBean");
        removeKeys("token");
        removeKeys("tel");
        removeKeys("unionid");

        ImUserManager.getInstance().setUser(null);
        MessageEvent.getInstance().clear();
        ChatRecordManager.getInstance().clear();
        ImSessionManager.getInstance().reset();
    }

    /**
     * Any exception while finishing MainActivity, including a missing instance, is swallowed so
     * callers can call this at any time.
     */
    public static void finishMainActivity() {
        try {
            MainActivity.getInstance().finish();
        } catch (Exception e) {

        }

    }

    public static AppContext getInstance() {
        return instance;
    }

    public boolean isTokenMissing() {
        return tokenMissing;
    }

    public void setTokenMissing(boolean tokenMissing) {
        this.tokenMissing = tokenMissing;
    }

    /**
     * On first call, loads the list from the "VideosRecord" JSON setting. An empty setting, a null
     * or empty parse result, or any parse exception all give a new empty list, which is cached so
     * later calls return the same mutable list.
     */
    public ArrayList<Long> getVideosRecord() {

        if (videosRecord == null) {

            if (StringUtils.isEmpty(getString("VideosRecord"))) {
                videosRecord = new ArrayList<>();
                return videosRecord;
            }

            try {
                String json = getString("VideosRecord");
                Type type = new com.google.gson.reflect.TypeToken<ArrayList<Long>>() {
                }.getType();

                videosRecord = new Gson().fromJson(json, type);
                if(videosRecord == null || videosRecord.isEmpty()){
                    videosRecord = new ArrayList<>();
                    return videosRecord;
                }
                return videosRecord;
            } catch (Exception e) {
                videosRecord = new ArrayList<>();
                return videosRecord;
            }
        }

        return videosRecord;
    }

    public static MemberBean getMember() {

        // Reloads from storage not only when nothing is cached but also when the cached profile
        // has an empty sig.
        if(member == null || (member != null && StringUtils.isEmpty(member.getSig()))){

            String json = getInstance().getString("MemberBean");

            member = new Gson().fromJson(json, MemberBean.class);
        }

        // Guarantees callers a non-null MemberBean even when no profile is stored or the JSON
        // parses to null.
        if(member == null)
            member = new MemberBean();

        return member;
    }

    public static void setMember(MemberBean member) {
        AppContext.member = member;
    }

    /**
     * Works like getVideosRecord: reads the "AutoReplayMembers" JSON once, falls back to a cached
     * empty list on an empty setting, an empty result or an error, and then returns the same list.
     */
    public List<AutoReplayBean> getAutoReplayMembers() {

       if(autoReplayMembers == null){

           if(StringUtils.isEmpty(getString("AutoReplayMembers"))){
               autoReplayMembers = new ArrayList<>();
               return autoReplayMembers;
           }

           try{
               String json = getString("AutoReplayMembers");
               Type type = new com.google.gson.reflect.TypeToken<ArrayList<AutoReplayBean>>(){}.getType();

               autoReplayMembers = new Gson().fromJson(json,type);
               if(autoReplayMembers == null || autoReplayMembers.isEmpty()){
                   autoReplayMembers = new ArrayList<>();
                   return autoReplayMembers;
               }

               return autoReplayMembers;

           }catch (Exception e){

               autoReplayMembers = new ArrayList<>();
               return autoReplayMembers;
           }
       }
       return autoReplayMembers;
    }

    /**
     * Replaces the in-memory list and writes it at once as JSON, so memory and the stored setting
     * stay the same.
     */
    public void setAutoReplayMembers(List<AutoReplayBean> autoReplayMembers) {

        this.autoReplayMembers = autoReplayMembers;

        putString("AutoReplayMembers",new Gson().toJson(autoReplayMembers));

    }

    /**
     * Parses the bundled china_city_data.json asset. The cache stays null after an exception, so
     * the next call tries again; a parsed empty list is cached, but this call returns a separate
     * empty list. Errors are shown to the user as a toast.
     */
    public ArrayList<ProvinceBean> getProvinces() {

        if(provinces == null){
            try {

                String json = MiscUtils.readAssetFile(getInstance(), "china_city_data.json");

                Type type = new com.google.gson.reflect.TypeToken<ArrayList<ProvinceBean>>(){}.getType();

                provinces = new Gson().fromJson(json , type);

                if(provinces == null || provinces.isEmpty())
                    return new ArrayList<>();

                return provinces;
            } catch (Exception e) {

                ToastUtils.showShort(e.getMessage());
                return new ArrayList<>();
            }
        }

        return provinces;
    }

    /**
     * Treats a sex value of "1", compared without case, as male and any other value as not male.
     */
    public boolean isMale(){
        if(getMember().getSex().equalsIgnoreCase("1"))
            return true;
        else
            return false;
    }

    /**
     * Finds this pid among the running processes and compares its name with the package name; it
     * returns false when the pid is not listed.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        String mainProcessName = getApplicationInfo().packageName;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return mainProcessName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * Returns an empty PackageInfo instead of null when the lookup fails, so callers need no null
     * check.
     */
    public PackageInfo getPackageInfo2() {

        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        return pi == null ? new PackageInfo() : pi;
    }

    private boolean notified;

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public static Context getAppContext() {
        return appContext;
    }


    ////////////////////////////////////////////////////////////////////////////// IM相关 //////////////////////////////////////////////
    public void sendCustomMessage(MemberBean to, JSONObject jsonObject, String message) {

        // Records the recipient's profile before the message is built, so the profile is recorded
        // even when encoding or element construction fails later.
        ChatRecordManager.getInstance().addProfile(to);

        final TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();

        try {
            // The JSON payload travels as UTF-8 bytes, and the plain text message becomes the
            // element description.
            elem.setData(jsonObject.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ToastUtils.showShort("消息转码失败");
            e.printStackTrace();
            return;
        }
        elem.setDesc(message);

        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            ToastUtils.showShort("消息构造失败");
            return;
        }
        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, to.getMember_id());
        conversation.sendMessage(msg, new TIMValueCallBack() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败

                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code含义请参见错误码表
                ToastUtils.showShort("module: IM errCode:" + code + " errMsg:" + desc );
            }

            @Override
            public void onSuccess(Object o) {
                onSent((TIMMessage) o);
            }

            public void onSent(final TIMMessage message) {

                MessageEvent.getInstance().onNewMessage(null);
            }
        });

        // Listeners are told about the outgoing message as soon as the send starts; the success
        // callback later posts a null event so they can refresh, while a failure only shows the
        // error code and description as a toast.
        MessageEvent.getInstance().onNewMessage(msg);
    }

    /**
     * 发送文本消息
     *
     * @param to      对方信息
     * @param message 消息内容
     */
    public void sendTextMessage(MemberBean to, String message) {

        // Same flow as sendCustomMessage but with a single text element, so no encoding step can
        // fail.
        ChatRecordManager.getInstance().addProfile(to);

        final TIMMessage msg = new TIMMessage();

        TIMTextElem elem = new TIMTextElem();

        //添加文字内容
        elem.setText(message);

        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            ToastUtils.showShort("消息构造失败");
            return;
        }
        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, to.getMember_id());
        conversation.sendMessage(msg, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {//发送消息失败

                ToastUtils.showShort("module: IM errCode:" + code + " errMsg:" + desc );
            }

            @Override
            public void onSuccess(Object o) {
                onSent((TIMMessage) o);
            }

            public void onSent(final TIMMessage message) {

                MessageEvent.getInstance().onNewMessage(null);
            }
        });

        // As with custom messages, listeners get the message right away, before the server
        // confirms it.
        MessageEvent.getInstance().onNewMessage(msg);

    }

    /**
     * 请求添加好友
     *
     * @param to 对方信息
     */
    public void sendFriendRequest(MemberBean to) {
        // Builds a type "11" custom message that carries the current member's id, names, avatar,
        // fees, goddess level and VIP flag; the description reads as the sender's nickname
        // followed by the friend-request text.
        try {
            JSONObject jsonObject = new JSONObject();
            String message = getMember().getNickname() + "请求加您为好友";
            jsonObject.put("type", "11");
            jsonObject.put("member_id", getMember().getMember_id());
            jsonObject.put("member_name", getMember().getMember_name());
            jsonObject.put("nikename", getMember().getNickname());
            jsonObject.put("avatar", getMember().getAvatar());
            jsonObject.put("chat_fee", getMember().getChat_fee());
            jsonObject.put("voice_fee", getMember().getVoice_fee());
            jsonObject.put("goddess_level", getMember().getGoddess_level());
            jsonObject.put("is_vip", getMember().getIs_vip());

            getInstance().sendCustomMessage(to, jsonObject, message);
        } catch (JSONException e) {
            ToastUtils.showShort(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * On first call, walks the auto-reply members in order, skips any whose is_ending is already
     * "2", marks each picked one "2" and stops at 10. For example, with 15 members of which the
     * first 3 are marked, members 4 to 13 are picked. The list elements themselves are changed, so
     * the following save stores the marks and later batches skip these members.
     */
    public List<AutoReplayBean> getAutoReplayBatch(){

        if(autoReplayList == null){
            autoReplayList = new ArrayList<>();
            for(AutoReplayBean list : getAutoReplayMembers()){
                if(!StringUtils.isEmpty(list.getIs_ending()))
                    if(list.getIs_ending().equalsIgnoreCase("2"))
                        continue;

                list.setIs_ending("2");
                autoReplayList.add(list);
                if(autoReplayList.size() >= 10)
                    break;
            }

            // Saves the whole member list, not only the batch, so the new "2" marks survive a
            // restart.
            putString("AutoReplayMembers",new Gson().toJson(getAutoReplayMembers()));
        }

        return autoReplayList;
    }
}

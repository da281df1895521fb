/*
 * Runs one chat conversation screen. It resolves the peer from the launch intent, decides which
 * controls and notices to show, and keeps the visible messages in messages. Loading, sending,
 * drafts and read state are handed to a ChatPresenter, which reports back through the ChatView
 * callbacks such as showMessage and onSendMessageFail. Apart from text to the customer account,
 * text, voice and previewed images are sent only after a server call succeeds: chatPay for male
 * users and addChatRecord for others. Captured or picked images pass through onActivityResult,
 * previewImage and ImagePreviewActivity before they are sent. The member field is replaced by
 * server responses after start-up, and the activity stays registered on MainActivity's EventBus
 * scope from onCreate to onDestroy.
 */
package app.prinenix.cn.www.im.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.AutoReplayBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ilive.RoomActivity;
import app.prinenix.cn.www.im.adapter.MessageHolder;
import app.prinenix.cn.www.im.message.ChatMessage;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.message.CustomMessage;
import app.prinenix.cn.www.im.message.FileMessage;
import app.prinenix.cn.www.im.message.ImageMessage;
import app.prinenix.cn.www.im.message.MessageFactory;
import app.prinenix.cn.www.im.message.SendVideoMessage;
import app.prinenix.cn.www.im.message.TextMessage;
import app.prinenix.cn.www.im.message.VideoMessage;
import app.prinenix.cn.www.im.message.VoiceMessage;
import app.prinenix.cn.www.im.presenter.ChatPresenter;
import app.prinenix.cn.www.im.ui.customview.ChatInput;
import app.prinenix.cn.www.im.utils.AudioRecorder;
import app.prinenix.cn.www.im.utils.FileUtil;
import app.prinenix.cn.www.im.utils.MediaPlayerUtil;
import app.prinenix.cn.www.manage.ErrorHandler;
import app.prinenix.cn.www.manage.permission.PermissionRationaleDialog;
import app.prinenix.cn.www.manage.permission.PermissionSettingDialog;
import app.prinenix.cn.www.ui.dialog.ContactDialog;
import app.prinenix.cn.www.ui.dialog.GiftDialog;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog2;
import app.prinenix.cn.www.ui.dialog.QuickReplyDialog;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.popup.CopyContactPopup;
import app.prinenix.cn.www.ui.popup.FeeSelectPopup;
import app.prinenix.cn.www.ui.popup.TipsPopup;
import app.prinenix.cn.www.ui.popup.VipPopup;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.utils.MiscUtils;
import app.prinenix.cn.www.utils.StatusBarUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;
import com.tencent.qcloud.ui.VoiceSendingView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements ChatView so that the ChatPresenter and the ChatInput panel can call back into it. The
 * display callbacks change messages or the title and then refresh messageAdapter so the ListView
 * redraws.
 */
public class ChatActivity extends AppCompatActivity implements ChatView {

    // 输入面板
    private ChatInput inputPanel;
    /**
     * Backs messageAdapter in display order, with the oldest entry at index 0. History pages are
     * inserted at the front and live or sent messages are appended at the end. A local fee notice
     * may also be inserted at index 0 once member info arrives. Context menu positions index
     * straight into this list, so it must stay in step with the adapter.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private MessageHolder messageAdapter;
    /**
     * Taken from MemberBean.getMember_id() when a member is passed, otherwise from the "identify"
     * extra. It is compared case-insensitively with "administrator" and with the configured
     * customer account to choose the read-only, service or normal layout.
     */
    private String peerId;
    /**
     * Read from the "type" extra and handed to the ChatPresenter; sending() emits typing notices
     * only when this is C2C.
     */
    private TIMConversationType conversationType;
    /**
     * addressTv is filled and shown only for users who are not male, once member data has arrived.
     */
    private TextView titleTv, addressTv;
    /**
     * Title text used at start-up and by typingRunnable to restore the title after a typing
     * notice. It falls back to the cached profile name and then to peerId.
     */
    private String nickname;
    private ListView listView;

    // 消息发送展示
    private ChatPresenter chatPresenter;

    // 语言发送界面
    private VoiceSendingView voiceView;

    /**
     * Set together by sendPhoto just before the camera starts with request 100. The camera writes
     * into photoFile through photoUri, and onActivityResult needs both to be non-null before it
     * previews the capture.
     */
    private Uri photoUri;
    private File photoFile;

    /**
     * Fee attached to the next captured or picked image. It starts at "0", is set only by the
     * FeeSelectPopup in the non-male branches of sendPhoto and sendImage, and is written into the
     * file name by previewImage. It is not reset after sending, so a later image reuses the last
     * fee chosen.
     */
    private String price = "0";
    /**
     * Callers are showMessage(List), after each history page, and the member-info or main-page
     * response; whichever of these arrives first is only counted.
     */
    private int loadCount = 0;
    /**
     * Quick-reply dialog built on the first tap and reused afterwards. The text chosen in it is
     * sent only after addChatRecord succeeds.
     */
    private QuickReplyDialog contactPopup;
    /**
     * Gift dialogs built on first use and reused: giftView is opened by openGiftView from the
     * input panel, and giftDialog by the gift button that initContactButtons shows to users who
     * are not male.
     */
    private GiftGivingDialog giftView;
    private GiftGivingDialog2 giftDialog;
    /**
     * Header button that opens the peer's detail page. It is hidden for the administrator, the
     * customer account and same-sex peers, and made visible again when a member response allows
     * chatting.
     */
    private LinearLayout moreButton;

    /**
     * Opens a chat of any conversation type using the "identify" and "type" extras; a null context
     * is ignored. onCreate then builds a bare MemberBean from the id.
     */
    public static void startChat(Context context, String peerId,
                                 TIMConversationType type){
        if (context!=null){
            Intent intent = new Intent(context,ChatActivity.class);
            intent.putExtra("identify",peerId);
            intent.putExtra("type",type);
            context.startActivity(intent);
        }
    }

    /**
     * Same as startChat, with the type fixed to C2C.
     */
    public static void startC2CChat(Context context, String peerId){
        if (context!=null){
            Intent intent = new Intent(context,ChatActivity.class);
            intent.putExtra("identify",peerId);
            intent.putExtra("type",TIMConversationType.C2C);
            context.startActivity(intent);
        }
    }

    /**
     * Passes the whole MemberBean, which onCreate prefers over an id, so its nickname and sex can
     * be used before any lookup finishes.
     */
    public static void startMemberChat(Context context, MemberBean member){
        if (context!=null){
            Intent intent = new Intent(context,ChatActivity.class);
            intent.putExtra("MemberBean",member);
            intent.putExtra("type",TIMConversationType.C2C);
            context.startActivity(intent);
        }
    }

    /**
     * Current peer data. It starts as the intent's MemberBean or as a stub holding only the id,
     * and is later replaced by the getMemberInfo or getMainPage result. Handlers that read this
     * field when they run see the newest copy, while dialogs built earlier keep the instance they
     * were given.
     */
    private MemberBean member;
    private RelativeLayout addFriendsLayout;
    /**
     * Banner timer for male users who are not VIP. It is cancelled in onDestroy so that onFinish
     * does not touch the views of a finished activity.
     */
    private CountDownTimer warnTimer;
    /**
     * Contact-sending dialog, built on the first tap and reused.
     */
    private ContactDialog lxfsDialog;
    /**
     * Contact reveal buttons keep the visibility the layout gives them. They are made visible only
     * for male viewers, and only when the peer has that contact value and a matching gift.
     */
    private RelativeLayout wechatLayout, qqLayout, telLayout;

    /**
     * The order of setup matters. peerId and member are resolved first, because the title, the
     * same-sex check and the presenter all need them. The same-sex check can finish the activity
     * before the list, presenter start and EventBus registration run. The list, adapter and
     * svgaImage exist before chatPresenter.start(), and member data is then fetched in the
     * background for ordinary peers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);

        // 初始化界面属性
        StatusBarUtils.setStatusBarLight(this, true);
        StatusBarUtils.setStatusBarTransparent(this);
        // Keeps the soft keyboard closed when the screen opens, so the message list is what the
        // user sees first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A passed MemberBean wins. Otherwise a stub member holds only the id from "identify". For
        // an id with no cached profile, loadProfiles is started with an empty listener, so this
        // screen does not wait for it.
        member = (MemberBean) getIntent().getSerializableExtra("MemberBean");
        if(member == null){
            peerId = getIntent().getStringExtra("identify");
            member = new MemberBean();
            member.setMember_id(peerId);
            List<String> str = new ArrayList<>();
            if(!ChatRecordManager.getInstance().getProfiles().containsKey(peerId)){
                str.add(peerId);
                ChatRecordManager.getInstance().loadProfiles(str, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        }else{
            // The passed member is cached so that later getProfile(peerId) calls find it.
            peerId = member.getMember_id();
            ChatRecordManager.getInstance().addProfile(member);
        }

        // 初始化输入界面
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("type");
        chatPresenter = new ChatPresenter(this, peerId, conversationType);


        // 标题
        ((RelativeLayout)findViewById(R.id.goback_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreButton = (LinearLayout) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusActivityScope.getDefault(MainActivity.instance).post(new FragmentHolder(UserDetailFragment.newInstance(member)));
            }
        });

        titleTv = (TextView) findViewById(R.id.title_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);

        // Name fallback. For example, a stub member for id "1001" with no cached nickname takes
        // the profile's nickname, or "1001" itself if that is empty too. The stub also takes its
        // sex from the cached profile here, and the same-sex check below relies on that.
        nickname = member.getNickname();
        if(StringUtils.isEmpty(nickname)){
            nickname = ChatRecordManager.getInstance().getProfile(peerId).getNickname();
            member.setSex(ChatRecordManager.getInstance().getProfile(peerId).getSex());
            if(StringUtils.isEmpty(nickname))
                nickname = peerId;
        }

        // This check compares the resolved name, not peerId, with the customer account. It
        // matches, for example, when the name fell back to the id, and a match shows the fixed
        // customer-service title.
        if(nickname.equalsIgnoreCase(AppContext.sysConfig.getCustomer_im_account())){
            titleTv.setText(R.string.kefu);
        }else{
            titleTv.setText(nickname);
        }

        // Same-sex chats are refused with a toast and the activity finishes. The return skips
        // everything below, including the list setup, presenter start and EventBus registration.
        // The customer account and the administrator are exempt.
        if(member.getSex().equalsIgnoreCase(AppContext.getMember().getSex())){
            if(!peerId.equalsIgnoreCase(AppContext.sysConfig.getCustomer_im_account()) && !peerId.equalsIgnoreCase("administrator") ){
                ToastUtils.showShort("不能和同性聊天");
                finish();
                return;
            }
        }

        // 输入面板
        inputPanel = (ChatInput) findViewById(R.id.input_panel);
        // Routes panel actions such as sending text, photos, voice, calls and gifts back to the
        // ChatView methods of this activity.
        inputPanel.setChatView(this);

        // The administrator conversation is read-only: it has no input panel and no detail button.
        if(peerId.equalsIgnoreCase("administrator")){
            inputPanel.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }

        // Customer-service layout: ChatInput switches to service mode and the detail button is
        // hidden. A row shows the configured customer_qq value, with a button that copies it to
        // the clipboard.
        if(peerId.equalsIgnoreCase(AppContext.sysConfig.getCustomer_im_account())){
            inputPanel.setServiceMode();
            findViewById(R.id.btn_more).setVisibility(View.GONE);
            findViewById(R.id.rl_kefuwexin).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_kefuwx)).setText(MessageFormat.format(getString(R.string.kfwxhm_), AppContext.sysConfig.getCustomer_qq()));
            ((Button)findViewById(R.id.copy_wx)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiscUtils.copyToClipboard(ChatActivity.this, AppContext.sysConfig.getCustomer_qq());
                }
            });
        }else{
            ((RelativeLayout)findViewById(R.id.rl_warn)).setVisibility(View.VISIBLE);
            if(AppContext.getInstance().isMale())
                ((TextView)findViewById(R.id.tv_warn)).setText("请文明聊天！要求微信或QQ裸聊、约炮均属诈骗！谨防财物损失！");
            else
                ((TextView)findViewById(R.id.tv_warn)).setText("请文明聊天！禁止涉黄、涉赌、引导第三方！违规封号不结算");
            addFriendsLayout = (RelativeLayout) findViewById(R.id.rl_add_friends);
            // The timer runs 6000 ms with 1000 ms ticks. The first tick comes at about 6000 ms
            // left and the next just under 5000, which falls inside the window and shows the
            // add-friends banner. onFinish hides it again, so the banner is visible from roughly 1
            // s to 6 s after opening. Users who are not male, or whose is_vip is 1 or more, get
            // the banner hidden at once instead.
            if(AppContext.getInstance().isMale() && AppContext.getMember().getIs_vip() < 1){
                warnTimer = new CountDownTimer(6000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Under normal tick timing, the open interval (4000, 5000) lets exactly
                        // one tick through, so the banner is shown once.
                        if(millisUntilFinished < 5000 && millisUntilFinished > 4000){
                            addFriendsLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        addFriendsLayout.setVisibility(View.GONE);
                    }
                }.start();
            }else{
                addFriendsLayout.setVisibility(View.GONE);
            }

        }
        ((RelativeLayout)findViewById(R.id.bt_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriendsLayout.setVisibility(View.GONE);
            }
        });
        ((RelativeLayout)findViewById(R.id.bt_add_friends)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberApi.getInstance().applyFriend(member.getMember_id(), new OnResultListener() {
                    @Override
                    public void onError(String err) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ErrorHandler.handleAddFriendError(ChatActivity.this, err);
                    }

                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        AppContext.getInstance().sendFriendRequest(member);
                        addFriendsLayout.setVisibility(View.GONE);
                    }
                });
            }
        });


        // 初始化消息列表
        messageAdapter = new MessageHolder(ChatActivity.this, R.layout.item_message, messages);
        listView = ((ListView) findViewById(R.id.list));
        listView.setAdapter(messageAdapter);
        // TRANSCRIPT_MODE_NORMAL scrolls to new bottom items only while the list is already at the
        // bottom, so incoming messages do not pull the user away from older ones.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        // 禁止滚动时显示输入法
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    inputPanel.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        // firstVisibleItem is copied from onScroll, because onScrollStateChanged does not receive
        // it. Only an idle state with row 0 visible goes further. The loop then hands getMessage
        // the first entry whose conversation type is not Invalid, so such entries are never the
        // paging anchor; an empty list requests nothing.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem == 0){
                    // 滚动到顶部时加载更早的消息
                    for (int i = 0; i < messages.size(); i++) {
                        if(messages.get(i).getMessage().getConversation().getType() != TIMConversationType.Invalid){
                            chatPresenter.getMessage(messages.get(i).getMessage());
                            break;
                        }
                    }
                }else{
                    return;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });

        // Enables long press on rows, which onCreateContextMenu and onContextItemSelected handle.
        registerForContextMenu(listView);

        // 录音界面
        voiceView = (VoiceSendingView) findViewById(R.id.voice_sending);

        svgaImage = (SVGAImageView) findViewById(R.id.svga_iv);

        // 获取消息
        chatPresenter.start();
        wechatLayout = (RelativeLayout) findViewById(R.id.bt_see_wechat);
        qqLayout = (RelativeLayout) findViewById(R.id.bt_see_qq);
        telLayout = (RelativeLayout) findViewById(R.id.bt_see_tel);

        // The three buttons share seeContact and differ only in the key they pass: "wx", "qq" or
        // "tel".
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeContact("wx");
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeContact("qq");
            }
        });

        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seeContact("tel");
            }
        });

        // Member data is fetched for ordinary peers only. A member without a sex (the id stub)
        // goes through getMemberInfo first and then getMainPage; a member with a sex goes straight
        // to getMainPage. Both paths replace member, may cache the profile, may add the fee notice
        // and decide input visibility. Only main-page data controls the contact buttons.
        if(!peerId.equalsIgnoreCase("administrator") && !peerId.equalsIgnoreCase(AppContext.sysConfig.getCustomer_im_account())) {
            if(StringUtils.isEmpty(member.getSex())){
                // 查询聊天对象
                MemberApi.getInstance().getMemberInfo(member.getMember_id(), new OnResultListener() {
                    @Override
                    public void onError(String err) {


                    }

                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        // From here on, member is the server copy and the stub built in onCreate
                        // is dropped.
                        member = (MemberBean) result.getDatas();
                        // The profile is cached, and the title and rows refreshed, only when the
                        // cached profile has no avatar. A cached profile with an avatar is left as
                        // it is, and the title keeps its earlier text.
                        if(StringUtils.isEmpty(ChatRecordManager.getInstance().getProfile(peerId).getAvatar())){
                            ChatRecordManager.getInstance().addProfile(member);
                            titleTv.setText(member.getNickname());
                            messageAdapter.notifyDataSetChanged();
                        }
                        checkAutoReplyLimit();

                        // For a peer with sex "2" and a non-empty text_fee, a local notice
                        // formatted with the fee and candyName is placed at the top of the list.
                        // It is only displayed, never sent.
                        if (!StringUtils.isEmpty(member.getText_fee()) && member.getSex().equals("2")) {
                            ChatMessage message = new TextMessage(MessageFormat
                                    .format(getString(R.string.dfszslsfdnjxh__mt), member.getText_fee(), AppContext.candyName));
                            messages.add(0, message);
                            messageAdapter.notifyDataSetChanged();
                        }

                        // Input is hidden for a same-sex peer. This can happen here when the
                        // stub's sex was unknown at start-up, so the same-sex check in onCreate
                        // could not apply.
                        if(peerId.equalsIgnoreCase("administrator") || AppContext.getMember().getSex().equalsIgnoreCase(member.getSex())){
                            inputPanel.setVisibility(View.GONE);
                            moreButton.setVisibility(View.GONE);
                        }else{
                            inputPanel.setVisibility(View.VISIBLE);
                            moreButton.setVisibility(View.VISIBLE);
                        }
                        // The peer's city is shown under the title only to users who are not male,
                        // and only when it is non-empty.
                        if(!AppContext.getInstance().isMale()){
                            if (!StringUtils.isEmpty(member.getCity())){
                                addressTv.setText(member.getCity());
                                addressTv.setVisibility(View.VISIBLE);
                            }

                        }
                        // The main-page result is kept in membBean and used only for the contact
                        // buttons; in this path member stays the getMemberInfo copy. Each button
                        // needs both a non-empty base_info value and a non-null gift, and only
                        // male users see them.
                        MemberApi.getInstance().getMainPage(member.getMember_id(), member.getSex(), new OnResultListener() {
                            @Override
                            public void onResult(Result result) {
                                if (isDestroyed() || isFinishing())
                                    return;
                                MemberBean membBean = (MemberBean) result.getDatas();
                                if(AppContext.getInstance().isMale()){
                                    if(!StringUtils.isEmpty(membBean.getBase_info().getWechat())){
                                        if(membBean.getWechat_gift() != null)
                                            wechatLayout.setVisibility(View.VISIBLE);
                                    }
                                    if(!StringUtils.isEmpty(membBean.getBase_info().getQq())){
                                        if(membBean.getQq_gift() != null)
                                            qqLayout.setVisibility(View.VISIBLE);
                                    }
                                    if(!StringUtils.isEmpty(membBean.getBase_info().getTel())){
                                        if(membBean.getTel_gift() != null)
                                            telLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onError(String err) {
                            }
                        });
                        // Runs right after getMainPage is requested, so it decides on the
                        // getMemberInfo copy of member rather than the main-page data.
                        initContactButtons();

                    }
                });
            }else{
                // Here the main-page result serves both as the new member and as the source for
                // the contact buttons.
                MemberApi.getInstance().getMainPage(member.getMember_id(), member.getSex(), new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        if (isDestroyed() || isFinishing())
                            return;
                        MemberBean membBean = (MemberBean) result.getDatas();
                        member = (MemberBean) result.getDatas();
                        if(StringUtils.isEmpty(ChatRecordManager.getInstance().getProfile(peerId).getAvatar())){
                            ChatRecordManager.getInstance().addProfile(member);
                            titleTv.setText(member.getNickname());
                            messageAdapter.notifyDataSetChanged();
                        }
                        checkAutoReplyLimit();

                        if (!StringUtils.isEmpty(member.getText_fee()) && member.getSex().equals("2")) {
                            ChatMessage message = new TextMessage(MessageFormat
                                    .format(getString(R.string.dfszslsfdnjxh__mt), member.getText_fee(), AppContext.candyName));
                            messages.add(0, message);
                            messageAdapter.notifyDataSetChanged();
                        }

                        if(peerId.equalsIgnoreCase("administrator") || AppContext.getMember().getSex().equalsIgnoreCase(member.getSex())){
                            inputPanel.setVisibility(View.GONE);
                            moreButton.setVisibility(View.GONE);
                        }else{
                            inputPanel.setVisibility(View.VISIBLE);
                            moreButton.setVisibility(View.VISIBLE);
                        }
                        if(!AppContext.getInstance().isMale()){
                            if (!StringUtils.isEmpty(member.getCity())){
                                addressTv.setText(member.getCity());
                                addressTv.setVisibility(View.VISIBLE);
                            }

                        }
                        if(AppContext.getInstance().isMale()){
                            if(!StringUtils.isEmpty(membBean.getBase_info().getWechat())){
                                if(membBean.getWechat_gift() != null)
                                    wechatLayout.setVisibility(View.VISIBLE);
                            }
                            if(!StringUtils.isEmpty(membBean.getBase_info().getQq())){
                                if(membBean.getQq_gift() != null)
                                    qqLayout.setVisibility(View.VISIBLE);
                            }
                            if(!StringUtils.isEmpty(membBean.getBase_info().getTel())){
                                if(membBean.getTel_gift() != null)
                                    telLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String err) {
                    }
                });
                // Called before getMainPage replies, so it decides on the member passed in the
                // intent rather than the server copy.
                initContactButtons();

            }

        }

        // Registered on MainActivity's scope so that any FragmentHolder posted there reaches
        // onStartBrotherEvent; onDestroy unregisters from the same scope.
        EventBusActivityScope.getDefault(MainActivity.getInstance()).register(this);
        // A recorder that fails to construct leaves voiceRecorder null. The voice methods check
        // for that and show a toast instead of recording.
        try {
            voiceRecorder = new AudioRecorder();
        }catch (Exception e){

        }

    }

    /**
     * When a payWidget is pending and its package is installed, that package's MainActivity is
     * launched by explicit component. payWidget is then cleared and sign set to "1", so the launch
     * happens once per pending payWidget. If the package is not installed, payWidget stays set and
     * the check repeats on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(AppContext.payWidget != null && MiscUtils.isPackageInstalled(this, AppContext.payWidget.getPackage_name())){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(AppContext.payWidget.getPackage_name(), AppContext.payWidget.getPackage_name() + ".MainActivity"));
            intent.setData(Uri.parse(AppContext.payWidget.getPackage_name()+".MainActivity"));
            startActivity(intent);

            AppContext.payWidget = null;
            AppContext.sign = "1";
        }
    }

    /**
     * Reports the conversation through monitorChat a bounded number of times per peer, counting in
     * the string stored under the peer id followed by "sb_count". For male users it makes one
     * report (self to peer, "2") for peers with goddess level "0" or is_cert "0", when messages
     * exist and the peer is not in the auto-reply list. For other users with a peer whose is_vip
     * is below 2, it reports unmarked incoming messages (peer to self, "1") up to a limit.
     * Example: count "2" with config "3" gives a limit of 4, so two new incoming messages are
     * reported.
     */
    private void checkAutoReplyLimit(){
        // 首次调用只计数，第二次起才检查
        if(loadCount < 1){
            loadCount ++;
            return;
        }
        if(AppContext.getInstance().isMale()){
            if(member.getGoddess_level().equalsIgnoreCase("0") || member.getIs_cert().equalsIgnoreCase("0")){
                // With no messages loaded yet, the male check stops here without reporting.
                if(messages.size() == 0)
                    return;
                List<AutoReplayBean> list = AppContext.getInstance().getAutoReplayMembers();
                // Peers already in the auto-reply list are not reported from this path.
                for (int j = 0; j < list.size(); j++) {
                    if(member.getMember_id().equalsIgnoreCase(list.get(j).getMember_id()))
                        return;
                }
                String sb = AppContext.getInstance().getString(member.getMember_id()+"sb_count");
                int c = 0;
                if(!StringUtils.isEmpty(sb))
                    c = Integer.valueOf(sb);
                // The male limit is one report per peer. After it, the stored count is 1 and this
                // branch is skipped on every later call.
                if(c < 1){
                    MemberApi.getInstance().monitorChat(AppContext.getMember().getMember_id(), member.getMember_id(), "2");
                    AppContext.getInstance().putString(member.getMember_id()+"sb_count", ""+ (c + 1));
                }
            }
        }else{
            if(member.getIs_vip() < 2){
                String sb = AppContext.getInstance().getString(member.getMember_id()+"sb_count");
                int c = 0;
                if(!StringUtils.isEmpty(sb))
                    c = Integer.valueOf(sb);
                // With unvip_chat_num2 empty the limit is 1; with "3" it is 4.
                int s = 1;
                if(!StringUtils.isEmpty(AppContext.sysConfig.getUnvip_chat_num2()))
                    s += Integer.valueOf(AppContext.sysConfig.getUnvip_chat_num2());
                if(c < s){
                    for (int i = 0; i < messages.size(); i++) {
                        if(messages.get(i).isSelf())
                            continue;
                        // The per-message key, made of the user's own id followed by the message's
                        // unique id, stops the same message from being reported twice across
                        // calls. Own messages were already skipped above.
                        if(StringUtils.isEmpty(AppContext.getInstance().getString(AppContext.getMember().getMember_id()+messages.get(i).getMessage().getMsgUniqueId()))){
                            MemberApi.getInstance().monitorChat(member.getMember_id(), AppContext.getMember().getMember_id(), "1");
                            AppContext.getInstance().putString(AppContext.getMember().getMember_id()+messages.get(i).getMessage().getMsgUniqueId(), "1");
                            c++;
                            AppContext.getInstance().putString(member.getMember_id()+"sb_count", ""+ c);
                        }
                        // The count is checked after each incoming message, so the loop stops as
                        // soon as the limit is reached.
                        if(c == s)
                            return;
                    }
                }
            }
        }

    }

    /**
     * Acts only for users who are not male chatting with a peer of sex "1". It shows the
     * quick-reply button, the gift button and, when the user's own base_info has any of the three
     * contact values, the contact-sending button. For any other combination nothing is made
     * visible here.
     */
    private void initContactButtons() {

        if (!AppContext.getInstance().isMale()) {
            if(member.getSex().equalsIgnoreCase("1")){
                ImageView revertLaytout = (ImageView) findViewById(R.id.bt_see_contact);
                revertLaytout.setVisibility(View.VISIBLE);
                revertLaytout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contactPopup == null) {
                            // Chosen quick replies go through the same addChatRecord step as typed
                            // text before they are sent as a TextMessage.
                            contactPopup = new QuickReplyDialog(ChatActivity.this, new OnTextListener() {
                                @Override
                                public void onText(String text) {

                                    MemberApi.getInstance().addChatRecord(member.getMember_id(), new OnResultListener() {
                                        @Override
                                        public void onError(String err) {
                                            if (isFinishing() || isDestroyed())
                                                return;
                                            ErrorHandler.handleChatError(ChatActivity.this, err);
                                        }

                                        @Override
                                        public void onResult(Result result) {
                                            if (isFinishing() || isDestroyed())
                                                return;
                                            ChatMessage message = new TextMessage(text);
                                            chatPresenter.sendMessage(message.getMessage());
                                        }
                                    });
                                }
                            });
                        }
                        contactPopup.show();
                    }
                });

                ImageView giftLayout = (ImageView) findViewById(R.id.bt_gift_seek);
                giftLayout.setVisibility(View.VISIBLE);
                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (giftDialog == null) {
                            giftDialog = new GiftGivingDialog2(ChatActivity.this, member, "");
                        }
                        giftDialog.show(null);
                    }
                });
                if(!StringUtils.isEmpty(AppContext.getMember().getBase_info().getWechat()) || !StringUtils.isEmpty(AppContext.getMember().getBase_info().getQq()) || !StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) {
                    ImageView lxfsdLayout = (ImageView) findViewById(R.id.bt_send_lxfs);
                    lxfsdLayout.setVisibility(View.VISIBLE);
                    lxfsdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lxfsDialog == null) {
                                lxfsDialog = new ContactDialog(ChatActivity.this, member);
                            }
                            lxfsDialog.show();
                        }
                    });
                }

            }
        }
    }

    /**
     * A non-empty box is stored as a draft TextMessage. Otherwise null is passed, so an older
     * draft does not come back after the text was deleted. Stopping MediaPlayerUtil ends any voice
     * playback when the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 退出聊天界面时保存草稿
        if (inputPanel.getText().length() > 0) {
            ChatMessage message = new TextMessage(inputPanel.getText());
            chatPresenter.saveDraft(message.getMessage());
        } else {
            chatPresenter.saveDraft(null);
        }
        // 退出聊天界面时设置当前会话未读消息为已读
        chatPresenter.readMessages();

        MediaPlayerUtil.getInstance().stop();
    }

    /**
     * Stops the presenter, cancels the banner timer, drops the gift dialog and SVGA parser
     * references, and leaves MainActivity's EventBus scope, which it joined in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.stop();
        if(warnTimer != null){
            warnTimer.cancel();
            warnTimer = null;
        }
        if(giftView != null){
            giftView = null;
        }
        if(svgaParser != null){
            svgaParser = null;
        }
        EventBusActivityScope.getDefault(MainActivity.getInstance()).unregister(this);
    }

    /**
     * 新消息显示
     */
    @Override
    public void showMessage(TIMMessage message) {

        // 显示消息
        if(message == null){
            // A null message only refreshes the list. Otherwise the sender's profile is requested
            // if not cached, and the message is converted with MessageFactory; null results are
            // ignored. Typing notices change the title instead of adding a row. Other messages are
            // appended and scrolled to, and incoming ones then feed the same monitorChat counting
            // as checkAutoReplyLimit, without its loadCount gate.
            messageAdapter.notifyDataSetChanged();
        }else{
            List<String> str = new ArrayList<>();
            if(!ChatRecordManager.getInstance().getProfiles().containsKey(message.getConversation().getPeer())){
                str.add(message.getConversation().getPeer());
                ChatRecordManager.getInstance().loadProfiles(str, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
            ChatMessage chatMessage = MessageFactory.getMessage(message);
            if (chatMessage != null) {
                // Typing notices put the typing text in the title for 3000 ms. Removing the
                // pending runnable first makes each new notice restart the delay, so the name
                // returns 3 s after the last notice.
                if(chatMessage instanceof CustomMessage && ((CustomMessage)chatMessage).getAction() == CustomMessage.ChatAction.TYPING){
                    titleTv.setText(getString(R.string.chat_typing));
                    handler.removeCallbacks(typingRunnable);
                    handler.postDelayed(typingRunnable, 3000);
                    return;
                }

                // The new entry is timed against the message right above it, the previous last
                // entry; the first entry in an empty list gets null.
                if(messages.size() == 0)
                    chatMessage.setHasTime(null);
                else
                    chatMessage.setHasTime(messages.get(messages.size() - 1).getMessage());
                messages.add(chatMessage);
                messageAdapter.notifyDataSetChanged();
                // Selecting the last index scrolls to the new bottom message, even if the user was
                // reading older ones.
                listView.setSelection(messageAdapter.getCount() - 1);

                if (chatMessage instanceof CustomMessage) {
                    // The first element of a custom message holds a JSON body. For an incoming
                    // message, type "7" with special_img plays that animation, and the listed
                    // types return here, so they are shown but not counted below. Parse failures
                    // other than the encoding case are only printed and fall through to the checks
                    // below.
                    if (message.getElementCount() > 0) {
                        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
                        JSONObject obj = null;
                        try {
                            try {
                                obj = new JSONObject(new String(elem.getData(), "UTF-8"));

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                return;
                            }
                            if(!obj.isNull("type") && !message.isSelf()){
                                String type = obj.getString("type");
                                if(type.equals("7") && !obj.isNull("special_img"))
                                    playSpecialImage(obj.getString("special_img"));
                                if(type.equals("1") ||
                                        type.equals("2") || type.equals("3") || type.equals("41")
                                        || type.equals("4") || type.equals("5") || type.equals("6")
                                        || type.equals("8") || type.equals("9") || type.equals("10")){
                                    return;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                }
                // Own messages, including those shown after a successful send, are not counted.
                if(message.isSelf())
                    return;
                if(AppContext.getInstance().isMale()){
                    // Same male rule as in checkAutoReplyLimit: at most one report per peer,
                    // skipped for peers in the auto-reply list.
                    if(member.getGoddess_level().equalsIgnoreCase("0") || member.getIs_cert().equalsIgnoreCase("0")){
                        List<AutoReplayBean> list = AppContext.getInstance().getAutoReplayMembers();
                        for (int j = 0; j < list.size(); j++) {
                            if(member.getMember_id().equalsIgnoreCase(list.get(j).getMember_id()))
                                return;
                        }
                        String sb = AppContext.getInstance().getString(member.getMember_id()+"sb_count");
                        int count = 0;
                        if(!StringUtils.isEmpty(sb))
                            count = Integer.valueOf(sb);
                        if(count < 1){
                            MemberApi.getInstance().monitorChat(AppContext.getMember().getMember_id(), member.getMember_id(), "2");
                            AppContext.getInstance().putString(member.getMember_id()+"sb_count", ""+ (count + 1));
                        }

                    }


                }else{
                    if(member.getIs_vip() < 2){
                        String sb = AppContext.getInstance().getString(member.getMember_id()+"sb_count");
                        int count = 0;
                        if(!StringUtils.isEmpty(sb))
                            count = Integer.valueOf(sb);
                        // The limit here is unvip_chat_num2 plus 1; when that value is empty the
                        // limit is 0 and nothing is reported. For example, "3" gives 4. Each new
                        // incoming message is reported once, under the key of own id plus its
                        // unique id, and adds 1 to the stored count.
                        int c = 0;
                        if(!StringUtils.isEmpty(AppContext.sysConfig.getUnvip_chat_num2()))
                            c = Integer.valueOf(AppContext.sysConfig.getUnvip_chat_num2()) + 1;
                        if(count < c)
                            if(StringUtils.isEmpty(AppContext.getInstance().getString(AppContext.getMember().getMember_id()+message.getMsgUniqueId()))){
                                MemberApi.getInstance().monitorChat(member.getMember_id(), AppContext.getMember().getMember_id(), "1");
                                AppContext.getInstance().putString(AppContext.getMember().getMember_id()+message.getMsgUniqueId(), "1");
                                AppContext.getInstance().putString(member.getMember_id()+"sb_count", ""+ (count + 1));
                            }

                    }
                }
            }
        }


    }

    /**
     * 新消息显示
     */
    @Override
    public void showMessage(List<TIMMessage> msgs) {
        // 显示消息
        long unReadCount = -1;
        // Handles a page of history, which must arrive newest first. Each kept message is inserted
        // at index 0, so the last one in msgs ends up on top. Deleted messages, typing notices,
        // the listed custom types and custom messages that fail to parse are skipped. The first
        // unread incoming type "7" message with special_img supplies the animation.
        String img = "";
        int numUnread = 0;
        for (int i = 0; i < msgs.size(); ++i) {
            // -1 marks that the unread count has not been read yet; it is taken from the first
            // message's conversation.
            if(unReadCount < 0){
                TIMConversationExt conExt = new TIMConversationExt(msgs.get(i).getConversation());
                unReadCount = conExt.getUnreadMessageNum();
            }
            ChatMessage message = MessageFactory.getMessage(msgs.get(i));
            if(message != null && msgs.get(i).status() != TIMMessageStatus.HasDeleted){
                if (message instanceof CustomMessage) {
                    if(((CustomMessage)message).getAction() == CustomMessage.ChatAction.TYPING)
                        continue;
                    if (msgs.get(i).getElementCount() > 0) {
                        TIMCustomElem elem = (TIMCustomElem) msgs.get(i).getElement(0);
                        JSONObject obj = null;
                        try {
                            try {
                                obj = new JSONObject(new String(elem.getData(), "UTF-8"));

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                continue;
                            }
                            if(!obj.isNull("type")){
                                String type = obj.getString("type");
                                if(type.equals("1") ||
                                        type.equals("2") || type.equals("3") || type.equals("41")
                                        || type.equals("4") || type.equals("5") || type.equals("6")
                                        || type.equals("8") || type.equals("9") || type.equals("10")){
                                    continue;
                                }else{
                                    // Only the first qualifying image is kept. Because msgs starts
                                    // with the newest, that is the newest one, and i < unReadCount
                                    // limits the search to the unread head of the page.
                                    if(StringUtils.isEmpty(img) && type.equals("7")){
                                        if(!msgs.get(i).isSelf() && i < unReadCount && !obj.isNull("special_img"))
                                            img = obj.getString("special_img");
                                    }

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            continue;
                        }
                    }
                }

                // numUnread counts every message inserted, not only unread ones, and becomes the
                // list position to keep in view.
                numUnread ++;
                // Each message is timed against msgs[i + 1], the older message that ends up
                // directly above it; the oldest message of the page gets null.
                if(i != msgs.size() - 1){
                    message.setHasTime(msgs.get(i + 1));
                    messages.add(0,message);
                }else{
                    message.setHasTime(null);
                    messages.add(0,message);
                }
            }
        }
        // playSpecialImage returns at once for the empty string, so a page without a qualifying
        // message plays nothing.
        playSpecialImage(img);
        messageAdapter.notifyDataSetChanged();
        // After n rows are inserted at the top, position n is the row that was first before, so
        // the view stays where the user was. For example, 20 older messages give setSelection(20),
        // which is the former index 0.
        listView.setSelection(numUnread);
        // Counts as one of the two triggers of checkAutoReplyLimit, and runs its checks on every
        // page after the first trigger.
        checkAutoReplyLimit();
    }

    /**
     * 消息撤回显示
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // 查询是否已显示该消息
        for (ChatMessage msg : messages) {
            // The list itself is not changed; each entry matching the locator triggers a refresh
            // of the adapter.
            TIMMessageExt ext = new TIMMessageExt(msg.getMessage());
            if (ext.checkEquals(locator)) {
                // 通知数据更新
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清除所有消息
     */
    @Override
    public void clearAllMessage() {
        // The list is emptied and the adapter is notified.
        messages.clear();
        messageAdapter.notifyDataSetChanged();
    }


    /**
     * 发送消息成功
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // Reuses the live-message path, so a sent message is appended and scrolled to, and is not
        // counted for monitorChat because it is self.
        showMessage(message);
    }

    /**
     * 发送消息失败
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // The failed entry is found by unique id. Codes 6011 and 80001 set a fixed description on
        // it; any other code changes nothing but the final refresh.
        long id = message.getMsgUniqueId();
        for (ChatMessage msg : messages) {
            if (msg.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 6011:
                        // 消息发送失败信息
                        msg.setDesc("该用户未在最新版登录过");
                        messageAdapter.notifyDataSetChanged();
                        break;
                    case 80001:
                        // 消息发送失败信息
                        msg.setDesc(getString(R.string.chat_content_bad));
                        //code == 80001 说明内容敏感
                        messageAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Overlay view for animations carried by type "7" custom messages; looked up in onCreate.
     */
    private SVGAImageView svgaImage;
    /**
     * Created on the first animation and dropped in onDestroy.
     */
    private SVGAParser svgaParser;

    /**
     * Plays an SVGA animation from a URL. An empty URL or a missing view does nothing. The parser
     * is created once and reused, and any running animation is stopped before the new parse
     * starts. Parse errors are ignored and malformed URLs are only printed.
     */
    private void playSpecialImage(String url) {
        if (svgaImage == null)
            return;
        if (StringUtils.isEmpty(url))
            return;
        if (svgaParser == null)
            svgaParser = new SVGAParser(this);
        svgaImage.stopAnimation();
        try {
            URL imgUrl = new URL(url);
            svgaParser.parse(imgUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }catch (MalformedURLException e){
            e.printStackTrace();
        }

    }

    /**
     * Calls pass several gates in turn. First isAllowVideo for the peer, then an IM login; without
     * it, a toast shows and MainActivity requests permissions again. For male users come
     * isCallAllowed, the BlackTags flag and the rolling call record, and last the server's
     * checkVideoStatus. Only a successful server reply opens RoomActivity, with is_voice added for
     * type 2.
     */
    private void doStartCall(MemberBean call_member, int type) {
        if(!AppContext.getMember().isAllowVideo(call_member))
            return;
        if (!ILiveSDK.getInstance().getLoginEngine().isLogin()) {
            ToastUtils.showShort("正在重新建立连接,请稍后重试");
            MainActivity.getInstance().requestPermissions();
            return;
        }
        if(AppContext.getInstance().isMale()){
            if(!MiscUtils.isCallAllowed()){
                return;
            }
            if(!StringUtils.isEmpty(AppContext.getInstance().getString("BlackTags"))){
                return;
            }
            // 5 分钟内发起 20 次通话则记入黑名单标记
            if(AppContext.getInstance().getVideosRecord().size() >= 20){
                AppContext.getInstance().getVideosRecord().remove(0);
                AppContext.getInstance().getVideosRecord().add(System.currentTimeMillis());
                if((Long) AppContext.getInstance().getVideosRecord().get(19) - (Long) AppContext.getInstance().getVideosRecord().get(0) < 300000){
                    AppContext.getInstance().putString("BlackTags", System.currentTimeMillis() / 1000 +"_" + AppContext.getMember().getMember_id());
                    return;
                }
            }else{
                AppContext.getInstance().getVideosRecord().add(System.currentTimeMillis());
            }
            // The call record is saved as JSON after each allowed male call; a flagged attempt
            // returns before this save.
            AppContext.getInstance().putString("VideosRecord", new com.google.gson.Gson().toJson(AppContext.getInstance().getVideosRecord()));
        }
        MemberApi.getInstance().checkVideoStatus(call_member.getMember_id(), type, new OnResultListener() {
            @Override
            public void onError(String err) {
                if (isFinishing() || isDestroyed())
                    return;
                // Server error codes "50", "60" and "70" show dialogs that post ShareAppFragment,
                // VipCenterFragment and BecomeGodFragment respectively; other codes are ignored
                // here.
                if(err.equalsIgnoreCase("50")){
                    errorDialog = new RechargeDialog(ChatActivity.this, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                            AppContext.sysConfig.getPrompt_list().getType_24().getContent(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                        }
                    }, null);
                }else if(err.equalsIgnoreCase("60")){
                    new TipsPopup(ChatActivity.this, R.mipmap.msg_vip3h,
                            getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_2().getContent(), new OnTextListener() {
                        @Override
                        public void onText(String text) {
                            EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                        }
                    });
                }else if(err.equalsIgnoreCase("70")){
                    new TipsPopup(ChatActivity.this, R.mipmap.home_renzheng,
                            getString(R.string.qurenzheng), AppContext.sysConfig.getPrompt_list().getType_9().getContent(), new OnTextListener() {
                        @Override
                        public void onText(String text) {
                            EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(BecomeGodFragment.newInstance()));
                        }
                    });
                }
            }

            @Override
            public void onResult(Result result) {
                if (isFinishing() || isDestroyed())
                    return;
                // The intent uses MainActivity as its context but is started from this activity,
                // with is_passive false.
                Intent myIntent = new Intent(MainActivity.getInstance(), RoomActivity.class);
                myIntent.putExtra("MemberBean", call_member);
                myIntent.putExtra("is_passive", false);
                if (type == 2)
                    myIntent.putExtra("is_voice", true);
                startActivity(myIntent);
            }
        });
    }

    /**
     * Called while the user types. C2C conversations get an online-only TYPING custom message,
     * which showMessage on the receiving side, as written here, turns into a temporary typing
     * title.
     */
    @Override
    public void sending() {
        if (conversationType == TIMConversationType.C2C) {
            ChatMessage msg = new CustomMessage(CustomMessage.ChatAction.TYPING);
            chatPresenter.sendOnlineMessage(msg.getMessage());
        }
    }

    /**
     * Restores the name after a typing notice; showMessage posts it on handler with a 3000 ms
     * delay.
     */
    private Runnable typingRunnable = new Runnable() {
        @Override
        public void run() {
            titleTv.setText(nickname);
        }
    };
    /**
     * Created with the activity, so it posts to the thread that built the activity, the main
     * thread, where titleTv may be changed.
     */
    private Handler handler = new Handler();

    /**
     * 显示草稿
     *
     */
    @Override
    public void showDraft(TIMMessageDraft draft) {
        // The draft's elements are turned back into text and appended after anything already in
        // the box.
        inputPanel.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    /**
     * 拍照
     */
    @Override
    public void sendPhoto() {
        // Male users with is_vip 0 get a VIP tip and those with 1 get a VipPopup; both stop here.
        // Higher levels need a balance of at least the peer's text_fee, where an empty value
        // counts as 0; for example, balance "3" with fee "5" shows the recharge dialog. Other
        // users first pick a fee into price. The photo goes into a temp file and returns with
        // request 100.
        if(AppContext.getInstance().isMale()){
            if(AppContext.getMember().getIs_vip() == 0){
                new TipsPopup(ChatActivity.this, R.mipmap.msg_vip3h,
                        AppContext.getAppContext().getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_5().getContent(), new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                    }
                });
                return;
            }else if(AppContext.getMember().getIs_vip() == 1){
                new VipPopup(this, new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance(true)));
                    }
                });
                return;
            }
            double money = 0;
            if(!StringUtils.isEmpty(member.getText_fee()))
                money = Double.valueOf(member.getText_fee());
            if((StringUtils.isEmpty(AppContext.getMember().getBalance()) ? 0 : Double.valueOf(AppContext.getMember().getBalance())) < money){
                errorDialog = new RechargeDialog(ChatActivity.this, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                        getString(R.string.ndtgbzdqcz), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                    }
                }, null);
            }else{
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // 设置系统相机拍摄照片完成后图片文件的存放地址
                    photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
                    if (photoFile != null) {
                        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            photoUri = Uri.fromFile(photoFile);
                        } else {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            photoUri = FileProvider.getUriForFile(ChatActivity.this, "app.prinenix.cn.www.fileprovider", photoFile);
                        }
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // 启动拍照
                    startActivityForResult(intent, 100);
                }
            }

        }else{
            new FeeSelectPopup(this, getString(R.string.zhaopianshoufei), AppContext.candyName).show(new FeeSelectPopup.OnFeeSelectListener() {
                @Override
                public void onFeeSelect(String fee) {
                    price = fee;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // 设置系统相机拍摄照片完成后图片文件的存放地址
                        photoFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
                        if (photoFile != null) {
                            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                photoUri = Uri.fromFile(photoFile);
                            } else {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                photoUri = FileProvider.getUriForFile(ChatActivity.this, "app.prinenix.cn.www.fileprovider", photoFile);
                            }
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        // 启动拍照
                        startActivityForResult(intent, 100);
                    }
                }
            });
        }
    }
    /**
     * 选择图片
     */
    @Override
    public void sendImage() {
        // Same VIP and balance gates as sendPhoto, followed by a system picker for images that
        // returns with request 200. The male path leaves price as it was, so previewImage uses the
        // last fee chosen, or "0".
        if(AppContext.getInstance().isMale()){
            if(AppContext.getMember().getIs_vip() == 0){
                new TipsPopup(ChatActivity.this, R.mipmap.msg_vip3h,
                        AppContext.getAppContext().getString(R.string.chengweivip), AppContext.sysConfig.getPrompt_list().getType_5().getContent(), new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance()));
                    }
                });
                return;
            }else if(AppContext.getMember().getIs_vip() == 1){
                new VipPopup(this, new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(VipCenterFragment.newInstance(true)));
                    }
                });
                return;
            }
            double money = 0;
            if(!StringUtils.isEmpty(member.getText_fee()))
                money = Double.valueOf(member.getText_fee());
            if((StringUtils.isEmpty(AppContext.getMember().getBalance()) ? 0 : Double.valueOf(AppContext.getMember().getBalance())) < money){
                errorDialog = new RechargeDialog(ChatActivity.this, RechargeDialog.TipLevel.ERROR_BEFORE_CALL,
                        getString(R.string.ndtgbzdqcz), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(ShareAppFragment.newInstance()));
                    }
                }, null);
            }else{
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 200);
            }

        }else{
            new FeeSelectPopup(this, getString(R.string.zhaopianshoufei), AppContext.candyName).show(new FeeSelectPopup.OnFeeSelectListener() {
                @Override
                public void onFeeSelect(String fee) {
                    price = fee;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 200);
                }
            });
        }
    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendText() {
        // Empty text shows a toast. Text to the customer account is sent directly; male users need
        // chatPay to succeed, and others need addChatRecord. The text is read again inside the
        // callback, and the box is cleared only on success, so a failed call keeps what was typed.
        if(!StringUtils.isEmpty(inputPanel.getText())){
            if(!MiscUtils.isSendAllowed()){
                return;
            }
            if(peerId.equalsIgnoreCase(AppContext.sysConfig.getCustomer_im_account())){
                ChatMessage message = new TextMessage(inputPanel.getText());
                chatPresenter.sendMessage(message.getMessage());
                inputPanel.setText("");
            }else if(AppContext.getInstance().isMale()){
                MemberApi.getInstance().chatPay(1, member.getMember_id(), -1, new OnResultListener() {
                    @Override
                    public void onError(String err) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ErrorHandler.handleChatError(ChatActivity.this, err);
                    }

                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ChatMessage message = new TextMessage(inputPanel.getText());
                        chatPresenter.sendMessage(message.getMessage());
                        saveAutoReplayRecord();
                        inputPanel.setText("");
                    }
                });
            }else{
                MemberApi.getInstance().addChatRecord(member.getMember_id(), new OnResultListener() {
                    @Override
                    public void onError(String err) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ErrorHandler.handleChatError(ChatActivity.this, err);
                    }

                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ChatMessage message = new TextMessage(inputPanel.getText());
                        chatPresenter.sendMessage(message.getMessage());
                        saveAutoReplayRecord();
                        inputPanel.setText("");
                    }
                });
            }
        }else{
            ToastUtils.showShort(R.string.fsnrbnwk);
        }
    }

    /**
     * Holds the most recent recharge dialog built by doStartCall, sendPhoto or sendImage.
     */
    private RechargeDialog errorDialog;

    /**
     * For each kind, a shown flag of "1" opens the copy popup at once. Otherwise a GiftDialog
     * unlocks it with the matching gift, and on confirm the flag is set to "1" locally, so later
     * taps go straight to the copy popup. The popup gets kind codes "3", "2" and "1", and unknown
     * keys do nothing.
     */
    @Override
    public void seeContact(String id) {
        switch (id) {
            case "wx":
                    if(member.getWechat_show().equals("1")){
                        new CopyContactPopup(this, R.mipmap.zhuye_jiewx_tc, member.getMember_id(), "3", member.getAvatar());
                    }else{
                        GiftDialog stealDialog = new GiftDialog(this);
                        stealDialog.show(GiftDialog.UnlockType.WEXIN, member.getMember_id(), member.getWechat_gift(), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                member.setWechat_show("1");
                                new CopyContactPopup(ChatActivity.this, R.mipmap.zhuye_jiewx_tc, member.getMember_id(), "3", member.getAvatar());
                            }
                        });
                    }
                break;
            case "qq":
                if (member.getQq_show().equals("1")) {
                    new CopyContactPopup(this, R.mipmap.zhuye_jieqq_tc, member.getMember_id(), "2", member.getAvatar());
                } else {
                    GiftDialog stealDialog = new GiftDialog(this);
                    stealDialog.show(GiftDialog.UnlockType.QQ, member.getMember_id(), member.getQq_gift(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            member.setQq_show("1");
                            new CopyContactPopup(ChatActivity.this, R.mipmap.zhuye_jieqq_tc, member.getMember_id(), "2", member.getAvatar());
                        }
                    });
                }
                break;
            case "tel":
                if (member.getTel_show().equals("1")) {
                    new CopyContactPopup(this, R.mipmap.zhuye_jiedh_tc, member.getMember_id(), "1", member.getAvatar());
                } else {
                    GiftDialog stealDialog = new GiftDialog(this);
                    stealDialog.show(GiftDialog.UnlockType.TEL, member.getMember_id(), member.getTel_gift(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            member.setTel_show("1");
                            new CopyContactPopup(ChatActivity.this, R.mipmap.zhuye_jiedh_tc, member.getMember_id(), "1", member.getAvatar());
                        }
                    });
                }
                break;
        }
    }

    private void saveAutoReplayRecord(){
        // Writes only for users whose is_vip is 0, and only while the key of own id plus
        // "_auto_replay_number" is empty. The first write fills that key and blocks later ones, so
        // the stored peer is the first one this runs for. The bean holds number "1", wait_time "3"
        // and is_ending "0".
        if(AppContext.getMember().getIs_vip() == 0 && StringUtils.isEmpty(AppContext.getInstance().getString(AppContext.getMember().getMember_id()+"_auto_replay_number"))) {
            AutoReplayBean autoReplayBean = new AutoReplayBean();
            autoReplayBean.setMember_id(member.getMember_id());
            autoReplayBean.setNumber("1");
            autoReplayBean.setWait_time("3");
            autoReplayBean.setIs_ending("0");
            AppContext.getInstance().putString(AppContext.getMember().getMember_id() + "_auto_replay_number", new com.google.gson.Gson().toJson(autoReplayBean));
        }
    }

    /**
     * 发送文件
     */
    @Override
    public void sendFile() {
        // Any file type may be picked. The result comes back with request 300 and goes to
        // sendFileMessage, which sends without a chatPay or addChatRecord step.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        startActivityForResult(i, 300);
    }

    /**
     * Null when construction failed in onCreate; endSendVoice later reads duration and path from
     * this same instance.
     */
    private AudioRecorder voiceRecorder;

    /**
     * 开始录音
     */
    @Override
    public void startSendVoice() {
        // Shows the recording overlay and starts recording into the recorder that endSendVoice
        // will stop.
        if(voiceRecorder == null){
            ToastUtils.showShort("麦克风异常");
            return;
        }
        voiceView.setVisibility(View.VISIBLE);
        voiceView.showRecording();
        voiceRecorder.startRecording();
    }

    /**
     * 结束录音
     */
    @Override
    public void endSendVoice() {
        // The overlay is released and hidden first, so it disappears even when no recorder exists.
        // A duration below 1 or above 60 is rejected with a toast. Otherwise the same charge step
        // as for text runs, and the duration and file path are read from the recorder inside the
        // callback.
        voiceView.release();
        voiceView.setVisibility(View.GONE);
        if(voiceRecorder == null){
            ToastUtils.showShort("麦克风异常");
            return;
        }
        voiceRecorder.stopRecording();
        if (voiceRecorder.getDuration() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();

        } else if (voiceRecorder.getDuration() > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();

        } else {
            if(AppContext.getInstance().isMale()){
                MemberApi.getInstance().chatPay(1, member.getMember_id(), -1, new OnResultListener() {
                    @Override
                    public void onError(String err) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ErrorHandler.handleChatError(ChatActivity.this, err);
                    }

                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        if(voiceRecorder == null){
                            ToastUtils.showShort("录音异常");
                            return;
                        }
                        ChatMessage message = new VoiceMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath());
                        chatPresenter.sendMessage(message.getMessage());
                        saveAutoReplayRecord();
                    }
                });
            }else{
                MemberApi.getInstance().addChatRecord(member.getMember_id(), new OnResultListener() {
                    @Override
                    public void onError(String err) {
                        if (isFinishing() || isDestroyed())
                            return;
                        ErrorHandler.handleChatError(ChatActivity.this, err);
                    }

                    @Override
                    public void onResult(Result result) {
                        if (isFinishing() || isDestroyed())
                            return;
                        if(voiceRecorder == null){
                            ToastUtils.showShort("录音异常");
                            return;
                        }
                        ChatMessage message = new VoiceMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath());
                        chatPresenter.sendMessage(message.getMessage());
                        saveAutoReplayRecord();


                    }
                });
            }

        }
    }

    /**
     * 取消录音
     */
    @Override
    public void cancelSendVoice() {

    }

    /**
     * 发送视频
     */
    @Override
    public void sendVideo(String cameraPath) {

        // Sent directly, without a chatPay or addChatRecord step, and then recorded by
        // saveAutoReplayRecord.
        ChatMessage message = new SendVideoMessage(cameraPath);
        chatPresenter.sendMessage(message.getMessage());
        saveAutoReplayRecord();
    }

    /**
     * 语音聊天
     */
    @Override
    public void requestVoice() {
        // Type 2 is the call that gets is_voice in RoomActivity; requestVideo uses type 1.
        startCall(member, 2);
    }

    /**
     * 视频通话
     */
    @Override
    public void requestVideo() {
        startCall(member, 1);
    }

    @Override
    public void openGiftView(){
        // Built on first use with the member current at that moment, then reused.
        if (giftView == null) {
            giftView = new GiftGivingDialog(this, member, "");
        }
        giftView.show(null);
    }

    public void startCall(final MemberBean call_member, final int type){
        // Ignored once the activity is finishing. From API 23 both camera and microphone are
        // requested at runtime, even for voice calls. Granting continues to doStartCall, and a
        // permanent denial opens the settings dialog. Earlier versions grant permissions at
        // install time and go straight on.
        if(isFinishing() || isDestroyed())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .rationale(new PermissionRationaleDialog())
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> list) {
                            ChatActivity.this.doStartCall(call_member, type);
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(ChatActivity.this, permissions)) {
                                PermissionSettingDialog dialog = new PermissionSettingDialog(ChatActivity.this);
                                dialog.showSettingDialog(permissions);
                            }
                        }
                    })
                    .start();
        } else {
            doStartCall(call_member, type);
        }
    }

    /**
     * 视频录制回调
     */
    @Override
    public void videoAction() {
        // The recorder screen returns coverPath, videoPath and duration with request 500.
        startActivityForResult(new Intent(ChatActivity.this, TCVideoRecordActivity.class), 500);
    }

    /**
     * Toast显示
     */
    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 消息长按事件
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu ids: 1 (delete) for every row, 2 (resend) for failed sends, 4 (revoke) for own
        // messages that did not fail, and 3 (save) for image and file messages. For example, a
        // failed own image gets 1, 2 and 3.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ChatMessage message = messages.get(info.position);
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (message.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_resend));
        } else {
            if (message.getMessage().isSelf()) {
                menu.add(0, 4, 0, getString(R.string.chat_pullback));
            }
        }

        if (message instanceof ImageMessage || message instanceof FileMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_save));
        }
    }

    /**
     * 消息长按回调事件
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position check guards against the list shrinking while the menu was open. Delete
        // removes the message through the message object and then from the list. Resend drops the
        // failed entry before sending it again.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if(messages.size() <= info.position){
            return super.onContextItemSelected(item);
        }
        ChatMessage message = messages.get(info.position);
        switch (item.getItemId()) {
            case 1:
                // 删除消息
                // 交给通讯组件删除
                message.remove();

                // 从列表删除
                messages.remove(info.position);
                messageAdapter.notifyDataSetChanged();
                break;
            case 2:
                // 重新发送消息
                messages.remove(message);
                messageAdapter.notifyDataSetChanged();
                chatPresenter.sendMessage(message.getMessage());
                break;
            case 3:
                // 保存文件
                message.save();
                break;
            case 4:
                chatPresenter.revokeMessage(message.getMessage());
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 100 camera, 200 image picker, 300 file picker, 400 preview, 500 video
        // recorder. Both image sources go to previewImage first, and the preview's result then
        // goes through the charge step before the ImageMessage is sent.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (photoUri != null && photoFile != null) {
                    previewImage(photoFile.getPath());
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    previewImage(MiscUtils.getPathFromUri(this, data.getData()));
                }
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                sendFileMessage(MiscUtils.getPathFromUri(this, data.getData()));
            }
        } else if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                final String path = data.getStringExtra("path");
                final File file = new File(path);
                if (file.exists()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // Decoding with inJustDecodeBounds reads only the image size, so outWidth
                    // shows whether the file is a readable image without loading its pixels.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opt);
                    // A file is rejected as missing only when it is empty and has no decodable
                    // width. Anything over 1024 * 1024 * 10 = 10485760 bytes is too large.
                    if (file.length() == 0 && opt.outWidth == 0) {
                        Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    } else if (file.length() > 1024 * 1024 * 10) {
                        Toast.makeText(ChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    } else {
                        if(AppContext.getInstance().isMale()){
                            MemberApi.getInstance().chatPay(1, member.getMember_id(), -1, new OnResultListener() {
                                @Override
                                public void onError(String err) {
                                    if (isFinishing() || isDestroyed())
                                        return;
                                    ErrorHandler.handleChatError(ChatActivity.this, err);
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (isFinishing() || isDestroyed())
                                        return;
                                    ChatMessage message = new ImageMessage(path, isOri);
                                    chatPresenter.sendMessage(message.getMessage());
                                    saveAutoReplayRecord();
                                }
                            });
                        }else{
                            MemberApi.getInstance().addChatRecord(member.getMember_id(), new OnResultListener() {
                                @Override
                                public void onError(String err) {
                                    if (isFinishing() || isDestroyed())
                                        return;
                                    ErrorHandler.handleChatError(ChatActivity.this, err);
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (isFinishing() || isDestroyed())
                                        return;
                                    ChatMessage message = new ImageMessage(path, isOri);
                                    chatPresenter.sendMessage(message.getMessage());
                                    saveAutoReplayRecord();

                                }
                            });
                        }

                    }
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                // 录制返回
                String coverPath = data.getStringExtra("coverPath");
                String videoPath = data.getStringExtra("videoPath");
                long duration = data.getLongExtra("duration", 0);
                ChatMessage message = new VideoMessage(videoPath, coverPath, duration);
                chatPresenter.sendMessage(message.getMessage());
                saveAutoReplayRecord();
            }
        }
    }

    /**
     * 显示图片预览
     */
    private void previewImage(final String file) {
        // Returns for a null path. Otherwise the price tag is set in the file name: if "price="
        // appears after the start, everything behind it is replaced with the current price; if
        // not, "price=" and the price are appended. For example, "/a/b.jpg" with "5" becomes
        // "/a/b.jpgprice=5", and "/a/b.jpgprice=3" becomes "/a/b.jpgprice=5". The copy at that
        // path goes to ImagePreviewActivity with request 400.
        if (file == null) {
            return;
        }
        String price_path;
        if(file.indexOf("price=") > 0){
            price_path = file.substring(0, file.indexOf("price=")+6) + price;
        }else{
            price_path = file + "price=" + price;
        }
        MiscUtils.copyFile(file, price_path);
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", price_path);
        startActivityForResult(intent, 400);
    }

    /**
     * 发送文件消息
     */
    private void sendFileMessage(final String file) {
        // Null paths are ignored. An existing file of up to 10485760 bytes is sent as a
        // FileMessage and recorded by saveAutoReplayRecord; larger or missing files only show a
        // toast.
        if (file == null) {
            return;
        }

        File f = new File(file);

        if (f.exists()) {
            if (f.length() > 1024 * 1024 * 10) {
                Toast.makeText(ChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                ChatMessage message = new FileMessage(file);
                chatPresenter.sendMessage(message.getMessage());
                saveAutoReplayRecord();
            }
        } else {
            Toast.makeText(ChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any FragmentHolder posted on MainActivity's scope closes this chat without an exit
     * animation. That includes the ones this class posts through MainActivity.getInstance() for
     * VipCenterFragment, ShareAppFragment and BecomeGodFragment.
     */
    @Subscribe
    public void onStartBrotherEvent(FragmentHolder holder) {
        finish();
        overridePendingTransition(0, 0);
    }
}

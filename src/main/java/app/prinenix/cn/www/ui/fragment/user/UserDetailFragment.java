/*
 * Shows another member's profile page and lets the viewer follow, add or remove as friend, call,
 * chat, send gifts, play a voice clip, browse photos and unlock contact details. The member
 * arrives through newInstance's arguments or setMember, and bindMember paints the views from it.
 * Each time the fragment becomes visible, onSupportVisible fetches the page again through
 * MemberApi, replaces member and repaints, then sets up either the rich-rank badge or the contact
 * unlock buttons depending on sex. The inflated rootView is kept and reused, so later onCreateView
 * calls only rebind views and rebuild the voice player. Sent gifts collect in msgList, shown
 * through chatAdapter and pruned by a one-second RxJava timer; onDestroyView releases both the
 * timer and the MediaPlayer.
 */
package app.prinenix.cn.www.ui.fragment.user;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.LiveMsgAdapter;
import app.prinenix.cn.www.adapter.GiftSendAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnSubmitListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.Imgs;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.Status;
import app.prinenix.cn.www.entity.VideoMsg;
import app.prinenix.cn.www.event.PositionHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ilive.MsgListView;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.manage.PromptManager;
import app.prinenix.cn.www.ui.activity.ComplainActivity;
import app.prinenix.cn.www.ui.dialog.GiftDialog;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.CopyContactPopup;
import app.prinenix.cn.www.ui.popup.TipsPopup;
import app.prinenix.cn.www.ui.popup.UserMorePopup;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;
import android.graphics.Rect;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends BaseTitleFragment, which supplies initTitleWithIcon, attachToSwipeBack, pop and start
 * used below; the overridden hooks onLazyInitView, onEnterAnimationEnd, onSupportVisible and
 * onSupportInvisible come from the same base chain.
 */
public class UserDetailFragment extends BaseTitleFragment {

    /**
     * Reassigned on every onCreateView, on both the first-inflate and the reuse path, and unbound
     * in onDestroyView, so each bind is paired with one unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.img_rich_rank)
    ImageView imgRichRank;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.bt_video_invite)
    RelativeLayout btVideoInvite;
    @BindView(R.id.bt_voice_invite)
    RelativeLayout btVoiceInvite;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.img_detail_empty)
    RelativeLayout imgDetailEmpty;
    @BindView(R.id.girl_mlz_img)
    ImageView girlMlzImg;
    @BindView(R.id.boy_vip_img)
    ImageView boyVipImg;
    @BindView(R.id.tv_video_free)
    TextView tvVideoFree;
    @BindView(R.id.tv_chat_free)
    TextView tvChatFree;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.bt_add_follow)
    RelativeLayout btAddFollow;
    @BindView(R.id.tv_add_friends)
    TextView tvAddFriends;
    @BindView(R.id.bt_add_friends)
    RelativeLayout btAddFriends;
    @BindView(R.id.rl_item3)
    RelativeLayout rlItem3;
    @BindView(R.id.rl_item4)
    RelativeLayout rlItem4;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.bt_see_wechat)
    ImageView btSeeWechat;
    @BindView(R.id.bt_see_qq)
    ImageView btSeeQq;
    @BindView(R.id.bt_see_tel)
    ImageView btSeeTel;
    @BindView(R.id.tv_connection)
    TextView tvConnection;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.recy_gift)
    RecyclerView recyGift;
    @BindView(R.id.img_voice_anim)
    ImageView imgVoiceAnim;
    @BindView(R.id.tv_voice_free)
    TextView tvVoiceFree;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.rl_voice_has)
    RelativeLayout rlVoiceHas;
    @BindView(R.id.rl_voice_no)
    RelativeLayout rlVoiceNo;
    @BindView(R.id.bt_voice)
    LinearLayout btVoice;
    @BindView(R.id.girl_tag)
    ImageView girlTag;
    @BindView(R.id.boy_tag)
    ImageView boyTag;
    @BindView(R.id.rl_item1)
    RelativeLayout rlItem1;
    @BindView(R.id.rl_item2)
    RelativeLayout rlItem2;
    @BindView(R.id.bt_dashang)
    LinearLayout btDashang;
    @BindView(R.id.lv_chat_msg)
    MsgListView lvChatMsg;

    /**
     * Defaults to an empty MemberBean. It is replaced by a newInstance argument, by setMember, or
     * by the bean returned from each getMainPage call, so listeners that read member see the
     * latest fetch.
     */
    private MemberBean member = new MemberBean();
    private GiftSendAdapter giftAdapter;
    private LiveMsgAdapter chatAdapter;
    /**
     * Gift messages shown in lvChatMsg in insertion order. onSubmit merges into the last two
     * entries or appends, and the timer removes entries from index 0.
     */
    private List<VideoMsg> msgList = new ArrayList<>();
    private MediaPlayer voicePlayer;
    /**
     * Set true only in the prepare callback. The voice button ignores taps until then, because a
     * MediaPlayer cannot start before it is prepared.
     */
    private boolean voicePrepared;
    /**
     * Created on the first tap of bt_dashang and reused afterwards, so it keeps the member object
     * it was built with even after a refetch replaces member.
     */
    private GiftGivingDialog rewardDialog;
    /**
     * Non-null while the pruning timer runs. The null check in onSubmit keeps at most one interval
     * subscription, and onDestroyView disposes it and nulls the field so a later gift starts a new
     * one.
     */
    private Disposable timerDisposable;

    /**
     * Replaces the member without touching arguments. If the fragment also has a MemberBean
     * argument, the first onCreateView overwrites this value, and nothing repaints until
     * bindMember runs.
     */
    public void setMember(MemberBean member) {
        this.member = member;
    }

    /**
     * Stores the member as a Serializable argument under "MemberBean", the same key onCreateView
     * reads back, so the member survives fragment recreation.
     */
    public static UserDetailFragment newInstance(MemberBean member) {
        Bundle args = new Bundle();
        args.putSerializable("MemberBean", member);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves arguments empty, so the member is either the default empty bean or whatever setMember
     * supplies.
     */
    public static UserDetailFragment newInstance() {
        return new UserDetailFragment();
    }

    /**
     * The cached inflated layout. It outlives onDestroyView, so the banner, gift strip and title
     * menu are set up only once per fragment instance.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation inflates the layout, installs the title menu, binds views, reads
        // arguments and runs initViews. Later creations reuse rootView, rebind the views and
        // rebuild only the voice player that onDestroyView released.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);
            initTitleWithIcon(rootView, "", R.mipmap.zhuye_diandian, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // UserMorePopup receives the current is_black value and reports the chosen
                    // item as a text key. "complain" opens ComplainActivity for this member,
                    // "blacklist" toggles the blacklist state, and any other key does nothing.
                    new UserMorePopup(getContext(), member.getIs_black(), new OnTextListener() {
                        @Override
                        public void onText(String text) {
                            if (text.equalsIgnoreCase("complain")) {
                                ComplainActivity.start(getContext(), member.getMember_id());
                            } else if (text.equalsIgnoreCase("blacklist")) {
                                // Toggle rule: when is_black is "1" the request uses status 2,
                                // otherwise status 1. On success, status 1 sets is_black to "1"
                                // and status 2 sets it to "0". The empty onError leaves is_black
                                // unchanged when the request fails.
                                int status = 1;
                                if (member.getIs_black().equalsIgnoreCase("1")) {
                                    status = 2;
                                }
                                // Copied into a final local so the anonymous callback can read the
                                // status that was sent.
                                final int blackType = status;
                                MemberApi.getInstance().dealBlacklist(member.getMember_id(), status, new OnResultListener() {
                                    @Override
                                    public void onResult(Result result) {
                                        if (blackType == 1) {
                                            member.setIs_black("1");
                                        } else {
                                            member.setIs_black("0");
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
                            }
                        }
                    });
                }
            });
            // Arguments are read after binding and before initViews, so that initVoice, which
            // initViews calls, reads the audio URL of the passed member rather than the default
            // empty bean.
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
            Bundle bundle = getArguments();
            if (bundle != null && bundle.getSerializable("MemberBean") != null) {
                this.member = (MemberBean) bundle.getSerializable("MemberBean");
            }
            initViews();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            initVoice();
        }

        // A reused rootView can still be attached to its previous container. Detaching it first
        // avoids Android's error for adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }

        return attachToSwipeBack(rootView);
    }

    /**
     * One-time setup: a horizontal gift strip bound to giftAdapter, plus the voice player. The
     * profile data itself is painted later by bindMember.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyGift.setLayoutManager(layoutManager);

        giftAdapter = new GiftSendAdapter(getContext());
        recyGift.setAdapter(giftAdapter);

        initVoice();

        // When the system config's auto_message_switch is "0", both invite buttons are hidden.
        // Nothing in this fragment makes them visible again.
        if (AppContext.sysConfig.getAuto_message_switch().equals("0")) {
            btVoiceInvite.setVisibility(View.GONE);
            btVideoInvite.setVisibility(View.GONE);
        }
    }

    /**
     * Stays true until the first onSupportVisible finishes, so the banner refresh in that method
     * only runs on later visibilities.
     */
    private boolean firstResume = true;

    /**
     * The gift message adapter is attached only after the enter animation ends. chatAdapter is
     * null before then, which is why onSubmit checks it before notifying.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        chatAdapter = new LiveMsgAdapter(getContext(), msgList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setStackFromEnd(true);
        lvChatMsg.setAdapter(chatAdapter);

    }

    /**
     * First paint uses the member known at creation. onSupportVisible then fetches the page and
     * paints it again.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        bindMember();
    }

    /**
     * Fills the profile views from member. It is called from onLazyInitView and again after each
     * getMainPage result. Sex "1" hides the girl tag and rlItem1/rlItem2. Any other value hides
     * the boy tag and boyVipImg and may show the goddess badge.
     */
    private void bindMember() {
        //显示性别
        if (member.getSex().equalsIgnoreCase("1")) {
            //标签
            girlTag.setVisibility(View.GONE);
            //送礼
            rlItem1.setVisibility(View.GONE);
            rlItem2.setVisibility(View.GONE);
        } else {
            boyTag.setVisibility(View.GONE);
            boyVipImg.setVisibility(View.GONE);

            // 美丽之星显示
            if (!StringUtils.isEmpty(member.getGoddess_level())) {
                // goddess_level is parsed as an int, and values 1 to 10 each pick a matching
                // image. A value above 10 makes girlMlzImg visible without setting an image here.
                // A non-numeric string throws NumberFormatException.
                int goddess = Integer.valueOf(member.getGoddess_level());
                if (goddess > 0) {
                    girlMlzImg.setVisibility(View.VISIBLE);
                    switch (goddess) {
                        case 1:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi1);
                            break;
                        case 2:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi2);
                            break;
                        case 3:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi3);
                            break;
                        case 4:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi4);
                            break;
                        case 5:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi5);
                            break;
                        case 6:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi6);
                            break;
                        case 7:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi7);
                            break;
                        case 8:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi8);
                            break;
                        case 9:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi9);
                            break;
                        case 10:
                            girlMlzImg.setBackgroundResource(R.mipmap.zhuye_meilizhi10);
                            break;
                    }
                }
            }
        }
        //显示是否在线
        if (member.getIs_login().equalsIgnoreCase("1")) {
            if (member.getIs_call().equalsIgnoreCase("1")) {
                //忙碌
                imgState.setBackgroundResource(R.mipmap.zhuye_friends_mang);
            } else {
                //在线
                imgState.setBackgroundResource(R.mipmap.zhuye_friends_xian);
            }
            imgState.setVisibility(View.VISIBLE);
        } else {
            imgState.setVisibility(View.GONE);
        }

        //显示轮播图
        List<Imgs> imgsList = new ArrayList<>();
        // Holds one empty Rect per picture, passed to JBrowseImgActivity together with a picture
        // list. Both lists share the picture indexes.
        List<Rect> rectList = new ArrayList<>();
        if (member.getBase_info().getPictures() != null) {
            for (int i = 0; i < member.getBase_info().getPictures().size(); i++) {
                // Each Imgs carries its picture index as id. BannerImgHolder uses that id to lock
                // pictures from index 3 onward.
                imgsList.add(new Imgs(i, member.getBase_info().getPictures().get(i)));
                rectList.add(new Rect());
            }
        }
        if (imgsList.size() > 0) {
            imgDetailEmpty.setVisibility(View.GONE);

            // Each banner page is inflated from item_user_detail_banner_img and bound by
            // BannerImgHolder with one Imgs.
            convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                        @Override
                        public BannerImgHolder createHolder(View itemView) {
                            return new BannerImgHolder(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_user_detail_banner_img;
                        }
                    }, imgsList)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The check uses the signed-in viewer from AppContext. A male viewer
                            // with is_vip 0 who taps index 3 or later gets the VIP tip, whose
                            // action posts PositionHolder(3) on MainActivity's activity-scoped
                            // event bus. Every other viewer opens the browser with the full
                            // picture list.
                            if (AppContext.getInstance().isMale() && AppContext.getMember().getIs_vip() == 0) {

                                if (position >= 3) {
                                    new TipsPopup(getContext(), R.mipmap.msg_vip3h, getString(R.string.chengweivip), getString(R.string.cwvipjkjssytpo), new OnTextListener() {
                                        @Override
                                        public void onText(String msg) {
                                            //跳转到会员中心
                                            me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new PositionHolder(3));
                                        }
                                    });
                                } else {
                                    // Example: with five pictures and a tap on index 1, the list
                                    // holds pictures 0 to 2 and the browser starts at 1.
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < member.getBase_info().getPictures().size(); i++) {
                                        // The loop stops after index 2, so at most three URLs
                                        // reach the browser. Position is below 3 on this branch,
                                        // so it always falls inside the list.
                                        if (i > 2) break;
                                        list.add(member.getBase_info().getPictures().get(i));
                                    }
                                    JBrowseImgActivity.start(getContext(), list, position, rectList);
                                }
                            } else {
                                JBrowseImgActivity.start(getContext(), member.getBase_info().getPictures(), position, rectList);
                            }
                        }
                    });
            //设置指示器是否可见
            if (imgsList.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            } else {
                convenientBanner.setPointViewVisible(false);
            }
        } else {
            imgDetailEmpty.setVisibility(View.VISIBLE);
        }

        //昵称
        tvName.setText(member.getNickname());
        //年龄
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        int curYear = Integer.valueOf(formatter.format(curDate));
        if (!StringUtils.isEmpty(member.getBase_info().getYear())) {
            tvAge.setText(MessageFormat.format(getString(R.string._sui),
                    curYear - Integer.valueOf(member.getBase_info().getYear())));
        }
        //所在城市
        tvCity.setText(member.getBase_info().getCity());
        //身高
        if (!StringUtils.isEmpty(member.getBase_info().getHeight())) {
            tvHeight.setText(member.getBase_info().getHeight() + "cm");
        }
        //ID
        tvId.setText("ID:" + member.getMember_id());
        //头像
        GlideUtils.with(this).load(member.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(imgHead);
        //视频咨询费
        tvVideoFree.setText(member.getChat_fee() + AppContext.candyName + getString(R.string.meifenzhong));
        //文字咨询费
        tvChatFree.setText(member.getText_fee() + AppContext.candyName + getString(R.string.meitiao));
        //语音咨询费
        tvVoiceFree.setText(member.getVoice_fee() + AppContext.candyName + getString(R.string.meifenzhong));
        //评比
        tvEvaluation.setText(MessageFormat.format(getString(R.string.pingguzhim_), member.getScore()));
        //接通率
        tvConnection.setText(MessageFormat.format(getString(R.string.jietonglvm_b), member.getConnect_percent()));
        //签名
        if (StringUtils.isEmpty(member.getBase_info().getSign())) {
            tvSign.setText(getString(R.string.ghytlldmqm));
        } else {
            tvSign.setText(member.getBase_info().getSign());
        }

        // is_vip 1 and 2 pick different badges, and any other value leaves boyVipImg's background
        // unchanged. The badge is only visible for sex "1", since the other branch above hid it.
        if (member.getIs_vip() == 1) {
            boyVipImg.setBackgroundResource(R.mipmap.my_vip_x);
        } else if (member.getIs_vip() == 2) {
            boyVipImg.setBackgroundResource(R.mipmap.svip_svip_x);
        }

        //是否是好友
        if (StringUtils.isEmpty(member.getIs_friend()) || !member.getIs_friend().equals("1")) {
            btAddFriends.setBackgroundResource(R.drawable.solid_red_r16);
            tvAddFriends.setText(getString(R.string.haoyou));
        } else {
            btAddFriends.setBackgroundResource(R.drawable.solid_gray_r16);
            tvAddFriends.setText(getString(R.string.jiechuhaoyou));
        }

        //是否是关注
        if (StringUtils.isEmpty(member.getIs_follow()) || !member.getIs_follow().equals("1")) {
            btAddFollow.setBackgroundResource(R.drawable.solid_red_r16);
            tvFollow.setText(getString(R.string.guanzhu));
        } else {
            btAddFollow.setBackgroundResource(R.drawable.solid_gray_r16);
            tvFollow.setText(getString(R.string.quxiaoguanzhu));
        }
    }

    /**
     * Inner (non-static) class, so it can reach the fragment's context and strings. initView looks
     * up the image and lock mask in the inflated page, and updateUI binds one Imgs to them.
     */
    public class BannerImgHolder extends com.bigkoo.convenientbanner.holder.Holder<Imgs> {

        private ImageView imgView;
        private RelativeLayout lockMask;

        public BannerImgHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imgView = itemView.findViewById(R.id.img_view);
            lockMask = itemView.findViewById(R.id.img_detail_qianbg);
        }

        @Override
        public void updateUI(Imgs Imgs) {
            // The lock rule depends on the signed-in viewer, not on the member shown. Only a male
            // viewer whose is_vip is 0 gets locked pictures; every other viewer sees every picture
            // clear.
            if (AppContext.getInstance().isMale()) {
                if (AppContext.getMember().getIs_vip() > 0) {
                    // The mask is hidden explicitly on each clear branch. This matters when a
                    // holder earlier showed a locked picture.
                    lockMask.setVisibility(View.GONE);
                    GlideUtils.with(UserDetailFragment.this.getContext()).load(Imgs.getUrl()).into(imgView);
                } else {
                    if (Imgs.getId() < 3) {
                        lockMask.setVisibility(View.GONE);
                        GlideUtils.with(UserDetailFragment.this.getContext()).load(Imgs.getUrl()).into(imgView);
                    } else {
                        // pictures beyond the first three are blurred for non-VIP users
                        GlideUtils.with(UserDetailFragment.this.getContext()).load(Imgs.getUrl()).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(15, 3))).into(imgView);
                        // The mask sits over the blurred image. Tapping it shows the same VIP tip
                        // as tapping a banner page at index 3 or later.
                        lockMask.setVisibility(View.VISIBLE);
                        lockMask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new TipsPopup(UserDetailFragment.this.getContext(), R.mipmap.msg_vip3h, UserDetailFragment.this.getString(R.string.chengweivip), UserDetailFragment.this.getString(R.string.cwvipjkjssytpo), new OnTextListener() {
                                    @Override
                                    public void onText(String msg) {
                                        //跳转到会员中心
                                        me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new PositionHolder(3));
                                    }
                                });
                            }
                        });
                    }
                }
            } else {
                GlideUtils.with(UserDetailFragment.this.getContext()).load(Imgs.getUrl()).into(imgView);
                lockMask.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on each visibility, and is also called directly after a gift is sent or a contact
     * unlock is confirmed, so each of those fetches the whole page again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs only for a viewer with is_vip above 0, and not on the first call. It asks the
        // banner to rebind its pages and sets the current item again so the visible page stays in
        // place. Any exception from the banner is caught and ignored.
        if (AppContext.getMember().getIs_vip() > 0) {
            if (convenientBanner != null && !firstResume) {
                try {
                    convenientBanner.notifyDataSetChanged();
                    convenientBanner.setCurrentItem(convenientBanner.getCurrentItem());
                } catch (Exception e) {
                }
            }
        }
        firstResume = false;
        // The request uses the current member's id and sex. Sending the sex matters because the
        // result is handled differently for sex "1".
        MemberApi.getInstance().getMainPage(member.getMember_id(), member.getSex(), new OnResultListener() {
            @Override
            public void onError(String msg) {
                // Error "80" shows a popup without a cancel option, and its confirm pops this
                // fragment. Any other error is ignored.
                if (msg.equals("80")) {
                    //用户被封禁
                    new ConfirmPopup2(getContext(), "该用户因违规使用，被封禁账号", ConfirmPopup2.ConfirmType.NO_CANCEL, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            pop();
                        }
                    });
                }
            }

            @Override
            public void onResult(Result r) {
                // The result can arrive after the fragment is detached. Returning early avoids
                // getString and view access, which need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                // From here on, m and member refer to the same bean. The listeners below capture m
                // for the *_show and *_gift values.
                MemberBean m = (MemberBean) r.getDatas();
                member = m;
                bindMember();
                // gift_num fills a formatted string. giftAdapter receives the new gift list and
                // refreshes fully, and bt_all_gift later passes that same list on.
                tvGiftNum.setText(MessageFormat.format(getString(R.string.sddlwk_k), m.getGift_num()));
                giftAdapter.setGifts(m.getGift_list());
                giftAdapter.notifyDataSetChanged();

                if (member.getSex().equals("1")) {
                    if (!StringUtils.isEmpty(m.getRich_rank())) {
                        // Sex "1": rich_rank is parsed the same way as goddess_level, with 1 to 10
                        // picking a badge. A non-numeric value throws NumberFormatException.
                        int rank = Integer.valueOf(m.getRich_rank());
                        if (rank > 0) {
                            imgRichRank.setVisibility(View.VISIBLE);
                            switch (rank) {
                                case 1:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang1);
                                    break;
                                case 2:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang2);
                                    break;
                                case 3:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang3);
                                    break;
                                case 4:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang4);
                                    break;
                                case 5:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang5);
                                    break;
                                case 6:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang6);
                                    break;
                                case 7:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang7);
                                    break;
                                case 8:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang8);
                                    break;
                                case 9:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang9);
                                    break;
                                case 10:
                                    imgRichRank.setBackgroundResource(R.mipmap.zhuye_fuhaobang10);
                                    break;
                            }
                        }
                    }

                } else {
                    // num counts unavailable contact kinds. A kind is unavailable when base_info
                    // lacks that value or the matching *_gift is null, and its button is hidden.
                    // rlItem3 and rlItem4 are shown only if fewer than three kinds are
                    // unavailable. Example: with only tel unavailable, num is 1, so both rows show
                    // with the other two buttons.
                    int num = 0;
                    //根据当前用户已有选项设置解锁按钮
                    if (StringUtils.isEmpty(member.getBase_info().getWechat()) || m.getWechat_gift() == null) {
                        num++;
                        btSeeWechat.setVisibility(View.GONE);
                    }

                    if (StringUtils.isEmpty(member.getBase_info().getQq()) || m.getQq_gift() == null) {
                        num++;
                        btSeeQq.setVisibility(View.GONE);
                    }

                    if (StringUtils.isEmpty(member.getBase_info().getTel()) || m.getTel_gift() == null) {
                        num++;
                        btSeeTel.setVisibility(View.GONE);
                    }

                    if (num < 3) {
                        rlItem3.setVisibility(View.VISIBLE);
                        rlItem4.setVisibility(View.VISIBLE);

                        // *_show "1" selects the _x image, and a tap opens CopyContactPopup
                        // directly. Any other value shows the plain image, and a tap first opens
                        // GiftDialog with that kind's gift.
                        if (m.getWechat_show().equals("1")) {
                            btSeeWechat.setBackgroundResource(R.mipmap.zhuye_weixin_x);
                        } else {
                            btSeeWechat.setBackgroundResource(R.mipmap.zhuye_weixin);
                        }
                        if (m.getQq_show().equals("1")) {
                            btSeeQq.setBackgroundResource(R.mipmap.zhuye_qq_x);
                        } else {
                            btSeeQq.setBackgroundResource(R.mipmap.zhuye_qq);
                        }
                        if (m.getTel_show().equals("1")) {
                            btSeeTel.setBackgroundResource(R.mipmap.zhuye_dianhua_x);
                        } else {
                            btSeeTel.setBackgroundResource(R.mipmap.zhuye_dianhua);
                        }

                        // After GiftDialog confirms, onSupportVisible fetches again; that fetch
                        // rebinds these buttons with new listeners. The copy popup opens at once,
                        // without waiting for the fetch. The kind strings passed to
                        // CopyContactPopup are "3", "2" and "1" for the three buttons.
                        btSeeWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m.getWechat_show().equals("1")) {
                                    new CopyContactPopup(getContext(), R.mipmap.zhuye_jiewx_tc, member.getMember_id(), "3", member.getAvatar());
                                } else {
                                    new GiftDialog(getContext()).show(GiftDialog.UnlockType.WEXIN, member.getMember_id(), m.getWechat_gift(), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            onSupportVisible();

                                            new CopyContactPopup(getContext(), R.mipmap.zhuye_jiewx_tc, member.getMember_id(), "3", member.getAvatar());
                                        }
                                    });
                                }
                            }
                        });

                        btSeeQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m.getQq_show().equals("1")) {
                                    new CopyContactPopup(getContext(), R.mipmap.zhuye_jieqq_tc, member.getMember_id(), "2", member.getAvatar());
                                } else {
                                    new GiftDialog(getContext()).show(GiftDialog.UnlockType.QQ, member.getMember_id(), m.getQq_gift(), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            onSupportVisible();

                                            new CopyContactPopup(getContext(), R.mipmap.zhuye_jieqq_tc, member.getMember_id(), "2", member.getAvatar());
                                        }
                                    });
                                }
                            }
                        });

                        btSeeTel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m.getTel_show().equals("1")) {
                                    new CopyContactPopup(getContext(), R.mipmap.zhuye_jiedh_tc, member.getMember_id(), "1", member.getAvatar());
                                } else {
                                    new GiftDialog(getContext()).show(GiftDialog.UnlockType.TEL, member.getMember_id(), m.getTel_gift(), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            onSupportVisible();

                                            new CopyContactPopup(getContext(), R.mipmap.zhuye_jiedh_tc, member.getMember_id(), "1", member.getAvatar());
                                        }
                                    });
                                }
                            }
                        });
                    }

                }
            }
        });

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

    }

    /**
     * msgList is cleared only here, not in onDestroyView, so gift messages outlast a view teardown
     * while the fragment instance lives.
     */
    @Override
    public void onDestroy() {
        com.orhanobut.logger.Logger.d("onDestroy");

        msgList.clear();
        super.onDestroy();
    }

    /**
     * Releases what each view creation acquires: the ButterKnife binding, the pruning timer and
     * the MediaPlayer. Both fields are nulled, so the next gift creates a new timer and the next
     * onCreateView's initVoice builds a new player.
     */
    @Override
    public void onDestroyView() {
        com.orhanobut.logger.Logger.d("onDestroyView");

        super.onDestroyView();

        unbinder.unbind();

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * A single click handler for eight buttons, dispatched by view id.
     */
    @OnClick({R.id.bt_send_msg, R.id.bt_video_invite, R.id.bt_voice_invite, R.id.bt_add_follow,
            R.id.bt_add_friends, R.id.bt_voice, R.id.bt_dashang, R.id.bt_all_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_msg:
                // Opens chat with the current member, then pops this fragment off the stack.
                ChatActivity.startMemberChat(getActivity(), member);

                pop();
                break;
            case R.id.bt_video_invite:
                // Both calls go through the MainActivity singleton with the current member.
                MainActivity.getInstance().callVideo(member);
                break;
            case R.id.bt_voice_invite:
                MainActivity.getInstance().callVoice(member);

                break;
            case R.id.bt_add_follow:
                // The server toggles the follow state and returns the new status. "1" gives the
                // gray style with the followed label, and any other value gives the red follow
                // style. member.is_follow is not updated here; the next fetch supplies it.
                MemberApi.getInstance().changeFollowStatus(member.getMember_id(), new OnResultListener() {
                    @Override
                    public void onResult(Result r) {
                        if (!isAdded()) {
                            return;
                        }
                        Status status = (Status) r.getDatas();
                        if (status.getStatus().equals("1")) {
                            btAddFollow.setBackgroundResource(R.drawable.solid_gray_r16);
                            tvFollow.setText(getString(R.string.yiguanzhu));
                        } else {
                            btAddFollow.setBackgroundResource(R.drawable.solid_red_r16);
                            tvFollow.setText(getString(R.string.guanzhu));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                break;
            case R.id.bt_add_friends:
                // Not a friend: applyFriend is called, and on success
                // AppContext.sendFriendRequest(member) runs while the button stays as it is.
                // Already a friend: deleteFriend sets is_friend to "0" before the isAdded check,
                // so the model changes even when the view is gone.
                if (StringUtils.isEmpty(member.getIs_friend()) || !member.getIs_friend().equals("1")) {
                    MemberApi.getInstance().applyFriend(member.getMember_id(), new OnResultListener() {
                        @Override
                        public void onError(String msg) {
                            if (!isAdded()) {
                                return;
                            }
                            PromptManager.showToast(getContext(), msg);
                        }

                        @Override
                        public void onResult(Result r) {
                            AppContext.getInstance().sendFriendRequest(member);
                        }
                    });
                } else {
                    MemberApi.getInstance().deleteFriend(member.getMember_id(), new OnResultListener() {
                        @Override
                        public void onResult(Result r) {
                            member.setIs_friend("0");
                            if (!isAdded()) {
                                return;
                            }
                            btAddFriends.setBackgroundResource(R.drawable.solid_red_r16);
                            tvAddFriends.setText(getString(R.string.haoyou));
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
                break;
            case R.id.bt_all_gift:
                // start pushes GiftsReceivedFragment, then setGifts hands over the list
                // giftAdapter currently holds, which comes from the last getMainPage result.
                GiftsReceivedFragment fragment =  GiftsReceivedFragment.newInstance();
                start(fragment);
                fragment.setGifts(giftAdapter.getGifts());

                break;
            case R.id.bt_dashang:
                if (rewardDialog == null) {
                    rewardDialog = new GiftGivingDialog(getContext(), member, "");
                }
                rewardDialog.show(new OnSubmitListener() {
                    @Override
                    public void onSubmit(String id, String img, String candy) {
                        // the same gift as one of the last two messages is counted there instead of added
                        final int lastIndex = msgList.size() - 1;
                        // Example: msgList holds gifts [A, B] and A is sent again. The last entry
                        // is B, but index 0 holds A, so A's num goes up by one and its time
                        // resets. Sending C instead appends a new VideoMsg.
                        boolean isAdded = false;
                        if (lastIndex >= 0 && id.equalsIgnoreCase(msgList.get(lastIndex).getGift_id())) {
                            int num = msgList.get(lastIndex).getNum() + 1;
                            msgList.get(lastIndex).setNum(num);
                            msgList.get(lastIndex).setTime(System.currentTimeMillis());
                            isAdded = true;
                        }
                        // lastIndex > 0 makes sure a second-to-last entry exists before it is
                        // read.
                        if (lastIndex > 0 && !isAdded) {
                            if (id.equalsIgnoreCase(msgList.get(lastIndex - 1).getGift_id())) {
                                int num = msgList.get(lastIndex - 1).getNum() + 1;
                                msgList.get(lastIndex - 1).setNum(num);
                                msgList.get(lastIndex - 1).setTime(System.currentTimeMillis());
                                isAdded = true;
                            }
                        }
                        if (!isAdded) {
                            final VideoMsg msg = new VideoMsg() ;
                            msg.setGift_id(id);
                            msg.setName(AppContext.getMember().getNickname());
                            msg.setSong_name(member.getNickname());
                            msg.setAvatar(AppContext.getMember().getAvatar());
                            msg.setGift_img(img);

                            msgList.add(msg);
                        }

                        // chatAdapter exists only after onEnterAnimationEnd, hence the null check.
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }

                        // Fetches the page again so the gift count and gift list reflect the gift
                        // just sent.
                        onSupportVisible();

                        if (timerDisposable == null) {
                            // every second drop gift messages older than ten seconds
                            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object aLong) throws Exception {
                                            // Only the head is checked. Removal repeats while
                                            // index 0 is more than 10000 ms old and stops at the
                                            // first newer entry, even if a later one is older.
                                            // Example: with head times now-12000 and now-3000, one
                                            // entry is removed and the loop stops. The callback
                                            // runs on the main thread, where chatAdapter is
                                            // touched.
                                            if (msgList.size() > 0) {
                                                final long currentTime = System.currentTimeMillis();
                                                while (msgList.size() > 0) {
                                                    if (currentTime - msgList.get(0).getTime() > 10000) {
                                                        msgList.remove(0);
                                                        chatAdapter.notifyDataSetChanged();
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }
                                        }


                                    });
                        }
                    }
                });
                break;
            case R.id.bt_voice:
                // Taps do nothing when there is no player or preparation has not finished. While
                // playing, the button pauses and rewinds to 0 so the next tap starts from the
                // beginning, stops the animation and restores the static icon. Otherwise it starts
                // playback, swaps in voice_play_animation and starts it.
                if (voicePlayer != null && voicePrepared) {
                    if (voicePlayer.isPlaying()) {
                        voicePlayer.pause();
                        voicePlayer.seekTo(0);

                        AnimationDrawable anim = (AnimationDrawable) imgVoiceAnim.getDrawable();
                        if (anim != null) {
                            anim.stop();
                        }
                        imgVoiceAnim.setImageResource(R.mipmap.zhuye_yuyin);
                    } else {
                        voicePlayer.start();
                        imgVoiceAnim.setImageResource(R.drawable.voice_play_animation);

                        AnimationDrawable anim = (AnimationDrawable) imgVoiceAnim.getDrawable();
                        if (anim != null) {
                            anim.start();
                        }
                        // The completion listener stops the animation and restores the static
                        // icon. Any exception while doing so is caught and ignored.
                        voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    AnimationDrawable anim = (AnimationDrawable) imgVoiceAnim.getDrawable();
                                    if (anim != null) {
                                        anim.stop();
                                    }
                                    imgVoiceAnim.setImageResource(R.mipmap.zhuye_yuyin);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * With an empty audio URL, no player is created and the layouts are left as they are.
     * Otherwise the no-voice layout is swapped for the voice layout and the URL is prepared
     * asynchronously. This runs from initViews and on each view recreation, after onDestroyView
     * released the old player.
     */
    private void initVoice() {
        if (StringUtils.isEmpty(member.getBase_info().getAudios())) {
            return;
        }
        rlVoiceNo.setVisibility(View.GONE);
        rlVoiceHas.setVisibility(View.VISIBLE);
        try {
            // Reset before the new player exists, so the button stays inactive until this player's
            // prepare callback fires.
            voicePrepared = false;
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(member.getBase_info().getAudios());
            voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    voicePrepared = true;
                    // The duration is in milliseconds, and integer division gives whole seconds.
                    // Example: 5400 ms shows 5 followed by two backquotes.
                    tvVoiceTime.setText((mp.getDuration() / 1000) + "``");
                }
            });
            voicePlayer.prepareAsync();
        } catch (IOException e) {
            // If setDataSource fails, the exception message is shown and voicePrepared stays
            // false, so the voice button does nothing.
            ToastUtils.showShort(e.getMessage());
        }
    }
}

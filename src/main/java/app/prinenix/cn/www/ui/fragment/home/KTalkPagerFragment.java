/*
 * Shows a pull-to-refresh list of members under an optional banner that turns pages on its own. It
 * turns row taps and two buttons into greetings, calls, chats, profile navigation and
 * recommendation requests. The view tree is inflated once and kept in rootView, so later
 * onCreateView calls reuse it and only detach it from its old parent. onSupportVisible calls
 * onRefresh, which replaces members with the result of MemberApi.getMaleList; for some members it
 * also starts a 30-second timer that refreshes again while visible, and onDestroy disposes it. A
 * greeting first records the chat on the server in checkThenSend, then sendMessage2 sends a
 * one-to-one text message through the Tencent IM SDK.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.KTalkFriendsAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.Banner;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.manage.PromptManager;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.my.BecomeGodFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.HiSetPopup;
import app.prinenix.cn.www.ui.popup.TipsPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;

import io.reactivex.Observable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Implements OnRefreshListener so a pull gesture runs onRefresh, the same method used on each
 * visibility change and each timer tick.
 */
public class KTalkPagerFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.bt_hi)
    Button btHi;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private View rootView;

    /**
     * Replaced as a whole, not merged, by each successful refresh, and the adapter is handed the
     * new list each time.
     */
    List<MemberBean> members = new ArrayList<>();
    private KTalkFriendsAdapter adapter;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Filled only on first inflation, in the same order as getBanner3(). The click handler depends
     * on that, because it uses a banner position as an index into getBanner3().
     */
    private List<String> bannerUrls = new ArrayList<>();
    @BindView(R.id.bt_recommendation)
    RelativeLayout btRecommendation;
    /**
     * Null until the first qualifying onSupportVisible. It is disposed and nulled only in
     * onDestroy, so the timer outlives onDestroyView.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    /**
     * An inner, non-static class so updateUI can call the fragment's isAdded() and getResources().
     */
    public class BannerViewHolder extends com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.img_view);
        }

        @Override
        public void updateUI(String data) {
            // Pages can update after the fragment has been detached. Returning early keeps
            // getResources() from being called without a host.
            if (!isAdded()) {
                return;
            }

            // Corners are rounded by the c10 dimension, and the target size keeps a 23:8 ratio.
            // For a 1080 px screen, 1080 * 8 / 23 = 8640 / 23, which integer division truncates to
            // 375 px of height.
            com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) getResources().getDimension(R.dimen.c10)))
                    .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 8 / 23);

            GlideUtils.with(AppContext.getInstance())
                    .load(data)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


    /**
     * The Bundle is empty, and nothing in this class reads arguments.
     */
    public static KTalkPagerFragment newInstance() {
        Bundle args = new Bundle();
        KTalkPagerFragment fragment = new KTalkPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and wires everything. Later calls, after the view was
        // destroyed while the fragment stayed alive, reuse the same tree, adapter and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_ktalk, container, false);
            ButterKnife.bind(this, rootView);

            adapter = new KTalkFriendsAdapter(_mActivity);
            // A null banner3 leaves bannerUrls empty, which hides the banner below.
            if (AppContext.sysConfig.getBanner3() != null) {
                for (int i = 0; i < AppContext.sysConfig.getBanner3().size(); i++) {
                    bannerUrls.add(((Banner) AppContext.sysConfig.getBanner3().get(i)).getImg_url());
                }
            }

            refreshLayout.setOnRefreshListener(this);

            // With no URLs the banner is hidden and the field is nulled. The null checks in onSupportVisible(),
            // onSupportInvisible() and onDestroyView rely on this.
            if (bannerUrls.size() > 0) {
                // Each page inflates item_banner_img and wraps it in a BannerViewHolder, which the
                // helper a only constructs.
                convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    @Override
                    public com.bigkoo.convenientbanner.holder.Holder createHolder(View itemView) {
                        return a(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_img;
                    }

                    public BannerViewHolder a(View itemView) {
                        return new BannerViewHolder(itemView);
                    }
                }, bannerUrls)
                        .setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(3000L)
                        //设置点击监听事件
                        .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // getBanner3() is read again at click time, so a position beyond
                                // the current list is ignored instead of indexed.
                                if (AppContext.sysConfig.getBanner3()!= null &&AppContext.sysConfig.getBanner3().size() > position) {
                                    MainActivity.getInstance().handleJump(((Banner) AppContext.sysConfig.getBanner3().get(position)).getJump_type(), ((Banner) AppContext.sysConfig.getBanner3().get(position)).getJump_url());
                                }
                            }
                        });
            } else {
                convenientBanner.setVisibility(View.GONE);
                convenientBanner = null;
            }

            recy.setLayoutManager(new LinearLayoutManager(_mActivity));
            recy.setHasFixedSize(true);
            // 0.5 dp is converted to pixels and truncated to int. At density 3.0 that is 1.5,
            // giving 1 px; at density 1.0 it is 0.5, giving 0 and so no gap.
            final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0.5f, getResources().getDisplayMetrics());

            recy.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Only a bottom offset is set, so the gap falls below every row, the last one
                    // included.
                    outRect.set(0, 0, 0, dividerHeight);
                }
            });

            recy.setAdapter(adapter);
            // The adapter reports the tapped part as a string. "chat" greets, "video" tries a
            // call, and any other value opens the member's profile.
            adapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, String data, RecyclerView.ViewHolder viewHolder) {
                    MemberBean bean = adapter.getMember(position);
                    // A position with no member is ignored.
                    if (bean == null) {
                        return;
                    }
                    // "chat" proceeds only for members with no member cache entry, that is, not
                    // greeted yet. Other members get no response to the tap.
                    if (data.equals("chat")) {
                        if (AppContext.getInstance().lacksMemberCache(bean.getMember_id())) {
                            String content = AppContext.getInstance().getString("hi_content");
                            if (StringUtils.isEmpty(content)) {
                                // When no greeting is stored, the text entered in the popup goes
                                // to checkThenSend in place of the stored content.
                                new HiSetPopup(getContext(), new OnTextListener() {
                                    @Override
                                    public void onText(String text) {
                                        checkThenSend(bean, text);
                                    }
                                });
                            } else {
                                checkThenSend(bean, content);
                            }
                        }

                    } else if (data.equals("video")) {
                        // canDec requires is_login to be "1" and is_call not to be "1", compared
                        // without case. The member's config then prefers video over voice over
                        // plain chat. For example, is_login "1", is_call "0", is_video "0" and
                        // is_voice "1" lead to callVoice; is_call "1" goes straight to chat.
                        boolean canDec = bean.getIs_login().equalsIgnoreCase("1") &&
                                !bean.getIs_call().equalsIgnoreCase("1");
                        if (canDec) {
                            if (bean.getMember_config().getIs_video().equals("1")) {// 视频接通
                                MainActivity.getInstance().callVideo(bean);
                            } else if (bean.getMember_config().getIs_voice().equals("1")) {// 语音接通
                                MainActivity.getInstance().callVoice(bean);
                            } else {
                                ChatActivity.startMemberChat(getContext(), bean);
                            }
                        } else {
                            ChatActivity.startMemberChat(getContext(), bean);
                        }
                    } else {
                        // The profile is started through the grandparent fragment, which is cast
                        // to HomeFragment. If either parent is missing, the tap does nothing.
                        // setMember runs after startFragment on the same instance.
                        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                            HomeFragment homeFragment = (HomeFragment) getParentFragment().getParentFragment();
                            UserDetailFragment fragment = UserDetailFragment.newInstance();
                            homeFragment.startFragment(fragment);
                            fragment.setMember(bean);
                        }
                    }
                }
            });
            // The list is empty until the first refresh succeeds.
            adapter.setMembers(members);
        } else if (convenientBanner == null && bannerUrls.size() > 0) {
            // Looked up again only when URLs exist, so with no banner URLs the field stays null
            // and the banner stays untouched.
            convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        }

        // A reused rootView may still be attached to the container of the previous view.
        // ViewGroup.addView throws for a child that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void checkThenSend(MemberBean memberBean, String text) {
        // The server record must succeed before the IM message is sent. On error only a prompt is
        // shown and nothing is sent. The isAdded checks keep the callbacks from touching a
        // detached fragment.
        MemberApi.getInstance().addChatRecord(memberBean.getMember_id(), new OnResultListener() {
            @Override
            public void onError(String errMsg) {
                if (!isAdded()) {
                    return;
                }
                PromptManager.showPrompt(getContext(), errMsg);
            }

            @Override
            public void onResult(Result data) {
                if (!isAdded()) {
                    return;
                }
                //发送cachedMsg消息
                sendMessage2(memberBean, text);
            }
        });
    }

    public void sendMessage2(final MemberBean memberBean, String cachedMsg) {
        // The member's profile is registered with ChatRecordManager before the message is built,
        // even when construction fails.
        ChatRecordManager.getInstance().addProfile(memberBean);
        // 构造一条消息
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cachedMsg);
        // A non-zero result from addElement stops the send after a toast, and no conversation is
        // opened.
        if (msg.addElement(elem) != 0) {
            ToastUtils.showShort("\u6d88\u606f\u6784\u9020\u5931\u8d25");
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, memberBean.getMember_id());
        // Sending is asynchronous. The message is broadcast through onNewMessage(msg) right after
        // this call, without waiting for either callback.
        conversation.sendMessage(msg,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (!isAdded()) {
                            return;
                        }
                        MessageEvent.getInstance().onNewMessage(null);
                        // The key joins the own member id and the peer id with a dash, for example
                        // "12-34". The adapter is redrawn afterwards.
                        AppContext.getInstance().putString(AppContext.getMember().getMember_id() + "-" + memberBean.getMember_id(), "1");
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShort(MessageFormat.format(getString(R.string.yg_dzh), memberBean.getNickname()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        //发送消息失败
                        if (!isAdded()) {
                            return;
                        }
                        // Error code 80001 gets its own fixed toast, while every other code shows
                        // the raw code and message.
                        if (code == 80001) {
                            //发送内容包含敏感词
                            ToastUtils.showShort("\u5185\u5bb9\u654f\u611f\u65e0\u6cd5\u53d1\u9001");
                        } else {
                            ToastUtils.showShort("IM errCode:" + code + " errMsg:" + msg);
                        }
                    }
                }
        );
        //将此条消息广播通知更新聊天ui
        MessageEvent.getInstance().onNewMessage(msg);
    }

    /**
     * Only delegates. Loading happens in onSupportVisible instead.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Success and failure both stop the refresh spinner. A failure keeps the current list.
        MemberApi.getInstance().getMaleList(new OnResultListener() {
            @Override
            public void onError(String errMsg) {
                if (!isAdded()) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResult(Result data) {
                if (!isAdded()) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                members = (List) data.getDatas();
                // The new members are handed to ChatRecordManager before the adapter shows them.
                ChatRecordManager.getInstance().addMembers(members);
                if (adapter != null) {
                    adapter.setMembers(members);
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //每次都刷新
        onRefresh();

        // The timer runs only for a member who is not male and whose goddess level is not "0". Its
        // first tick comes after 30 s and then one every 30 s. Ticks are produced on the io
        // scheduler and delivered on the main thread, so onRefresh touches views on the UI thread.
        if (!AppContext.getInstance().isMale() && !AppContext.getMember().getGoddess_level().equals("0")) {
            // The disposable is created once. Repeated calls to onSupportVisible() do not stack timers.
            if (timerDisposable == null) {
                timerDisposable = Observable.interval(30L, 30L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                refreshIfVisible(aLong);
                            }

                            public void refreshIfVisible(Long aLong) {
                                // Ticks refresh only while isSupportVisible() returns true. Otherwise they are
                                // dropped without a request.
                                if (isSupportVisible()) {
                                    onRefresh();
                                }
                            }
                        });
            }
        }

        if (convenientBanner != null) {
            // Page turning restarts on each visibility and is stopped again in onSupportInvisible.
            convenientBanner.startTurning();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is nulled here and looked up again from the cached rootView in onCreateView.
        // Until then, onSupportVisible() and onSupportInvisible() leave the banner alone.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
            convenientBanner = null;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is disposed only here. While only the view is gone, ticks keep arriving and
        // are filtered by isSupportVisible().
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * Both ids reach this method through the debounced listeners set in
     * KTalkPagerFragment_ViewBinding, and the view id selects the branch.
     */
    @OnClick({R.id.bt_recommendation, R.id.bt_hi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_hi:
                // bt_hi goes through MemberApi.sendMsgToUnvip instead of the per-member IM path,
                // and success shows the ygzxhydzh toast.
                String hiContent = AppContext.getInstance().getString("hi_content");
                // Same choice as the chat row: use the stored greeting, or collect one through the
                // popup when StringUtils.isEmpty reports true for it.
                if (StringUtils.isEmpty(hiContent)) {
                    new HiSetPopup(getContext(), new OnTextListener() {
                        @Override
                        public void onText(String text) {
                            MemberApi.getInstance().sendMsgToUnvip(text, new OnResultListener() {
                                @Override
                                public void onError(String errMsg) {
                                    PromptManager.showPrompt(getContext(), errMsg);
                                }

                                @Override
                                public void onResult(Result data) {
                                    ToastUtils.showShort(R.string.ygzxhydzh);
                                }
                            });
                        }
                    });
                } else {
                    MemberApi.getInstance().sendMsgToUnvip(AppContext.getInstance().getString("hi_content"), new OnResultListener() {
                        @Override
                        public void onError(String errMsg) {
                            PromptManager.showPrompt(getContext(), errMsg);
                        }

                        @Override
                        public void onResult(Result data) {
                            ToastUtils.showShort(R.string.ygzxhydzh);
                        }
                    });
                }
                break;
            case R.id.bt_recommendation:
                // A goddess level of "0" shows TipsPopup, whose callback posts a FragmentHolder
                // for BecomeGodFragment on the activity-scoped EventBus. Any other level calls
                // applyRecommend and shows the server's message in ConfirmPopup2.
                if (AppContext.getMember().getGoddess_level().equals("0")) {
                    new TipsPopup(getContext(), R.mipmap.home_renzheng, getString(R.string.qurenzheng)
                            , "\u6210\u4e3a\u5973\u795e\uff0c\u624d\u53ef\u7533\u8bf7\u70ed\u8350", new OnTextListener() {
                            @Override
                            public void onText(String text) {
                                //跳转到成为女神页面
                                me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(BecomeGodFragment.newInstance()));
                            }
                        });
                } else {
                    MemberApi.getInstance().applyRecommend(new OnResultListener() {
                        @Override
                        public void onError(String errMsg) {
                            PromptManager.showPrompt(getContext(), errMsg);
                        }

                        @Override
                        public void onResult(Result data) {
                            if (!isAdded()) {
                                return;
                            }
                            new ConfirmPopup2(getContext(), data.getMsg());
                        }
                    });
                }
                break;
        }
    }
}

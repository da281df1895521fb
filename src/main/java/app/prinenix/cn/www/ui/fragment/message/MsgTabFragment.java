package app.prinenix.cn.www.ui.fragment.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseExitFragment;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.AutoReplayBean;
import app.prinenix.cn.www.im.adapter.ConversationAdapter;
import app.prinenix.cn.www.im.message.C2CConversationItem;
import app.prinenix.cn.www.im.message.ChatMessage;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.message.ConversationItem;
import app.prinenix.cn.www.im.message.CustomMessage;
import app.prinenix.cn.www.im.message.MessageFactory;
import app.prinenix.cn.www.im.utils.ConversationManager;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.ExplainPopup;
import app.prinenix.cn.www.ui.popup.VipPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Conversation list tab: the ConversationPresenter pushes changes here through ConversationView.
 * The delete loops cast every entry to C2CConversationItem, and initView and updateMessage only
 * ever add that type.
 */
public class MsgTabFragment extends BaseExitFragment implements ConversationView {


    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.bt_close_banner)
    RelativeLayout btCloseBanner;
    @BindView(R.id.bt_sys_msg)
    RelativeLayout btSysMsg;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.rl_svip_ad)
    RelativeLayout rlSvipAd;
    @BindView(R.id.bt_delete)
    RelativeLayout btDelete;
    @BindView(R.id.bt_read)
    RelativeLayout btRead;
    @BindView(R.id.new_sys_iv)
    ImageView newSysIv;

    private View rootView;
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * The adapter is backed by this same list. Change it, then call refresh() so the adapter
     * redraws.
     */
    private List<ConversationItem> conversations = new LinkedList<>();
    private ConversationAdapter conversationAdapter;
    private ConversationPresenter presenter;
    Unbinder unbinder;
    /**
     * A non-null handler marks that its one-shot delayed task was already posted by this instance,
     * so later calls do not post it again.
     */
    private Handler cleanupHandler = null;
    private Handler explainHandler = null;
    /**
     * Set when the explain timer fires while isSupportVisible() is false. The popup is then shown on the next onSupportVisible()
     * call.
     */
    private boolean pendingExplain;

    public static MsgTabFragment newInstance() {
        Bundle args = new Bundle();

        MsgTabFragment fragment = new MsgTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        // rootView is cached. Inflation, binding, banner URL collection and the first presenter
        // load run once per fragment instance, so bannerUrls is not filled twice.
        if (null == rootView) {
            MainActivity.getInstance().setLoginPending(true);
            rootView = inflater.inflate(R.layout.fragment_msg_tab, parentView, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Males get banner1 and others banner2. The banner click handler in onLazyInitView() indexes the
            // same list by position, so both places must pick the same list.
            if (AppContext.getInstance().isMale()) {
                if (AppContext.sysConfig.getBanner1() != null)
                    for (int i = 0; i < AppContext.sysConfig.getBanner1().size(); i++) {
                        bannerUrls.add(AppContext.sysConfig.getBanner1().get(i).getImg_url());
                    }
            } else {
                if (AppContext.sysConfig.getBanner2() != null)
                    for (int i = 0; i < AppContext.sysConfig.getBanner2().size(); i++) {
                        bannerUrls.add(AppContext.sysConfig.getBanner2().get(i).getImg_url());
                    }
            }

            conversationAdapter = new ConversationAdapter(getActivity(), R.layout.item_conversation, conversations);
            listView.setAdapter(conversationAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes conversations directly, which holds because the adapter is
                    // built on this list.
                    ConversationItem conversation = conversations.get(position);
                    conversation.openChat(getActivity());
                }
            });
            //初始化会话列表
            presenter = new ConversationPresenter(this);
            // Results arrive in initView(), which replaces the list contents.
            presenter.getConversation();
            //注册上下文菜单
            registerForContextMenu(listView);
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sorts the list, redraws it and pushes the unread total before asking ConversationManager
        // to refresh.
        refresh();
        ConversationManager.getInstance().refresh();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // These checks are skipped while isDialogShown() is true. The flag is cleared near the end
        // of this method, so the next call runs them.
        if (!MainActivity.getInstance().isDialogShown()) {
            //雄性非svip就显示svip广告
            if (AppContext.getInstance().isMale()) {
                // The ad shows for is_vip 0 or 1 and is hidden from 2 up.
                if (AppContext.getMember().getIs_vip() < 2) {
                    rlSvipAd.setVisibility(View.VISIBLE);
                } else {
                    rlSvipAd.setVisibility(View.GONE);
                }
                //如果是会员就删除自动回复成员的会话
                if (AppContext.getMember().getIs_vip() >= 1) {
                    // For is_vip >= 1, conversations with any auto-reply member are deleted;
                    // member ids are compared ignoring case. i is stepped back after a removal so
                    // the item shifted into slot i is not skipped. The break stops at the first
                    // matching bean, and an item stays if delConversation returns false.
                    for (int i = 0; i < conversations.size(); i++) {
                        C2CConversationItem conversation = (C2CConversationItem) conversations.get(i);
                        if (conversation == null)
                            continue;
                        for (AutoReplayBean bean : AppContext.getInstance().getAutoReplayMembers()) {
                            if (!conversation.getIdentify().equalsIgnoreCase(bean.getMember_id()))
                                continue;
                            if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                                conversations.remove(i);
                                i--;
                            }
                            break;
                        }
                    }
                    refresh();
                }

            } else {
                rlSvipAd.setVisibility(View.GONE);
            }
        }
        // explainHandler stays non-null once posted, so the 5 s timer runs at most once per
        // instance. The per-member "explain" key is written before the delay, so the popup is
        // never scheduled again for that member, even if it never appears.
        if (explainHandler == null) {
            if (!MainActivity.getInstance().isDialogShown()) {
                if (AppContext.getInstance().isMale() && AppContext.getMember().getIs_vip() == 0) {
                    String key = AppContext.getMember().getMember_id() + "explain";
                    String status = AppContext.getInstance().getString(key);
                    // The popup path runs only when StringUtils.isEmpty holds for the stored value.
                    if (StringUtils.isEmpty(status)) {
                        AppContext.getInstance().putString(key, "1");
                        explainHandler = new Handler();
                        explainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If isSupportVisible() is false after 5 s, pendingExplain defers the popup to
                                // the next onSupportVisible() call.
                                if (isSupportVisible()) {
                                    new ExplainPopup(getContext());
                                } else {
                                    pendingExplain = true;
                                }
                            }
                        }, 5 * 1000);
                    }
                }
            }
        }
        if (pendingExplain) {
            pendingExplain = false;
            new ExplainPopup(getContext());
        }
        // Both the checks above and refresh() read this flag, so it is reset only after they have
        // run.
        MainActivity.getInstance().setDialogShown(false);

        // The badge stays until SysMsgFragment stores "1" under the same member_id +
        // "read_sys_msg" key. The two key strings must match exactly.
        String sys_read_key = AppContext.getMember().getMember_id() + "read_sys_msg";
        String sys_read_value = AppContext.getInstance().getString(sys_read_key);
        if (StringUtils.isEmpty(sys_read_value))
            newSysIv.setVisibility(View.VISIBLE);
        else
            newSysIv.setVisibility(View.GONE);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // With no URLs the whole banner row is hidden and the carousel is never set up.
        if (bannerUrls.size() > 0) {
            convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<MsgTabFragment.BannerViewHolder>() {
                @Override
                public BannerViewHolder createHolder(View itemView) {
                    return new BannerViewHolder(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner_img;
                }
            }, bannerUrls)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .startTurning(3000L)
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            if (AppContext.getInstance().isMale()) {
                                // position is checked against the list size, so a null or shorter
                                // list makes the click do nothing rather than throw.
                                if (AppContext.sysConfig.getBanner1() != null && AppContext.sysConfig.getBanner1().size() > position)
                                    MainActivity.getInstance().handleJump(AppContext.sysConfig.getBanner1().get(position).getJump_type(), AppContext.sysConfig.getBanner1().get(position).getJump_url());
                            } else {
                                if (AppContext.sysConfig.getBanner2() != null && AppContext.sysConfig.getBanner2().size() > position)
                                    MainActivity.getInstance().handleJump(AppContext.sysConfig.getBanner2().get(position).getJump_type(), AppContext.sysConfig.getBanner2().get(position).getJump_url());
                            }
                        }
                    });
        } else {
            rlBanner.setVisibility(View.GONE);
        }

        // One-shot cleanup 3 s after this runs, once per fragment instance.
        if (cleanupHandler == null) {
            cleanupHandler = new Handler();
            cleanupHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //超过72小时（3天）没有新消息，系统自动删除与TA的会话频道
                    for (int i = 0; i < conversations.size(); i++) {
                        C2CConversationItem conversation = (C2CConversationItem) conversations.get(i);
                        if (conversation == null)
                            continue;
                        // Last-message time is taken as seconds (×1000). The limit is
                        // 72*60*60*1000 = 259,200,000 ms. A time of 0 is never purged. Example:
                        // last message at 1,000,000 s with now at 1,259,300,000 ms gives a
                        // difference of 259,300,000, so the conversation is deleted.
                        if (conversation.getLastMessageTime() != 0 && System.currentTimeMillis() - conversation.getLastMessageTime() * 1000 > 72 * 60 * 60 * 1000) {
                            if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                                conversations.remove(i);
                                i--;
                            }
                        }
                    }
                    refresh();
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field may already be null from bt_close_banner. Nulling it keeps stopTurning() from being
        // called twice.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
            convenientBanner = null;
        }


    }

    // 轮播图的Holder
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
        public void updateUI(String url) {
            // getResources() below needs the fragment attached, so a detached fragment skips
            // loading.
            if (!isAdded())
                return;
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) getResources().getDimension(R.dimen.c10)))
                    .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 8 / 23);
            GlideUtils.with(AppContext.getInstance())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    @OnClick({R.id.bt_close_banner, R.id.bt_sys_msg, R.id.rl_svip_ad, R.id.bt_delete, R.id.bt_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_close_banner:
                rlBanner.setVisibility(View.GONE);
                if (convenientBanner != null) {
                    convenientBanner.stopTurning();
                    convenientBanner = null;
                }
                break;
            case R.id.bt_sys_msg:
                ((HomeFragment) getParentFragment().getParentFragment()).startFragment(SysMsgFragment.newInstance());
                break;
            case R.id.rl_svip_ad:
                new VipPopup(getContext(), new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        ((HomeFragment) getParentFragment().getParentFragment()).startFragment(VipCenterFragment.newInstance(true));
                    }
                });
                break;
            case R.id.bt_delete:
                new ConfirmPopup2(getContext(), getString(R.string.sfscsyxxw), ConfirmPopup2.ConfirmType.CONFIRM_DEL, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Always removes from the front until the list is empty. Each item leaves
                        // the list whether or not delConversation succeeds.
                        while (conversations.size() > 0) {
                            C2CConversationItem conversation = (C2CConversationItem) conversations.get(0);
                            if (conversation != null)
                                presenter.delConversation(conversation.getType(), conversation.getIdentify());
                            conversations.remove(0);
                        }
                        refresh();
                    }
                });
                break;
            case R.id.bt_read:
                // Marks everything read; refresh() then pushes the new unread total to
                // HomeFragment.
                for (ConversationItem msg : conversations)
                    msg.readAllMessage();
                refresh();
                break;
        }
    }

    @Override
    public void initView(List<TIMConversation> conversationList) {
        // Replaces the whole list and keeps only C2C conversations. Peers without a cached profile
        // are loaded in one batch, and refresh() runs when they arrive.
        conversations.clear();

        List<String> uinList = new ArrayList<>();
        for (TIMConversation item : conversationList) {
            switch (item.getType()) {
                case C2C:
                    conversations.add(new C2CConversationItem(item));
                    if (!ChatRecordManager.getInstance().getProfiles().containsKey(item.getPeer()))
                        uinList.add(item.getPeer());
                    break;
            }
        }
        ChatRecordManager.getInstance().loadProfiles(uinList, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                refresh();
            }
        });

    }

    @Override
    public void updateMessage(TIMMessage message) {
        // A null message only redraws the current list.
        if (message == null) {
            conversationAdapter.notifyDataSetChanged();
            return;
        }
        // System conversations never enter the list.
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        List<String> uinList = new ArrayList<>();
        // The profile load starts before the filtering below, so even a message that is filtered
        // out fetches its sender's profile.
        if (!ChatRecordManager.getInstance().getProfiles().containsKey(message.getSender())) {
            uinList.add(message.getSender());
            ChatRecordManager.getInstance().loadProfiles(uinList, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    refresh();
                }
            });
        }
        try {
            ChatMessage mMessage = MessageFactory.getMessage(message);
            if (mMessage == null || message.status() == TIMMessageStatus.HasDeleted)
                return;
            if (mMessage instanceof CustomMessage) {
                CustomMessage customMessage = (CustomMessage) mMessage;
                // Typing notices do not move the conversation.
                if (customMessage.getAction() == CustomMessage.ChatAction.TYPING)
                    return;
                if (message.getElementCount() > 0) {
                    // Element 0 is cast to TIMCustomElem. A ClassCastException reaches the outer
                    // catch and is reported.
                    TIMCustomElem e = (TIMCustomElem) message.getElement(0);


                    try {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new String(e.getData(), "UTF-8"));
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                            return;
                        }

                        // A JSON "type" of 1, 2, 3, 4, 5, 8, 9, 10 or 41 keeps the message out of
                        // the list. Unparsable data drops it too.
                        if (!jsonObject.isNull("type")) {
                            String type = jsonObject.getString("type");
                            if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("41") || type.equals("4") ||
                                    type.equals("5")
                                    || type.equals("8") || type.equals("9") || type.equals("10"))
                                return;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }


                }

            }
        } catch (Exception e) {
            MobclickAgent.reportError(getContext(), e);
            return;
        }
        // If an equal item already exists, it is reused with its state kept and taken out.
        // refresh() re-sorts after the append, so the insert position does not matter.
        C2CConversationItem item = null;
        item = new C2CConversationItem(message.getConversation());

        Iterator<ConversationItem> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            ConversationItem itemOld = iterator.next();
            if (item.equals(itemOld)) {
                item = (C2CConversationItem) itemOld;
                iterator.remove();
                break;
            }
        }
        item.setLastMessage(MessageFactory.getMessage(message));
        conversations.add(item);
        refresh();
    }

    @Override
    public void updateFriendshipMessage() {
    }

    @Override
    public void removeConversation(String identify) {
        // Removes only the first item with this identify, and refreshes only if one was found.
        Iterator<ConversationItem> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            ConversationItem item = iterator.next();
            if (item.getIdentify() != null && item.getIdentify().equals(identify)) {
                iterator.remove();
                refresh();
                return;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        for (ConversationItem item : conversations) {
            if (item.getIdentify() != null && item.getIdentify().equals(info.getGroupInfo().getGroupId())) {
                conversationAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 刷新会话列表界面
     */
    @Override
    public void refresh() {
        // While a dialog is shown, sorting and redrawing are skipped, but the unread count is
        // still pushed. The sort must come before notify for the adapter to show sorted order.
        if (!MainActivity.getInstance().isDialogShown()) {
            Collections.sort(conversations);
            if (conversationAdapter != null)
                conversationAdapter.notifyDataSetChanged();

        }
        // Only the direct parent is null-checked; the grandparent must be a HomeFragment.
        if (this.getParentFragment() != null)
            ((HomeFragment) this.getParentFragment().getParentFragment()).setUnreadCount(getUnreadCount());
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo menuInf = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ConversationItem conversation = conversations.get(menuInf.position);
        if (conversation instanceof C2CConversationItem) {
            // Menu item id 1 is the one onContextItemSelected acts on.
            menu.add(0, 1, 0, getString(R.string.conversation_del));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The list can change between opening the menu and choosing, so the position is checked
        // again.
        if (conversations.size() <= menuInfo.position)
            return super.onContextItemSelected(item);
        C2CConversationItem conversation = (C2CConversationItem) conversations.get(menuInfo.position);
        if (item.getItemId() == 1 && conversation != null) {
            if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                // Removed by object, not by index.
                conversations.remove(conversation);
                refresh();
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 获取未读消息数
     */
    private int getUnreadCount() {
        // Summed as long, then narrowed to int.
        long unreadCount = 0;
        for (ConversationItem conversation : conversations)
            unreadCount += conversation.getUnreadNum();

        return (int) unreadCount;
    }
}

/*
 * Shows a paged, pull-to-refresh list of circle posts and sends each tap the adapter reports to a
 * profile page, chat, gift dialog, complaint screen, praise request, stored toggle, delete
 * request, comment page or image viewer. A refresh resets pageNo to 1 and replaces circleList with
 * the server list. It then asks for the dynamic gift and puts a built entry whose addtime is
 * "gift" at index 0. Load-more appends the next page only while the server's is_continue flag is
 * "1". Positions from the adapter are looked up in circleList, so every list change is made there
 * and then handed to the adapter. Keys written to AppContext by the "all" action are tracked in
 * selectedIds and removed in onDestroyView.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.CircleAdapter;
import app.prinenix.cn.www.base.BaseExitFragment;
import app.prinenix.cn.www.callback.OnFacesDetectedListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.CircleBean;
import app.prinenix.cn.www.entity.CircleRecord;
import app.prinenix.cn.www.entity.DynamicGift;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.ui.activity.ComplainActivity;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnLoadMoreListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnRefreshListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.SwipeToLoadLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends circle feed: a paged list of posts, with the latest gift entry inserted at the top.
 */
public class FriendsCircleFragment extends BaseExitFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Error panel: shown when a page request fails with an empty message, hidden after any
     * successful page, and a tap on it refreshes through the binding class.
     */
    @BindView(R.id.error_ll)
    LinearLayout errorLl;
    /**
     * Holds the loading animation started in onCreateView; Glide's request on it is cleared by the
     * first page response or error.
     */
    @BindView(R.id.gif_loading)
    ImageView gifLoading;


    private RecyclerView recyclerView;

    /**
     * Items behind the adapter, indexed like the positions passed to onFacesDetected; a refresh
     * swaps in the server's list object, and later inserts, removals and appends change that
     * object.
     */
    List<CircleBean> circleList = new ArrayList<>();

    private CircleAdapter adapter;

    /**
     * is_continue from the last page response; only "1" advances pageNo and lets onLoadMore ask
     * for another page. It is null before the first response, so an early load-more just stops
     * with the toast.
     */
    private String continueFlag;
    private SwipeToLoadLayout swipeLayout;

    /**
     * Next page to request. A refresh sets it to 1, and a response with is_continue "1" raises it,
     * so it already names the following page when onLoadMore runs. Example: refresh loads page 1,
     * flag "1" makes it 2, load-more fetches page 2 and a second "1" makes it 3.
     */
    private int pageNo = 1;

    /**
     * Kept across view recreation so the list, adapter, swipe listeners and tap listener are built
     * only once.
     */
    private View rootView;
    /**
     * Message ids whose AppContext key was set by the "all" action; only the keys matter, for
     * cleanup in onDestroyView.
     */
    private Map<String, String> selectedIds = new HashMap<>();

    /**
     * Wired to error_ll by the binding class; a tap retries from page 1.
     */
    @OnClick
    void clickErrorLl() {
        onRefresh();
    }

    public static FriendsCircleFragment newInstance() {
        Bundle args = new Bundle();
        FriendsCircleFragment fragment = new FriendsCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates and wires everything only when rootView is null; later calls return the same view
     * after detaching it from any earlier parent, because a view can belong to only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_circle, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView = rootView.findViewById(R.id.swipe_target);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            adapter = new CircleAdapter(getContext());
            recyclerView.setAdapter(adapter);

            // The swipe layout reports pull-down to onRefresh and pull-up to onLoadMore of this
            // fragment.
            swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setOnLoadMoreListener(this);

            // Disk-caches the decoded resource of the loading animation, which plays until the
            // first response clears it.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideUtils.with(AppContext.getInstance()).load(R.mipmap.loading_gif).apply(options).into(gifLoading);

            // Each adapter tap arrives with a list position and an action type; for "img" the int
            // and the Rect list go unchanged to the image viewer.
            adapter.setListener(new OnFacesDetectedListener() {
                @Override
                public void onFacesDetected(int position, String type, int access_support, List<Rect> data) {
                    // Ignores positions outside circleList so that get cannot throw.
                    if (circleList.size() <= position || position < 0) {
                        return;
                    }
                    final CircleBean data1 = circleList.get(position);
                    switch (type) {
                        case "user": {
                            // A tap on one's own post does nothing; otherwise a MemberBean copied
                            // from the post is opened as a profile.
                            if (AppContext.getMember().getMember_id().equalsIgnoreCase(data1.getMember_id())) {
                                return;
                            }
                            MemberBean member = new MemberBean();
                            member.setMember_id(data1.getMember_id());
                            member.setNickname(data1.getNickname());
                            member.setAvatar(data1.getAvatar());
                            member.setSex(data1.getSex());
                            // The profile opens from the grandparent fragment, cast to
                            // HomeFragment; if either parent is null the tap is dropped. setMember
                            // runs after startFragment on the same instance.
                            if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                HomeFragment fragment = (HomeFragment) getParentFragment().getParentFragment();
                                UserDetailFragment info = UserDetailFragment.newInstance();
                                fragment.startFragment(info);
                                info.setMember(member);
                            }
                            break;
                        }
                        case "head_girl": {
                            // Gift entry: status holds the receiver id, member_id the receiver nickname, sex the receiver avatar
                            if (AppContext.getMember().getMember_id().equalsIgnoreCase(data1.getStatus())) {
                                return;
                            }
                            MemberBean member = new MemberBean();
                            member.setMember_id(data1.getStatus());
                            member.setNickname(data1.getMember_id());
                            member.setAvatar(data1.getSex());
                            // The receiver side always gets sex "2", whatever the stored data
                            // says.
                            member.setSex("2");
                            if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                HomeFragment fragment = (HomeFragment) getParentFragment().getParentFragment();
                                UserDetailFragment info = UserDetailFragment.newInstance();
                                fragment.startFragment(info);
                                info.setMember(member);
                            }
                            break;
                        }
                        case "head_boy": {
                            // Gift entry: age holds the sender id
                            if (AppContext.getMember().getMember_id().equalsIgnoreCase(data1.getAge())) {
                                return;
                            }
                            MemberBean member = new MemberBean();
                            member.setMember_id(data1.getAge());
                            // Nickname and avatar are the sender's, copied from the gift's member
                            // fields in loadCircles; sex is fixed to "1".
                            member.setNickname(data1.getNickname());
                            member.setAvatar(data1.getAvatar());
                            member.setSex("1");
                            if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                HomeFragment fragment = (HomeFragment) getParentFragment().getParentFragment();
                                UserDetailFragment info = UserDetailFragment.newInstance();
                                fragment.startFragment(info);
                                info.setMember(member);
                            }
                            break;
                        }
                        case "chat": {
                            // Own posts and pairs of the same sex are refused with a toast before
                            // the chat screen opens.
                            if (AppContext.getMember().getMember_id().equalsIgnoreCase(data1.getMember_id())) {
                                ToastUtils.showShort("不能和自己聊天");
                                return;
                            }
                            if (AppContext.getMember().getSex().equals(data1.getSex())) {
                                ToastUtils.showShort("同性不能聊天哦");
                                return;
                            }
                            MemberBean member = new MemberBean();
                            member.setMember_id(data1.getMember_id());
                            member.setNickname(data1.getNickname());
                            member.setAvatar(data1.getAvatar());
                            member.setSex(data1.getSex());
                            ChatActivity.startMemberChat(getContext(), member);
                            break;
                        }
                        case "gift": {
                            if (AppContext.getMember().getMember_id().equalsIgnoreCase(data1.getMember_id())) {
                                ToastUtils.showShort("不能给自己送礼");
                                return;
                            }
                            MemberBean member = new MemberBean();
                            member.setMember_id(data1.getMember_id());
                            member.setNickname(data1.getNickname());
                            member.setAvatar(data1.getAvatar());
                            member.setSex(data1.getSex());
                            // The dialog is built once, with the member of the first gift tap, and
                            // reused; showForMember supplies the member of each later tap.
                            if (giftDialog == null) {
                                giftDialog = new GiftGivingDialog(getContext(), member, "");
                            }
                            giftDialog.showForMember(null, member);
                            break;
                        }
                        case "more": {
                            if (AppContext.getMember().getMember_id().equalsIgnoreCase(data1.getMember_id())) {
                                ToastUtils.showShort("不能投诉自己");
                                return;
                            }
                            ComplainActivity.start(getContext(), data1.getMember_id());
                            break;
                        }
                        case "good": {
                            // Lets only one praise request run at a time; every callback path
                            // clears isRequesting, including the one taken after the fragment is
                            // detached.
                            if (isRequesting) {
                                return;
                            }
                            isRequesting = true;
                            MemberApi.getInstance().addMessagePraise(data1.getMessage_id(), new OnResultListener() {
                                @Override
                                public void onResult(Result result) {
                                    if (!isAdded()) {
                                        isRequesting = false;
                                        return;
                                    }
                                    // The toggle uses the local is_praise from before the request,
                                    // not a value from the response. For example, a like turns a
                                    // count of "5" into "6", and an unlike turns "5" into "4".
                                    // When StringUtils.isEmpty holds for the count, a like gives 1 and
                                    // an unlike gives 0.
                                    if (data1.getis_praise().equals("0")) {
                                        data1.setis_praise("1");
                                        int praise_num = StringUtils.isEmpty(data1.getPraise_num()) ? 0 : Integer.valueOf(data1.getPraise_num());
                                        praise_num += 1;
                                        data1.setPraise_num(praise_num + "");
                                    } else {
                                        data1.setis_praise("0");
                                        int praise_num = StringUtils.isEmpty(data1.getPraise_num()) ? 1 : Integer.valueOf(data1.getPraise_num());
                                        praise_num -= 1;
                                        if (praise_num < 0) {
                                            praise_num = 0;
                                        }
                                        data1.setPraise_num(praise_num + "");
                                    }
                                    // Redraws the whole list so the changed praise state and count
                                    // appear.
                                    adapter.notifyDataSetChanged();
                                    isRequesting = false;
                                }

                                @Override
                                public void onError(String e) {
                                    isRequesting = false;
                                }
                            });

                            break;
                        }
                        case "all": {
                            // Toggles the stored flag for this message; flags set here are removed in onDestroyView
                            if (StringUtils.isEmpty(AppContext.getInstance().getString(data1.getMessage_id()))) {
                                AppContext.getInstance().putString(data1.getMessage_id(), "1");
                                selectedIds.put(data1.getMessage_id(), "");
                            } else {
                                AppContext.getInstance().removeKeys(data1.getMessage_id());
                                selectedIds.remove(data1.getMessage_id());
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        case "delete": {
                            // On success the post leaves both circleList and the adapter, so later
                            // positions still match; on error nothing changes.
                            MemberApi.getInstance().deleteFriendsMessage(data1.getMessage_id(), new OnResultListener() {
                                @Override
                                public void onResult(Result result) {
                                    circleList.remove(data1);
                                    adapter.removeItem(data1);
                                }

                                @Override
                                public void onError(String e) {

                                }
                            });
                            break;
                        }
                        case "comment": {
                            CommentCircleActivity.start(getContext(), data1);
                            break;
                        }
                        case "img": {
                            JBrowseImgActivity.start(getContext(), data1.getPictures(), access_support, data);
                            break;
                        }
                        // Any other type, unknown ones included, also opens the comment page.
                        default:
                            CommentCircleActivity.start(getContext(), data1);
                            break;

                    }
                }
            });
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * True while a praise request is outstanding.
     */
    private boolean isRequesting;
    /**
     * Created on the first gift tap and kept for later ones.
     */
    private GiftGivingDialog giftDialog;

    /**
     * Starts again from the first page; the empty argument makes loadCircles replace the list
     * instead of appending to it.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        loadCircles("");
    }

    /**
     * onRefresh passes "" and onLoadMore passes "add". The branch on StringUtils.isEmpty(add) either
     * replaces the list and refetches the gift entry, or appends the new page.
     */
    private void loadCircles(final String add) {
        MemberApi.getInstance().getFriendsMessage(pageNo, 0, new OnResultListener() {
            @Override
            public void onError(String e) {
                // Responses that arrive after the fragment is detached are ignored.
                if (!isAdded()) {
                    return;
                }
                // Stops both spinners, because this method serves refresh and load-more alike.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoadingMore(false);
                }
                GlideUtils.with(AppContext.getInstance()).clear(gifLoading);

                // Items are cleared and the error view shown only when StringUtils.isEmpty(e) holds.
                // Otherwise the current items stay on screen.
                if (StringUtils.isEmpty(e)) {
                    errorLl.setVisibility(View.VISIBLE);
                    adapter.replaceItems(new ArrayList<>());
                }
            }

            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoadingMore(false);
                }
                GlideUtils.with(AppContext.getInstance()).clear(gifLoading);
                errorLl.setVisibility(View.GONE);
                // The payload is cast to CircleRecord; its is_continue flag alone decides whether
                // pageNo moves on.
                CircleRecord data = (CircleRecord) result.getDatas();
                continueFlag = data.getIs_continue();
                if (continueFlag != null && continueFlag.equals("1")) {
                    pageNo++;
                }
                if (StringUtils.isEmpty(add)) {
                    // On refresh the adapter is updated only in the gift callbacks below, so the
                    // old items stay visible until the gift request returns.
                    circleList = data.getLists();
                    MemberApi.getInstance().getDynamicGift(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            // An entry at index 0 whose addtime is "gift" is removed first, so
                            // repeated gift callbacks do not stack such entries at the top.
                            if (circleList.size() > 0 && circleList.get(0).getAddtime().equalsIgnoreCase("gift")) {
                                circleList.remove(0);
                            }
                            DynamicGift datas = (DynamicGift) result.getDatas();
                            // No gift entry is shown when StringUtils.isEmpty holds for the gift's
                            // member_id.
                            if (StringUtils.isEmpty(datas.getMember_id())) {
                                adapter.replaceItems(circleList);
                            } else {
                                // The gift entry reuses CircleBean fields for the receiver and the sender id
                                CircleBean giftDynamic = new CircleBean();
                                // addtime "gift" is the marker checked at index 0; comment_num
                                // carries the gift count and content the gift image, and the
                                // head_girl and head_boy taps read the other fields back.
                                giftDynamic.setAddtime("gift");
                                giftDynamic.setAvatar(datas.getMember_avatar());
                                giftDynamic.setSex(datas.getReceiver_avatar());
                                giftDynamic.setNickname(datas.getMember_nickname());
                                giftDynamic.setMember_id(datas.getReceiver_nickname());
                                giftDynamic.setComment_num(datas.getNum());
                                giftDynamic.setContent(datas.getGift_img());
                                giftDynamic.setAge(datas.getMember_id());
                                giftDynamic.setStatus(datas.getReceiver_id());
                                circleList.add(0, giftDynamic);
                                adapter.replaceItems(circleList);
                            }
                        }

                        @Override
                        public void onError(String e) {
                            // If the gift request fails, the list is shown without a gift entry.
                            if (circleList.size() > 0 && circleList.get(0).getAddtime().equalsIgnoreCase("gift")) {
                                circleList.remove(0);
                            }
                            adapter.replaceItems(circleList);
                        }
                    });

                } else {
                    // Load-more appends the new page to the current list and hands the whole list
                    // to the adapter again.
                    circleList.addAll(data.getLists());
                    adapter.replaceItems(circleList);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for another page only when the last response set is_continue to "1"; otherwise it
        // stops the load-more spinner and shows an end-of-list toast.
        if (continueFlag != null && continueFlag.equals("1")) {
            loadCircles("add");
        } else {
            if (swipeLayout != null) {
                swipeLayout.setLoadingMore(false);
            }
            ToastUtils.showShort("到底啦！");
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads from page 1 each time the fragment becomes visible while pageNo is at most 2.
        // After a refresh with more pages pageNo is 2, so it reloads; after one load-more it is 3,
        // so the loaded pages stay.
        if (pageNo <= 2) {
            onRefresh();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes each AppContext key set by the "all" action while this view existed, so those
        // keys do not outlive it.
        for (String key : selectedIds.keySet()) {
            AppContext.getInstance().removeKeys(key);
        }
    }

}

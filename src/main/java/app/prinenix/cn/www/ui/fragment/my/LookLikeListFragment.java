package app.prinenix.cn.www.ui.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import app.prinenix.cn.www.adapter.LookLikeGridAdapter;
import app.prinenix.cn.www.adapter.LookLikeListAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MemberPage;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnLoadMoreListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnRefreshListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.SwipeToLoadLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LookLikeListFragment extends BaseTitleFragment implements OnRefreshListener, OnLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.tv_nike_name_right)
    TextView tvNumRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.bt_find_friends)
    TextView btFindFriends;
    @BindView(R.id.llHideList)
    LinearLayout llHideList;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.tv_toast_look_like)
    TextView tvToastLookLike;
    @BindView(R.id.rlList)
    RelativeLayout rlList;
    @BindView(R.id.bt_upgrade)
    TextView btUpgrade;

    /**
     * Drives the full member list in `recyclerview`. Item clicks open that member's detail page.
     */
    private LookLikeListAdapter memberAdapter;
    /**
     * Drives the three-column avatar grid in the hidden-list summary. It holds at most six
     * members, never including the first one.
     */
    private LookLikeGridAdapter avatarAdapter;

    /**
     * The next page to request. onRefresh resets it to 1, and it only moves forward when the
     * server reports more data.
     */
    private int page;
    private SwipeToLoadLayout swipeLayout;
    /**
     * The server's is_continue value from the last reply. Only "1" allows onLoadMore to fetch
     * another page.
     */
    private String nextFlag;
    private View rootView;

    /**
     * Stores an enum ordinal rather than the enum, so it can be compared with `<` in loadData. It
     * defaults to who_look_me when no arguments are supplied.
     */
    private int listType = ListType.who_look_me.ordinal();

    private List<MemberBean> members = new ArrayList<>();


    /**
     * The chosen type is stored as its ordinal under "type". Reordering ListType would therefore
     * change how stored arguments are read.
     */
    public static LookLikeListFragment newInstance(LookLikeListFragment.ListType who_look_me) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", who_look_me.ordinal());
        LookLikeListFragment fragment = new LookLikeListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and setting up the title and swipe listeners happen only once per
        // fragment instance. A later call reuses the cached view as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_look_like_list, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            Bundle arguments = getArguments();
            if (arguments != null) {
                listType = arguments.getInt("type");
            }

            if (listType == ListType.who_look_me.ordinal()) {
                initTitle(rootView, getString(R.string.shuikanguowo));
                // Only the first two list types set the count caption next to the summary number.
                // The other two keep the layout's text.
                tvNumRight.setText(R.string.grfwgn);
            } else if (listType == ListType.who_like_me.ordinal()) {
                initTitle(rootView, getString(R.string.shuixihuanwo));
                tvNumRight.setText("个人喜欢你");
            } else if (listType == ListType.i_like_who.ordinal()) {
                initTitle(rootView, getString(R.string.woxihuanshui));
            } else {//like each other
                initTitle(rootView, getString(R.string.xianghuxihuan));
            }

            swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setOnLoadMoreListener(this);
        }
        // Detaches the cached view from any previous container, because Android will not add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Adapters are built here rather than in onCreateView. A reply that arrives before this
        // point skips the adapter updates, thanks to the null checks in loadData.
        memberAdapter = new LookLikeListAdapter(getContext());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(memberAdapter);
        memberAdapter.setMembers(members);
        memberAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String action, RecyclerView.ViewHolder holder) {
                MemberBean member = memberAdapter.getMember(position);
                start(UserDetailFragment.newInstance(member));
            }
        });

        avatarAdapter = new LookLikeGridAdapter(getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recy.setLayoutManager(manager);
        recy.setAdapter(avatarAdapter);

        // Starts the first load, for page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. The empty action tells loadData to replace the
        // list instead of appending to it.
        page = 1;
        loadData("");
    }

    private void loadData(final String action) {
        // Captures the page number as it was when the request was sent. The next page is then
        // computed from that value, whatever the field holds when the reply arrives.
        final int requestPage = page;
        MemberApi.getInstance()
                .getFollowList(listType, page, 20, new OnResultListener() {
                    @Override
                    public void onError(String msg) {
                        // The reply can come after the fragment has left its activity. It is
                        // ignored then, so that views and resources are not touched.
                        if (!isAdded()) return;

                        if (swipeLayout != null) {
                            // Both indicators are stopped on error too, so a failed request does
                            // not leave the spinner running. The current list stays unchanged.
                            swipeLayout.setRefreshing(false);
                            swipeLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onResult(Result result) {
                        if (!isAdded()) return;

                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            swipeLayout.setLoadingMore(false);
                        }

                        MemberPage memberPage = (MemberPage) result.getDatas();
                        nextFlag = memberPage.getIs_continue();
                        // For example, a refresh sends page 1, and a reply with is_continue "1"
                        // sets page to 2. The next onLoadMore then requests page 2. Any other
                        // value leaves page as it is.
                        if (nextFlag != null && nextFlag.equals("1")) page = requestPage + 1;

                        // An empty action, from onRefresh, replaces the list with the reply's
                        // list. The "add" action, from onLoadMore, appends the reply to what is
                        // already there.
                        if (StringUtils.isEmpty(action)) {
                            members = memberPage.getLists();
                        } else {
                            members.addAll(memberPage.getLists());
                        }

                        // With no members, the empty view shows a message chosen by list type, and
                        // the hidden-list panel is hidden.
                        if (members.size() == 0) {
                            emptyLl.setVisibility(View.VISIBLE);
                            if (listType == ListType.who_look_me.ordinal()) {
                                tvToast.setText("还没人来看您哦~");
                            } else if (listType == ListType.who_like_me.ordinal()) {
                                tvToast.setText("当前没有人关注您");
                                if (AppContext.getInstance().isMale()) {
                                    btFindFriends.setVisibility(View.VISIBLE);
                                }
                            } else if (listType == ListType.i_like_who.ordinal()){
                                tvToast.setText("您当前还没有关注的人");
                                if (AppContext.getInstance().isMale()) {
                                    btFindFriends.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvToast.setText("您当前还没有喜欢的人");
                            }
                            llHideList.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.GONE);
                            // True only for who_look_me (0) and who_like_me (1). For the other two
                            // types, the visibility of the panel and the list is left as it
                            // already is.
                            if (listType < ListType.i_like_who.ordinal()) {
                                if (AppContext.getInstance().isMale()) {
                                    // Male members see the full list only when is_vip is above 0.
                                    // Otherwise the hidden-list panel with its upgrade prompt is
                                    // shown.
                                    if (AppContext.getMember().getIs_vip() > 0) {
                                        llHideList.setVisibility(View.GONE);
                                        rlList.setVisibility(View.VISIBLE);
                                    } else {
                                        llHideList.setVisibility(View.VISIBLE);
                                        rlList.setVisibility(View.GONE);
                                    }

                                    if (listType == ListType.who_look_me.ordinal()) {
                                        tvToastLookLike.setText(getString(R.string.sjvipckfwndr));
                                    } else {
                                        tvToastLookLike.setText(getString(R.string.sjvipckxhndr));
                                    }
                                } else {
                                    // Female members see the full list when goddess_level is
                                    // anything other than "0", compared ignoring case.
                                    if (!AppContext.getMember().getGoddess_level().equalsIgnoreCase("0")) {
                                        llHideList.setVisibility(View.GONE);
                                        rlList.setVisibility(View.VISIBLE);
                                    } else {
                                        llHideList.setVisibility(View.VISIBLE);
                                        rlList.setVisibility(View.GONE);
                                    }

                                    if (listType == ListType.who_look_me.ordinal()) {
                                        tvToastLookLike.setText(getString(R.string.cwnvckfwndr));
                                    } else {
                                        tvToastLookLike.setText(getString(R.string.cwnvckxhndr));
                                    }
                                }
                            }
                        }

                        // Both adapters are updated even when the list is empty. The grid then
                        // receives an empty list.
                        if (memberAdapter != null) memberAdapter.setMembers(members);
                        if (avatarAdapter != null) {
                            List<MemberBean> subMembers = new ArrayList<>();
                            // For example, with 10 members the header shows index 0's avatar and
                            // the count "10". The grid then gets indices 1 to 6, which is six
                            // members. The break on index > 6 caps the grid at six, however long
                            // the list is.
                            if (members.size() > 0) {
                                MemberBean head = members.get(0);
                                GlideUtils.with(AppContext.getAppContext())
                                        .load(head.getAvatar())
                                        .into(imgHead);

                                tvNum.setText("" + members.size());

                                for (int index = 1; index < members.size(); index++) {
                                    if (index > 6) break;
                                    subMembers.add(members.get(index));
                                }
                            }
                            avatarAdapter.setMembers(subMembers);
                        }
                    }
                });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the page becomes visible again, the list is reloaded from page 1. This
        // replaces any pages added by load-more.
        this.onRefresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bindings are cleared in onDestroy, not in onDestroyView, and onCreateView does not
        // bind again when it reuses the cached view.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.bt_find_friends)
    public void bt_find_friends() {
        // Switches the home screen to its first tab and closes this list. Nothing happens if the
        // home fragment is not available.
        if (MainActivity.getInstance().homeFragment != null) {
            MainActivity.getInstance().homeFragment.selectFirstTab();
            pop();
        }
    }


    @OnClick({R.id.bt_upgrade})
    public void onViewClicked() {
        // Male members are sent to the VIP center, and everyone else to the become-goddess page.
        // This matches the two unlock checks in loadData.
        if (AppContext.getInstance().isMale()) {
            start(VipCenterFragment.newInstance());
        } else {
            start(BecomeGodFragment.newInstance());
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page only when the last reply allowed it. Otherwise it stops the
        // load-more indicator and shows a short "reached the end" toast.
        if (nextFlag != null && nextFlag.equals("1")) {
            loadData("add");
        } else {
            if (swipeLayout != null) swipeLayout.setLoadingMore(false);
            ToastUtils.showShort("到底啦！");
        }
    }

    /**
     * The declaration order matters. The ordinals are passed in arguments, sent to getFollowList
     * as the list type, and compared with `<` in loadData.
     */
    public enum ListType {
        who_look_me, who_like_me, i_like_who, like_each_other
    }
}

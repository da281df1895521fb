/*
 * Shows recommended members as a vertical, one-page-per-member list, with a details panel for the
 * member on screen and a short-lived list of gift messages. onRefresh loads the list from
 * MemberApi into members and the adapter. The layout manager's callbacks set currentPosition and
 * fill the panel from that member. The click handlers read members at currentPosition to open the
 * details page, start a video or voice call, or send a gift. Sending a gift appends or merges an
 * entry in msgs, which the lazily created msgAdapter shows, and starts a one-second timer that
 * drops entries older than ten seconds. The grandparent HomeFragment's background alpha switches
 * between 0 and 255 as this page is shown or hidden.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.LiveMsgAdapter;
import app.prinenix.cn.www.adapter.MemberPagerAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnStateChangeListener;
import app.prinenix.cn.www.callback.OnSubmitListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.VideoMsg;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ilive.MsgListView;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.recycler.ViewPagerLayoutManager;
import app.prinenix.cn.www.utils.LocationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

public class RecommendPagerFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_video_free)
    TextView tvVideoFree;
    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.bt_video)
    LinearLayout btVideo;
    @BindView(R.id.sign_ll)
    LinearLayout signLl;
    @BindView(R.id.age_address_ll)
    LinearLayout ageAddressLl;
    @BindView(R.id.bt_gift)
    LinearLayout btGift;
    @BindView(R.id.lv_chat_msg)
    MsgListView lvChatMsg;
    @BindView(R.id.error_ll)
    LinearLayout errorLl;

    /**
     * Retrying from the error panel turns the spinner on first, because onRefresh only turns it
     * off in its callbacks.
     */
    @OnClick(R.id.error_ll)
    void clickErrorLl() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    /**
     * Pager-style layout manager whose state callbacks, attached in initListeners, drive
     * currentPosition and the details panel.
     */
    private ViewPagerLayoutManager layoutManager;
    private MemberPagerAdapter adapter;

    // 防止界面重复创建
    private View rootView;
    /**
     * True until the first onSupportVisible, which then calls resetCurrentThumb; every later show
     * calls releaseThumbAt(0) instead.
     */
    private boolean firstLoad = true;

    /**
     * Replaced as a whole by each successful onRefresh. Every reader checks size() >
     * currentPosition before indexing, so an empty or shorter list leaves the panel unchanged and
     * makes the clicks do nothing.
     */
    private List<MemberBean> members = new ArrayList<>();
    /**
     * Index of the member on screen. Only onItemChecked writes it; the panel fill and every click
     * handler read it.
     */
    private int currentPosition = 0;

    public static RecommendPagerFragment newInstance() {
        Bundle args = new Bundle();
        RecommendPagerFragment fragment = new RecommendPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener setup run once per fragment instance and later calls
        // reuse the cached view. initViews and initListeners therefore never run twice, and the
        // adapter and layout manager survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_recommend, container, false);
            ButterKnife.bind(this, rootView);
            initViews(rootView);
            initListeners();
        }

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // msgAdapter is built over the same msgs list that the gift handler changes, so a change
        // only needs notifyDataSetChanged. Until this method runs msgAdapter is null, which the
        // gift handler checks before notifying.
        msgAdapter = new LiveMsgAdapter(getContext(), msgs);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setStackFromEnd(true);
        lvChatMsg.setAdapter(msgAdapter);
    }

    private void initViews(View view) {
        refreshLayout.setOnRefreshListener(this);

        mRecyclerView = view.findViewById(R.id.recycler);
        // Vertical ViewPagerLayoutManager; initListeners, which onCreateView runs right after this
        // method, attaches its state callbacks.
        layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        adapter = new MemberPagerAdapter(getContext());
        // Item taps ignore the reported position and open the details page for members at
        // currentPosition. The grandparent fragment is cast to HomeFragment, which provides
        // startFragment.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title, RecyclerView.ViewHolder holder) {
                if (members != null && members.size() > currentPosition) {
                    HomeFragment fragment = (HomeFragment) getParentFragment().getParentFragment();
                    UserDetailFragment userDetailFragment = UserDetailFragment.newInstance();
                    fragment.startFragment(userDetailFragment);
                    userDetailFragment.setMember(members.get(currentPosition));
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        // onReset fills the panel for the member already at currentPosition. onItemChecked first
        // moves currentPosition and then fills the panel. onStatusChanged picks a child view to
        // reset.
        layoutManager.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onReset() {
                Log.e("ContentValues", "onInitComplete");
                if (members != null && members.size() > currentPosition) {
                    MemberBean memberBean = members.get(currentPosition);
                    tvLastTime.setText(memberBean.getTime_str());
                    // An is_video value of "1" selects the video label and icon, and any other
                    // string selects the voice ones. The same test chooses callVideo or callVoice
                    // in onViewClicked().
                    if (memberBean.getMember_config().getIs_video().equals("1")) {
                        tvVideoFree.setText(R.string.yutashipin);
                        imgType.setBackgroundResource(R.mipmap.home_shipinyuta);
                    } else {
                        tvVideoFree.setText(R.string.yutatonghua);
                        imgType.setBackgroundResource(R.mipmap.home_yuyinyuta);
                    }
                    tvSign.setText(memberBean.getBase_info().getSign());
                    // year1 stays 0 unless StringUtils.isEmpty rejects the year string. A non-numeric year makes
                    // Integer.valueOf throw NumberFormatException.
                    int year1 = 0;
                    if (!StringUtils.isEmpty(memberBean.getBase_info().getYear()))
                        year1 = Integer.valueOf(memberBean.getBase_info().getYear());
                    // The age shown is AppContext.currentYear minus the parsed year, so with an
                    // empty year the panel shows currentYear itself.
                    tvAge.setText(MessageFormat.format(getString(R.string._sui),
                            (AppContext.currentYear - year1)));
                    // tvHeight shows the stored "location" when StringUtils.isEmpty rejects it. Otherwise it
                    // shows the height with a "cm" suffix, e.g. "170" becomes "170cm", or blank
                    // text.
                    if (StringUtils.isEmpty(AppContext.getInstance().getString("location"))) {
                        if (!StringUtils.isEmpty(memberBean.getBase_info().getHeight())) {
                            tvHeight.setText(memberBean.getBase_info().getHeight() + "cm");
                        } else {
                            tvHeight.setText("");
                        }
                    } else {
                        tvHeight.setText(AppContext.getInstance().getString("location"));
                    }
                    tvNikeName.setText(memberBean.getNickname());
                }
            }

            @Override
            public void onStatusChanged(boolean isDown, int currentLayout) {
                if (isDown) {
                    Log.e("ContentValues", "释放上面位置:" + currentLayout + " 是往下浏览:");
                } else {
                    Log.e("ContentValues", "释放下面位置:" + currentLayout + " 是往上浏览:");
                }
                // Browsing down resets the first attached child (index 0) and browsing up resets
                // the second (index 1). getChildAt counts attached child views, not adapter
                // positions.
                int index = isDown ? 0 : 1;
                resetThumbAt(index);
            }

            @Override
            public void onItemChecked(int position, boolean isBottom) {
                Log.e("ContentValues", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // currentPosition is stored before the bounds check, so it follows the pager even
                // when members is shorter. The clicks then do nothing until a refresh supplies
                // enough members.
                currentPosition = position;
                if (members != null && members.size() > position) {
                    MemberBean memberBean = members.get(position);
                    tvNikeName.setText(memberBean.getNickname());
                    if (memberBean.getMember_config().getIs_video().equals("1")) {
                        tvVideoFree.setText(R.string.yutashipin);
                        imgType.setBackgroundResource(R.mipmap.home_shipinyuta);
                    } else {
                        tvVideoFree.setText(R.string.yutatonghua);
                        imgType.setBackgroundResource(R.mipmap.home_yuyinyuta);
                    }
                    tvSign.setText(memberBean.getBase_info().getSign());
                    int year1 = 0;
                    if (!StringUtils.isEmpty(memberBean.getBase_info().getYear()))
                        year1 = Integer.valueOf(memberBean.getBase_info().getYear());
                    tvAge.setText(MessageFormat.format(getString(R.string._sui),
                            (AppContext.currentYear - year1)));
                    // Same rule as onReset: a cached location takes the place of the member's
                    // height.
                    if (StringUtils.isEmpty(AppContext.getInstance().getString("location"))) {
                        if (!StringUtils.isEmpty(memberBean.getBase_info().getHeight())) {
                            tvHeight.setText(memberBean.getBase_info().getHeight() + "cm");
                        } else {
                            tvHeight.setText("");
                        }
                    } else {
                        tvHeight.setText(AppContext.getInstance().getString("location"));
                    }
                    tvLastTime.setText(memberBean.getTime_str());
                }

                resetCurrentThumb();
            }
        });
    }

    /**
     * Looks up the first attached child of the recycler. It returns early when mRecyclerView is
     * null after unbind, or when no child is attached yet.
     */
    private void resetCurrentThumb() {
        if (null == mRecyclerView) return;
        View itemView = mRecyclerView.getChildAt(0);
        if (null == itemView) return;

        ImageView imageView = itemView.findViewById(R.id.img_thumb);
        RelativeLayout root = itemView.findViewById(R.id.root_view);
    }

    /**
     * Same lookup as resetCurrentThumb, but for the child at index; onStatusChanged passes 0 or 1.
     */
    private void resetThumbAt(int index) {
        if (null == mRecyclerView) return;
        View itemView = mRecyclerView.getChildAt(index);
        if (null == itemView) return;

        ImageView imageView = itemView.findViewById(R.id.img_thumb);
    }

    /**
     * Called with 0 from onSupportInvisible.
     */
    private void recycleThumbAt(int index) {
        if (null == mRecyclerView) return;
        View itemView = mRecyclerView.getChildAt(index);
        if (null == itemView) return;

        ImageView imageView = itemView.findViewById(R.id.img_thumb);
    }

    /**
     * Called with 0 from onSupportVisible on every show after the first.
     */
    private void releaseThumbAt(int index) {
        if (null == mRecyclerView) return;
        View itemView = mRecyclerView.getChildAt(index);
        if (null == itemView) return;

        ImageView imageView = itemView.findViewById(R.id.img_thumb);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ((HomeFragment) getParentFragment().getParentFragment()).setBackgroundAlpha(0);
        if (firstLoad) {
            firstLoad = false;
            resetCurrentThumb();
        } else {
            releaseThumbAt(0);
        }

        // Every show, including the first, reloads the member list from the server.
        onRefresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        ((HomeFragment) getParentFragment().getParentFragment()).setBackgroundAlpha(255);
        recycleThumbAt(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView and adapter outlive the view, so msgs is cleared and the timer is
        // disposed and set to null here. The next gift then starts a new timer.
        msgs.clear();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @OnClick(R.id.bt_video)
    public void onViewClicked() {
        // Does nothing when no member is at currentPosition, for example before the first
        // successful load.
        if (members != null && members.size() > currentPosition) {
            MemberBean memberBean = members.get(currentPosition);
            if (memberBean.getMember_config().getIs_video().equals("1")) {
                MainActivity.getInstance().callVideo(memberBean);
            } else {
                MainActivity.getInstance().callVoice(memberBean);
            }
        }
    }

    @OnClick({R.id.sign_ll, R.id.age_address_ll, R.id.tv_nike_name, R.id.tv_last_time, R.id.bt_gift})
    public void onViewClicked(View view) {
        // The four panel views open the details page for the current member, and bt_gift opens the
        // gift dialog.
        switch (view.getId()) {
            case R.id.sign_ll:
            case R.id.age_address_ll:
            case R.id.tv_nike_name:
            case R.id.tv_last_time:
                if (members != null && members.size() > currentPosition) {
                    HomeFragment fragment = (HomeFragment) getParentFragment().getParentFragment();
                    UserDetailFragment userDetailFragment = UserDetailFragment.newInstance();
                    fragment.startFragment(userDetailFragment);
                    userDetailFragment.setMember(members.get(currentPosition));
                }
                break;
            case R.id.bt_gift:
                if (members != null && members.size() > currentPosition) {
                    MemberBean member = members.get(currentPosition);

                    // The dialog is built once, with the member on screen at that moment; later
                    // opens pass the current member to showForMember.
                    if (giftDialog == null) {
                        giftDialog = new GiftGivingDialog(getContext(), member, "");
                    }
                    giftDialog.showForMember(new OnSubmitListener() {
                        @Override
                        public void onSubmit(String title, String img, String content) {
                            // A repeat gift is merged into the last entry or, failing that, the
                            // second-to-last. With 3 messages it checks index 2 and then index 1;
                            // with 1 message it checks only index 0. A match compares the gift id
                            // with title, ignoring case, then increments num and refreshes the
                            // entry's time. With no match a new entry is appended.
                            int cacheIndex = msgs.size();
                            boolean isCache = false;
                            if (cacheIndex > 0) {
                                cacheIndex -= 1;
                                if (title.equalsIgnoreCase(msgs.get(cacheIndex).getGift_id())) {
                                    int num = msgs.get(cacheIndex).getNum() + 1;
                                    msgs.get(cacheIndex).setNum(num);
                                    msgs.get(cacheIndex).setTime(System.currentTimeMillis());
                                    isCache = true;
                                }
                            }
                            if (cacheIndex > 0 && !isCache) {
                                cacheIndex -= 1;
                                if (title.equalsIgnoreCase(msgs.get(cacheIndex).getGift_id())) {
                                    int num = msgs.get(cacheIndex).getNum() + 1;
                                    msgs.get(cacheIndex).setNum(num);
                                    msgs.get(cacheIndex).setTime(System.currentTimeMillis());
                                    isCache = true;
                                } else {
                                    isCache = false;
                                }
                            }

                            if (!isCache) {
                                // A new entry carries the current user's nickname and avatar plus
                                // the gift image.
                                VideoMsg videoMsg = new VideoMsg();
                                videoMsg.setGift_id(title);
                                videoMsg.setName(AppContext.getMember().getNickname());
                                videoMsg.setSong_name("出了");
                                videoMsg.setAvatar(AppContext.getMember().getAvatar());
                                videoMsg.setGift_img(img);
                                msgs.add(videoMsg);
                            }
                            if (msgAdapter != null) {
                                msgAdapter.notifyDataSetChanged();
                            }

                            // onSupportVisible() sets the parent alpha to 0 and reloads the member list, so every
                            // gift also triggers a refresh.
                            onSupportVisible();

                            // Only one timer runs per view. It starts at the first gift and ticks
                            // every second, delivered on the main thread, until onDestroyView
                            // disposes it.
                            if (timerDisposable == null) {
                                timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                removeExpiredMsgs((Long) o);
                                            }

                                            /**
                                             * 去除过期的消息
                                             */
                                            public void removeExpiredMsgs(Long o) {
                                                // Removes entries from the front while the head is
                                                // older than 10 000 ms and stops at the first
                                                // younger one, so msgs must be ordered oldest first.
                                                // Example: now = 25 000 with times 12 000 and 16 000
                                                // removes the first entry (age 13 000) and stops at
                                                // the second (age 9 000).
                                                if (msgs.size() > 0) {
                                                    long now = System.currentTimeMillis();
                                                    while (msgs.size() > 0) {
                                                        if (now - msgs.get(0).getTime() > 1000 * 10) {
                                                            msgs.remove(0);
                                                            msgAdapter.notifyDataSetChanged();
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }, member);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gift messages shown by msgAdapter, oldest first. The gift handler appends or merges entries
     * and the timer trims them.
     */
    private List<VideoMsg> msgs = new ArrayList<>();
    private LiveMsgAdapter msgAdapter;
    private GiftGivingDialog giftDialog;
    /**
     * Handle to the expiry timer; null means no timer is running, which lets the gift handler
     * start one.
     */
    private Disposable timerDisposable;

    @Override
    public void onRefresh() {
        // Both callbacks return early when the fragment is no longer attached, so a late response
        // does not touch the views.
        MemberApi.getInstance().getFemaleRecommendList(new OnResultListener() {
            @Override
            public void onError(String errorMsg) {
                if (!isAdded()) {
                    return;
                }

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The error panel shows and the pager is emptied only when StringUtils.isEmpty accepts errorMsg.
                // Otherwise the old list stays and only the spinner stops.
                if (StringUtils.isEmpty(errorMsg)) {
                    errorLl.setVisibility(View.VISIBLE);
                    adapter.setMembers(new ArrayList<MemberBean>());
                }
            }

            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                errorLl.setVisibility(View.GONE);
                // Replaces members with the response data. currentPosition is not reset, so it
                // keeps its old index into the new list.
                members = (List<MemberBean>) result.getDatas();
                // Location is requested only while none is cached under "location". Once an
                // address is stored, later refreshes skip the lookup and the panel shows that
                // address in place of the height.
                if (StringUtils.isEmpty(AppContext.getInstance().getString("location"))) {
                    LocationUtils.requestLocation(getContext(), 0L, 0L, new LocationUtils.LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            String add = LocationUtils.getAddress(getContext(),
                                    location.getLatitude(), location.getLongitude());
                            // Only a non-empty address other than "unknown" (in any case) is
                            // cached and shown. Either way, updates stop after the first fix.
                            if (!StringUtils.isEmpty(add) && !add.equalsIgnoreCase("unknown")) {
                                AppContext.getInstance().putString("location", add);
                                tvHeight.setText(add);
                            }
                            LocationUtils.stopLocation();
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onLastKnownLocation(Location location) {

                        }
                    });
                }
                // The adapter gets the new list as soon as the location request has been started,
                // without waiting for it to finish.
                adapter.setMembers(members);
            }
        });
    }
}

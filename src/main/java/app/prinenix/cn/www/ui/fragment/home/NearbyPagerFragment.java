/*
 * Shows a pull-to-refresh list of nearby members and lets the user open a profile, start a call or
 * chat, send a greeting, apply for recommendation or trigger a one-key greeting. onCreateView
 * builds the list, adapter and click handling once and caches the root view. Every reload goes
 * through onRefresh, whether from a swipe, a tap on the error panel or the fragment becoming
 * visible. onRefresh fetches members from MemberApi and passes them to the shared
 * NearbyFriendsAdapter. The adapter's item listener dispatches on a type string to the profile
 * screen, a call or chat, or a greeting message.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.graphics.Rect;
import android.location.Location;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.NearbyFriendsAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.PositionHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.message.ChatRecordManager;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.manage.PromptManager;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.TipsPopup;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.utils.LocationUtils;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The SwipeRefreshLayout calls onRefresh directly on a pull, because this fragment registers
 * itself as the layout's listener.
 */
public class NearbyPagerFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener
{
   @BindView(R.id.recy) RecyclerView recy;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.bt_recommendation)  RelativeLayout btRecommendation;
    @BindView(R.id.bt_hi) Button btHi;
    @BindView(R.id.error_ll)
    LinearLayout errorLl;

    @BindView(R.id.gif_loading)
    ImageView gifLoading;
    /**
     * Built once together with the cached root view; the item listener, the refresh callbacks and
     * the location callback all update this same instance.
     */
    private NearbyFriendsAdapter adapter;

    @OnClick(R.id.error_ll)
    void clickErrorLl()
    {
        // The null check covers the case where the bindings have already been cleared; the reload
        // then runs without the spinner.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    /**
     * Kept across onCreateView calls, so inflation, binding and adapter setup happen only once per
     * fragment instance.
     */
    private View rootView;
    public static NearbyPagerFragment newInstance() {

        Bundle args = new Bundle();

        NearbyPagerFragment fragment = new NearbyPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Starts as an empty list so the adapter has data before the first response; onResult replaces
     * the reference rather than adding to it.
     */
    List<MemberBean> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view tree; later calls reuse rootView with its existing
        // adapter and listeners.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_nearby, container, false);
            ButterKnife.bind(this,rootView);
            adapter = new NearbyFriendsAdapter(_mActivity);
            refreshLayout.setOnRefreshListener(this);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The loading animation stays on screen until the first request answers; both
            // onRefresh callbacks clear it.
            GlideUtils.with(AppContext.getInstance()).load(R.mipmap.loading_gif).apply(options).into(gifLoading);
            recy.setLayoutManager(new LinearLayoutManager(_mActivity));
            recy.setHasFixedSize(true);
            // Converts 0.5dp to pixels and truncates: at density 2.0 this gives 1px, but at
            // density 1.0 it gives 0.5, which casts to 0 and leaves no gap.
            int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
            recy.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Only the bottom offset is set, so each row gets a gap below it and none
                    // above.
                    outRect.set(0,0,0,dividerHeight);
                }
            });
            recy.setAdapter(adapter);
            adapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, String type, RecyclerView.ViewHolder holder)
                {
                    MemberBean member = adapter.getMember(position);
                    // A position with no member behind it makes the click do nothing.
                    if (member == null) return;
                    switch (type){
                        // Any type other than "video" or "chat" opens the profile; the grandparent
                        // fragment is cast to HomeFragment, so this fragment must sit two levels
                        // below one.
                        default:
                            // 用户信息
                            if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
                                HomeFragment mHomeFragment = (HomeFragment)getParentFragment().getParentFragment();
                                UserDetailFragment userDetailFragment = UserDetailFragment.newInstance();
                                mHomeFragment.startFragment(userDetailFragment);
                                // The member is set after startFragment, so the detail fragment
                                // receives its data only after it has been started.
                                userDetailFragment.setMember(member);
                            }
                            break;
                        // Chat opens unless is_login is "1" and is_call is not "1"; for example,
                        // is_login "1" and is_call "0" leads to a call, while is_login "0" always
                        // leads to chat.
                        case "video":
                            // 音视频请求
                            if (!(member.getIs_login().equalsIgnoreCase("1") && !member.getIs_call().equalsIgnoreCase("1")))
                                ChatActivity.startMemberChat(getContext(), member);
                            else {
                                // 即可音视频通话
                                if (member.getMember_config().getIs_video().equals("1")) {
                                    // Video takes precedence over voice when the member's config
                                    // allows both; with neither allowed, chat opens instead.
                                    MainActivity.getInstance().callVideo(member);
                                }
                                else if (member.getMember_config().getIs_voice().equals("1")) {
                                    MainActivity.getInstance().callVoice(member);
                                }
                                else {
                                    ChatActivity.startMemberChat(getContext(), member);
                                }
                            }
                            break;
                        // The greeting is sent only when lacksMemberCache returns true for this
                        // member; otherwise the click does nothing.
                        case "chat":
                            // 聊天信息
                            if (!AppContext.getInstance().lacksMemberCache(member.getMember_id())) break;
                            // "Hi" is used only when the configured greeting list is empty;
                            // otherwise one entry is picked at random.
                            String greeting = "Hi";
                            if (AppContext.sysConfig.getGreat_malelist().size() > 0) {
                                greeting = (String) MiscUtils.randomSubList(AppContext.sysConfig.getGreat_malelist(), 1).get(0);
                            }
                            // Records the greeting under a key built from both ids: own id 10 and
                            // member id 25 give the key "10-25" with the value "1".
                            AppContext.getInstance().putString(AppContext.getMember().getMember_id() + "-" + member.getMember_id(), "1");
                            AppContext.getInstance().sendTextMessage(member, greeting);
                            // Redraws every row so the adapter can show the changed greeting
                            // state.
                            adapter.notifyDataSetChanged();
                            ToastUtils.showShort(MessageFormat.format(getString(R.string.yg_dzh), member.getNickname()));
                            break;
                    }
                }
            });
            adapter.setMembers(members);
        }
        // A View can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    /**
     * Only calls the superclass; the loading itself starts from onSupportVisible.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // The callbacks can arrive after the fragment has left its activity, so each one checks
        // isAdded before touching views or resources.
        MemberApi.getInstance().getFemaleNearList(0, -1,101, -1, 301, new OnResultListener() {
            @Override
            public void onError(String message) {
                if (!isAdded()) return;
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                // Clearing the Glide request stops and removes the loading animation.
                GlideUtils.with(AppContext.getInstance()).clear(gifLoading);
                // The error panel shows and the list empties only when StringUtils.isEmpty(message) holds.
                // Otherwise the previous list stays visible.
                if (StringUtils.isEmpty(message)) {
                    errorLl.setVisibility(View.VISIBLE);
                    adapter.setMembers(new ArrayList<>());
                }
            }

            @Override
            public void onResult(Result result) {
                if (!isAdded()) return;
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                GlideUtils.with(AppContext.getInstance()).clear(gifLoading);
                // A successful load always hides the error panel, even when it was shown by an
                // earlier failure.
                errorLl.setVisibility(View.GONE);
                // The response data is taken as a raw List and assumed to hold MemberBean items;
                // it also becomes the new members field.
                members = (List) result.getDatas();
                // Registers the fetched members with ChatRecordManager.
                ChatRecordManager.getInstance().addMembers(members);
                // A location lookup runs only when the stored "location" value satisfies StringUtils.isEmpty.
                // The listener unregisters after its first fix.
                if (StringUtils.isEmpty(AppContext.getInstance().getString("location"))) {
                    LocationUtils.requestLocation(getContext(), 0, 0, new LocationUtils.LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // Turns the coordinates into a place name; an empty result or the
                            // literal "unknown" leaves the stored location unset, so the next
                            // refresh asks again.
                            String cityName = LocationUtils.getAddress(getContext(), location.getLatitude(), location.getLongitude());
                            if (!StringUtils.isEmpty(cityName) && !cityName.equalsIgnoreCase("unknown")) {
                                AppContext.getInstance().putString("location", cityName);
                            }
                            LocationUtils.stopLocation();
                            // Redraws the rows so they can pick up the newly stored location.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onLastKnownLocation(Location location) {

                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }
                    });
                }
                // The adapter receives the new list at once, without waiting for the location
                // lookup.
                adapter.setMembers(members);
            }
        });
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Every call of onSupportVisible() reloads the whole list.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both buttons share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.bt_recommendation, R.id.bt_hi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_recommendation:
                // An is_vip of 0 shows a VIP prompt instead of calling the server; its confirm
                // action posts PositionHolder(3) on the activity-scoped event bus.
                if (AppContext.getMember().getIs_vip() == 0) {
                    new TipsPopup(getContext(), R.mipmap.msg_vip3h, getString(R.string.chengweivip),
                            getString(R.string.cwvipckysqrj), new OnTextListener() {
                        @Override
                        public void onText(String message) {
                            EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new PositionHolder(3));
                        }
                    });
                }
                else {
                    // VIP members apply directly; the server's message text is shown in a
                    // ConfirmPopup2.
                    MemberApi.getInstance().applyRecommend(new OnResultListener() {
                        @Override
                        public void onError(String message) {
                            PromptManager.showPrompt(getContext(), message);
                        }

                        @Override
                        public void onResult(Result result) {
                            if (!isAdded()) return;
                            new ConfirmPopup2(getContext(), result.getMsg());
                        }
                    });
                }
                break;
            case R.id.bt_hi:
                // On success only a toast appears; the list is neither refreshed nor changed.
                MemberApi.getInstance().getOneKeyGreetList(new OnResultListener() {
                    @Override
                    public void onError(String message) {
                        PromptManager.showPrompt(getContext(), message);
                    }

                    @Override
                    public void onResult(Result result) {
                        ToastUtils.showShort(R.string.ygzxnsdzh);
                    }
                });
                break;
        }
    }
}

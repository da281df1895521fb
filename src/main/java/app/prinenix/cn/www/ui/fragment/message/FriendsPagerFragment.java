/*
 * Shows a list of members fetched through MemberApi.getMyFriends in a swipe-to-refresh
 * RecyclerView, with an empty-state panel when the list comes back empty. onCreateView inflates
 * and binds the views once and keeps them in rootView. onLazyInitView then wires the layout
 * manager, divider, adapter and item clicks. onRefresh is triggered by a swipe and by every
 * onSupportVisible; it loads the list and hands it to the adapter. Item taps and the find-friends
 * button both reach the HomeFragment two levels up the parent chain.
 */
package app.prinenix.cn.www.ui.fragment.message;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.FriendsAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class FriendsPagerFragment extends SupportFragment implements
        SwipeRefreshLayout.OnRefreshListener {


    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FriendsAdapter adapter;

    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.bt_find_friends)
    TextView btFindFriends;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    /**
     * Starts empty so the adapter has a list before the first response arrives; onResult replaces
     * this reference rather than filling the existing list.
     */
    List<MemberBean> members = new ArrayList<>();

    public static FriendsPagerFragment newInstance() {
        Bundle args = new Bundle();
        FriendsPagerFragment fragment = new FriendsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views, ButterKnife bindings and the adapter are created only on the first call; later
        // calls return the same view tree and keep the same adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_friends, container, false);
            ButterKnife.bind(this,rootView);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recy);

            adapter = new FriendsAdapter(_mActivity);
        }
        // The cached root view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setHasFixedSize(true);

        // 0.5dp gap below every item as a divider
        final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, dividerHeight);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String por, RecyclerView.ViewHolder viewHolder) {
                // The cast requires the grandparent fragment to be a HomeFragment, since the
                // detail screen is started through it.
                HomeFragment fragment = (HomeFragment) getParentFragment().getParentFragment();

                UserDetailFragment fragment1 = UserDetailFragment.newInstance();
                fragment.startFragment(fragment1);

                // The member is looked up by adapter position and handed to the detail fragment
                // after startFragment has been called.
                fragment1.setMember(adapter.getMember(position));
            }
        });
        adapter.setMembers(members);

    }


    @Override
    public void onRefresh() {
        MemberApi.getInstance().getMyFriends(new OnResultListener() {
            @Override
            public void onError(String por) {
                // A response can arrive after the fragment has been detached, so both callbacks
                // return early in that case before touching any views; otherwise both stop the
                // refresh spinner.
                if (!isAdded()) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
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
                // The field is replaced by the list from the response, so this field and the
                // adapter refer to the same list.
                members =  (List<MemberBean>) result.getDatas();
                adapter.setMembers(members);
                // An empty result shows the empty panel with its message, and the find-friends
                // button appears only when AppContext reports a male user; a non-empty result
                // hides both.
                if(members.size() == 0){
                    emptyLl.setVisibility(View.VISIBLE);
                    tvToast.setText(getString(R.string.ndqhmyhy));
                    if(AppContext.getInstance().isMale()){
                        btFindFriends.setVisibility(View.VISIBLE);
                    }else{
                        btFindFriends.setVisibility(View.GONE);
                    }
                }else {
                    btFindFriends.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.GONE);
                }


            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Each call of onSupportVisible() reloads the friend list from the server.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @OnClick(R.id.bt_find_friends)
    public void onViewClicked() {
        // Both parent levels are checked before the cast; HomeFragment is then switched to its
        // first tab.
        if(getParentFragment()!=null && getParentFragment().getParentFragment()!=null) {
            ((HomeFragment) getParentFragment().getParentFragment()).selectFirstTab();
        }
    }
}

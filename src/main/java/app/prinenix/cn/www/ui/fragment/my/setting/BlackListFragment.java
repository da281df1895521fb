/*
 * Shows the user's blacklist in a pull-to-refresh list and lets each row either remove that member
 * or open the member's detail page. The view is inflated and bound once and then reused across
 * onCreateView calls. onLazyInitView wires the adapter and click listener and triggers the first
 * load, and onSupportVisible reloads the list each time the page becomes visible. memberList is
 * shared by the adapter and the network callbacks: a refresh replaces the reference, while a
 * removal changes the list in place and hands it to the adapter again.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.BlackListAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

public class BlackListFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Cached so that later onCreateView calls return the same view tree, with its bindings and
     * list state, instead of inflating again.
     */
    private View rootView;

    private BlackListAdapter adapter;
    /**
     * Bound once together with rootView, so it stays valid for the whole life of the fragment
     * rather than one view cycle.
     */
    Unbinder unbinder;



    public static BlackListFragment newInstance() {

        BlackListFragment fragment = new BlackListFragment();

        return fragment;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Starts empty so the adapter has a list before any reply arrives. onRefresh swaps in the list
     * from the reply, so setMembers must be called again after each swap for the adapter to see
     * it.
     */
    private List<MemberBean> memberList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Only the first call inflates and binds. Later calls reuse rootView and the fields
        // already bound to it.
        if (null == rootView) {
            rootView = layoutInflater.inflate(R.layout.fragment_black_list, viewGroup, false);
            unbinder = ButterKnife.bind(this, rootView);
            initTitle(rootView, getString(R.string.heimingdan));
        }
        // A View can have only one parent, so the cached view is detached from the container it
        // was in before it is handed back to be attached again.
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

    /**
     * Runs after the views are bound. A refresh started from onSupportVisible may finish before
     * this point; its result is kept in memberList and handed to the adapter here.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mRefreshLayout.setOnRefreshListener(this);

        adapter = new BlackListAdapter(getContext());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(adapter);
        adapter.setMembers(memberList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, String tag, RecyclerView.ViewHolder vh) {
                // Ignores positions outside the current list. For example, position 3 after the
                // list has shrunk to 3 items returns without doing anything.
                if (memberList.size() <= position || position < 0) {
                    return;
                }
                // The tag "remove" is matched case-insensitively. Any other tag opens the member's
                // detail page.
                if (tag.equalsIgnoreCase("remove")) {
                    // The member is captured here, so removal on success goes by object rather
                    // than by the index clicked.
                    final MemberBean member = memberList.get(position);
                    // Passes 2 with the member id. On error nothing changes and the row stays in
                    // the list.
                    MemberApi.getInstance().dealBlacklist(member.getMember_id(), 2, new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            memberList.remove(member);
                            adapter.setMembers(memberList);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else {
                    // Reads the row through the adapter rather than through memberList.
                    start(UserDetailFragment.newInstance(adapter.getItem(position)));
                }
            }
        });
        onRefresh();
    }


    @Override
    public void onRefresh() {
        MemberApi.getInstance().getBlacklist(new OnResultListener() {
            @Override
            public void onError(String msg) {
                // The reply can arrive after the fragment has been detached. In that case the
                // views are left alone.
                if (!isAdded()) {
                    return;
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResult(Result result) {
                if (!isAdded()) {
                    return;
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Unchecked cast of the reply data. This replaces the list reference rather than
                // filling the old list.
                memberList = (List<MemberBean>) result.getDatas();
                if (adapter != null) {
                    adapter.setMembers(memberList);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every return to this page, for example after coming back from a member's
        // detail page.
        onRefresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens here and not in onDestroyView, because rootView and its single binding
        // are reused across view recreations.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

}

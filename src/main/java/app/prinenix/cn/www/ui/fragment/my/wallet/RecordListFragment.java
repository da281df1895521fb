/*
 * Shows one paged list of wallet records, chosen by the style number given to newInstance, in a
 * RecyclerView inside a SwipeToLoadLayout. Styles below 3 use PayRecordAdapter and all others use
 * MoneyRecordAdapter. Only the matching adapter is created, and loadRecords later picks it by the
 * same test. onRefresh resets page, and loadRecords sends style and page to
 * MemberApi.getWalletRecord; the reply sets hasMore, advances page and replaces or extends
 * records. The root view is returned as is, with no title.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MoneyRecord;
import app.prinenix.cn.www.entity.RecordBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnLoadMoreListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.OnRefreshListener;
import app.prinenix.cn.www.ui.view.swipetoloadlayout.SwipeToLoadLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private View rootView;
    /**
     * Only one of the two adapters is ever non-null, depending on style.
     */
    private PayRecordAdapter payAdapter;
    private MoneyRecordAdapter otherAdapter;

    private SwipeToLoadLayout refreshLayout;
    private String hasMore;

    List<MoneyRecord> records = new ArrayList<>();

    /**
     * Read from the arguments on the first onCreateView, then sent with every request.
     */
    private int style=0;
    private int page=1;

    /**
     * Arguments carry style so it is kept when the fragment is recreated. onCreateView reads it
     * back, so instances must come from this method or getArguments would be null.
     */
    public static RecordListFragment newInstance(int style) {

        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        RecordListFragment recordListFragment = new RecordListFragment();

        recordListFragment.setArguments(bundle);
        return recordListFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call inflates and starts the first load; later calls reuse rootView and
        // its adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
            style = getArguments().getInt("style");

            recyclerView = rootView.findViewById(R.id.swipe_target);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);

            // Example: style 2 gets PayRecordAdapter, and style 3 gets MoneyRecordAdapter.
            if(style < 3) {
                payAdapter = new PayRecordAdapter(getContext());
                recyclerView.setAdapter(payAdapter);
            }else {
                otherAdapter = new MoneyRecordAdapter(getContext());
                recyclerView.setAdapter(otherAdapter);
            }


            refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            onRefresh();

        }

        // A reused rootView may still have its old parent, and adding a view that has a parent
        // throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }





        return rootView;
    }


    @Override
    public void onRefresh() {
        // page must go back to 1 before the call, because loadRecords sends whatever page holds.
        page = 1;
        loadRecords("");
    }

    // An empty type replaces the list; any other value appends the next page.
    private void loadRecords(final String type) {

        MemberApi.getInstance().getWalletRecord(style, page, new OnResultListener() {
            @Override
            public void onError(String error) {
                // isAdded stops the callback from touching views once the fragment has left its
                // activity.
                if(!isAdded()) {
                    return;
                }
                if(refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onResult(Result result) {
                if(!isAdded()) {
                    return;
                }
                if(refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadingMore(false);
                }

                RecordBean datas = (RecordBean) result.getDatas();

                hasMore = datas.getIs_continue();

                // Example: after a refresh of page 1, is_continue "1" sets page to 2 for the next
                // load-more. Any other value freezes page and makes onLoadMore refuse.
                if (hasMore != null && hasMore.equals("1")) {
                    page++;
                }

                if(StringUtils.isEmpty(type)) {
                    records =  datas.getLists();
                }else {
                    records.addAll(datas.getLists());
                }

                // Uses the same style test as onCreateView, so the adapter created there is the
                // one updated. Each setRecords copies the whole accumulated list.
                if(style < 3) {
                    payAdapter.setRecords(records);
                }else {
                    otherAdapter.setRecords(records);
                }



            }
        });

    }

    @Override
    public void onLoadMore() {
        // hasMore is null until the first reply, so a load-more before then only stops the spinner
        // and shows the toast.
        if (hasMore != null && hasMore.equals("1")) {

            loadRecords("add");
        } else {
            if(refreshLayout != null) {
                refreshLayout.setLoadingMore(false);
            }

            ToastUtils.showShort("沒有更多了");
        }
    }


    /**
     * Only calls the base class; rootView stays in its field, which lets the next onCreateView
     * reuse it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Shows, under a title, the pages returned by MemberApi.getRechargeRecord, driven by
 * pull-to-refresh and load-more gestures from a SwipeToLoadLayout. The first onCreateView builds
 * the view, wires the layout's listeners and calls onRefresh. onRefresh resets page to 1, and
 * onLoadMore asks for the next page only when the last reply said more exists. loadRecords runs
 * the request; its callback stops both spinners, advances page, replaces or extends records and
 * pushes them into a CashRecordAdapter. page, hasMore and records are shared across those steps,
 * and no load-more request is made until one reply has set hasMore.
 */
package app.prinenix.cn.www.ui.fragment.my.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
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

public class RechargeRecordFragment extends BaseTitleFragment implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private View rootView;
    private CashRecordAdapter adapter;

    private SwipeToLoadLayout refreshLayout;
    /**
     * Holds the last reply's is_continue; it is null before any reply, so a load-more gesture then
     * only shows the toast.
     */
    private String hasMore;
    /**
     * The page number the next request will ask for; it moves forward only when a reply reports
     * more data.
     */
    private int page=1;

    /**
     * After a refresh this is whatever getLists returned, and later pages are appended to it; the
     * adapter keeps a separate copy.
     */
    List<MoneyRecord> records = new ArrayList<>();

    public static RechargeRecordFragment newInstance() {

        return new RechargeRecordFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is built and the first load started only once per fragment instance; later
        // calls reuse rootView and its adapter, so loaded rows survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recharge_record, container, false);
            initTitle(rootView,getString(R.string.chongzhijilu));
            recyclerView = rootView.findViewById(R.id.swipe_target);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            adapter = new CashRecordAdapter(getContext());

            recyclerView.setAdapter(adapter);

            refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            onRefresh();

        }

        // A reused rootView may still be attached to its former container, and Android throws
        // IllegalStateException when adding a view that already has a parent, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return attachToSwipeBack(rootView);
    }


    // An empty type replaces the list; any other value appends the next page.
    private void loadRecords(final String type) {

        MemberApi.getInstance().getRechargeRecord(page, new OnResultListener() {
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

                // Example: a refresh asks for page 1, and a reply with is_continue "1" moves page
                // to 2, so the next load-more requests page 2. Any other value leaves page
                // unchanged and makes onLoadMore refuse.
                if (hasMore != null && hasMore.equals("1")) {
                    page++;
                }

                if(StringUtils.isEmpty(type)) {
                    records =  datas.getLists();
                }else {
                    records.addAll(datas.getLists());
                }

                // setRecords copies, so the adapter always receives the whole accumulated list,
                // not just the new page.
                adapter.setRecords(records);

            }
        });



    }

    @Override
    public void onRefresh() {

        // Resetting page before loading makes the reply replace the rows instead of appending to
        // them.
        page = 1;
        loadRecords("");
    }

    @Override
    public void onLoadMore() {
        // When hasMore is not "1", no request is sent and so no callback will stop the spinner the
        // gesture started; it is stopped here instead.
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
     * This and the following lifecycle overrides only call the base class.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Runs a live member search, with each edit to the search box that yields a new keyword sending
 * one search request. A reply is applied only while the fragment is attached and its keyword is
 * still the latest one. It refills the shared results list that backs the list adapter and shows
 * or hides the empty view. Tapping a row opens a user detail fragment for that member, and the
 * cancel button hands control to the activity's back handling. The root view is built once and
 * reused by later onCreateView calls, after it is detached from any old parent.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.MemberArrayAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchMemberFragment extends BaseTitleFragment implements View.OnClickListener {

    private EditText searchEditText;                          // 搜索关键词
    private Button cancelButton;                            // 取消按钮
    private ListView resultList;                          // 搜索结果
    private MemberArrayAdapter resultAdapter;         //搜索结果列表
    private LinearLayout emptyLayout;                      // 查不到搜索结果
    /**
     * The adapter is given this exact list instance in initViews, so replies must clear and refill
     * it in place rather than assign a new list; notifyDataSetChanged then redraws from it.
     */
    private List<MemberBean> results = new ArrayList<>();
    /**
     * Holds the keyword most recently sent, and it serves two checks: skipping a repeat of the
     * same text, and dropping replies for older keywords.
     */
    private String lastKeyword = "";

    private View rootView;

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    TextWatcher keywordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String keyword = s.toString();
            // An edit that leaves the text equal to the last sent keyword sends no new request.
            if (!keyword.equals(lastKeyword)) {
                // This is set before the request goes out, so a slower reply to an earlier keyword
                // fails the check in onResult. For example, type "ab" then "abc"; if the "ab"
                // reply arrives last, lastKeyword is "abc" and that reply is ignored.
                lastKeyword = keyword;
                MemberApi.getInstance().searchMember(keyword, new OnResultListener() {
                    @Override
                    public void onError(String msg) {
                        // On error the current results and empty view are left as they were.
                        if (!isAdded()) return;
                    }

                    @Override
                    public void onResult(Result result) {
                        if (!isAdded()) return;
                        if (!keyword.equals(lastKeyword)) return;
                        results.clear();
                        // The reply's data is treated as a list of MemberBean and copied into the
                        // shared list.
                        results.addAll((List<MemberBean>)result.getDatas());
                        resultAdapter.notifyDataSetChanged();
                        // The empty view changes only after a reply; before the first reply it
                        // keeps whatever visibility the layout gives it.
                        if (results.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }
    };

    public static SearchMemberFragment newInstance() {
        return new SearchMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and initializedialized only on the first call, and later calls
        // return the same cached view and widgets.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.activity_search_member, container, false);
            initViews();

            // initViews has already run on the inflated layout before rootView is replaced by what
            // attachToSwipeBack() returns.
            rootView = attachToSwipeBack(rootView);

        }
        // The cached view may still be attached to an earlier container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * This must run while rootView is still the inflated layout, since every findViewById here
     * searches it.
     */
    private void initViews() {
        searchEditText = (EditText) rootView.findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(keywordWatcher);
        cancelButton = (Button) rootView.findViewById(R.id.cancel_bt);
        cancelButton.setOnClickListener(this);
        resultList = (ListView) rootView.findViewById(R.id.list);
        emptyLayout = rootView.findViewById(R.id.empty_ll);
        resultAdapter = new MemberArrayAdapter(getContext(), R.layout.item_search_member, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // A tap whose index is at or beyond the current list size is ignored.
                if (results.size() > index) {
                    start(UserDetailFragment.newInstance(results.get(index)));
                }
            }
        });
    }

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
        // Hides the keyboard whenever onSupportInvisible() runs, using the search field's window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        // Only the cancel button has an effect here; any other id falls into the empty default
        // branch.
        switch (view.getId()) {
            default:
                break;
            case R.id.cancel_bt:
                _mActivity.onBackPressed();
                break;
        }
    }
}

/*
 * Shows a weekly ranking in one of two modes selected by richMode, switched by the tv_goddess_list
 * and tv_rich_list tabs. Every refresh requests the rank for the current mode: a swipe, a tab tap,
 * or the fragment becoming visible. populateList then moves the first three members of the reply
 * into three header slots and hands the rest to the RecyclerView adapter. Tapping a header slot or
 * a row opens UserDetailFragment through the grandparent HomeFragment. The view tree is inflated
 * and bound once and cached across onCreateView calls.
 */
package app.prinenix.cn.www.ui.fragment.home;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.MemberRankAdapter;
import app.prinenix.cn.www.callback.OnItemClickListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.ShadowContainer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class WeeklyPagerFragment extends SupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, and the binding class nulls
     * them again in unbind.
     */
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.bg_select)
    ShadowContainer bgSelect;
    @BindView(R.id.tv_goddess_list)
    TextView tvGoddessList;
    @BindView(R.id.tv_rich_list)
    TextView tvRichList;
    @BindView(R.id.img_head1)
    ImageView imgHead1;
    @BindView(R.id.img_symbol1)
    ImageView imgSymbol1;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_nike_name1)
    TextView tvNikeName1;
    @BindView(R.id.img_head2)
    ImageView imgHead2;
    @BindView(R.id.img_symbol2)
    ImageView imgSymbol2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_nike_name2)
    TextView tvNikeName2;
    @BindView(R.id.img_head3)
    ImageView imgHead3;
    @BindView(R.id.img_symbol3)
    ImageView imgSymbol3;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_nike_name3)
    TextView tvNikeName3;

    private View rootView;
    /**
     * This starts as the empty list shown before any reply. Each non-rich reply replaces it, and
     * populateList then strips its first three members in place.
     */
    List<MemberBean> goddessMembers = new ArrayList<>();
    List<MemberBean> richMembers = new ArrayList<>();
    private MemberRankAdapter memberAdapter;
    /**
     * This is false by default, so the first load is in the goddess mode. Only the two tab clicks
     * change it.
     */
    private boolean richMode;
    /**
     * Holds up to three entries from the last result; bindTopThree pads only its own copy with
     * new MemberBean objects for display. The head clicks index into it.
     */
    private ArrayList<MemberBean> topThree = new ArrayList<>();

    public static WeeklyPagerFragment newInstance() {
        Bundle args = new Bundle();

        WeeklyPagerFragment fragment = new WeeklyPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, binding and adapter setup happen only once; a recreated view reuses the same
        // widgets.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_weekly, container, false);

            ButterKnife.bind(this, rootView);

            memberAdapter = new MemberRankAdapter(_mActivity);
            refreshLayout.setOnRefreshListener(this);
            recy.setLayoutManager(new LinearLayoutManager(_mActivity));
            recy.setHasFixedSize(true);
            // 0.5dp is converted to pixels and truncated to an int. At density 3.0 that gives 1.5,
            // stored as 1px; at density 1.0 it gives 0.5, stored as 0, so no gap is drawn.
            final int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources()
                    .getDisplayMetrics());
            recy.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every item, including the last, gets this offset below it and none on the
                    // other sides.
                    outRect.set(0, 0, 0, dividerHeight);
                }
            });
            recy.setAdapter(memberAdapter);
            memberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, String id, RecyclerView.ViewHolder holder) {
                    // This requires the fragment to sit two levels below a HomeFragment. The
                    // member is passed to the detail fragment after startFragment has been called.
                    HomeFragment mainFragment = (HomeFragment) getParentFragment().getParentFragment();
                    UserDetailFragment frag = UserDetailFragment.newInstance();
                    mainFragment.startFragment(frag);
                    frag.setMember(memberAdapter.getMember(position));
                }
            });
            // The adapter starts on the empty goddess list, so the list stays blank until the
            // first reply arrives.
            memberAdapter.setMembers(goddessMembers);

        }

        // This detaches the cached view from any earlier parent so the container can add it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onRefresh() {
        // richMode is captured when the request is sent; a reply for another mode is dropped.
        final boolean requestRich = richMode;
        MemberApi.getInstance().getWeekRank(requestRich, new OnResultListener() {
            @Override
            public void onError(String msg) {
                // On error, only the refresh spinner is stopped; the lists and header keep their
                // old contents.
                if (!isAdded()) return;
                // refreshLayout is nulled when the bindings are cleared, so it is checked before
                // use.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResult(Result result) {
                if (!isAdded()) return;
                if (requestRich != richMode) return;
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                // At this point richMode equals requestRich, so the reply is stored under the mode
                // it was requested for.
                if (richMode) {
                    // The stored list is the same one populateList trims. After this line,
                    // richMembers holds only rank four onward.
                    richMembers = (List<MemberBean>)result.getDatas();
                    populateList(richMembers);
                } else {
                    goddessMembers = (List<MemberBean>)result.getDatas();
                    populateList(goddessMembers);
                }
            }
        });
    }

    /**
     * Moves up to the first three members out of members into topThree, in order. With 5 members,
     * topThree gets 3 and the adapter gets 2. With 2 members, topThree gets 2 (the header pads a copy) and
     * the adapter list is empty.
     */
    private void populateList(List<MemberBean> members) {
        // A new list is made on each call, so the header clicks always index into the latest
        // reply's top three.
        topThree = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (members.size() > 0) {
                topThree.add(members.get(0));
                // Removing index 0 shifts the next member to the front, so each pass takes the
                // current first entry.
                members.remove(0);
            }
        }
        bindTopThree();
        // The highlight flag follows the mode in effect when the reply was applied.
        memberAdapter.setHighlight(richMode);
        memberAdapter.setMembers(members);
    }

    private void bindTopThree() {
        // The padding goes onto a copy, so topThree keeps only real members. For example, one real
        // member gives heads of size 3 with two blank MemberBean objects in slots 2 and 3.
        List<MemberBean> heads = new ArrayList<>(topThree);
        while (heads.size() < 3) {
            heads.add(new MemberBean());
        }

        MemberBean memberBean = heads.get(0);
        // The avatar loads through the application context and is cropped to a circle, with
        // default_head as both placeholder and error image.
        GlideUtils.with(AppContext.getInstance()).load(memberBean.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(imgHead1);
        tvNikeName1.setText(memberBean.getNickname());
        tvPrice1.setText(memberBean.getTotal_price());
        // All three symbol icons follow the current mode: xiao_tg for rich, home_meili otherwise.
        if (richMode) {
            imgSymbol1.setBackgroundResource(R.mipmap.xiao_tg);
        } else {
            imgSymbol1.setBackgroundResource(R.mipmap.home_meili);
        }

        memberBean = heads.get(1);
        GlideUtils.with(AppContext.getInstance()).load(memberBean.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(imgHead2);
        tvNikeName2.setText(memberBean.getNickname());
        tvPrice2.setText(memberBean.getTotal_price());
        if (richMode) {
            imgSymbol2.setBackgroundResource(R.mipmap.xiao_tg);
        } else {
            imgSymbol2.setBackgroundResource(R.mipmap.home_meili);
        }

        memberBean = heads.get(2);
        GlideUtils.with(AppContext.getInstance()).load(memberBean.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(imgHead3);
        tvNikeName3.setText(memberBean.getNickname());
        tvPrice3.setText(memberBean.getTotal_price());
        if (richMode) {
            imgSymbol3.setBackgroundResource(R.mipmap.xiao_tg);
        } else {
            imgSymbol3.setBackgroundResource(R.mipmap.home_meili);
        }


    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Every call to onSupportVisible() reloads the list for the current mode.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * A tab tap sets the mode, slides bgSelect, swaps the two tab colors and reloads. A header tap
     * opens detail only when that slot holds a real member.
     */
    @OnClick({R.id.tv_goddess_list, R.id.tv_rich_list, R.id.img_head1, R.id.img_head2, R.id.img_head3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goddess_list:
                richMode = false;
                // The slide always starts from the far end (c85 to 0 here, 0 to c85 for the rich
                // tab), so tapping the active tab again replays the slide and reloads.
                ObjectAnimator.ofFloat(bgSelect, "translationX", getResources().getDimension(R.dimen.c85), 0).setDuration(300).start();
                tvRichList.setTextColor(getResources().getColor(R.color.colorWhite));
                tvGoddessList.setTextColor(getResources().getColor(R.color.textVioletLight));
                onRefresh();
                break;
            case R.id.tv_rich_list:
                richMode = true;
                ObjectAnimator.ofFloat(bgSelect, "translationX", 0, getResources().getDimension(R.dimen.c85)).setDuration(300).start();
                tvGoddessList.setTextColor(getResources().getColor(R.color.colorWhite));
                tvRichList.setTextColor(getResources().getColor(R.color.textVioletLight));
                onRefresh();
                break;
            case R.id.img_head1:
                // The size check keys each slot to a real entry. With two top members, tapping
                // img_head3 does nothing.
                if (topThree != null && topThree.size() > 0) {
                    HomeFragment mainFragment = (HomeFragment) getParentFragment().getParentFragment();
                    UserDetailFragment frag = UserDetailFragment.newInstance();
                    mainFragment.startFragment(frag);
                    frag.setMember(topThree.get(0));
                }
                break;
            case R.id.img_head2:
                if (topThree != null && topThree.size() > 1) {
                    HomeFragment mainFragment = (HomeFragment) getParentFragment().getParentFragment();
                    UserDetailFragment frag = UserDetailFragment.newInstance();
                    mainFragment.startFragment(frag);
                    frag.setMember(topThree.get(1));
                }
                break;
            case R.id.img_head3:
                if (topThree != null && topThree.size() > 2) {
                    HomeFragment mainFragment = (HomeFragment) getParentFragment().getParentFragment();
                    UserDetailFragment frag = UserDetailFragment.newInstance();
                    mainFragment.startFragment(frag);
                    frag.setMember(topThree.get(2));
                }
                break;
        }
    }

}

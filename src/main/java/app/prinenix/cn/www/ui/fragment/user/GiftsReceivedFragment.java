/*
 * Shows a list of received gifts as a four-column grid inside a titled, swipe-back fragment. The
 * list is handed in through setGifts, and the adapter is only built later, in onLazyInitView.
 * onCreateView inflates and binds the layout once, then reuses the cached root view on later
 * calls. Bindings are released in onDestroy.
 */
package app.prinenix.cn.www.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.GiftReceiveAdapter;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.entity.GiftBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

public class GiftsReceivedFragment extends BaseTitleFragment {

    /**
     * Handle returned by ButterKnife.bind; unbinding it nulls recyclerview, and a second unbind
     * throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * Cached root view, so inflation, binding and title setup run only on the first onCreateView.
     */
    private View rootView;

    /**
     * Read only when the adapter is built in onLazyInitView; a later setGifts call does not reach
     * an adapter that already exists.
     */
    private List<GiftBean> gifts;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public static GiftsReceivedFragment newInstance() {
        return new GiftsReceivedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_gifts_received, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initTitle(rootView,getString(R.string.tsddds));

        }

        // The root view is cached, so detach it from its previous parent before reuse.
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
    public void onLazyInitView(Bundle state) {

        super.onLazyInitView(state);

        // Receives whatever list setGifts stored, passed as is, including null if it was never
        // called.
        GiftReceiveAdapter adapter = new GiftReceiveAdapter(getContext(),gifts);

        // Four cells per row: for example, 10 gifts fill three rows (4 + 4 + 2).
        GridLayoutManager manager = new GridLayoutManager(getContext(),4);

        recyclerview.setLayoutManager(manager);

        recyclerview.setAdapter(adapter);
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
        // Unbinding here, not in onDestroyView, matches the cached rootView, whose bound views
        // outlive a single view cycle.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must be called before onLazyInitView for these gifts to appear in the grid.
     */
    public void setGifts(List<GiftBean> gifts) {
        this.gifts = gifts;
    }
}

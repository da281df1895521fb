/*
 * Turns a LinearLayoutManager into a pager. The PagerSnapHelper and a child attach watcher are
 * installed when the RecyclerView attaches. The scroll overrides store the sign of the latest
 * delta, and the detach callback reads it to tell which way the user is moving.
 */
package app.prinenix.cn.www.ui.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.prinenix.cn.www.callback.OnStateChangeListener;

/**
 * A full-screen page per item, snapped one at a time. Page events go to the OnStateChangeListener:
 * onReset when the first page is laid out, onItemChecked(position, isLast) when scrolling stops on
 * a page, and onStatusChanged(isForward, position) when a page leaves the screen (isForward: the
 * user moves on to later pages).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnStateChangeListener listener;
    /**
     * Last dx or dy passed to a scroll method; zero or more counts as forward.
     */
    private int lastScroll;

    private final RecyclerView.OnChildAttachStateChangeListener pageWatcher = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View child) {
            // The count is read after the attach, so a count of one means the new child is the
            // only one on screen.
            if (listener != null && getChildCount() == 1) listener.onReset();
        }

        @Override
        public void onChildViewDetachedFromWindow(View child) {
            // A drag with delta 30 reports forward and one with -30 reports backward.
            if (listener != null) listener.onStatusChanged(lastScroll >= 0, getPosition(child));
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing first stops a re-attach from adding the watcher twice, which would double every
        // event.
        view.removeOnChildAttachStateChangeListener(pageWatcher);
        view.addOnChildAttachStateChangeListener(pageWatcher);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // isLast is true only on the final adapter position: with 5 items, that is
                // position 4.
                listener.onItemChecked(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before super runs, so detach callbacks fired during this scroll already see its
        // direction.
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}

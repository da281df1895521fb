/*
 * After each layout pass and each scroll step, every child currently laid out is rescaled by its
 * distance from the middle. The LinearSnapHelper attached in the constructor both settles flings
 * on a row and, once scrolling goes idle, names the row that is reported.
 */
package app.prinenix.cn.www.ui.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wheel picker: the rows snap so one sits in the middle, rows shrink (to scale at the edge) and,
 * with alpha, fade with their distance from the middle. When scrolling stops, the middle row is
 * reported to the OnSelectedViewListener.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface OnSelectedViewListener {
        void onSelectedView(View view, int position);
    }

    /**
     * Also used by findSnapView to find the row nearest the middle.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Size factor for a row at half the extent or more from the middle; 1 gives no shrinking.
     */
    private final float scale;
    private final boolean alpha;
    private OnSelectedViewListener listener;

    /**
     * itemCount, the number of rows to show, is 0 at every caller: the RecyclerView keeps its own size.
     */
    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout,
                               int itemCount, float scale, boolean alpha) {
        super(context, orientation, reverseLayout);
        this.scale = scale;
        this.alpha = alpha;
        // Installs the helper's fling and scroll handling on that view, so rows come to rest
        // centred.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after super has placed the children, so newly laid-out rows get their size at once.
        scaleRows();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleRows();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleRows();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reporting only on idle gives the listener one final row per scroll instead of one per
        // frame. findSnapView is null when there are no children.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) listener.onSelectedView(view, getPosition(view));
        }
    }

    private void scaleRows() {
        boolean vertical = getOrientation() == VERTICAL;
        float middle = (vertical ? getHeight() : getWidth()) / 2f;
        // The extent is zero before the first measure, and this check keeps the division below
        // from using it.
        if (middle <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = vertical ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance is a fraction of half the extent, capped at 1. On a 1000-pixel view the
            // middle is 500, so a row centred at 250 gives 0.5.
            float distance = Math.min(1f, Math.abs(middle - center) / middle);
            // Linear from 1 at the middle down to scale at the edge: with scale 0.6 and distance
            // 0.5, the factor is 1 - 0.4 * 0.5 = 0.8.
            float factor = 1f - (1f - scale) * distance;
            child.setScaleX(factor);
            child.setScaleY(factor);
            if (alpha) child.setAlpha(factor);
        }
    }
}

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

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final int itemCount;
    private final float scale;
    private final boolean alpha;
    private OnSelectedViewListener listener;

    /**
     * itemCount is the number of rows the RecyclerView shows; 0 keeps its own size.
     */
    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout,
                               int itemCount, float scale, boolean alpha) {
        super(context, orientation, reverseLayout);
        this.itemCount = itemCount;
        this.scale = scale;
        this.alpha = alpha;
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return itemCount == 0;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (itemCount > 0 && getItemCount() > 0) {
            View row = recycler.getViewForPosition(0);
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (getOrientation() == VERTICAL) {
                row.measure(widthSpec, unspecified);
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), row.getMeasuredHeight() * itemCount);
            } else {
                row.measure(unspecified, heightSpec);
                setMeasuredDimension(row.getMeasuredWidth() * itemCount, View.MeasureSpec.getSize(heightSpec));
            }
            recycler.recycleView(row);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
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
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) listener.onSelectedView(view, getPosition(view));
        }
    }

    private void scaleRows() {
        boolean vertical = getOrientation() == VERTICAL;
        float middle = (vertical ? getHeight() : getWidth()) / 2f;
        if (middle <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = vertical ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float distance = Math.min(1f, Math.abs(middle - center) / middle);
            float factor = 1f - (1f - scale) * distance;
            child.setScaleX(factor);
            child.setScaleY(factor);
            if (alpha) child.setAlpha(factor);
        }
    }
}

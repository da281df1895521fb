/*
 * trackDrag runs from both onInterceptTouchEvent and onTouchEvent and decides when a vertical pull
 * takes over from the target. onTouchEvent then moves the target by half the finger's travel. On
 * release it calls setRefreshing or setLoadingMore, which show the spinner and call the listener.
 * While refreshing or loadingMore is true, no new drag can start, and a second call to the
 * listener is prevented.
 */
package app.prinenix.cn.www.ui.view.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.prinenix.cn.www.R;

/**
 * Holds the scrolling view with id swipe_target and fills itself with it. Pulling down when the
 * target is at its top refreshes, pulling up when it is at its end loads more: past the trigger
 * distance, a spinner shows at that edge and the listener is called, until setRefreshing(false) or
 * setLoadingMore(false). Setting either to true does the same as the pull.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private final ProgressBar header;
    private final ProgressBar footer;
    private final int touchSlop;
    /**
     * 64 dp in pixels. At density 2 that is 128 px, so the finger must travel more than 256 px
     * because only half of the travel counts.
     */
    private final int triggerDistance;
    private View target;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /**
     * Once true, this layout handles the rest of the gesture until up or cancel.
     */
    private boolean dragging;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header);
        // Added in the constructor, so they are children before inflation adds the target.
        addView(footer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null when no child has this id: trackDrag then never starts a drag, and measure and
        // layout skip the target.
        target = findViewById(R.id.swipe_target);
        // The spinners were added before the target, and bringing them to the front makes them
        // draw over it.
        header.bringToFront();
        footer.bringToFront();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Only a change from false to true calls the listener, so calling setRefreshing(true)
        // again does not refresh twice.
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        if (start && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        footer.setVisibility(loadingMore ? VISIBLE : GONE);
        if (start && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            // The target fills the padded content area exactly, while the spinners keep their own
            // wrapped size.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        measureChild(header, widthMeasureSpec, heightMeasureSpec);
        measureChild(footer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        // Both spinners are centred on the full width, not the padded one. The header sits on the
        // top padding edge and the footer on the bottom one.
        int centerX = (r - l) / 2;
        header.layout(centerX - header.getMeasuredWidth() / 2, top,
                centerX + header.getMeasuredWidth() / 2, top + header.getMeasuredHeight());
        int bottom = b - t - getPaddingBottom();
        footer.layout(centerX - footer.getMeasuredWidth() / 2, bottom - footer.getMeasuredHeight(),
                centerX + footer.getMeasuredWidth() / 2, bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        // Once trackDrag flags a drag, returning true takes the rest of the gesture from the
        // target, which receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        // With no drag yet, claiming only the down event keeps later moves coming here, where
        // trackDrag can still start one.
        if (!dragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content moves half as far as the finger.
                target.setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                target.setTranslationY(0);
                // On up, half the travel is compared with the trigger distance. With a 128 px
                // trigger, a 300 px pull down (150) refreshes, while a 200 px pull (100) only
                // springs back. Cancel never triggers either action.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 > triggerDistance) {
                    setRefreshing(true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -dy / 2 > triggerDistance) {
                    setLoadingMore(true);
                }
                break;
        }
        return true;
    }

    /**
     * A drag starts once the finger moves past the touch slop towards an edge the target can't
     * scroll past, while no refresh or load is running.
     */
    private void trackDrag(MotionEvent ev) {
        // Each down resets the drag, so a new gesture never carries over the previous one's state.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && target != null && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            // Pulling down needs the target at its top, since it can't scroll up. Pulling up needs
            // it at its end. Moves within the slop start nothing.
            dragging = (dy > touchSlop && !target.canScrollVertically(-1))
                    || (-dy > touchSlop && !target.canScrollVertically(1));
        }
    }
}

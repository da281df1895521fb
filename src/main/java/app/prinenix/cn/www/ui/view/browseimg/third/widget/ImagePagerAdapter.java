/*
 * Feeds a ViewPager with one ImageView per page, loaded by Glide from each item's URL and sized to
 * fill the pager. Every page gets its own DragTracker, which turns the finger's path into one of
 * three calls on the shared DragListener: a tap, a vertical drag's running offset, or its release.
 * The page view is itself the key object, which isViewFromObject and destroyItem rely on.
 */
package app.prinenix.cn.www.ui.view.browseimg.third.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.prinenix.cn.www.ui.view.browseimg.model.ImageItem;

/**
 * One full-screen image a page. A tap asks to close; a vertical drag reports its offset while the
 * finger moves and the release when it lifts.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface DragListener {
        void onDismissRequested();

        void onDragChanged(float xOffset, float yOffset);

        void onDragReleased();
    }

    private final Activity activity;
    private final List<ImageItem> items;
    private final DragListener listener;

    public ImagePagerAdapter(Activity activity, List<ImageItem> items, DragListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnTouchListener(new DragTracker());
        Glide.with(activity).load(items.get(position).getUrl()).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Uses raw screen coordinates, since the listener moves the pager under the finger.
     */
    private class DragTracker implements View.OnTouchListener {
        /**
         * Movement of fewer than this many pixels from the down point counts as no movement.
         */
        private final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Offsets are totals since the down point, not per-event steps; on ACTION_DOWN they
            // are stale and unused.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once vertical travel passes the slop and beats horizontal
                    // travel. With a slop of 24, dx 10 and dy 30 start one, while dx 40 and dy 30
                    // do not.
                    if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        dragging = true;
                        // Stops the ViewPager from taking the rest of the gesture as a page swipe.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) listener.onDragChanged(dx, dy);
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        listener.onDragReleased();
                    } else if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        listener.onDismissRequested();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture ends a drag but never counts as a tap.
                    if (dragging) listener.onDragReleased();
                    break;
            }
            // Consuming ACTION_DOWN is what keeps the later events of the gesture coming to this
            // listener.
            return true;
        }
    }
}

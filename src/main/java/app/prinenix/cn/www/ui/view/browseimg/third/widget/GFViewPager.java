/*
 * Wraps ViewPager's two touch entry points in catches for IllegalArgumentException, so a bad
 * multi-touch event is dropped instead of crashing.
 */
package app.prinenix.cn.www.ui.view.browseimg.third.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores the pointer-index errors a second finger can raise in its touch handling.
 */
public class GFViewPager extends ViewPager {

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as unhandled.
            return false;
        }
    }
}

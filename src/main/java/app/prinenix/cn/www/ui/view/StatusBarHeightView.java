/*
 * Makes a LinearLayout match the system status bar height, read from the platform
 * status_bar_height dimension. A styled attribute picks the mode: mode 0 forces the measured
 * height to that value, and mode 1 measures normally but adds the height as top padding once, at
 * construction.
 */
package app.prinenix.cn.www.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.prinenix.cn.www.R;

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    private int mode; // 0:只设置高度，1：仅设置paddingTop

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // getIdentifier returns 0 when the platform lacks this dimension, so statusBarHeight then
        // keeps its default of 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (identifier > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifier);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Reads the first StatusBarHeightView attribute. When it is absent, or no attribute
            // set is given, mode stays 0, so the view sizes itself instead of padding.
            mode = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        if (mode == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == 0) {
            // The height ignores the parent's spec and children are not measured. If the dimension
            // resolves to 72 px, the view is 72 px tall even under match_parent.
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

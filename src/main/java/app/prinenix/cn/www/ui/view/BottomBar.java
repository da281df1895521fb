/*
 * Holds the tabs in a list whose index is each tab's position, and tracks the selected one in
 * currentPosition, starting at 0. Clicks and setCurrentItem both go through select, which updates
 * the two tabs' selected state and notifies the listener.
 */
package app.prinenix.cn.www.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation: a row of tabs, the first one selected. A click on another tab selects it and
 * reports it with the previous position; a click on the selected tab reports a reselection.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public BottomBar addTab(final BottomBarTab tab) {
        // This is the index the tab gets in the list, captured by its click listener; only the
        // first tab added starts selected.
        final int position = tabs.size();
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        tabs.add(tab);
        // Zero width with weight 1 gives every tab an equal share of the bar's width.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public BottomBarTab getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored here, because select itself does no bounds check.
        if (position >= 0 && position < tabs.size()) {
            select(position);
        }
    }

    /**
     * Keeps the colour of the bar and sets its alpha, 0 (transparent) to 255 (opaque).
     */
    public void setBackgroundColorAlpha(int alpha) {
        // The colour is always white: an alpha of 128 gives half-transparent white.
        setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int prePosition = currentPosition;
        // Selecting the current tab changes nothing and only reports a reselection.
        if (position == prePosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        currentPosition = position;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        // The listener hears the new tab's selection before the old one's unselection. For
        // example, going from 0 to 2 calls onTabSelected(2, 0), then onTabUnselected(0).
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }
}

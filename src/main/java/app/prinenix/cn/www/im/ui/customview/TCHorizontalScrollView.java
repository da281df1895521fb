/*
 * Lays out every item view an ArrayAdapter gives as one fixed horizontal row inside a scroll view,
 * and lets the caller mark one item as selected and scroll to it. setAdapter builds the row;
 * setClicked reads the same row by child index, so positions match the adapter's.
 */
package app.prinenix.cn.www.im.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrollable row of the adapter's item views, held in one LinearLayout (child 0).
 */
public class TCHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout row;

    public TCHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ArrayAdapter<Integer> adapter) {
        // Clearing first means a second adapter replaces the row instead of appending to it.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    /**
     * Marks the item at position selected and scrolls it into view.
     */
    public void setClicked(int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == position);
        }
        final View item = row.getChildAt(position);
        // An out-of-range position still deselects every item but scrolls nowhere.
        if (item != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(item.getLeft(), 0);
                }
            });
        }
    }
}

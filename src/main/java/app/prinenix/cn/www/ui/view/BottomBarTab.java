/*
 * Builds a tab in code as a frame holding a centred icon-over-title column and a badge on top of
 * it. The constructor keeps the two icon resources. setSelected swaps the icon and title colour
 * whenever the selected state changes, which is how BottomBar drives the tab, and setUnreadCount
 * drives the badge.
 */
package app.prinenix.cn.www.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

/**
 * One tab of BottomBar: an icon over a title, each drawn in its selected or normal state, and a
 * red badge with the unread count in the top corner.
 */
public class BottomBarTab extends FrameLayout {

    private final int selectedIcon;
    private final int icon;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView badgeView;

    public BottomBarTab(Context context, int selectedIcon, int icon, String title) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.icon = icon;
        // Sizes below are in dp converted to pixels: at density 3, the 24 dp icon is 72 px square.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        iconView = new ImageView(context);
        column.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setText(title);
        // Text sizes given as a bare number are in sp.
        titleView.setTextSize(11);
        column.addView(titleView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBackgroundResource(R.drawable.solid_red_r16);
        badgeView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        badgeView.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Shifts the horizontally centred badge 20 dp right of centre, past the 24 dp icon's
        // midline toward its corner.
        badgeParams.leftMargin = (int) (20 * density);
        addView(badgeView, badgeParams);
        // Gives the icon and title colour their unselected state, since they are only ever set in
        // setSelected.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setImageResource(selected ? selectedIcon : icon);
        titleView.setTextColor(getResources().getColor(selected ? R.color.colorBlueViolet : R.color.gray7b7b7b));
    }

    /**
     * Shows the count on the badge, "99+" above 99; 0 or less hides the badge.
     */
    public void setUnreadCount(int count) {
        // A count of 150 shows "99+"; 0 still sets the text "0" but hides the badge.
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}

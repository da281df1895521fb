/*
 * Looks up the title bar's back area, title, right text, more icon and more button once inside a
 * given view, then lets callers set their text, icon and click listeners. Every setter uses its
 * stored reference directly, so the given view must contain all of these ids.
 */
package app.prinenix.cn.www.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

public class TitleBarHolder {

    private RelativeLayout backLayout;
    private TextView titleView;
    private ImageView backIcon;
    private TextView rightText;
    private ImageView moreIcon;
    private LinearLayout moreLayout;

    public TitleBarHolder(View contentView) {
        bindViews(contentView);
    }

    private void bindViews(View view) {
        // Each cast fixes the widget type the layout must use for that id. Any other type throws
        // ClassCastException when the holder is built.
        backLayout = (RelativeLayout) view.findViewById(R.id.goback_rl);
        backIcon = (ImageView) view.findViewById(R.id.goback_iv);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        rightText = (TextView) view.findViewById(R.id.right_tv);
        moreIcon = (ImageView) view.findViewById(R.id.img_more);
        moreLayout = (LinearLayout) view.findViewById(R.id.btn_more);
    }

    public void setBackListener(View.OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    /**
     * 设置标题
     */
    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    public void setRightText(String str) {
        rightText.setText(str);
    }

    public void setMoreIcon(int resId) {
        // This sets the background, not the image source, so the drawable is stretched to the
        // view's bounds.
        moreIcon.setBackgroundResource(resId);
    }

    /**
     * 设置更多按钮
     */
    public void setMoreListener(View.OnClickListener morelistener) {
        // A null listener is ignored, which leaves any earlier listener in place.
        if (morelistener != null)
            moreLayout.setOnClickListener(morelistener);

    }
}

/*
 * Base swipe-back fragment that sets up a TitleBarHolder and a reusable loading dialog. The
 * initTitle methods build a title bar over a given view, send its back button to the activity's
 * back handling, and set either right-hand text or an icon with its listener. showLoading and
 * hideLoading share one lazily created LoadingDialog, which onDestroy dismisses and drops.
 */
package app.prinenix.cn.www.base;

import android.os.Bundle;
import android.view.View;

import app.prinenix.cn.www.ui.dialog.LoadingDialog;
import app.prinenix.cn.www.ui.view.TitleBarHolder;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class BaseTitleFragment extends SwipeBackFragment {
    public TitleBarHolder titleBar;
    private LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setParallaxOffset(0.5F);
    }

    protected void initTitle(View topView, String titleName) {
        // Passing an empty text and a null listener gives a title bar with no right-hand action.
        initTitleWithButton(topView, titleName, "", null);
    }

    protected void initTitleWithButton(View topView, String titleName, String moreText, View.OnClickListener moreClickListener) {
        titleBar = new TitleBarHolder(topView);
        titleBar.setTitle(titleName);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegating to the activity makes the title-bar back button behave like the
                // hardware back key.
                _mActivity.onBackPressed();
            }
        });
        titleBar.setRightText(moreText);
        titleBar.setMoreListener(moreClickListener);
    }

    protected void initTitleWithIcon(View topView, String titleName, int moreIcon, View.OnClickListener moreClickListener) {
        titleBar = new TitleBarHolder(topView);
        titleBar.setTitle(titleName);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        titleBar.setMoreIcon(moreIcon);
        titleBar.setMoreListener(moreClickListener);
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show(false);
    }

    /**
     * Does nothing if showLoading has not yet created the dialog.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

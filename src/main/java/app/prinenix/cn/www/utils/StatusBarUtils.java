package app.prinenix.cn.www.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {

    /**
     * light: the status bar shows dark icons for a light screen top; otherwise light icons.
     */
    public static void setStatusBarLight(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }

    /**
     * Draws the screen under a transparent status bar; layouts reserve its height with
     * StatusBarHeightView.
     */
    public static void setStatusBarTransparent(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }
}

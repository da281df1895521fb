/*
 * Callback that SwipeToLoadLayout calls when a refresh begins.
 */
package app.prinenix.cn.www.ui.view.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}

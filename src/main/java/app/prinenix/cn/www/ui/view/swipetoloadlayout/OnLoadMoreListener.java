/*
 * Callback that SwipeToLoadLayout calls when loading more begins.
 */
package app.prinenix.cn.www.ui.view.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}

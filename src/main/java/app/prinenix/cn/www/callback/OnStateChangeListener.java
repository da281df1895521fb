/*
 * Callback with three notifications: reset, item-checked counts, and editing status.
 */
package app.prinenix.cn.www.callback;

public interface OnStateChangeListener {

    void onReset();

    void onItemChecked(int itemCount, boolean all);

    void onStatusChanged(boolean editing, int countAfterDelete);

}

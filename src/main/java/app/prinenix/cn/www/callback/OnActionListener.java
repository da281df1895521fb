/*
 * Callback interface with a single no-argument method signalling an action.
 */
package app.prinenix.cn.www.callback;

public interface OnActionListener {
    void onAction();
}

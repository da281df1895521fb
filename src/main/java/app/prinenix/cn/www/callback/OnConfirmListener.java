/*
 * Callback interface with a single no-argument method invoked on confirmation.
 */
package app.prinenix.cn.www.callback;

public interface OnConfirmListener {
    void onConfirm();
}

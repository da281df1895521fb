/*
 * Callback receiving three strings at once, passed in one call.
 */
package app.prinenix.cn.www.callback;

public interface OnSubmitListener {
    void onSubmit(String data1, String data2, String data3);
}

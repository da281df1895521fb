/*
 * Single-method callback that passes one string of text to its implementer.
 */
package app.prinenix.cn.www.callback;

public interface OnTextListener {

    void onText(String text);
}

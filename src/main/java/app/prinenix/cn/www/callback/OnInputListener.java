/*
 * Callback with two string hooks: input keys and search keywords.
 */
package app.prinenix.cn.www.callback;

public interface OnInputListener {
    void onInput(String key);

    void onSearch(String keyword);
}

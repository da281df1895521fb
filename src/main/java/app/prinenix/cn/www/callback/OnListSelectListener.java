/*
 * Callback delivering selected strings, in one method with a tag string.
 */
package app.prinenix.cn.www.callback;

import java.util.List;

public interface OnListSelectListener {
    void onSelected(List<String> dataList);

    void onSelectedWithTag(List<String> dataList, String tag);
}

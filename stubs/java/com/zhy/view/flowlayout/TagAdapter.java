// Stand-in for hongyang's TagAdapter (not served): makes the tag views of a TagFlowLayout and keeps which tags are checked.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> checked = new TreeSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Rebuilds the tag views from the data list; checked positions past its end are dropped. */
    public void notifyDataChanged() {
        checked.removeIf(position -> position >= data.size());
        if (layout != null) {
            layout.showTags();
        }
    }

    /** Checks exactly these positions. */
    public void setSelectedList(int... positions) {
        checked.clear();
        for (int position : positions) {
            checked.add(position);
        }
        notifyDataChanged();
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}

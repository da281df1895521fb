// Stand-in for hongyang's TagFlowLayout (not served): a FlowLayout of its adapter's tags; a click checks or unchecks a tag.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** The checked positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return adapter == null ? new TreeSet<Integer>() : new TreeSet<Integer>(adapter.checked);
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, position, adapter.getItem(position));
            addView(tag);
            if (adapter.checked.contains(position)) {
                adapter.onSelected(position, tag);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click checks or unchecks a tag with no cap on how many are checked at
                    // once; the library's TagFlowLayout limits checked tags through its max_select
                    // setting, which this stub lacks.
                    if (adapter.checked.remove(position)) {
                        adapter.unSelected(position, tag);
                    } else {
                        adapter.checked.add(position);
                        adapter.onSelected(position, tag);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }
}

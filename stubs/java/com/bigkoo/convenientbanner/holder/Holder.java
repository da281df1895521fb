// Stand-in for ConvenientBanner's Holder (not served): fills one page view from its data item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    public Holder(View itemView) {
        initView(itemView);
    }

    /** Looks up the page's child views once, while the holder is made. */
    protected abstract void initView(View itemView);

    /** Shows one data item on the page. */
    public abstract void updateUI(T data);
}

// Stand-in for ConvenientBanner's page click listener (not served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** A page was clicked. */
    void onItemClick(int position);
}

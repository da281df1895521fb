// Stand-in for ConvenientBanner's page click listener (not served; the code names it only so).
package com.bigkoo.convenientbanner.d;

public interface b_2 {
    /** A page was clicked. */
    void a(int position);
}

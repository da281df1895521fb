// Stand-in for ConvenientBanner's CBViewHolderCreator (not served): names the page layout and makes a holder for each page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder(View itemView);

    int getLayoutId();
}

// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner.listener).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /**
     * position indexes the list given to setPages.
     */
    void onItemClick(int position);
}

// Stand-in for ConvenientBanner 2.0.5: written from the app's calls, not the library's source.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x: written from the app's calls, not the library's source.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener: reports a tap on an item row, unless it is on a
 * child registered with addOnClickListener.
 */
public abstract class OnItemClickListener extends ItemTapListener {
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, View itemView, View child, int position) {
        if (child == null) {
            onSimpleItemClick(adapter, itemView, position);
        }
    }
}

/*
 * Receives the drag callbacks from SimpleItemTouchHelperCallback: one move step at a time, a
 * swipe, the moment a row is picked up, and the moment it is released.
 */
package com.valvitor.mmbs.shared.component.drag;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter whose rows are dragged by SimpleItemTouchHelperCallback.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDissmiss(RecyclerView.ViewHolder viewHolder);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}

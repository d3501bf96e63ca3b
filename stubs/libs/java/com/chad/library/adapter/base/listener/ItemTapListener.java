// Stand-in for BaseRecyclerViewAdapterHelper 2.x: written from the app's calls, not the library's source.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Finds the item row of a BaseQuickAdapter under a tap, its position among the items (headers
 * not counted) and the child registered with addOnClickListener under the tap, if any.
 */
abstract class ItemTapListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    abstract void onTap(BaseQuickAdapter adapter, View itemView, View child, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent up) {
                    tap(mRecyclerView, up);
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    private void tap(RecyclerView rv, MotionEvent e) {
        View itemView = rv.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(itemView);
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        // The smallest registered child under the tap wins, so a child inside another one is found.
        View child = null;
        Rect bounds = new Rect();
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = itemView.findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            bounds.set(0, 0, view.getWidth(), view.getHeight());
            rv.offsetDescendantRectToMyCoords(view, bounds);
            if (bounds.contains((int) e.getX(), (int) e.getY())
                    && (child == null || view.getWidth() * view.getHeight() < child.getWidth() * child.getHeight())) {
                child = view;
            }
        }
        onTap(adapter, itemView, child, position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

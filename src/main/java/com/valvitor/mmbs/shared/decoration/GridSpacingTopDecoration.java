package com.valvitor.mmbs.shared.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing in px for a grid: above every cell, and between the columns, shared so that every cell
 * keeps the same width. The outer edges are left to the list's padding.
 */
public class GridSpacingTopDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;
    private int mSpanCount;

    public GridSpacingTopDecoration(int spacing, int spanCount) {
        mSpacing = spacing;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % mSpanCount;
        // For 2 columns and 10px: the left cell gets 0 | 5, the right one 5 | 0.
        outRect.set(column * mSpacing / mSpanCount, mSpacing, mSpacing - (column + 1) * mSpacing / mSpanCount, 0);
    }
}

package com.valvitor.mmbs.shared.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical space in px above every row of a list, one space per row; without the edge the first
 * row gets none, so the space is only between rows.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private boolean mIncludeEdge;

    public SpacesItemDecoration(int space) {
        this(space, true);
    }

    public SpacesItemDecoration(int space, boolean includeEdge) {
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(0, first && !mIncludeEdge ? 0 : mSpace, 0, 0);
    }
}

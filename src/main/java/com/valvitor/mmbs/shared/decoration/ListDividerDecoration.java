/*
 * Reserves mHeight pixels below each row that hasDivider accepts, and paints a rectangle in that
 * gap. getItemOffsets and onDraw both ask hasDivider, so the reserved space and the drawn line
 * stay in step. Subclasses change both by overriding that one method.
 */
package com.valvitor.mmbs.shared.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mmbs.R;

/**
 * A thin grey line under every row of a vertical list but the last.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int mHeight;

    public ListDividerDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.bg_gray));
        // 0.5dp, at least one pixel.
        mHeight = Math.max(1, Math.round(0.5f * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Whether the row at this adapter position gets a line under it.
     */
    protected boolean hasDivider(int position, int itemCount) {
        // NO_POSITION covers a row that is being removed. For 3 items only positions 0 and 1 get a
        // line, and an empty list gets none.
        return position != RecyclerView.NO_POSITION && position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The same test as in getItemOffsets, so no line is drawn where no space was reserved.
            if (!hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                continue;
            }
            // Starts just under the row's bottom margin and adds translationY, so the line moves
            // with a row that is animating or being dragged.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}

// Stand-in for ZViews (zviewlibrary): written from the app's calls, not the library's source.
package com.zjm.zviewlibrary.recycleryView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for use inside a scroll view: it leaves scrolling to the parent and, unless given
 * an exact height, measures tall enough to show every item.
 */
public class NestedRecycleryView extends RecyclerView {

    public NestedRecycleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

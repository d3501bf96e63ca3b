package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scroll view that reports its vertical offset and asks for the next page when scrolled to the
 * bottom. It asks once, then waits for setIsLoadMoreSucceed(true) before asking again.
 */
public class ListeningScrollView extends NestedScrollView {
    private OnLoadMoreListener mLoadMoreListener;
    private OnScrollYListener mScrollYListener;
    private boolean mCanLoadMore;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnScrollYListener {
        void onScrollY(int scrollY);
    }

    public ListeningScrollView(Context context) {
        this(context, null);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setScrollYViewListener(OnScrollYListener listener) {
        mScrollYListener = listener;
    }

    /**
     * True when the last page loaded and another may follow (or a failed one may be asked again);
     * false when there are no more pages.
     */
    public void setIsLoadMoreSucceed(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollYListener != null) {
            mScrollYListener.onScrollY(t);
        }
        if (t > oldt && mCanLoadMore && mLoadMoreListener != null && isAtBottom(t)) {
            mCanLoadMore = false;
            mLoadMoreListener.onLoadMore();
        }
    }

    private boolean isAtBottom(int scrollY) {
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        return scrollY + getHeight() >= child.getBottom() + getPaddingBottom();
    }
}

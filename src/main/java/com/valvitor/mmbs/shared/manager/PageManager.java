package com.valvitor.mmbs.shared.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pages a RecyclerView for its screen: a refresh asks the listener for page 1, reaching the end of
 * the list for the next page, until the last page set by setTotalPage. The screen clears the
 * loading flag when a page has answered.
 */
public class PageManager {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RequestListener mRequestListener;
    private boolean mShowItemDecoration;
    private boolean mLoading;
    private int mCurrentPage;
    private int mRequestPage;
    private int mTotalPage;

    /**
     * A new manager each call: one per screen.
     */
    public static PageManager getInstance() {
        return new PageManager();
    }

    public PageManager setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public PageManager setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        return this;
    }

    public PageManager setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public PageManager setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
        return this;
    }

    public PageManager showItemDecoration(boolean show) {
        mShowItemDecoration = show;
        return this;
    }

    public PageManager build(Context context) throws PageManagerException {
        if (mRecyclerView == null || mRequestListener == null) {
            throw new PageManagerException("RecyclerView 和 RequestListener 不能为空");
        }
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(context);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mShowItemDecoration) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
        // Also called after a layout, so a first page too short to scroll still leads to the next.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isLastItemVisible()) {
                    loadNextPage();
                }
            }
        });
        return this;
    }

    public void onRefresh() {
        if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        request(1);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * Called with the answer of a page, so that page counts as loaded.
     */
    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
        mCurrentPage = mRequestPage;
    }

    private void loadNextPage() {
        if (mLoading || mCurrentPage == 0 || mCurrentPage >= mTotalPage) {
            return;
        }
        request(mCurrentPage + 1);
    }

    private void request(int page) {
        mLoading = true;
        mRequestPage = page;
        mRequestListener.nextPage(page);
    }

    private boolean isLastItemVisible() {
        int count = mLayoutManager.getItemCount();
        View last = mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1);
        return count > 0 && last != null && mLayoutManager.getPosition(last) >= count - 1;
    }

    public interface RequestListener {
        /**
         * page: 1-based; 1 replaces the list.
         */
        void nextPage(int page);
    }

    public static class PageManagerException extends Exception {
        public PageManagerException(String message) {
            super(message);
        }
    }
}

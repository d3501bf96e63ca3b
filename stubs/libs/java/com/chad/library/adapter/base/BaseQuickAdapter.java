// Stand-in for BaseRecyclerViewAdapterHelper 2.x: written from the app's calls, not the library's source.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items bound through convert(), between header and footer views, with an empty view
 * while there are no items and a load-more row once a load-more listener is set.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x1000;
    private static final int EMPTY_VIEW = 0x2000;
    private static final int LOADING_VIEW = 0x3000;
    private static final int FOOTER_VIEW = 0x4000;
    private static final int STATUS_DEFAULT = 0, STATUS_LOADING = 1, STATUS_FAIL = 2, STATUS_END = 3, STATUS_END_GONE = 4;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + mHeaderViews.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * This counts each header view, since each one gets its own row here; the library puts all
     * headers in one LinearLayout row, so its count is only 0 or 1, and position offsets based on
     * it differ once two headers are added.
     */
    public int getHeaderLayoutCount() {
        return mHeaderViews.size();
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(gone ? STATUS_END_GONE : STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void onChildClick(View view, int layoutPosition) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, layoutPosition - mHeaderViews.size());
        }
    }

    /**
     * The view type of an item row; BaseMultiItemQuickAdapter gives each item's own type.
     */
    int getItemType(T item) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyView != null;
    }

    private boolean isLoadingShown() {
        return mLoadMoreListener != null && !mData.isEmpty() && mLoadMoreStatus != STATUS_END_GONE;
    }

    private int getFooterCount() {
        return isEmptyShown() ? 0 : mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + (isEmptyShown() ? 1 : mData.size()) + getFooterCount() + (isLoadingShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return HEADER_VIEW + position;
        }
        position -= mHeaderViews.size();
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getItemType(mData.get(position));
        }
        position -= mData.size();
        return position < getFooterCount() ? FOOTER_VIEW + position : LOADING_VIEW;
    }

    /**
     * Any view type below 0x1000 is an item row here, so the types that getItemType returns must
     * stay under it; the library sets aside only its few fixed special types.
     */
    private static boolean isItemType(int viewType) {
        return viewType < HEADER_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType >= HEADER_VIEW && viewType < EMPTY_VIEW) {
            view = wrap(mHeaderViews.get(viewType - HEADER_VIEW));
        } else if (viewType == EMPTY_VIEW) {
            view = wrap(mEmptyView);
        } else if (viewType >= FOOTER_VIEW) {
            view = wrap(mFooterViews.get(viewType - FOOTER_VIEW));
        } else if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(mContext);
            footer.setPadding(0, 30, 0, 30);
            footer.setGravity(android.view.Gravity.CENTER);
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // This is always a plain BaseViewHolder, cast unchecked to K; the library builds an
        // instance of the adapter's own K class by reflection, so a K subclass is only ever
        // constructed there.
        K holder = (K) new BaseViewHolder(view);
        holder.mAdapter = this;
        if (isItemType(viewType)) {
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - mHeaderViews.size());
                }
            });
        } else if (viewType == LOADING_VIEW) {
            view.setOnClickListener(v -> {
                if (mLoadMoreStatus == STATUS_FAIL) {
                    setLoadMoreStatus(STATUS_DEFAULT);
                }
            });
        }
        return holder;
    }

    /**
     * Header, footer and empty views are put in a holder of their own, so the same view can be
     * bound again.
     */
    private View wrap(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LinearLayout box = new LinearLayout(view.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(view);
        return box;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (isItemType(type)) {
            convert(holder, mData.get(position - mHeaderViews.size()));
        } else if (type == LOADING_VIEW) {
            TextView footer = (TextView) holder.itemView;
            footer.setText(mLoadMoreStatus == STATUS_FAIL ? "加载失败，点击重试" : mLoadMoreStatus == STATUS_END ? "没有更多了" : "正在加载…");
            // Reaching the footer asks for the next page, once until the page is answered.
            if (mLoadMoreStatus == STATUS_DEFAULT) {
                mLoadMoreStatus = STATUS_LOADING;
                footer.post(mLoadMoreListener::onLoadMoreRequested);
            }
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}

/*
 * Builds its own view in onCreateView by finding the content, list and refresh views by id. It
 * then reads arguments, wires the list and starts the first load, all before returning the view.
 * Unlike the activity version, load-more is always wired, and the back-to-top button can sit at
 * either bottom corner. Every load passes through baseGetData, which sets mCurrentPage before
 * getData runs; setFabTop is shared with BaseListActivity.
 */
package com.valvitor.mmbs.shared.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;

import java.util.List;

/**
 * A page holding one paged list, as BaseListActivity without the title.
 */
public abstract class BaseListFragment extends BaseFragment {
    protected ViewGroup mLayoutContent;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * One-based page number; a refresh resets it to 1 and each load-more adds 1.
     */
    protected int mCurrentPage = 1;

    public abstract BaseQuickAdapter getAdapter();

    public abstract void onListItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void getData(boolean isRefresh);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.base_list_fragment, container, false);
        mLayoutContent = view.findViewById(R.id.layoutContent);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Runs before initView and initData, so the hooks they call can use what it reads.
        getIntentData();
        initView();
        initData();
        return view;
    }

    public void getIntentData() {
    }

    public void initView() {
        BaseQuickAdapter adapter = getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (isShowListDivider()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        List<View> headers = getHeaderViews();
        if (headers != null) {
            for (View header : headers) {
                adapter.addHeaderView(header);
            }
        }
        View emptyView = getEmptyView();
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
        // There is no isLoadMore hook here, so reaching the end always asks for the next page.
        adapter.setOnLoadMoreListener(() -> baseGetData(false));
        adapter.setOnItemClickListener(this::onListItemClick);
        adapter.setOnItemChildClickListener(this::onListItemClick);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(() -> baseGetData(true));
        // There is no null check here, so the layout must hold ivBaseFabTop whenever either flag
        // is true, and its parent must be a FrameLayout for the cast below.
        View fab = mLayoutContent.findViewById(R.id.ivBaseFabTop);
        if (isShowFabTop() || isShowLeftFabTop()) {
            ((FrameLayout.LayoutParams) fab.getLayoutParams()).gravity = Gravity.BOTTOM | (isShowLeftFabTop() ? Gravity.START : Gravity.END);
            setFabTop(mRecyclerView, fab);
        }
    }

    public void initData() {
        mRefreshLayout.setRefreshing(true);
        // The spinner is switched on by hand because setRefreshing does not fire the refresh
        // listener.
        baseGetData(true);
    }

    /**
     * Page 1 on refresh, the next page otherwise, then getData.
     */
    public void baseGetData(boolean isRefresh) {
        mCurrentPage = isRefresh ? 1 : mCurrentPage + 1;
        getData(isRefresh);
    }

    public List<View> getHeaderViews() {
        return null;
    }

    public View getEmptyView() {
        return View.inflate(getContext(), R.layout.cmp_no_data, null);
    }

    public boolean isShowListDivider() {
        return false;
    }

    public boolean isShowFabTop() {
        return true;
    }

    public boolean isShowLeftFabTop() {
        return false;
    }

    /**
     * The fab shows once the list is scrolled away from its top, and scrolls it back.
     */
    static void setFabTop(RecyclerView recyclerView, View fab) {
        // Jumps to the first row without animation.
        fab.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(-1) is true while rows remain above, so the button hides as
                // soon as the list is back at its top; before the first scroll it keeps the
                // visibility set in the layout.
                fab.setVisibility(rv.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });
    }
}

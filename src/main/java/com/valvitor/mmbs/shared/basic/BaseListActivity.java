/*
 * onCreate fixes the order a subclass relies on: the content layout is inflated and bound, intent
 * data is read, the title is set from getTitleStr, the list is wired in initView and the first
 * load starts in initData. Overridable hooks choose the layout, headers, empty view, divider,
 * load-more and back-to-top button. Every load goes through baseGetData, which moves mCurrentPage
 * before it calls getData.
 */
package com.valvitor.mmbs.shared.basic;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;

import java.util.List;

/**
 * A titled screen holding one paged list: pull to refresh loads page 1, reaching the end loads
 * the next page. getData reads the page to load from mCurrentPage.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * One-based page number: after a refresh it is 1, and two load-mores later it is 3.
     */
    protected int mCurrentPage = 1;

    public abstract BaseQuickAdapter getAdapter();

    public abstract String getTitleStr();

    /**
     * Receives both row clicks and child-view clicks; the view argument tells them apart.
     */
    public abstract void onListItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void getData(boolean isRefresh);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout returned by an override must still hold recyclerView and refreshLayout, because
        // the binding requires both.
        setContentView(getContentLayoutRes());
        ButterKnife.bind(this);
        // Runs before setTitle and initView, so getTitleStr and the list hooks can use what it
        // reads.
        getIntentData();
        setTitle(getTitleStr());
        setLeftBlack();
        initView();
        initData();
    }

    @LayoutRes
    public int getContentLayoutRes() {
        return R.layout.base_list_layout;
    }

    public void getIntentData() {
    }

    public void initView() {
        BaseQuickAdapter adapter = getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (isShowListDivider()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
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
        if (isLoadMore()) {
            adapter.setOnLoadMoreListener(() -> baseGetData(false));
        }
        adapter.setOnItemClickListener(this::onListItemClick);
        adapter.setOnItemChildClickListener(this::onListItemClick);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(() -> baseGetData(true));
        // The button is optional here: a layout without ivBaseFabTop simply gets no back-to-top
        // behaviour.
        View fab = findViewById(R.id.ivBaseFabTop);
        if (fab != null && isShowFabTop()) {
            BaseListFragment.setFabTop(mRecyclerView, fab);
        }
    }

    public void initData() {
        // setRefreshing does not call the refresh listener, so the first load is started by hand.
        mRefreshLayout.setRefreshing(true);
        baseGetData(true);
    }

    /**
     * Page 1 on refresh, the next page otherwise, then getData.
     */
    public void baseGetData(boolean isRefresh) {
        mCurrentPage = isRefresh ? 1 : mCurrentPage + 1;
        getData(isRefresh);
    }

    public boolean isLoadMore() {
        return true;
    }

    public List<View> getHeaderViews() {
        return null;
    }

    public View getEmptyView() {
        return View.inflate(this, R.layout.cmp_no_data, null);
    }

    public boolean isShowFabTop() {
        return true;
    }

    public boolean isShowListDivider() {
        return false;
    }
}

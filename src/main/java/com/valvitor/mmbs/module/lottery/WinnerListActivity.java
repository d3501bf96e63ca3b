/*
 * Lists the member's prizes ten per page, with pull-to-refresh and load-more, and opens
 * WinnerDetailsActivity for a tapped row with its logId. Every load goes through getData(page):
 * page 1 replaces the list and any later page is appended. The list reloads from page 1 on
 * restart, and an empty-state view shows whenever no rows remain.
 */
package com.valvitor.mmbs.module.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.lottery.adapter.WinnerAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.LotteryWinner;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.component.NoData;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPointService;

/**
 * 我的奖品: the prizes the member has won; a row opens its details.
 */
public class WinnerListActivity extends BaseActivity {
    NoData mNoDataLayout;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    private IPointService mService = ServiceManager.getInstance().createService(IPointService.class);
    private WinnerAdapter mAdapter = new WinnerAdapter(null);
    /**
     * The last page that loaded successfully; load-more asks for the one after it.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_list);
        ButterKnife.bind(this);
        setTitle("我的奖品");
        setLeftBlack();
        mNoDataLayout.setTextView("还没有中奖记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Always asks for the page after the last one loaded.
        mAdapter.setOnLoadMoreListener(() -> getData(mCurrentPage + 1));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, WinnerDetailsActivity.class);
            intent.putExtra("logId", mAdapter.getItem(position).logId);
            startActivity(intent);
        });
        mRefreshLayout.setOnRefreshListener(() -> getData(1));
        // Shows the spinner for the first load; the request listener is given mRefreshLayout.
        mRefreshLayout.setRefreshing(true);
        getData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A prize received on its details screen changes its state here.
        getData(1);
    }

    private void getData(int page) {
        APIManager.startRequest(mService.getWinnerList(page, 10), new BaseRequestListener<PaginationEntity<LotteryWinner, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<LotteryWinner, Object> result) {
                // Set only once a page arrives, so after a failed load-more the same page is
                // requested again.
                mCurrentPage = page;
                if (page == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Example: with totalPage 3, pages 1 and 2 allow more loading and page 3 ends it.
                // A totalPage of 0 ends it at once.
                if (page >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // Checked after every page, so a refresh that returns no rows shows the empty view
                // again.
                mNoDataLayout.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

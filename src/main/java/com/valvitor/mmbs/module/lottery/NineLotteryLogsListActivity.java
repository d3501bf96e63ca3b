/*
 * Shows the user's nine-grid lottery prize records as a paged list and lets some rows open an
 * order detail screen. BaseListActivity calls getData to load a page and onListItemClick when a
 * row is tapped. getData fetches the page held in mCurrentPage through the point service. It fills
 * or extends mAdapter and tells the adapter whether more pages remain.
 */
package com.valvitor.mmbs.module.lottery;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.module.lottery.adapter.NineLotteryLogsAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.LotteryLogs;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPointService;
import com.valvitor.mmbs.shared.util.EventUtil;

/**
 * 九宫格抽奖记录
 */
public class NineLotteryLogsListActivity extends BaseListActivity {
    /**
     * Point-service client used to request the lottery log pages.
     */
    private IPointService pointService = ServiceManager.getInstance().createService(IPointService.class);

    /**
     * One adapter instance is returned by getAdapter and filled by getData, so both work on the
     * same rows.
     */
    private NineLotteryLogsAdapter mAdapter = new NineLotteryLogsAdapter();

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        LotteryLogs logs = mAdapter.getItem(position);
        // Rows with status 4 do nothing when tapped.
        if (logs == null || logs.status == 4) {
            return;
        }
        // Only rows whose lotteryProductType is 2 open a screen; lotteryRelationId is passed to
        // the order detail view. Other product types ignore the tap.
        if (logs.lotteryProductType == 2) {
            EventUtil.viewOrderDetail(this, logs.lotteryRelationId, false);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Requests page mCurrentPage with a page size of 10. The listener is given mRefreshLayout.
        APIManager.startRequest(pointService.getLotteryLogs(mCurrentPage, 10), new BaseRequestListener<PaginationEntity<LotteryLogs, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<LotteryLogs, Object> result) {
                super.onSuccess(result);
                // Page 1 replaces the list, so a refresh never keeps old rows; later pages are
                // appended.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Load-more stops once the current page reaches totalPage: with totalPage 3, page
                // 3 ends it, while page 2 only marks the load complete.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public String getTitleStr() {
        return "中奖记录";
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }
}

/*
 * Shows a money total in a list header above a paged log of money movements. A refresh fetches the
 * totals and a page of the log. Later pages are appended until the server's totalPage is reached.
 * getMoneyTitle, getMoney and getLogs are overridable, so a subclass can show a different total
 * and log with the same paging and layout. Amounts are passed to MoneyUtil for display.
 */
package com.valvitor.mmbs.module.balance;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.PayDetail;
import com.valvitor.mmbs.shared.bean.ProfitData;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IBalanceService;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * 零钱: the change the user holds, and its log ten a page, newest first.
 */
public class BalanceListActivity extends BaseListActivity {

    protected IBalanceService mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
    private TextView mTvMoney;
    private BaseQuickAdapter<PayDetail, BaseViewHolder> mAdapter = new BaseQuickAdapter<PayDetail, BaseViewHolder>(R.layout.item_balance_log) {
        @Override
        protected void convert(BaseViewHolder helper, PayDetail item) {
            helper.setText(R.id.tvType, item.typeStr);
            helper.setText(R.id.tvDate, item.createDate);
            helper.setText(R.id.tvRemark, item.remark);
            // Only positive amounts get an added "+"; zero and negative amounts are shown exactly
            // as the formatter returns them.
            helper.setText(R.id.tvMoney, (item.payMoney > 0 ? "+" : "") + MoneyUtil.centToYuanStr(item.payMoney));
        }
    };

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "零钱";
    }

    /** The words above the total. */
    protected String getMoneyTitle() {
        return "可用零钱(元)";
    }

    protected long getMoney(ProfitData data) {
        return data.availableMoney;
    }

    protected Observable<RequestResult<PaginationEntity<PayDetail, Object>>> getLogs(int page) {
        // Ten entries a page; pages are counted from 1, which is what the page-1 check in getData
        // assumes.
        return mBalanceService.getMyBalanceLogs(page, 10);
    }

    @Override
    public List<View> getHeaderViews() {
        View header = View.inflate(this, R.layout.view_balance_header, null);
        ((TextView) header.findViewById(R.id.tvMoneyTitle)).setText(getMoneyTitle());
        // Kept so that getData can write the total into the header later.
        mTvMoney = header.findViewById(R.id.tvMoney);
        return Collections.singletonList(header);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            // The total is fetched again only on refresh, not for each further page.
            APIManager.startRequest(mBalanceService.get(), new BaseRequestListener<ProfitData>() {
                @Override
                public void onSuccess(ProfitData result) {
                    mTvMoney.setText(MoneyUtil.centToYuanStr(getMoney(result)));
                }
            });
        }
        APIManager.startRequest(getLogs(mCurrentPage), new BaseRequestListener<PaginationEntity<PayDetail, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<PayDetail, Object> result) {
                // Page 1 replaces the list, so a refresh drops the old rows; later pages are
                // appended.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Example: with totalPage 3, loading page 3 ends load-more, while page 2 lets it
                // continue; a totalPage of 0 also ends it at page 1.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stepping back after a failed later page makes the next load-more ask for the
                // same page again; page 1 is never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }
}

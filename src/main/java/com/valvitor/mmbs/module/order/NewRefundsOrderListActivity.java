/*
 * Lists the member's refund and return requests page by page in the base list screen. getData asks
 * the order service for ten entries of mCurrentPage, then either replaces or appends them, and
 * ends load-more once the last page arrives. The list is refreshed each time the screen restarts,
 * so changes made on the detail screen show on return.
 */
package com.valvitor.mmbs.module.order;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Refund;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.util.ConvertUtil;

/**
 * 退款/售后：我的退款和退货申请；点一条看详情。
 */
public class NewRefundsOrderListActivity extends BaseListActivity {

    /**
     * Rows reuse the order item layout. refundType 2 is labelled a return and any other value a
     * refund. The applied amount is formatted with ConvertUtil.centToCurrency.
     */
    private final BaseQuickAdapter<Refund, BaseViewHolder> mAdapter = new BaseQuickAdapter<Refund, BaseViewHolder>(R.layout.item_order, null) {
        @Override
        protected void convert(BaseViewHolder helper, Refund item) {
            helper.setText(R.id.orderCodeTv, "订单号：" + item.orderCode)
                    .setText(R.id.statusTv, item.refundStatusStr)
                    .setText(R.id.tvProducts, (item.refundType == 2 ? "退货：" : "退款：") + item.refundReason)
                    .setText(R.id.payMoneyTv, "申请金额：" + ConvertUtil.centToCurrency(mContext, item.applyRefundMoney));
        }
    };

    @Override
    public String getTitleStr() {
        return "退款/售后";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from another activity, such as the detail screen, so the list shows
        // current statuses.
        baseGetData(true);
    }

    @Override
    public void getData(final boolean isRefresh) {
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(service.getRefundList(mCurrentPage, 10), new BaseRequestListener<PaginationEntity<Refund, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<Refund, Object> result) {
                if (isRefresh) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // For example, page 3 of a totalPage of 3 ends loading more, while page 2 of 3
                // allows another load. A totalPage of 0 with page 1 also ends it.
                if (result.page >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, RefundDetailActivity.class);
        // Passes the tapped row's refund id to the detail screen under the key "id".
        intent.putExtra("id", mAdapter.getItem(position).refundId);
        startActivity(intent);
    }
}

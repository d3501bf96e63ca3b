/*
 * Lists the user's orders of one type, a page at a time, through BaseListActivity's refresh and
 * load-more support, and opens a tapped order in OrderDetailActivity. getIntentData fixes mType,
 * which picks the title and is sent with every page request.
 */
package com.valvitor.mmbs.module.order;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.util.ConvertUtil;

/**
 * 我的订单，按 "type"（all、wait-pay、paid、dispatched、service、comment）筛选；点一单看详情。
 */
public class OrderListActivity extends BaseListActivity {

    /**
     * Each row lists its products as title and amount, one per line; the trim drops the trailing
     * newline. The products list is iterated without a null check.
     */
    private final BaseQuickAdapter<Order, BaseViewHolder> mAdapter = new BaseQuickAdapter<Order, BaseViewHolder>(R.layout.item_order, null) {
        @Override
        protected void convert(BaseViewHolder helper, Order item) {
            StringBuilder products = new StringBuilder();
            for (OrderProduct product : item.products) {
                products.append(product.skuTitle).append(' ').append(product.getAmountString()).append('\n');
            }
            helper.setText(R.id.orderCodeTv, "订单号：" + item.orderMain.orderCode)
                    .setText(R.id.statusTv, item.orderMain.orderStatusStr)
                    .setText(R.id.tvProducts, products.toString().trim())
                    .setText(R.id.payMoneyTv, "合计：" + ConvertUtil.centToCurrency(mContext, item.orderMain.totalMoney));
        }
    };
    /**
     * Filter sent to the server; "all" when the intent carries no type.
     */
    private String mType;

    /**
     * Back from an order's page, whose state may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list when the user returns to it, so status changes made on the detail page
        // show up.
        baseGetData(true);
    }

    @Override
    public void getIntentData() {
        mType = getIntent().getStringExtra("type");
        if (mType == null) {
            mType = "all";
        }
    }

    @Override
    public String getTitleStr() {
        // Any unknown type, "all" included, falls through to the general title.
        switch (mType) {
            case "wait-pay":
                return "待付款";
            case "paid":
                return "待发货";
            case "dispatched":
                return "待收货";
            case "service":
                return "售后";
            case "comment":
                return "待评价";
            default:
                return "我的订单";
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        // Pages hold 10 orders; the listener is tied to the refresh layout rather than to the
        // activity.
        APIManager.startRequest(service.getOrderList(mType, mCurrentPage, 10), new BaseRequestListener<PaginationEntity<Order, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<Order, Object> result) {
                // A refresh replaces the rows; a load-more appends to them.
                if (isRefresh) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Example: page 3 of 3 ends load-more; page 1 of 3 completes it so the next page
                // can still be requested.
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
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // No mode extra is passed, so the detail page opens in the buyer view.
        intent.putExtra("orderCode", mAdapter.getItem(position).orderMain.orderCode);
        startActivity(intent);
    }
}

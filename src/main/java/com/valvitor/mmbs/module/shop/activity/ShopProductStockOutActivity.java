/*
 * Lists out-of-stock shop SKUs page by page, ten per request, through the shared list base class.
 * Tapping a row's stock-out button asks for confirmation and then sends an arrival notice for that
 * SKU. The activity listens on EventBus from initView until onDestroy. When a
 * sendSkuArriveMsgSuccess event arrives, it reloads from page one. The search button opens a
 * separate stock-out search screen.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductAdminAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.SessionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopProductStockOutActivity extends BaseListActivity {

    private ShopProductAdminAdapter mAdapter = new ShopProductAdminAdapter();
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);

    @Override
    public void initView() {
        super.initView();
        // The adapter is configured with type 1 and the logged-in user before any data is loaded.
        mAdapter.setType(1);
        mAdapter.setUser(SessionUtil.getInstance().getLoginUser());
        View view = View.inflate(this, R.layout.view_pick_up_shop_order_month_header, null);
        // Header view added before loading, so it stays above the list rows on every page.
        mAdapter.addHeaderView(view);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
        // Registered here and unregistered in onDestroy, so pickUpOrder receives events only while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_shop_product_stock_out;
    }

    @Override
    public String getTitleStr() {
        return "到货通知";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for an invalid position; in that case the click is ignored.
        ShopSku shopSku = mAdapter.getItem(position);
        if (shopSku == null) {
            return;
        }
        // Dispatches on the id of the clicked view; a recyclerView id is deliberately ignored, so
        // only tvStockOut acts.
        switch (view.getId()) {
            case R.id.recyclerView:
                break;
            case R.id.tvStockOut:
                WJDialog dialog = new WJDialog(ShopProductStockOutActivity.this);
                dialog.show();
                dialog.setContentText("是否给用户发送到货通知");
                // The notice is sent only after confirmation. This screen does not reload here; it
                // reloads in pickUpOrder when the success event arrives.
                dialog.setOnConfirmListener(view1 -> {
                    dialog.dismiss();
                    ShopManage.sendSkuArriveMsg(shopSku.skuId);
                });
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean pullToRefresh) {
        // Requests page mCurrentPage with a page size of 10 and an empty keyword, which mirrors
        // the search screen's parameters.
        APIManager.startRequest(mService.getStockOutList(mCurrentPage, 10, ""), new BaseRequestListener<PaginationEntity<ShopSku, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<ShopSku, Object> result) {
                super.onSuccess(result);
                // Page 1 replaces the list, which covers refresh and event-driven reloads; later
                // pages are appended.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Example: with totalPage 3, loading page 3 calls loadMoreEnd and stops further
                // paging, while page 2 calls loadMoreComplete to allow another load.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }


    @OnClick(R.id.tvSearch)
    protected void search() {
        startActivity(new Intent(ShopProductStockOutActivity.this, ShopProductStockOutSearchActivity.class));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running if registration in initView never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickUpOrder(EventMessage message) {
        switch (message.getEvent()) {
            case sendSkuArriveMsgSuccess:
                // Resetting to page 1 makes getData replace the list instead of appending the
                // refreshed rows.
                mCurrentPage = 1;
                getData(true);
                break;
        }
    }
}

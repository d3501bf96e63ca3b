/*
 * Supplies BaseListActivity with a title, a ProductListAdapter and a loader that asks
 * IProductService for the current shop's new products; tapping a row opens that product's detail
 * by its skuId.
 */
package com.valvitor.mmbs.module.product;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.product.adapter.ProductListAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.EventUtil;

/**
 * 新品上架: the shop's newest products first, 10 a page.
 */
public class NewUpPriductListActivity extends BaseListActivity {

    private ProductListAdapter mAdapter = new ProductListAdapter();
    private IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);

    @Override
    public String getTitleStr() {
        return "新品上架";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventUtil.viewProductDetail(this, mAdapter.getItem(position).skuId, false);
    }

    @Override
    public void getData(boolean isRefresh) {
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        // The page number comes from the base class's mCurrentPage, with ten items per request;
        // loadPage gets that same page with mAdapter and mRefreshLayout to apply the result.
        // Without a shop, shopId is sent as null.
        ProductListAdapter.loadPage(mProductService.getNewProductList(shopId, mCurrentPage, 10), mCurrentPage, mAdapter, mRefreshLayout);
    }
}

/*
 * Shows the products of the category passed as "categoryId", ten a page, for the current shop, and
 * opens a product's detail when its row is tapped.
 */
package com.valvitor.mmbs.module.category;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.product.adapter.ProductListAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICategoryService;
import com.valvitor.mmbs.shared.util.EventUtil;

/**
 * 分类商品: the products of one category ("categoryId"), 10 a page.
 */
public class CategoryListActivity extends BaseListActivity {

    private String mCategoryId;
    private ProductListAdapter mAdapter = new ProductListAdapter();
    private ICategoryService mCategoryService = ServiceManager.getInstance().createService(ICategoryService.class);

    @Override
    public void getIntentData() {
        // Read once from the launching intent; it is null when the extra is absent and is then
        // sent to the service as is.
        mCategoryId = getIntent().getStringExtra("categoryId");
    }

    @Override
    public String getTitleStr() {
        return "分类商品";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped row's product by its skuId.
        EventUtil.viewProductDetail(this, mAdapter.getItem(position).skuId, false);
    }

    @Override
    public void getData(boolean isRefresh) {
        // With no shop chosen, the request goes out with a null shopId rather than stopping here.
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        // Asks for page mCurrentPage with 10 items; ProductListAdapter.loadPage gets the same page
        // number, the adapter and the refresh layout, and puts the result into the list.
        ProductListAdapter.loadPage(mCategoryService.getCategoryProduct(shopId, mCategoryId, mCurrentPage, 10), mCurrentPage,
                mAdapter, mRefreshLayout);
    }
}

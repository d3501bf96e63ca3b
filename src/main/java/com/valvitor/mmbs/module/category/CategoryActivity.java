/*
 * Shows two lists side by side: the current shop's categories, and the paged products of the
 * chosen category. initData loads the categories. select is the one place that changes
 * mCategoryId, marks the chosen row and starts a product refresh. getData loads products for
 * mCategoryId, ten a page, through ProductListAdapter.loadPage. An id from the "categoryId" extra
 * is chosen first; otherwise the first category is chosen once the list arrives.
 */
package com.valvitor.mmbs.module.category;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.adapter.ProductListAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Category;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICategoryService;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.EventUtil;

import java.util.List;

/**
 * 分类: the shop's categories beside the products of the chosen one; "categoryId" is chosen first.
 */
public class CategoryActivity extends BaseListActivity {

    /**
     * Null until it is set from the extra or from the first loaded category.
     */
    private String mCategoryId;
    private ProductListAdapter mAdapter = new ProductListAdapter();
    private BaseQuickAdapter<Category, BaseViewHolder> mCategoryAdapter = new BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_category) {
        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            helper.setText(R.id.tvName, item.name);
            helper.getView(R.id.tvName).setSelected(item.isSelected);
        }
    };
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);
    private ICategoryService mCategoryService = ServiceManager.getInstance().createService(ICategoryService.class);

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_category;
    }

    @Override
    public void getIntentData() {
        mCategoryId = getIntent().getStringExtra("categoryId");
    }

    @Override
    public String getTitleStr() {
        return "分类";
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView rvCategory = findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a category selects it by id, which reloads the products.
        mCategoryAdapter.setOnItemClickListener((adapter, view, position) -> select(mCategoryAdapter.getItem(position).id));
        rvCategory.setAdapter(mCategoryAdapter);
    }

    @Override
    public void initData() {
        // MyApplication.SHOP may be unset here; null is then sent as the shop id.
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        APIManager.startRequest(mPageService.getCategory(shopId), new BaseRequestListener<List<Category>>(this) {
            @Override
            public void onSuccess(List<Category> list) {
                mCategoryAdapter.setNewData(list);
                // An id that is not among the shop's categories still shows its products.
                if (mCategoryId == null && !list.isEmpty()) {
                    mCategoryId = list.get(0).id;
                }
                select(mCategoryId);
            }
        });
    }

    private void select(String categoryId) {
        mCategoryId = categoryId;
        for (Category category : mCategoryAdapter.getData()) {
            // Every row is re-flagged, so only rows whose id matches are marked; an id that
            // matches no row marks none.
            category.isSelected = category.id.equals(categoryId);
        }
        mCategoryAdapter.notifyDataSetChanged();
        // Shows the refresh spinner because this reload is started in code, not by a pull.
        mRefreshLayout.setRefreshing(true);
        baseGetData(true);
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
        // The same mCurrentPage is given both to the request and to loadPage, along with the
        // adapter and refresh layout that it fills.
        ProductListAdapter.loadPage(mCategoryService.getCategoryProduct(shopId, mCategoryId, mCurrentPage, 10), mCurrentPage,
                mAdapter, mRefreshLayout);
    }
}

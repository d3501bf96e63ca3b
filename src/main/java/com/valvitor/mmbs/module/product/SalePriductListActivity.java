/*
 * Lists the shop's sale products with InstantAdapter2 and its own paging. A pull to refresh
 * reloads page 1 and reaching the end asks for the next page. Both go through getData, which hands
 * the request and page to ProductListAdapter.loadPage along with the adapter and the refresh
 * layout. Tapping a row or its child button opens the product's detail.
 */
package com.valvitor.mmbs.module.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.instant.adapter.InstantAdapter2;
import com.valvitor.mmbs.module.product.adapter.ProductListAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.EventUtil;

import java.util.ArrayList;

/**
 * 限时特卖: the shop's products with a sale time, each row showing whether its sale is on.
 */
public class SalePriductListActivity extends BaseActivity {

    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout mLayoutRefresh;
    @BindView(R.id.rvList)
    RecyclerView mRvList;

    private InstantAdapter2 mAdapter = new InstantAdapter2(new ArrayList<SkuInfo>());
    private IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
    /**
     * The last page requested, starting at 1; load-more asks for this value plus one.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_product_list);
        ButterKnife.bind(this);
        setTitle("限时特卖");
        setLeftBlack();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Shown by the adapter whenever a load leaves the list with no items.
        mAdapter.setEmptyView(View.inflate(this, R.layout.cmp_no_data, null));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                EventUtil.viewProductDetail(this, mAdapter.getItem(position).skuId, false));
        // 马上抢 shows only while the sale is on.
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                EventUtil.viewProductDetail(this, mAdapter.getItem(position).skuId, false));
        mAdapter.setOnLoadMoreListener(() -> getData(mCurrentPage + 1));
        mRvList.setAdapter(mAdapter);
        mLayoutRefresh.setOnRefreshListener(() -> getData(1));
        // The spinner is turned on by hand because the first load isn't started by a pull.
        mLayoutRefresh.setRefreshing(true);
        getData(1);
    }

    private void getData(int page) {
        // Set when the request starts, not when it succeeds; once page 2 has been asked for, the
        // next load-more asks for page 3.
        mCurrentPage = page;
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        ProductListAdapter.loadPage(mProductService.getSaleProductList(shopId, page, 10), page, mAdapter, mLayoutRefresh);
    }
}

/*
 * Pages through the products that coupon "couponId" can be used on, twenty at a time, showing each
 * product's name and price, and opens a product's detail screen on tap.
 */
package com.valvitor.mmbs.module.coupon;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICouponService;
import com.valvitor.mmbs.shared.util.MoneyUtil;

/**
 * 优惠券 couponId 可用的产品；点一个看详情。
 */
public class CouponProductListActivity extends BaseListActivity {
    /**
     * Starts with no data; rows come only from getData.
     */
    private final BaseQuickAdapter<SkuInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.item_coupon_product, null) {
        @Override
        protected void convert(BaseViewHolder helper, SkuInfo item) {
            helper.setText(R.id.tvTitle, item.name)
                    .setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        }
    };
    private String mCouponId;

    @Override
    public void getIntentData() {
        // Null when the extra is absent; it is then sent to the service unchanged.
        mCouponId = getIntent().getStringExtra("couponId");
    }

    @Override
    public String getTitleStr() {
        return "可用商品";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        ICouponService service = ServiceManager.getInstance().createService(ICouponService.class);
        // Asks for page mCurrentPage of this coupon's products, twenty a page; the listener gets
        // mRefreshLayout and fills the adapter when the response arrives.
        APIManager.startRequest(service.getCouponProductList(mCouponId, mCurrentPage, 20), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                // A refresh replaces the rows; a load-more appends the next page.
                if (isRefresh) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Example: page 1 with totalPage 1 ends load-more at once, while page 1 of 4 lets
                // the list ask for page 2.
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
        Intent intent = new Intent(this, NewProductDetailActivity.class);
        // The detail screen receives the row's skuId under "skuId".
        intent.putExtra("skuId", mAdapter.getItem(position).skuId);
        startActivity(intent);
    }
}

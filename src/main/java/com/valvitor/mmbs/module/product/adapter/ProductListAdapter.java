/*
 * Binds SkuInfo items into the shared home product row, and offers a static helper that feeds one
 * page of a paginated SkuInfo request into any adapter of that item type. convert resets the row's
 * optional controls, then fills the picture, title, price and subsidy and wires the add-to-cart
 * button for the bound item. loadPage starts the request through APIManager. On success it
 * replaces or appends the data and tells the adapter whether more pages remain; on failure it
 * marks load more as failed.
 */
package com.valvitor.mmbs.module.product.adapter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import io.reactivex.Observable;

/**
 * 商品列表: the plain product row of the home lists (picture, title, price, subsidy, add to cart).
 */
public class ProductListAdapter extends BaseQuickAdapter<SkuInfo, BaseViewHolder> {

    /**
     * Every row inflates item_home_recommend_product, and convert fills it.
     */
    public ProductListAdapter() {
        super(R.layout.item_home_recommend_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SkuInfo item) {
        // The layout carries group, progress, instant, collect and trash controls that this list
        // never uses, so they are hidden on every bind.
        helper.setVisible(R.id.tvGoGroup, false);
        helper.setVisible(R.id.progressBar, false);
        helper.setVisible(R.id.tvGoInstan, false);
        helper.setVisible(R.id.tvGoCollect, false);
        helper.setVisible(R.id.itemTrashBtn, false);
        FrescoUtil.setSkuImgSmallMask((SimpleDraweeView) helper.getView(R.id.ivProduct), item);
        helper.setText(R.id.tvTitle, item.name);
        helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        // The subsidy text is always set but is shown only when discountMoney is above zero; zero
        // or a negative value hides it.
        helper.setText(R.id.tvDiscountMoney, String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(item.discountMoney)));
        helper.setVisible(R.id.tvDiscountMoney, item.discountMoney > 0);
        // Items for which isKanJia() is true get no add-to-cart button.
        helper.setVisible(R.id.itemAddCart, !item.isKanJia());
        // The listener is replaced on every bind, so a recycled row adds the item it now shows and
        // not the one it showed before.
        helper.getView(R.id.itemAddCart).setOnClickListener(v -> CartManager.addToCart(mContext, item, 1, false, true, "已加入购物车"));
    }

    /**
     * One page of products into a list, as HomeCategoryProductFragment loads its pages: page 1
     * replaces, later pages append; load more ends at totalPage and fails on an error.
     */
    public static void loadPage(Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> request, final int page,
                                final BaseQuickAdapter<SkuInfo, ?> adapter, SwipeRefreshLayout refreshLayout) {
        APIManager.startRequest(request, new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(refreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                // Page 1 replaces the whole list, so a refresh drops earlier pages; any other page
                // number appends.
                if (page == 1) {
                    adapter.setNewData(result.list);
                } else {
                    adapter.addData(result.list);
                }
                // With totalPage 3, page 2 calls loadMoreComplete and page 3 ends load more. A
                // totalPage of 0 also ends it at page 1.
                if (page >= result.totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base listener handles the error first, then the adapter's load-more footer
                // switches to its failed state.
                super.onError(e);
                adapter.loadMoreFail();
            }
        });
    }
}

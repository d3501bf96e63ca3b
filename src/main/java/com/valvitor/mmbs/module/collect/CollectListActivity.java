/*
 * Lists the user's collected products ten a page and lets each row remove its product from the
 * collection. Each row shows an image, name, price and a cancel button. A tap on that button posts
 * the removal for the row's skuId and, once it succeeds, reloads the list with a refresh. getData
 * replaces or appends rows depending on mCurrentPage and tells the adapter whether more pages
 * remain.
 */
package com.valvitor.mmbs.module.collect;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICollectService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 收藏: the products the user keeps, ten a page; 取消收藏 takes one off.
 */
public class CollectListActivity extends BaseListActivity {

    private ICollectService mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
    private BaseQuickAdapter<SkuInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.item_collect_sku) {
        @Override
        protected void convert(BaseViewHolder helper, SkuInfo item) {
            FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivImg), item.thumb);
            helper.setText(R.id.tvName, item.name);
            helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
            // Registers the cancel button for child clicks, so its taps are reported with this
            // view's id.
            helper.addOnClickListener(R.id.tvCancel);
        }
    };

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "收藏";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps anywhere but the cancel button do nothing here.
        if (view.getId() != R.id.tvCancel) {
            return;
        }
        // The removal goes through changeCollect with the "collect/delCollect" path and the row's
        // skuId. On success, baseGetData(true) reloads the whole list, so rows after the removed
        // one are fetched again.
        APIManager.startRequest(mCollectService.changeCollect("collect/delCollect", mAdapter.getItem(position).skuId),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                        ToastUtil.success("已取消收藏");
                        baseGetData(true);
                    }
                });
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mCollectService.getCollectList(mCurrentPage, 10), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                // Page 1 replaces the rows; any later page is appended.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Example: page 3 with totalPage 3 ends load-more, while page 2 of 3 leaves it
                // open for another page.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a later page fails, the page number goes down by one, never below 1, so
                // the failed page is not counted as loaded.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }
}

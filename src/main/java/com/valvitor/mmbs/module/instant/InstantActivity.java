/*
 * Lists the flash-sale products for the current shop in a single request with no paging, and opens
 * the product page for a tapped row. Tapping the row's tvGo button also posts a sticky MsgInstant
 * before the page starts.
 */
package com.valvitor.mmbs.module.instant;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.instant.adapter.InstantAdapter;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.InstantData;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IActivityService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 限时秒杀: the products of one flash sale (extra "id"), or of the sales running now. 马上抢 opens the
 * product page, which then buys one at once.
 */
public class InstantActivity extends BaseListActivity {
    private IActivityService mService = ServiceManager.getInstance().createService(IActivityService.class);
    private InstantAdapter mAdapter = new InstantAdapter(null);
    private String mId;

    @Override
    public void getIntentData() {
        // Null when the extra is absent; it is passed to the request as is.
        mId = getIntent().getStringExtra("id");
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "限时秒杀";
    }

    @Override
    public boolean isLoadMore() {
        // The whole list arrives in one response, so paging is off.
        return false;
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mService.getInstantProducts(MyApplication.SHOP.shopId, mId),
                new BaseRequestListener<List<InstantData.Product>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(List<InstantData.Product> result) {
                        // Each refresh replaces the whole list.
                        mAdapter.setNewData(result);
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        InstantData.Product product = mAdapter.getItem(position);
        // getItem returns null for a position outside the current data, and the click is then
        // ignored.
        if (product == null) {
            return;
        }
        // Only the button posts the message; a tap elsewhere on the row opens the same page
        // without it. Posting before startActivity means the sticky event is already waiting when
        // the page subscribes.
        if (view.getId() == R.id.tvGo) {
            // The product page reads it once loaded and buys one while the sale runs.
            EventBus.getDefault().postSticky(new MsgInstant(2));
        }
        // The page is found by skuId alone.
        Intent intent = new Intent(this, NewProductDetailActivity.class);
        intent.putExtra("skuId", product.skuId);
        startActivity(intent);
    }
}

/*
 * Shows the user's product viewing history as one unpaged list of rows that have no actions. Each
 * getData call fetches the full history again and replaces every row.
 */
package com.valvitor.mmbs.module.foot;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.ViewHistory;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

/**
 * 足迹: the products the user viewed lately, newest first, in one list.
 */
public class FootListActivity extends BaseListActivity {

    private IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
    /**
     * Reuses the collect-row layout, so convert hides the cancel button that the layout contains.
     */
    private BaseQuickAdapter<SkuInfo, BaseViewHolder> mAdapter = new BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.item_collect_sku) {
        @Override
        protected void convert(BaseViewHolder helper, SkuInfo item) {
            FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivImg), item.thumb);
            helper.setText(R.id.tvName, item.name);
            helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
            // Nothing on this screen handles the cancel button, so it is kept out of sight.
            helper.setVisible(R.id.tvCancel, false);
        }
    };

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "足迹";
    }

    @Override
    public boolean isLoadMore() {
        // The history arrives in one response, so there is no next page to ask for.
        return false;
    }

    /**
     * Taps on rows are ignored.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void getData(boolean isRefresh) {
        // The request takes no page argument, so every refresh makes the same call.
        APIManager.startRequest(mProductService.getViewHistory(), new BaseRequestListener<ViewHistory>(mRefreshLayout) {
            @Override
            public void onSuccess(ViewHistory result) {
                // result.datas replaces all rows, so repeated refreshes never duplicate entries.
                mAdapter.setNewData(result.datas);
            }
        });
    }
}

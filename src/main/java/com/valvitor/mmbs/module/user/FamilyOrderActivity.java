/*
 * A paged list of member orders that follows the same BaseListActivity pattern. getData requests
 * the page in mCurrentPage, ten per page with null as the third argument. Page 1 replaces the data
 * and later pages append. Load-more ends at totalPage, and a failed later page moves mCurrentPage
 * back by one.
 */
package com.valvitor.mmbs.module.user;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.module.user.adapter.FamilyOrderAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.FamilyOrder;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

/**
 * 会员订单: the paid orders of all the user's members, ten a page.
 */
public class FamilyOrderActivity extends BaseListActivity {

    private FamilyOrderAdapter mAdapter = new FamilyOrderAdapter(null);
    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "会员订单";
    }

    /**
     * Left empty, so tapping a row does nothing.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mUserService.getFamilyOrderList(mCurrentPage, 10, null), new BaseRequestListener<FamilyOrder>(mRefreshLayout) {
            @Override
            public void onSuccess(FamilyOrder result) {
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.datas);
                } else {
                    mAdapter.addData(result.datas);
                }
                // For example, with totalPage 4, pages 1 to 3 complete the load and page 4 ends
                // it.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The rollback skips page 1 so the page number never drops below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }
}

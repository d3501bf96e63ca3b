/*
 * Shows a paged list of orders for one member, identified by the memberId intent extra, inside the
 * list screen provided by BaseListActivity. getIntentData stores the id, and initView gives the
 * RecyclerView a background and 10dp spacing. getData fetches page mCurrentPage at 10 rows per
 * page. Page 1 replaces the adapter's data and later pages append, and totalPage decides whether
 * loading more stops.
 */
package com.valvitor.mmbs.module.user;

import android.view.View;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.adapter.MyFriendOrderAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.FamilyOrder;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

public class MyFriendOrderListActivity extends BaseListActivity {

    private MyFriendOrderAdapter mAdapter = new MyFriendOrderAdapter();
    private String mMemberId;
    /**
     * Created once, when the activity object is constructed, and reused for every page request.
     */
    private IUserService service = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    public void getIntentData() {
        super.getIntentData();
        // If the extra is missing, the id stays null and is passed to the request as is.
        mMemberId = getIntent().getStringExtra("memberId");
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // The page number comes from mCurrentPage, which BaseListActivity advances; the refresh
        // layout passed in is handed to the listener.
        APIManager.startRequest(service.getFamilyOrderList(mCurrentPage, 10, mMemberId), new BaseRequestListener<FamilyOrder>(mRefreshLayout) {
            @Override
            public void onSuccess(FamilyOrder result) {
                // Page 1 replaces the list, so a pull-to-refresh does not duplicate rows.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.datas);
                } else {
                    mAdapter.addData(result.datas);
                }

                // For example, page 3 of 3 ends loading so no further pages are requested, while
                // page 2 of 3 completes and lets the next scroll fetch page 3.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The page counter is rolled back so that a retry asks for the same page again.
                // Page 1 is never decremented below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public String getTitleStr() {
        return "朋友订单";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}

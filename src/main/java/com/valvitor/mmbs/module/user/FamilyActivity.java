/*
 * A BaseListActivity page listing the user's family members. getData requests the page in
 * mCurrentPage, ten per page, with both filters set to ALL and an empty search string. Page 1
 * replaces the adapter's data and later pages append, and load-more ends once the page reaches
 * totalPage. A failed later page steps mCurrentPage back. Tapping a row opens
 * MyFriendOrderListActivity for that member.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.module.user.adapter.FamilyAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.UiUtils;

/**
 * 我的家人: every member the user brought in, with what they bought and the subsidy they have left;
 * a row opens that member's orders.
 */
public class FamilyActivity extends BaseListActivity {
    /** The "all" value of getFamilyList's level and memberType filters. */
    private static final int ALL = 99;

    private FamilyAdapter mAdapter = new FamilyAdapter(null);
    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);

    @Override
    public void initView() {
        super.initView();
        // The adapter's display type is set after the base view setup has run.
        mAdapter.setType(FamilyAdapter.FAMILY_MEMBER);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "我的家人";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, MyFriendOrderListActivity.class);
        // position indexes the adapter's current data, and only the memberId extra is passed on.
        intent.putExtra("memberId", mAdapter.getData().get(position).memberId);
        startActivity(intent);
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mUserService.getFamilyList(mCurrentPage, 10, ALL, ALL, ""), new BaseRequestListener<Family>(mRefreshLayout) {
            @Override
            public void onSuccess(Family result) {
                // The title shows the server's totalRecord, for example 我的家人(23), not how many
                // rows are loaded.
                setTitle(String.format("我的家人(%d)", result.totalRecord));
                // Level drawables are assigned to the new records before they reach the adapter.
                UiUtils.setLevelDrawableRes(result.datas, FamilyActivity.this);
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.datas);
                } else {
                    mAdapter.addData(result.datas);
                }
                // For example, page 3 of a totalPage of 3 ends load-more, while page 2 of 3
                // completes it and allows another load.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Page 1 is never decremented. A failed later page moves back by one, so
                // mCurrentPage again names the last page that loaded.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }
}

/*
 * Pages through the family list for one tab, requesting ten entries per page with the tab's
 * sharing flag and the current level filter. newInstance stores the flag in the fragment
 * arguments, and getIntentData reads it back into mSharingType. getData keeps its own page
 * counter: it replaces the adapter data on page one and appends on later pages. updateList lets
 * the hosting activity change the level and restart from page one.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.module.user.adapter.FamilyAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.UiUtils;

public class MyMemberListFragment extends BaseListFragment {

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private FamilyAdapter mAdapter = new FamilyAdapter(null);
    /**
     * 99 means no level filter, matching the 查看全部 entry that the activity puts first in its menu.
     */
    private int mLevel = 99;

    private boolean mSharingType;


    public static MyMemberListFragment newInstance(boolean sharingType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("sharingType", sharingType);
        MyMemberListFragment fragment = new MyMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mSharingType = getArguments().getBoolean("sharingType");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    private int mPage = 1;

    @Override
    public void getData(boolean refresh) {
        // A refresh restarts at page 1; otherwise the next page is requested, for example 2
        // becomes 3.
        mPage = (refresh) ? 1 : mPage + 1;
        APIManager.startRequest(mService.getFamilyList(mPage, 10, mSharingType, mLevel),
                new BaseRequestListener<Family>(mRefreshLayout) {

                    @Override
                    public void onSuccess(Family result) {
                        if (mPage == 1) {
                            mAdapter.setNewData(UiUtils.setLevelDrawableRes(result.datas, getActivity()));
                        } else {
                            mAdapter.addData(UiUtils.setLevelDrawableRes(result.datas, getActivity()));
                        }
                        // With totalPage 3, pages 1 and 2 leave loading open and page 3 ends it;
                        // an empty result with totalPage 0 also ends it on page 1.
                        if (mPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Takes back the increment from a failed load-more, so the next attempt
                        // asks for the same page again; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mAdapter.loadMoreFail();
                    }
                });
    }

    public void updateList(int level) {
        this.mLevel = level;

        getData(true);
    }
}

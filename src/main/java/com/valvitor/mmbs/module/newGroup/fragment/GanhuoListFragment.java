/*
 * Shows a paged list of posts of one type and category. Items are fetched from the group service
 * ten at a time, wrapped in multi-item models for the adapter, and open a detail screen when
 * tapped. getData requests the page held in the inherited mCurrentPage. A successful response
 * stores the server's createDate for the next request, and a failed one moves the page counter
 * back. Video playback is released whenever the list is hidden, paused or destroyed.
 */
package com.valvitor.mmbs.module.newGroup.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.mmbs.module.newGroup.adapter.GanhuoAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.model.GanhuoMultiItemModel;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.GroupItemEx;
import com.valvitor.mmbs.module.newGroup.utils.VideoUtils;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;

import java.util.ArrayList;

/**
 * 干货列表的Fragment
 */
public class GanhuoListFragment extends BaseListFragment {

    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private GanhuoAdapter mAdapter = new GanhuoAdapter(null);

    //由上一页面传入的ganhuo类型
    private int mType;

    /**
     * Null until the first successful response. After that it is replaced by each response's
     * createDate and sent back with every later request, since nothing resets it.
     */
    private String mCreateDate;

    //由上一页面传入的categoryId参数
    private String mCategoryId;

    /**
     * Stores the arguments in a Bundle under the keys "type" and "categoryId", which getIntentData
     * reads back.
     */
    public static GanhuoListFragment newInstance(int type, String categoryId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("categoryId", categoryId);
        GanhuoListFragment fragment = new GanhuoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // getArguments holds these values only when the fragment was built through newInstance.
        mType = getArguments().getInt("type");
        mCategoryId = getArguments().getString("categoryId");
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Only clicks whose view id is recyclerView open the detail page; clicks on any other view
        // are ignored.
        if (viewId == R.id.recyclerView) {
            //跳转到干货详情页面
            goDetail(position);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        // The page size is fixed at 10, the fourth argument is always null, and the current page
        // number comes from mCurrentPage.
        APIManager.startRequest(mService.getGanhuoList(mCreateDate, mType, mCategoryId, null, 10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<GroupItem, GroupItemEx>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<GroupItem, GroupItemEx> result) {
                        super.onSuccess(result);
                        dealResult(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Steps the page counter back, for example from 3 to 2, so the next load
                        // asks for the failed page again. Page 1 is left as it is, so the counter
                        // never drops below 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        mAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Stops and releases any playing video as soon as the fragment stops being visible to
            // the user.
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        VideoUtils.setListAutoRelease(mRecyclerView);

    }

    private void goDetail(int position) {
        // Pauses playback before the detail activity takes over the screen.
        GSYVideoManager.onPause();
        Intent intent = new Intent(getContext(), GanhuoDetailActivity.class);
        // position indexes the adapter's current data, and the detail screen receives that item's
        // postId and memberId plus this list's type.
        intent.putExtra("postId", mAdapter.getData().get(position).mItem.postId);
        intent.putExtra("memberId", mAdapter.getData().get(position).mItem.memberId);
        intent.putExtra("type", mType);
        startActivity(intent);
    }

    private void dealResult(PaginationEntity<GroupItem, GroupItemEx> paginationEntity) {
        mCreateDate = paginationEntity.ex.createDate;
        ArrayList<GanhuoMultiItemModel> multiItems = getCommunityMultiItems(paginationEntity.list);
        // The first page replaces the adapter's data, and later pages are appended after it.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(multiItems);
        } else {
            mAdapter.addData(multiItems);
        }
        // For example, page 3 of totalPage 3 ends load-more, while page 2 of 3 marks loading
        // complete so another page can be requested.
        if (mCurrentPage >= paginationEntity.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private ArrayList<GanhuoMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> list) {
        ArrayList<GanhuoMultiItemModel> ganhuoMultiItemModels = new ArrayList<>();
        for (GroupItem item :
                list) {
            GanhuoMultiItemModel ganhuoMultiItemModel = new GanhuoMultiItemModel(item);
            ganhuoMultiItemModels.add(ganhuoMultiItemModel);
        }
        return ganhuoMultiItemModels;
    }

}

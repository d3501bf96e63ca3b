/*
 * Shows a paged list of group posts and routes taps on each row's views to detail, like-list,
 * comment, like, save and share actions in GroupManage. The isUpShare argument picks the endpoint
 * and postType is sent as the filter; getIntentData stores both, and addMenuFab and getData read
 * them, so they depend on it having run first. Each page is wrapped into GroupMultiItemModel rows
 * that replace or extend the adapter's data depending on mCurrentPage. From onCreate to onDestroy
 * the fragment listens on the default EventBus, where a MsgGroup with action 1 (posted after a
 * like or a submitted comment) swaps the matching row in place. Video playback is released when
 * the fragment is paused, hidden or destroyed.
 */
package com.valvitor.mmbs.module.newGroup.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.adapter.GroupAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.mmbs.module.newGroup.msg.MsgGroup;
import com.valvitor.mmbs.module.newGroup.utils.FabMenuUtil;
import com.valvitor.mmbs.module.newGroup.utils.VideoUtils;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的分享
 */
public class GroupListFragment extends BaseListFragment {
    /**
     * Starts with no data; every click handler casts its rows to GroupMultiItemModel and reads
     * mItem, so only such rows may be added.
     */
    private GroupAdapter mAdapter = new GroupAdapter(null);
    /**
     * Sent as both type filters in getData; a value of 1 also lets the user's officialPushPower
     * suppress the floating menu.
     */
    private int mPostType;
    /**
     * Either "posts/referrerBeautyCircle" when isUpShare is true or "posts/beautyCircle"
     * otherwise; only the latter gets the floating menu.
     */
    private String mUrl;
    private IGroupService mService;

    public GroupListFragment() {
        // Created in the constructor, so the service exists before arguments are read or any
        // request is made.
        mService = ServiceManager.getInstance().createService(IGroupService.class);
    }

    /**
     * @param isUpShare 是否是上级分享
     */
    public static GroupListFragment newInstance(boolean isUpShare,int postType) {
        Bundle args = new Bundle();
        args.putBoolean("isUpShare",isUpShare);
        args.putInt("postType", postType);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Relies on the fragment being built through newInstance; with no arguments set,
        // getArguments() returns null.
        mPostType = getArguments().getInt("postType");
        boolean isUpShare = getArguments().getBoolean("isUpShare");

        mUrl = isUpShare ?"posts/referrerBeautyCircle":"posts/beautyCircle";


    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        VideoUtils.setListAutoRelease(mRecyclerView);
        addMenuFab();
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }

    private void addMenuFab(){
        // With postType 1 and a loaded status whose officialPushPower is 0, no menu is added. If
        // getMyStatus() is null, that check is skipped. Example: postType 2 on
        // "posts/beautyCircle" always adds the menu; postType 1 with power 0 never does.
        if(mPostType == 1 && MyApplication.getInstance().getMyStatus() !=null){
            if(MyApplication.getInstance().getMyStatus().officialPushPower == 0){
                return;
            }
        }

        if(mUrl.equals("posts/beautyCircle")){
            // The post type is passed twice, once as an int and once as its string form.
            FabMenuUtil.addFabMenu( getContext(),mLayoutContent,mRecyclerView,mPostType,String.valueOf(mPostType));
        }

    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {


        // Taps on avatar, name, time, "read all comments" and image all fall through to the same
        // detail navigation.
        switch (view.getId()) {
            case R.id.ivAvatar://头像点击
            case R.id.tvName://名字点击
            case R.id.tvTime://时间点击
            case R.id.tvReadAllComment://阅读全部评论

            case R.id.ivBg://图片

                goDetail(position);
                break;
            case R.id.ivGroupLike://喜欢   首页图片居中的喜欢按钮
            case R.id.layoutLike://喜欢
                goLike(position);
                break;

            case R.id.tvMenuComment://评论
                GroupItem item = ((GroupMultiItemModel) mAdapter.getData().get(position)).mItem;
                // The three-argument overload is used, so a submitted comment posts MsgGroup
                // action 1, which getMessage below applies to this list.
                GroupManage.showCommomGroupDialog(getContext(), item,null);
                break;
            case R.id.tvMenuLike://点赞
                likeClick(view, position);
                break;
            case R.id.tvMenuSave://保存  下载图文，复制文案
                saveClick(view, position);
                break;
            case R.id.tvMenuShare://分享
                shareClick(view, position);
                break;
        }
    }

    private void goLike(int position) {
        GroupManage.goLike(getActivity(),((GroupMultiItemModel)mAdapter.getData().get(position)).mItem.postId);
    }

    private void shareClick(View v, int position) {

        GroupItem item = ((GroupMultiItemModel)mAdapter.getData().get(position)).mItem;
        GroupManage.shareGroupWechat(getActivity(),item);
    }



    private void saveClick(View v, int position) {
        GroupItem item = ((GroupMultiItemModel)mAdapter.getData().get(position)).mItem;
        GroupManage.saveGroupFile(getActivity(),item);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page stops any playing video; becoming visible again restarts nothing here.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events still arrive while the view is
        // off-screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shareClick leads to GroupManage.shareWechat, which shows a loading indicator before
        // leaving for the share; coming back hides it.
        ToastUtil.hideLoading();
        GSYVideoManager.onResume(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    private void goDetail(int position) {
        Intent intent = new Intent(getContext(), GroupDetailActivity.class);
        // Uses the same three extras, postId, memberId and type, that GroupManage.goDetail sends
        // to GroupDetailActivity.
        intent.putExtra("postId",((GroupMultiItemModel)mAdapter.getData().get(position)).mItem.postId);
        intent.putExtra("memberId",((GroupMultiItemModel)mAdapter.getData().get(position)).mItem.memberId);
        intent.putExtra("type",((GroupMultiItemModel)mAdapter.getData().get(position)).mItem.type);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not read; the page fetched depends only on mCurrentPage, with a page size
        // of 10, and dealResult reads the same counter to choose between replacing and appending.
        APIManager.startRequest(mService.getMyGroup(mUrl,mPostType,mPostType,null,10,mCurrentPage),new BaseRequestListener<PaginationEntity<GroupItem, Object>>(mRefreshLayout){
            @Override
            public void onSuccess(PaginationEntity<GroupItem, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }
        });
    }



    private void likeClick(View itemView, int position) {
        GroupItem item = ((GroupMultiItemModel)mAdapter.getData().get(position)).mItem;
        GroupManage.like(getContext(),item,mRefreshLayout);
    }

    private void dealResult(PaginationEntity<GroupItem, Object> result) {
        ArrayList<GroupMultiItemModel> multiItems = getCommunityMultiItems(result.list);
        // Page 1 replaces everything, so a refresh drops earlier pages; later pages append.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(multiItems);
        } else {
            mAdapter.addData(multiItems);
        }

        // Example: with totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls
        // loadMoreEnd; a totalPage of 0 ends loading on page 1.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private ArrayList<GroupMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> list) {
        ArrayList<GroupMultiItemModel> multiItems = new ArrayList<>();
        // result.list must be non-null; an empty list yields no rows, which on page 1 clears the
        // adapter.
        for (GroupItem item : list) {
            GroupMultiItemModel multiItem = new GroupMultiItemModel(item);
            multiItems.add(multiItem);
        }

        return multiItems;

    }

    private void itemChange(GroupItem item){
        List<GroupMultiItemModel> data = mAdapter.getData();
        // Scans linearly and replaces only the first row with the same postId, using a fresh
        // wrapper. A post absent from this list changes nothing. Each row's postId must be
        // non-null because equals is called on it.
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).mItem.postId.equals(item.postId)){
                mAdapter.setData(i,new GroupMultiItemModel(item));

                return;
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup msgGroup) {
        // Only action 1 is handled. ThreadMode.MAIN delivers on the main thread, so the adapter
        // can be updated directly.
        if (msgGroup.getAction() == 1) {
            GroupItem groupItem = msgGroup.mGroupItem;
            itemChange(groupItem);
        }
    }

}

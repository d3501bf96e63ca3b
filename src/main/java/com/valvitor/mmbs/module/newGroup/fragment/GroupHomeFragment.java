/*
 * Shows the group home screen: a header with a search entry, shortcut entries and two banners,
 * above a paged list of posts loaded from IGroupService. getData drives loading. A refresh clears
 * the createDate cursor and reloads both banners into the header holder, and each page response
 * replaces or appends the adapter's rows depending on mCurrentPage. Clicks on parts of a post
 * dispatch by view id to GroupManage helpers or the detail screen. EventBus registration spans
 * onCreate to onDestroy, updating one row on MsgGroup and reloading on login or logout, while
 * playing videos are released on pause, hide and destroy.
 */
package com.valvitor.mmbs.module.newGroup.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupSearchAllActivity;
import com.valvitor.mmbs.module.newGroup.adapter.GroupAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.CircleBanners;
import com.valvitor.mmbs.module.newGroup.model.GroupBannerModel;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.GroupItemEx;
import com.valvitor.mmbs.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.mmbs.module.newGroup.msg.MsgGroup;
import com.valvitor.mmbs.module.newGroup.utils.FabMenuUtil;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.decoration.ListDividerHideOneDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CarouselUtil;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupHomeFragment extends BaseListFragment {

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static GroupHomeFragment newInstance() {
        Bundle args = new Bundle();
        GroupHomeFragment fragment = new GroupHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with no rows; getData fills it page by page.
     */
    private GroupAdapter mAdapter = new GroupAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    /**
     * Cursor passed with each page request. It is null for a refresh, then set from
     * result.ex.createDate after every successful page.
     */
    private String mCreateDate = null;
    /**
     * Built once by getHeaderViews and reused, so later calls do not recreate the header view or
     * mTopViewHolder.
     */
    private List<View> mHeadsView;
    View mBarPading;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setFocusableInTouchMode(false);
        ListDividerHideOneDecoration build = new ListDividerHideOneDecoration(getContext());
        mRecyclerView.addItemDecoration(build);

        // The logout handler later removes the child at index 2 of mLayoutContent when it has
        // exactly three children.
        FabMenuUtil.addFabMenu(getContext(), mLayoutContent, mRecyclerView,0, String.valueOf(0));
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Switches on the id of the clicked child view rather than the row. position indexes
        // mAdapter.getData() and must be within the current data. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.tvMenuLike:
                likeClick(view, position);
                break;
            case R.id.tvMenuSave:
                saveClick(view, position);
                break;

            case R.id.tvMenuShare:
                GroupManage.shareGroupWechat(getActivity(),mAdapter.getData().get(position).mItem);
                break;
            case R.id.tvMenuComment:
                GroupItem item = mAdapter.getData().get(position).mItem;
                GroupManage.showCommomGroupDialog(getContext(), item, null);

                break;
            // Clicks on the avatar, name, time, comment link or background all open the detail
            // screen.
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.tvTime:
            case R.id.tvReadAllComment:
            case R.id.ivBg:
                goDetail(position);
                break;
            // The like area and like icon pass only the post id to goLike, while tvMenuLike passes
            // the whole item to like.
            case R.id.layoutLike:
            case R.id.ivGroupLike:
                GroupManage.goLike(getActivity(), mAdapter.getData().get(position).mItem.postId);
                break;
        }
    }

    /**
     * Opens GroupDetailActivity with the row's post id, member id and a type of 1.
     */
    private void goDetail(int position) {
        Intent mIntent = new Intent(getContext(), GroupDetailActivity.class);
        mIntent.putExtra("postId", mAdapter.getData().get(position).mItem.postId);
        mIntent.putExtra("memberId", mAdapter.getData().get(position).mItem.memberId);
        mIntent.putExtra("type", 1);
        startActivity(mIntent);
    }

    private void saveClick(View view, int position) {
        GroupManage.saveGroupFile(getActivity(), mAdapter.getData().get(position).mItem);

    }

    private void likeClick(View view, int position) {
        GroupItem item = mAdapter.getData().get(position).mItem;
        // mRefreshLayout is passed along with the item.
        GroupManage.like(getContext(), item, mRefreshLayout);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Releases every video as soon as the fragment stops being visible to the user.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both @Subscribe handlers receive events for
        // the fragment's whole lifetime.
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
        ToastUtil.hideLoading();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // On refresh the cursor is cleared and both header banners are reloaded. A load-more call
        // only fetches the next page.
        if (isRefresh) {
            mCreateDate = null;
            APIManager.startRequest(mService.getBanner(),
                    new BaseRequestListener<GroupBannerModel>(mRefreshLayout) {

                        @Override
                        public void onSuccess(GroupBannerModel result) {
                            super.onSuccess(result);
                            // The banner callbacks write straight into mTopViewHolder, which
                            // getHeaderViews must have created before the response arrives.
                            mTopViewHolder.setBannerData(result);
                        }
                    });

            APIManager.startRequest(mService.getCircleBanners(),
                    new BaseRequestListener<CircleBanners>(mRefreshLayout) {

                        @Override
                        public void onSuccess(CircleBanners mCircleBanners) {
                            super.onSuccess(mCircleBanners);
                            mTopViewHolder.setCircleBanners(mCircleBanners);
                        }
                    });

        }

        // Requests 10 posts for page mCurrentPage with mCreateDate as the cursor. On refresh the
        // cursor is null here because it was cleared above.
        APIManager.startRequest(mService.getOfficialShopMoments(mCreateDate, 10, mCurrentPage),
                new BaseRequestListener<PaginationEntity<GroupItem, GroupItemEx>>(mRefreshLayout) {

                    @Override
                    public void onSuccess(PaginationEntity<GroupItem, GroupItemEx> result) {
                        super.onSuccess(result);
                        dealResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Steps the counter back after a failed page beyond the first, so a failed
                        // page 3 leaves mCurrentPage at 2; page 1 stays 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    private void dealResult(PaginationEntity<GroupItem, GroupItemEx> result) {
                        mCreateDate = result.ex.createDate;
                        ArrayList<GroupMultiItemModel> communityMultiItems = getCommunityMultiItems(result.list);
                        // Page 1 replaces all rows and later pages append. For example, with
                        // totalPage 3, pages 1 and 2 call loadMoreComplete, and page 3 calls
                        // loadMoreEnd.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(communityMultiItems);
                        } else {
                            mAdapter.addData(communityMultiItems);
                        }
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    // Wraps each post in its own GroupMultiItemModel in server order; an empty
                    // list gives an empty result.
                    private ArrayList<GroupMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> list) {
                        ArrayList<GroupMultiItemModel> data = new ArrayList<>();
                        for (GroupItem item : list) {
                            data.add(new GroupMultiItemModel(item));
                        }
                        return data;
                    }
                });
    }


    @Override
    public List<View> getHeaderViews() {
        // Inflates the header only on the first call, creating mTopViewHolder and the bar padding
        // view with it.
        if (mHeadsView == null) {
            View view = View.inflate(getContext(), R.layout.view_group_home_top, null);
            mBarPading = view.findViewById(R.id.barPading);
            showStatusBar(mBarPading);
            mTopViewHolder = new ViewHolder(view, getContext());

            // Arrays.asList gives a fixed-size list holding the single header view.
            mHeadsView = Arrays.asList(view);

        }

        return mHeadsView;
    }

    private ViewHolder mTopViewHolder;

    /**
     * Holds the header's views. Its fields are filled through ButterKnife.bind by the binding
     * class, and its two setters are called from the banner callbacks in getData.
     */
    static class ViewHolder {
        @BindView(R.id.tvSearch)
        TextView mTvSearch;
        @BindView(R.id.bannerView)
        ConvenientBanner mBannerView;
        @BindView(R.id.tvMyGroup)
        TextView mTvMyGroup;
        @BindView(R.id.tvGanhuo)
        TextView mTvGanhuo;
        @BindView(R.id.tvMaterial)
        TextView mTvMaterial;
        @BindView(R.id.tvUtil)
        TextView mTvUtil;
        @BindView(R.id.ivMyShare)
        SimpleDraweeView mIvMyShare;
        @BindView(R.id.ivBaoDian)
        SimpleDraweeView mIvBaoDian;
        private Context mContext;

        ViewHolder(View view, Context context) {
            mContext = context;
            ButterKnife.bind(this, view);
            // -1 is MATCH_PARENT for the width; the height comes from ConvertUtil.convertHeight
            // given 750 and 340.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ConvertUtil.convertHeight(mContext, 750, 340));
            mBannerView.setLayoutParams(layoutParams);

        }

        @OnClick({R.id.tvMyGroup, R.id.tvGanhuo, R.id.tvMaterial, R.id.tvUtil, R.id.tvSearch, R.id.ivMyShare, R.id.ivBaoDian})
        public void onViewClicked(View view) {
            // intent stays null for an id not handled below, in which case nothing is started.
            Intent intent = null;
            switch (view.getId()) {
                case R.id.tvMyGroup:
                case R.id.ivMyShare:
                    // Both "my group" entries need a session. Without login, an error toast is
                    // shown and LoginActivity is opened, and the method returns before the start
                    // at the end.
                    if (SessionUtil.getInstance().isLogin()) {
                        intent = new Intent(mContext, GroupActivity.class);

                    } else {
                        ToastUtil.error("请先登录");
                        mContext.startActivity(new Intent(mContext,LoginActivity.class));
                        return;
                    }


                    break;
                case R.id.tvSearch:
                    intent = new Intent(mContext, GroupSearchAllActivity.class);
                    break;
                // Material reuses GroupActivity with postType 2, and tvUtil below reuses
                // GanhuoActivity with postType 4.
                case R.id.tvMaterial:
                    intent = new Intent(mContext, GroupActivity.class);
                    intent.putExtra("postType", 2);
                    break;
                case R.id.tvGanhuo:
                case R.id.ivBaoDian:
                    intent = new Intent(mContext, GanhuoActivity.class);
                    break;
                case R.id.tvUtil:
                    intent = new Intent(mContext, GanhuoActivity.class);
                    intent.putExtra("postType", 4);
                    break;

            }

            if (intent != null) {
                mContext.startActivity(intent);

            }
        }


        /**
         * Loads the share and info images into the two image entries. data, data.share and
         * data.info are all dereferenced, so none may be null.
         */
        private void setCircleBanners(CircleBanners data) {
            FrescoUtil.setImage(mIvMyShare,data.share.image);
            FrescoUtil.setImage(mIvBaoDian, data.info.image);
        }

        @SuppressLint("CheckResult")
        private void setBannerData(GroupBannerModel result) {
            // Hides the banner when there are no jump entries or no banner record.
            if (result.bannerJumps == null || result.bannerJumps.size() == 0 || result.banner == null) {
                mBannerView.setVisibility(View.GONE);
                return;
            }

            // Parses banner.endDate and hides the banner once now is past it. For example, an end
            // date one hour ago makes the current millis greater than annocyMills, so the banner
            // goes GONE.
            Date date = TimeUtils.string2Date(result.banner.endDate);
            long annocyMills = date.getTime();

            if (TimeUtils.getNowTimeMills() > annocyMills) {
                mBannerView.setVisibility(View.GONE);
                return;
            } else {
                mBannerView.setVisibility(View.VISIBLE);
            }
            // Maps each jump entry to its backUrl and collects the URLs in the same order. Without
            // a scheduler this emits synchronously, so initCarousel runs before the listener below
            // is set.
            Observable.fromIterable(result.bannerJumps)
                    .map(bannerJumpsEntity -> bannerJumpsEntity.backUrl).toList()
                    .subscribe(list -> {
                        CarouselUtil.initCarousel(mBannerView, list);
                    });

            mBannerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The carousel position indexes bannerJumps directly, which works because the
                    // image list was built in that order.
                    GroupBannerModel.BannerJumpsEntity entity = result.bannerJumps.get(position);
                    EventUtil.compileEvent(mContext, entity.event,entity.target,false);

                }
            });
        }

    }


    /**
     * Replaces the first row whose postId equals groupItem.postId with a new model and stops.
     * Nothing changes when no id matches, and each row's postId must be non-null for equals.
     */
    private void itemChange(GroupItem groupItem) {
        List<GroupMultiItemModel> itemDatas = mAdapter.getData();
        for (int i = 0; i < itemDatas.size(); i++) {
            if (itemDatas.get(i).mItem.postId.equals(groupItem.postId)) {
                mAdapter.setData(i, new GroupMultiItemModel(groupItem));
                return;
            }
        }
    }

    private void getMyStatus() {
        APIManager.startRequest(mUserService.getMyStatus(), new BaseRequestListener<MyStatus>() {

            @Override
            public void onSuccess(MyStatus myStatus) {
                // When officialPushPower is 1, the floating menu is added the same way initView
                // adds it.
                if (myStatus.officialPushPower == 1) {

                    FabMenuUtil.addFabMenu(getContext(), mLayoutContent, mRecyclerView, 0, String.valueOf(0));

                }else{
                    if (mLayoutContent.getChildCount()==3) {
                        ImageView childAt = (ImageView) mLayoutContent.getChildAt(2);
                    }

                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup msg) {
        // Actions other than 1 are ignored.
        if (msg.getAction() == 1) {
            //更新某一item数据
            itemChange(msg.mGroupItem);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage eventMessage) {
        // Login and logout both reload the list as a refresh, which also refetches both banners.
        switch (eventMessage.getEvent()) {
            case loginSuccess:

                baseGetData(true);

                break;

            case logout:

                baseGetData(true);

                // The exact count of three means a repeated logout event finds only two children
                // and removes nothing more.
                if (mLayoutContent.getChildCount() == 3) {
                    mLayoutContent.removeViewAt(2);
                }


                break;
        }

    }

}

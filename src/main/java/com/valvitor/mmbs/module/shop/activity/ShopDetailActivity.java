/*
 * Shows one shop's page: a header with the shop's details and photos above a paged list of that
 * shop's moments. The shop id comes from the "shopId" intent extra and falls back to
 * MyApplication.SHOP.shopId when that extra is empty. The same test decides whether the page
 * belongs to another shop, which hides the edit button and blocks commenting and liking. initData
 * loads shop info into the header's ViewHolder, while getData fetches moments page by page and
 * sends the createDate returned with the previous page. EventBus events reload the header on shop
 * updates and replace single moments after changes, with the subscription lasting from initView to
 * onDestroy.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.PhoneUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.adapter.GroupAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.GroupItemEx;
import com.valvitor.mmbs.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.mmbs.module.newGroup.msg.MsgGroup;
import com.valvitor.mmbs.module.shop.adapter.ShopPhotoAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.decoration.ListDividerHideOneDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.ShareManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店主页
 */

public class ShopDetailActivity extends BaseListActivity {


    @BindView(R.id.layoutTop)
    FrameLayout mLayoutTop;
    @BindView(R.id.ivShopInfoBg)
    ImageView mIvShopInfoBg;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ivFabTop)
    public ImageView mIvFabTop;
    @BindView(R.id.ivTopBg)
    public ImageView mIvTopBg;
    /**
     * Each entry is a GroupMultiItemModel wrapping one GroupItem, which onListItemClick and
     * itemChange rely on when they read mItem.
     */
    private GroupAdapter mAdapter = new GroupAdapter(null);
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Null or empty means the current shop from MyApplication.SHOP.
     */
    private String mShopId;
    /**
     * Starts empty for the first page, is replaced by result.ex.createDate after each page, and is
     * sent with the next request.
     */
    private String mCreateDate = "";
    /**
     * Null until getHeaderViews creates the header, so shop info can only be shown after that
     * call.
     */
    private ViewHolder mHeaderViewHolder;
    private ArrayList<View> mHeaderViews;
    /**
     * Total vertical scroll of the list in pixels, summed from onScrolled deltas; it falls again
     * when the user scrolls up.
     */
    private int mStartY = 0;
    private String mPhone;


    @Override
    public List<View> getHeaderViews() {
        // Built once and cached, so repeated calls return the same header view and do not replace
        // mHeaderViewHolder.
        if (mHeaderViews == null) {
            mHeaderViews = new ArrayList<>();
            View headerView = createHeaderView();
            mHeaderViews.add(headerView);
        }
        return mHeaderViews;
    }

    private View createHeaderView() {
        View headerView = View.inflate(this, R.layout.view_shop_detail, null);
        mHeaderViewHolder = new ViewHolder(headerView, this);
        return headerView;
    }

    @Override
    public void getIntentData() {
        mShopId = getIntent().getStringExtra("shopId");
    }

    @Override
    public void initData() {
        super.initData();
        ToastUtil.showLoading(this);
        // Requests the header's shop by mShopId, or by the current shop's id when mShopId is
        // empty.
        APIManager.startRequest(mPageService.getShopInfo(TextUtils.isEmpty(mShopId) ? MyApplication.SHOP.shopId : mShopId), new BaseRequestListener<Shop>(this) {
            @Override
            public void onSuccess(Shop result) {
                mPhone = result.phone;
                // isOtherShop is true only when a shopId extra was given and differs from the
                // current shop; with no extra the page counts as the user's own shop.
                mHeaderViewHolder.setData(result, !TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId));
            }
        });

    }


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data directly and is cast to GroupMultiItemModel to reach
        // the moment.
        GroupItem item = ((GroupMultiItemModel) mAdapter.getData().get(position)).mItem;
        switch (view.getId()) {
            case R.id.ivGroupLike:
            case R.id.layoutLike:
                GroupManage.goLike(this, item.postId);
                break;
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.tvTime:
            case R.id.tvReadAllComment:
            case R.id.ivBg:
                // The detail page gets type 1 and this page's mShopId, which may be null when no
                // extra was given.
                Intent intent = new Intent(this, GroupDetailActivity.class);
                intent.putExtra("postId", item.postId);
                intent.putExtra("memberId", item.memberId);
                intent.putExtra("shopId", mShopId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tvMenuComment:
                // Comments and likes are refused on another shop's moments; an empty mShopId
                // counts as the user's own shop.
                if (!TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId)) {
                    ToastUtil.error("不同门店不能评论");
                } else {
                    GroupManage.showCommomGroupDialog(this, item, null);
                }
                break;
            case R.id.tvMenuLike:
                if (!TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId)) {
                    ToastUtil.error("不同门店不能点赞");
                } else {
                    GroupManage.like(this, item, mRefreshLayout);
                }
                break;
            case R.id.tvMenuShare:
                GroupManage.shareGroupWechat(this, item);
                break;
            case R.id.tvMenuSave:
                GroupManage.saveGroupFile(this, item);
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Requests 10 moments for mCurrentPage together with mCreateDate; the listener is given
        // mRefreshLayout.
        APIManager.startRequest(mService.getShopMoments(TextUtils.isEmpty(mShopId) ? MyApplication.SHOP.shopId : mShopId, mCreateDate, 10, mCurrentPage), new BaseRequestListener<PaginationEntity<GroupItem, GroupItemEx>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupItem, GroupItemEx> result) {
                super.onSuccess(result);
                dealResult(result);
            }
        });
    }

    /**
     * Example: with totalPage 3, pages 1 and 2 end in loadMoreComplete and page 3 ends in
     * loadMoreEnd, which marks the list as fully loaded.
     */
    private void dealResult(PaginationEntity<GroupItem, GroupItemEx> result) {
        mCreateDate = result.ex.createDate;
        ArrayList<GroupMultiItemModel> groupMultiItemModels = getCommunityMultiItems(result.list);
        // Page 1 replaces the list, on a first load or a refresh; later pages are appended.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(groupMultiItemModels);
        } else {
            mAdapter.addData(groupMultiItemModels);
        }
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Wraps each GroupItem in a GroupMultiItemModel in the same order; an empty list gives an
     * empty result.
     */
    private ArrayList<GroupMultiItemModel> getCommunityMultiItems(ArrayList<GroupItem> list) {
        ArrayList<GroupMultiItemModel> multiItemModels = new ArrayList<>();
        for (GroupItem model : list) {
            multiItemModels.add(new GroupMultiItemModel(model));
        }
        return multiItemModels;
    }


    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_shop_detail;
    }


    @Override
    public void initView() {
        super.initView();
        QMUIStatusBarHelper.translucent(this);
        // Registered here and unregistered in onDestroy, so shopUpdate and getMessage receive
        // events only between the two.
        EventBus.getDefault().register(this);
        getHeaderLayout().setVisibility(View.GONE);
        // Pads the background image down by the status bar height, because translucent() lets the
        // layout draw under the status bar.
        mIvShopInfoBg.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        mAdapter.setShowKeyBoard(false);
        mRecyclerView.setFocusableInTouchMode(false);
        ListDividerHideOneDecoration decoration = new ListDividerHideOneDecoration(this);
        mRecyclerView.addItemDecoration(decoration);
        setRVScrollFab();
    }

    @OnClick(R.id.ivBack)
    protected void back() {
        finish();
    }

    @OnClick(R.id.ivShare)
    protected void share() {
        // Sharing needs the logged-in user's invitationCode, so it stops with an error toast when
        // nobody is logged in.
        User user = SessionUtil.getInstance().getLoginUser();
        if (user == null) {
            ToastUtil.error("请先登录");
            return;
        }
        ToastUtil.showLoading(this);
        String extInfo = TextUtils.isEmpty(mShopId) ? MyApplication.SHOP.shopId : mShopId;
        String growUrl = String.format("%sp/%s/%s", "", extInfo, user.invitationCode);
        // The mini-program path carries the shop id, with the same fallback, plus the invitation
        // code; the title, description and thumbnail are taken from MyApplication.SHOP.
        ShareManager.shareMinAppToFriend(this, growUrl,
                MyApplication.SHOP.shopName,
                MyApplication.SHOP.shopName,
                MyApplication.SHOP.thumbUrl,
                String.format("pages/shop/index?shopId=%s&invitationCode=%s", TextUtils.isEmpty(mShopId) ? MyApplication.SHOP.shopId : mShopId, user.invitationCode),
                null);
    }


    /**
     * Drives both the top background image and the back-to-top button from the scroll total in
     * mStartY; the button starts hidden.
     */
    private void setRVScrollFab() {
        mIvFabTop.setVisibility(View.GONE);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mStartY = mStartY + dy;
                // Example: at density 3, 30dp is 90px, so the top background appears once the list
                // has scrolled 90px down.
                if (mStartY >= SizeUtils.dp2px(30)) {
                    mIvTopBg.setVisibility(View.VISIBLE);
                } else {
                    mIvTopBg.setVisibility(View.GONE);
                }

                // Example: on a 1920px-tall screen at density 3, 400dp is 1200px, so the button
                // shows after 720px of scrolling. On a screen shorter than 400dp the threshold is
                // negative, and the button shows on the first scroll event.
                if (mStartY >= ScreenUtils.getScreenHeight() - SizeUtils.dp2px(400)) {
                    mIvFabTop.setVisibility(View.VISIBLE);
                } else {
                    mIvFabTop.setVisibility(View.GONE);
                }
            }
        });
        mIvFabTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling back up produces negative dy values, which lower mStartY and hide the
                // button and the background again.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading indicator shown by initData or share whenever the activity resumes.
        ToastUtil.hideLoading();
    }

    @Override
    public boolean isShowFabTop() {
        // Turns off the base class's top button, because this page manages mIvFabTop itself in
        // setRVScrollFab.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 门店信息更新事件
     *
     * @param eventMessage 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopUpdate(EventMessage eventMessage) {
        // Only shopUpdate is handled, and it reruns initData to reload the header.
        switch (eventMessage.getEvent()) {
            case shopUpdate://门店信息变更
                initData();
                break;
        }
    }

    @Override
    public String getTitleStr() {
        return "";
    }


    /**
     * 数据变更刷新单个item
     */
    private void itemChange(GroupItem item) {
        // Replaces the first entry whose postId matches with a fresh model; when nothing matches,
        // the list is left unchanged.
        List<GroupMultiItemModel> datas = mAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).mItem.postId.equals(item.postId)) {
                mAdapter.setData(i, new GroupMultiItemModel(item));
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup eventMessage) {
        // Only action 1 is handled, by redrawing the matching moment; other actions are ignored.
        switch (eventMessage.getAction()) {
            case 1:
                itemChange(eventMessage.mGroupItem);
                break;
        }
    }


    /**
     * Holds the header's widgets and fills them from a Shop; it is created once by
     * createHeaderView and refilled by setData on each shop-info load.
     */
    static class ViewHolder {
        @BindView(R.id.recyclerViewShopPhoto)
        RecyclerView mRecyclerViewShopPhoto;
        @BindView(R.id.tvShopPoto)
        TextView mTvShopPoto;
        @BindView(R.id.layoutHeader)
        LinearLayout mLayoutHeader;
        @BindView(R.id.tvShopPhone)
        TextView mTvShopPhone;
        @BindView(R.id.tvShopHours)
        TextView mTvShopHours;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView mIvAvatar;
        @BindView(R.id.tvShopName)
        TextView mTvShopName;
        @BindView(R.id.tvAddress)
        TextView mTvAddress;
        @BindView(R.id.ivEdit)
        ImageView mIvEdit;
        @BindView(R.id.tvSign)
        TextView mTvSign;
        private ShopPhotoAdapter mShopPhotoAdapter = new ShopPhotoAdapter();
        /**
         * Holds only the shop thumbnail, and is used for the avatar preview.
         */
        private ArrayList<String> mAvater = new ArrayList<>();
        private Context mContext;
        /**
         * Set to result.images on each setData, so photo clicks preview the images currently
         * shown.
         */
        private ArrayList<String> imgList;

        ViewHolder(View view, Context context) {
            // Binding must come first, because initData uses the bound views.
            ButterKnife.bind(this, view);
            mContext = context;
            initData();
        }

        private void initData() {
            //商家照片
            mTvShopPoto.setVisibility(View.GONE);
            // Two-column grid, with nested scrolling turned off so the grid scrolls with the outer
            // list.
            GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 2);
            mRecyclerViewShopPhoto.setLayoutManager(layoutManager1);
            mRecyclerViewShopPhoto.setNestedScrollingEnabled(false);
            mRecyclerViewShopPhoto.setAdapter(mShopPhotoAdapter);
            mRecyclerViewShopPhoto.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ImageUtil.previewImage(mContext, imgList, position, true);
                }
            });
        }

        public void setData(Shop result, boolean isOtherShop) {
            imgList = result.images;
            mShopPhotoAdapter.setNewData(result.images);
            // The photo label and the grid are hidden when images is null or empty, and shown
            // otherwise.
            mTvShopPoto.setVisibility(result.images == null || result.images.size() <= 0 ? View.GONE : View.VISIBLE);
            mRecyclerViewShopPhoto.setVisibility(result.images == null || result.images.size() <= 0 ? View.GONE : View.VISIBLE);
            FrescoUtil.setImage(mIvAvatar, result.thumbUrl);
            mTvShopName.setText(result.shopName);
            // Joins province, city, district and address with no separator.
            mTvAddress.setText(String.format("%s%s%s%s", result.province, result.city, result.district, result.address));
            mTvShopHours.setText(result.shopHours);
            mTvShopPhone.setText(result.phone);
            mTvSign.setText(result.slogan);
            User user = SessionUtil.getInstance().getLoginUser();
            // Edit is shown only to a logged-in user with memberType 4 viewing their own shop.
            mIvEdit.setVisibility(user != null && user.memberType == 4 && !isOtherShop ? View.VISIBLE : View.GONE);
            // The listeners are replaced on every setData, so each one uses the latest result.
            mTvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the location of the shop shown in result.
                    if (!TextUtils.isEmpty(result.lag)) {
                        ShopManage.checkMap(mContext, result);
                    } else {
                        ToastUtil.error("定位数据出错");
                    }
                }
            });
            // Clearing first keeps exactly one entry across refreshes.
            mAvater.clear();
            mAvater.add(result.thumbUrl);
            mTvShopPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty phone number is ignored.
                    if (!TextUtils.isEmpty(result.phone)) {
                        PhoneUtils.dial(result.phone);
                    }
                }
            });
            mIvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopDetailEditActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.previewImage(mContext, mAvater, 1, false);//查看店主
                }
            });
        }
    }
}

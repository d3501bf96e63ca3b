/*
 * Shows one post's detail screen: a header with author, time, text, images or video, like and
 * comment counts, and a paged comment list below it inside a scroll view. getIntentData supplies
 * the post, member, shop and type values. getData(true) fetches the post detail into setHeadData
 * and page 1 of comments into dealResult, and the scroll view's load-more listener calls
 * getData(false) for later pages. mData is the shared post that the like, comment and share
 * actions read; setHeadData sets it, and so does the header share button if the detail has not
 * loaded yet. Comment and like actions are refused when a non-empty mShopId differs from the
 * current shop's id, and a finished comment is broadcast on EventBus before the screen reloads.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.adapter.GroupCommentAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.msg.MsgGroup;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.module.newGroup.utils.VideoUtils;
import com.valvitor.mmbs.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.mmbs.module.newGroup.view.VideoView;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.component.ExpandTextView;
import com.valvitor.mmbs.shared.component.ListeningScrollView;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 朋友圈详情
 */
public class GroupDetailActivity extends BaseListActivity {

    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvContent)
    ExpandTextView mTvContent;
    @BindView(R.id.layoutImages)
    GroupNinePhotoLayout mLayoutImages;
    @BindView(R.id.tvMenuSave)
    TextView mTvMenuSave;
    @BindView(R.id.tvMenuShare)
    TextView mTvMenuShare;
    @BindView(R.id.tvMenuComment)
    TextView mTvMenuComment;
    @BindView(R.id.tvMenuLike)
    TextView mTvMenuLike;
    @BindView(R.id.layoutMenus)
    LinearLayout mLayoutMenus;
    @BindView(R.id.ivLikeTag)
    ImageView mIvLikeTag;
    @BindView(R.id.layoutLikeUsers)
    LinearLayout mLayoutLikeUsers;
    @BindView(R.id.lineUserLike)
    View mLineUserLike;
    @BindView(R.id.layoutLike)
    RelativeLayout mLayoutLike;
    @BindView(R.id.layoutBottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.videoView)
    VideoView mVideoView;//视频
    @BindView(R.id.ivGroupLike)
    ImageView ivGroupLike;
    /**
     * Starts with no rows; dealResult fills it from each comment page.
     */
    private GroupCommentAdapter mAdapter = new GroupCommentAdapter(null);
    private String mMemberId, mPostId, mShopId;
    /**
     * Created when the activity object is constructed, so it is ready before onCreate and every
     * later getData call.
     */
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Page of the last comment request: reset to 1 on refresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int mCurrentPage;
    /**
     * Post shown in the header; null until the detail request succeeds or the share button fills a
     * stub, and read by setLikeView, setLikeUser and commentClick.
     */
    private GroupItem mData;
    /**
     * Taken from the intent's "type" extra, 0 when absent, and passed unchanged to every
     * comment-list request.
     */
    private int mType;
    @BindView(R.id.tvView)
    TextView mTvView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets getMessage receive MsgGroup events, including the ones commentClick
        // posts from this same screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video in the shared player manager while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastUtil.hideLoading();
        // Hides any loading indicator still showing, then resumes the paused video.
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player so no video keeps playing after the screen closes.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on a comment's text, avatar or name open the reply dialog; position indexes
        // the adapter's data, so the tapped row's comment is passed on.
        if (view.getId() == R.id.contentText || view.getId() == R.id.ivAvatar || view.getId() == R.id.tvName) {
            // An empty mShopId allows the action; otherwise it must equal the current shop's id,
            // e.g. a post from shop "A" viewed from shop "B" is refused.
            if (!TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId)) {
                ToastUtil.error("不同门店不能评论");
                return;
            }
            commentClick((GroupItem.CommentBeansEntity) mAdapter.getData().get(position));
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // A refresh reloads the header and restarts paging at 1; the detail request here and the
        // comment request below run at the same time and finish independently.
        if (isRefresh) {
            mCurrentPage = 1;
            APIManager.startRequest(mService.getGroupDetail(mPostId, mMemberId), new BaseRequestListener<GroupItem>(mRefreshLayout) {
                @Override
                public void onSuccess(GroupItem result) {
                    super.onSuccess(result);
                    setHeadData(result);
                }
            });
        } else {
            // Raised before the request so that dealResult and the error branch both see the page
            // being loaded.
            mCurrentPage++;
        }
        // Asks for 20 comments per page.
        APIManager.startRequest(mService.commentList(mPostId, 20, mCurrentPage, mType), new BaseRequestListener<PaginationEntity<GroupItem.CommentBeansEntity, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page leaves load-more switched on, so scrolling can trigger another
                // request for the same page.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mScrollView.setIsLoadMoreSucceed(true);
            }
        });
    }

    @Override
    public void getIntentData() {
        // Missing string extras leave these fields null; an absent or empty shopId turns the shop
        // check off.
        mMemberId = getIntent().getStringExtra("memberId");
        mPostId = getIntent().getStringExtra("postId");
        mType = getIntent().getIntExtra("type", 0);
        mShopId = getIntent().getStringExtra("shopId");
    }

    @Override
    public void initView() {
        super.initView();
        // 20dp between comment rows; nested scrolling is off so the outer scroll view moves the
        // whole page and drives load-more.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(20)));
        mRecyclerView.setNestedScrollingEnabled(false);
        getHeaderLayout().setRightTextColorRes(R.color.red);
        getHeaderLayout().setRightText("分享");
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If share is pressed before the detail arrives, a stub holding only postId and
                // memberId is shared, and it stays in mData until setHeadData replaces it.
                if (mData == null) {
                    mData = new GroupItem();
                    mData.postId = mPostId;
                    mData.memberId = mMemberId;
                }
                GroupManage.shareGroupWechat(GroupDetailActivity.this, mData);
            }
        });
        // Paging comes from the scroll view listener, because isLoadMore turns the base list's own
        // load-more off.
        mScrollView.setLoadMoreListener(() -> getData(false));
    }

    private void dealResult(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
        // Page 1 replaces rows from any earlier refresh; later pages are appended.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }
        // Turns load-more off once the last page is loaded, e.g. totalPage 3 with page 3 gives
        // false, page 2 gives true.
        if (mCurrentPage >= result.totalPage) {
            mScrollView.setIsLoadMoreSucceed(false);
        } else {
            mScrollView.setIsLoadMoreSucceed(true);
        }
    }

    /**
     * 详情头部数据
     */
    private void setHeadData(final GroupItem data) {
        // Stored first because setLikeView, setLikeUser and commentClick read mData rather than
        // the parameter.
        mData = data;
        FrescoUtil.setImageSmall(mIvAvatar, data.headImage);
        mTvName.setText(data.nickName);
        // createDate is parsed from a string into a Date, then shortened by DateUtils for display.
        mTvTime.setText(DateUtils.simplifyTime(TimeUtils.string2Date(data.createDate)));
        mTvContent.setText(data.content);
        // A long press copies the full post text to the clipboard; returning true consumes the
        // press.
        mTvContent.setOnLongClickListener(v -> {
            StringUtil.clipData(this,data.content,true);
            return true;
        });
        mTvMenuComment.setText(data.commentNum + "");
        mTvMenuComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shop check as for a comment row, but commentClick gets no comment entity
                // here.
                if (!TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId)) {
                    ToastUtil.error("不同门店不能评论");
                    return;
                }
                commentClick(null);
            }
        });
        mTvMenuLike.setText(data.praiseNum + "");
        // Red when the post is liked, gray otherwise; setLikeView sets this again and adds the
        // like click handlers.
        mTvMenuLike.setTextColor(getResources().getColor(data.isLike() ? R.color.red : R.color.text_gray));
        mTvMenuSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManage.saveGroupFile(GroupDetailActivity.this, data);
            }
        });
        mTvMenuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManage.shareGroupWechat(GroupDetailActivity.this, data);
            }
        });

        //是否显示图片（类型 3 为视频）
        if (data.exts.type == 3) {
            mVideoView.setVisibility(View.VISIBLE);
            mLayoutImages.setVisibility(View.GONE);
            VideoUtils.setDetailData(this, mVideoView, data);
        } else {
            mLayoutImages.setData(data.exts.iocUrl);
            mLayoutImages.setDelegate((photoLayout, view, position, model, models) -> {
                // The preview gets the whole image list and opens at the tapped position.
                ImageUtil.previewImage(photoLayout.getContext(),data.exts.iocUrl, position, true);
            });
            mVideoView.setVisibility(View.GONE);
            mLayoutImages.setVisibility(View.VISIBLE);
        }
        setLikeView();
        // The bottom section is shown when the detail has at least one like or one comment.
        mLayoutBottom.setVisibility((data.praisePersions.size() > 0 || data.commentBeans.size() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * 评论点击
     */
    private void commentClick(GroupItem.CommentBeansEntity commentBeansEntity) {
        // When the dialog returns, its result is posted as a MsgGroup with action 1, which this
        // activity's getMessage also handles, and getData(true) reloads the header and page 1.
        GroupManage.showCommomGroupDialog(GroupDetailActivity.this, mData, commentBeansEntity, result -> {
            EventBus.getDefault().post(new MsgGroup(1, result));
            getData(true);
        });
    }

    /**
     * 设置点赞按钮样式
     */
    private void setLikeView() {
        // Needs mData to be set; it renders the like count and color itself, so it can be called
        // on its own.
        mTvMenuLike.setText(mData.praiseNum + "");
        mTvMenuLike.setTextColor(getResources().getColor(mData.isLike() ? R.color.red : R.color.text_gray));
        mTvMenuLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId)) {
                    ToastUtil.error("不同门店不能点赞");
                    return;
                }
                likeClick();
            }
        });
        mTvMenuLike.setSelected(mData.isLike());
        // lineUserLike is shown only when the post has comments.
        mLineUserLike.setVisibility(mData.commentBeans.size() > 0 ? View.VISIBLE : View.GONE);
        // ivGroupLike opens GroupManage.goLike for this post id, while the like text toggles the
        // like through likeClick; both use the same shop check.
        ivGroupLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShopId) && !mShopId.equals(MyApplication.SHOP.shopId)) {
                    ToastUtil.error("不同门店不能点赞");
                    return;
                }
                GroupManage.goLike(GroupDetailActivity.this, mPostId);
            }
        });
        setLikeUser();
    }

    /**
     * 点赞Click
     */
    private void likeClick() {
        // Passes the refresh layout along with the post.
        GroupManage.like(this, mData, mRefreshLayout);
    }

    /**
     * 设置头像点赞列表
     */
    private void setLikeUser() {
        List<GroupItem.PraisePersionsEntity> users = mData.praisePersions;
        // With no likers the whole like row is hidden.
        if (users.size() == 0) {
            mLayoutLike.setVisibility(View.GONE);
        } else {
            mLayoutLike.setVisibility(View.VISIBLE);
            // Removes avatars from a previous call so that re-rendering does not duplicate them.
            mLayoutLikeUsers.removeAllViews();
            int size = SizeUtils.dp2px(30);
            // Counts how many 30dp avatars with a 4dp gap fit in the screen width minus 160dp;
            // e.g. 1080px at 3x density gives (1080-480)/102 = 5, and the loop's <= then allows up
            // to 6.
            int maxSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(160)) / (size + SizeUtils.dp2px(4));
            for (int i = 0; i <= maxSize && i < users.size(); i++) {
                GroupItem.PraisePersionsEntity target = users.get(i);
                SimpleDraweeView draweeView = new SimpleDraweeView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(0, 0, SizeUtils.dp2px(4), 0);
                mLayoutLikeUsers.addView(draweeView, lp);
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                // Each avatar is drawn as a circle.
                builder.setRoundingParams(RoundingParams.asCircle());
                draweeView.setHierarchy(builder.build());
                FrescoUtil.setImageSmall(draweeView, target.headImage);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup msgGroup) {
        // Only action 1 is handled: the header is redrawn from the message's post, and the comment
        // list is left as it is.
        if (msgGroup.getAction() == 1) {
            setHeadData(msgGroup.mGroupItem);
        }
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_group_detail;
    }

    @Override
    public View getEmptyView() {
        // No empty view is supplied for the comment list.
        return null;
    }

    @Override
    public String getTitleStr() {
        return "详情";
    }

    @Override
    public boolean isLoadMore() {
        // Turns the base list's own load-more off; paging comes from the scroll view listener set
        // in initView.
        return false;
    }
}

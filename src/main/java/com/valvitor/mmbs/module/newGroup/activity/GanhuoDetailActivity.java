/*
 * Shows one post in a header view above its paged comment list. A refresh requests the post and
 * the first comment page together. The post fills the header through setHeadData and is kept in
 * mData, which the share, like, comment and reply actions need, so those actions do nothing until
 * it has loaded. The screen is registered on EventBus from initView to onDestroy: a MsgGroup with
 * action 1 for the same post redraws the header, and a changeComment event reloads the screen. The
 * video player pauses with the screen and is released when the screen is destroyed.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.adapter.GanhuoDetailCommentAdapter;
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
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An article (干货 / 工具) with its comments: like, comment, share, and a comment's replies.
 */
public class GanhuoDetailActivity extends BaseListActivity {
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private GanhuoDetailCommentAdapter mAdapter = new GanhuoDetailCommentAdapter(null);
    private String mPostId;
    private String mMemberId;
    private int mType;
    private GroupItem mData;
    private View mHeadView;

    @Override
    public void getIntentData() {
        mPostId = getIntent().getStringExtra("postId");
        mMemberId = getIntent().getStringExtra("memberId");
        // This comment type is sent with every comment page request; it is 3 when the intent gives
        // none.
        mType = getIntent().getIntExtra("type", 3);
    }

    @Override
    public void initView() {
        super.initView();
        getHeaderLayout().setRightTextColorRes(R.color.red);
        getHeaderLayout().setRightText("分享");
        getHeaderLayout().setOnRightClickListener(v -> {
            if (mData != null) {
                GroupManage.shareGanhuoWechat(this, mData);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public List<View> getHeaderViews() {
        // The header is inflated once here and kept in mHeadView for setHeadData to fill later.
        // The like-list row needs only mPostId, so it responds before the detail arrives.
        mHeadView = View.inflate(this, R.layout.view_ganhuo_detail_head, null);
        mHeadView.findViewById(R.id.tvMenuComment).setOnClickListener(v -> {
            if (mData != null) {
                commentClick(null);
            }
        });
        mHeadView.findViewById(R.id.tvMenuLike).setOnClickListener(v -> {
            if (mData != null) {
                GroupManage.like(this, mData, mRefreshLayout);
            }
        });
        mHeadView.findViewById(R.id.layoutLike).setOnClickListener(v -> GroupManage.goLike(this, mPostId));
        return Collections.singletonList(mHeadView);
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupItem.CommentBeansEntity comment = mAdapter.getItem(position);
        // There are three tap targets. The delete icon removes the comment and reloads. The
        // tvComment view opens ReplyCommentActivity with the comment, the post and the ids. Any
        // other part of the row opens the reply dialog for that comment. Only deleting works
        // before mData has loaded.
        if (view.getId() == R.id.ivDelete) {
            GroupManage.deleteComment(this, mPostId, comment.commentId, new GroupManage.deleteCommentListener() {
                @Override
                public void onSucceed() {
                    baseGetData(true);
                }

                @Override
                public void onError(String error) {
                }
            });
        } else if (view.getId() == R.id.tvComment && mData != null) {
            Intent intent = new Intent(this, ReplyCommentActivity.class);
            intent.putExtra("comment", comment);
            intent.putExtra("group", mData);
            intent.putExtra("commentNum", comment.replyCommentNum);
            intent.putExtra("commentId", comment.commentId);
            intent.putExtra("postId", mPostId);
            startActivity(intent);
        } else if (mData != null) {
            commentClick(comment);
        }
    }

    /**
     * The header's comment menu calls this with null, and a tapped row calls it with that row's
     * comment.
     */
    private void commentClick(GroupItem.CommentBeansEntity comment) {
        GroupManage.showCommomGroupDialog(this, mData, comment, result -> {
            // The result is posted as a MsgGroup with action 1. This screen is registered too, so
            // its own getMessage receives the event when the post id matches, and then the screen
            // reloads.
            EventBus.getDefault().post(new MsgGroup(1, result));
            baseGetData(true);
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // The post is fetched only on a refresh, but the comment page is fetched on every call, so
        // loading more pages leaves the header unchanged.
        if (isRefresh) {
            APIManager.startRequest(mService.getGroupDetail(mPostId, mMemberId), new BaseRequestListener<GroupItem>(mRefreshLayout) {
                @Override
                public void onSuccess(GroupItem result) {
                    super.onSuccess(result);
                    setHeadData(result);
                }
            });
        }
        APIManager.startRequest(mService.commentList(mPostId, 20, mCurrentPage, mType),
                new BaseRequestListener<PaginationEntity<GroupItem.CommentBeansEntity, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<GroupItem.CommentBeansEntity, Object> result) {
                        super.onSuccess(result);
                        // Comments are requested 20 per page for mCurrentPage. Page 1 replaces the
                        // rows and later pages append. With totalPage 3, page 3 calls loadMoreEnd,
                        // while pages 1 and 2 call loadMoreComplete.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(result.list);
                        } else {
                            mAdapter.addData(result.list);
                        }
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void setHeadData(GroupItem data) {
        // Storing the post here enables the share, like, comment and reply actions, both after a
        // load and after a MsgGroup update.
        mData = data;
        FrescoUtil.setImageSmall((SimpleDraweeView) mHeadView.findViewById(R.id.ivAvatar), data.headImage);
        ((TextView) mHeadView.findViewById(R.id.tvTitle)).setText(data.title);
        ((TextView) mHeadView.findViewById(R.id.tvName)).setText(data.nickName);
        ((TextView) mHeadView.findViewById(R.id.tvTime)).setText(DateUtils.simplifyTime(TimeUtils.string2Date(data.createDate)));
        ((TextView) mHeadView.findViewById(R.id.tvContent)).setText(data.content == null ? "" : Html.fromHtml(data.content));
        ((TextView) mHeadView.findViewById(R.id.tvMenuRead)).setText("阅读 " + data.browseNum);
        ((TextView) mHeadView.findViewById(R.id.tvMenuComment)).setText("评论 " + data.commentNum);
        TextView like = mHeadView.findViewById(R.id.tvMenuLike);
        // Example: a liked post with praiseNum 12 reads 已赞 12, in red and selected; a post that is
        // not liked reads 点赞 12 in gray.
        like.setText((data.isLike() ? "已赞 " : "点赞 ") + data.praiseNum);
        like.setSelected(data.isLike());
        like.setTextColor(getResources().getColor(data.isLike() ? R.color.red : R.color.text_gray));
        ((TextView) mHeadView.findViewById(R.id.layoutLike)).setText(data.praiseNum + "人觉得很赞");
        VideoView videoView = mHeadView.findViewById(R.id.videoView);
        GroupNinePhotoLayout images = mHeadView.findViewById(R.id.layoutImages);
        // exts.type 3 marks a video post, the same value PublishPicActivity sends for videos; the
        // player shows and the picture grid hides. For other posts the grid shows exts.iocUrl, and
        // a tap previews those pictures starting at the tapped one.
        if (data.exts.type == 3) {
            videoView.setVisibility(View.VISIBLE);
            images.setVisibility(View.GONE);
            VideoUtils.setDetailData(this, videoView, data);
        } else {
            videoView.setVisibility(View.GONE);
            images.setData(data.exts.iocUrl);
            images.setDelegate((layout, view, position, model, models) ->
                    ImageUtil.previewImage(this, data.exts.iocUrl, position, true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MsgGroup msg) {
        if (msg.getAction() == 1 && msg.mGroupItem.postId.equals(mPostId)) {
            setHeadData(msg.mGroupItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage message) {
        switch (message.getEvent()) {
            case changeComment:
                baseGetData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video so it does not keep running while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleStr() {
        return "详情";
    }
}

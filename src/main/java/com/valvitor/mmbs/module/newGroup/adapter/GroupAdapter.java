/*
 * Binds the group feed, where each post is either a video (type 3) or an image grid (type 4). Both
 * share a header, expandable text, like and comment counts, a strip of liker avatars and up to
 * five comments. convert fills the common parts, branches on the item type for the media, and then
 * registers many views as child clicks, so the hosting screen handles like, comment, save, share
 * and profile taps through one listener. Tapping the text area opens GroupDetailActivity directly
 * with the post's ids. mIsShowKeyBoard, set from outside, decides whether a long press on that
 * area copies the content.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.GroupMultiItemModel;
import com.valvitor.mmbs.module.newGroup.model.body.Exts;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.module.newGroup.utils.VideoUtils;
import com.valvitor.mmbs.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.mmbs.module.newGroup.view.VideoView;
import com.valvitor.mmbs.shared.component.ExpandTextView;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;
import com.valvitor.mmbs.shared.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseMultiItemQuickAdapter<GroupMultiItemModel, BaseViewHolder> {

    /**
     * Overwritten with the bound model's index at the start of every convert, so it holds the most
     * recently bound row, not a fixed selection.
     */
    private int mPosition;
    /**
     * Defaults to true. When it is false, convert clears the long-press listener on the text area.
     */
    private boolean mIsShowKeyBoard = true;

    public GroupAdapter(List<GroupMultiItemModel> data) {
        super(data);
        addItemType(4, R.layout.item_group_image);
        addItemType(3, R.layout.item_group_video);
    }

    public void setShowKeyBoard(boolean showKeyBoard) {
        this.mIsShowKeyBoard = showKeyBoard;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMultiItemModel model) {
        mPosition = mData.indexOf(model);
        final GroupItem data = model.mItem;
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, data.headImage);
        helper.setText(R.id.tvName, data.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(data.createDate)))
                .setText(R.id.tvMenuComment, "" + data.commentNum)
                .setText(R.id.tvMenuLike, "" + data.praiseNum);
        // The like count is red when the post is liked and gray otherwise; setLikeView also sets
        // the view's selected state to match.
        helper.setTextColor(R.id.tvMenuLike, mContext.getResources().getColor(data.isLike() ? R.color.red : R.color.text_gray));
        // 动态文本
        ExpandTextView mExpandTextView = helper.getView(R.id.tvContent);
        // 点击进入详情页面
        helper.setOnClickListener(R.id.contentText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postId and memberId identify the post. type is always 1 for launches from this
                // list.
                Intent intent = new Intent(mContext, GroupDetailActivity.class);
                intent.putExtra("postId", data.postId);
                intent.putExtra("memberId", data.memberId);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });
        mExpandTextView.setText(data.content);
        switch (model.getItemType()) {
            case 3:
                //视频
                setVideoView(helper, model.mItem, getData().indexOf(model));
                break;
            case 4:
                //图片
                setImageViews(helper, model.mItem.exts);
                break;
            default:
                break;
        }
        // These are registered on every bind for both item types. The hosting
        // OnItemChildClickListener tells the taps apart by view id and gets the row position with
        // each tap.
        helper.addOnClickListener(R.id.videoView);
        helper.addOnClickListener(R.id.tvMenuComment);
        helper.addOnClickListener(R.id.tvMenuSave);
        helper.addOnClickListener(R.id.tvMenuShare);
        helper.addOnClickListener(R.id.ivGroupLike);
        helper.addOnClickListener(R.id.layoutLike);
        helper.addOnClickListener(R.id.tvMenuLike);
        helper.addOnClickListener(R.id.tvReadAllComment);
        helper.addOnClickListener(R.id.tvName);
        helper.addOnClickListener(R.id.tvTime);
        helper.addOnClickListener(R.id.ivAvatar);
        helper.addOnClickListener(R.id.ivBg);

        helper.addOnClickListener(R.id.layoutImages);//图片九宫格布局

        setLikeView(helper, data);//设置点赞

        setLikeUser(helper, data.praisePersions);//点赞用户

        setCommentView(helper, data, mData.indexOf(model));

        // The bottom block is hidden only when there are neither likers nor comments. Both lists
        // must be non-null.
        helper.setVisible(R.id.layoutBottom, data.praisePersions.size() > 0 || data.commentBeans.size() > 0);

        // Decided again on every bind, so changing the flag takes effect for rows as they are
        // rebound.
        if (mIsShowKeyBoard) {
            helper.setOnLongClickListener(R.id.contentText, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    StringUtil.clipData(mContext, model.mItem.content, true);
                    return true;
                }
            });
        } else {
            // Passing null removes a copy listener left by an earlier bind of this recycled row.
            helper.setOnLongClickListener(R.id.contentText, null);
        }


    }


    /**
     * 设置视频组
     *
     * @param helper
     * @param groupItem
     */
    private void setVideoView(final BaseViewHolder helper, final GroupItem groupItem, int position) {
        VideoView videoView = helper.getView(R.id.videoView);
        VideoUtils.setListVideoData(mContext, getRecyclerView(), videoView, groupItem, position);
    }

    /**
     * Shows at most the first five loaded comments. The read-all link appears only when commentNum
     * is above five: commentNum 8 shows 5 comments and the link, while commentNum 5 shows all 5
     * and no link.
     */
    private void setCommentView(final BaseViewHolder helper, final GroupItem groupItem, int position) {
        helper.addOnClickListener(R.id.rvComment);
        helper.addOnClickListener(R.id.layoutBottom);
        List<GroupItem.CommentBeansEntity> commentBeans = groupItem.commentBeans;
        helper.setVisible(R.id.rvComment, commentBeans.size() > 0);

        helper.setVisible(R.id.tvReadAllComment, groupItem.commentNum > 5);
        RecyclerView rvComment = helper.getView(R.id.rvComment);
        List<GroupItem.CommentBeansEntity> tempComments = new ArrayList<>();

        // 默认显示五条评论
        for (int i = 0; i < commentBeans.size() && i < 5; i++) {
            GroupItem.CommentBeansEntity entity = commentBeans.get(i);
            // Sets a back-reference on the shared entity; GroupCommentAdapter needs it to attach
            // the reply dialog to the row's taps.
            entity.groupItem = groupItem;
            tempComments.add(entity);
        }

        GroupCommentAdapter commentAdapter = new GroupCommentAdapter(tempComments);
        rvComment.setAdapter(commentAdapter);

        //item 间距
        if (rvComment.getItemDecorationCount() == 0) {
            rvComment.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(20)));
        }
        rvComment.setFocusableInTouchMode(false);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));

    }

    /**
     * 九宫格图片布局
     *
     * @param helper
     * @param exts
     */
    private void setImageViews(BaseViewHolder helper, Exts exts) {
        // Gives the URL list to the nine-photo layout. A tap on any photo previews the whole list
        // starting at the tapped position.
        GroupNinePhotoLayout mPhotosSnpl = helper.getView(R.id.layoutImages);
        mPhotosSnpl.setData(exts.iocUrl);
        mPhotosSnpl.setDelegate((helper1, view, position, model, models) ->
                ImageUtil.previewImage(helper1.getContext(), exts.iocUrl, position, true));
    }


    /**
     * 设置点赞
     *
     * @param helper
     * @param groupItem
     */
    private void setLikeView(final BaseViewHolder helper, final GroupItem groupItem) {
        // The divider under the likers strip shows only when there are comments below it.
        helper.setVisible(R.id.lineUserLike, groupItem.commentBeans.size() > 0);
        helper.getView(R.id.tvMenuLike).setSelected(groupItem.isLike());

    }

    /**
     * 点赞用户布局
     */
    private void setLikeUser(final BaseViewHolder helper, List<GroupItem.PraisePersionsEntity> data) {
        // An empty liker list hides the whole like row and leaves any old avatars in place, since
        // removeAllViews runs only in the other branch.
        LinearLayout layoutLike = helper.getView(R.id.layoutLikeUsers);
        if (data.size() == 0) {
            helper.setVisible(R.id.layoutLike, false);
        } else {
            helper.setVisible(R.id.layoutLike, true);
            // Old avatars are cleared first because this row is recycled and the avatars are added
            // again on each bind.
            layoutLike.removeAllViews();
            int size = SizeUtils.dp2px(30);
            // The number of 30dp avatars with 4dp gaps that fit in the screen width minus 160dp.
            // On a 1080px screen at 3x density: size 90 and gap 12, so (1080 - 480) / 102 = 5.
            // Because the loop uses <=, up to maxCount + 1 avatars are added, 6 in this example.
            int maxCount = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(160)) / (size + SizeUtils.dp2px(4));
            for (int i = 0; i <= maxCount && i < data.size(); i++) {
                GroupItem.PraisePersionsEntity userItem = data.get(i);
                SimpleDraweeView imageView = new SimpleDraweeView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(0, 0, SizeUtils.dp2px(4), 0);
                FrescoUtil.setImageSmall(imageView, userItem.headImage);
                layoutLike.addView(imageView, params);
                //设置圆形头像
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                RoundingParams roundingParams = RoundingParams.asCircle();
                builder.setRoundingParams(roundingParams);
                imageView.setHierarchy(builder.build());
            }
        }
    }
}

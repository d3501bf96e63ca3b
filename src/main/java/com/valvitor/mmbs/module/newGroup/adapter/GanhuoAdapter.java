/*
 * Binds feed posts into four row layouts chosen by item type: 0 small image, 1 big image, 2
 * three-image strip and 3 video. convert fills the shared header (name, relative time, avatar,
 * comment and read counts) and hands the body to one set*View helper for that type. It then binds
 * a nested comment list under the post. Taps on the comment count, images, video and comment list
 * are registered as child clicks for the hosting screen, and image taps also open a preview
 * directly. A long press on the row's main text view copies the post content.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.GanhuoMultiItemModel;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.module.newGroup.utils.VideoUtils;
import com.valvitor.mmbs.module.newGroup.view.VideoView;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

import java.util.List;

public class GanhuoAdapter extends BaseMultiItemQuickAdapter<GanhuoMultiItemModel, BaseViewHolder> {
    /**
     * Only types 0 to 3 have a layout here, so every GanhuoMultiItemModel in the list must report
     * one of them.
     */
    public GanhuoAdapter(List<GanhuoMultiItemModel> data) {
        super(data);
        addItemType(0, R.layout.item_ganhuo_small_img);
        addItemType(1, R.layout.item_ganhuo_big_img);
        addItemType(2, R.layout.item_ganhuo_three_img);
        addItemType(3, R.layout.item_ganhuo_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, GanhuoMultiItemModel model) {
        final GroupItem groupItem = model.mItem;
        // createDate is parsed by TimeUtils.string2Date and then turned into a short relative
        // label by DateUtils.simplifyTime.
        helper.setText(R.id.tvName, groupItem.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(groupItem.createDate)));
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, groupItem.headImage);
        // The counts are joined to an empty string so setText gets a CharSequence; an int argument
        // would be taken as a string resource id.
        helper.setText(R.id.tvMenuComment, "" + groupItem.commentNum)
                .setText(R.id.tvMenuRead, "" + groupItem.browseNum);
        // A child click reaches the adapter's OnItemChildClickListener with this view's id, not
        // the row click listener.
        helper.addOnClickListener(R.id.tvMenuComment);

        // The view that copies on long press depends on the layout: tvContent for the small-image
        // row and tvTitle for the rest. It stays null for any other type, and then no listener is
        // set.
        TextView contentTv = null;
        switch (model.getItemType()) {
            case 1:
                setBigView(helper, groupItem);
                contentTv = helper.getView(R.id.tvTitle);
                break;

            case 0:
                setSmallView(helper, groupItem);
                contentTv = helper.getView(R.id.tvContent);
                break;
            case 2:
                setThreeView(helper, groupItem);
                contentTv = helper.getView(R.id.tvTitle);
                break;
            case 3:
                // indexOf scans the backing list with equals, so if two models are equal the first
                // match's position is passed.
                setVideoView(helper, groupItem, getData().indexOf(model));
                contentTv = helper.getView(R.id.tvTitle);
                break;
        }
        if (contentTv != null) {
            contentTv.setOnLongClickListener(v -> {
                // Copies the raw content field, not the title shown in tvTitle or the
                // HTML-stripped text shown in tvContent.
                StringUtil.clipData(mContext, model.mItem.content, true);
                return true;
            });
        }


        // commentBeans must be non-null because size() is called on it; an empty list hides the
        // nested list.
        helper.setVisible(R.id.rvComment, groupItem.commentBeans.size() > 0);

        RecyclerView rvComment = helper.getView(R.id.rvComment);
        rvComment.setPadding(0, SizeUtils.dp2px(13), 0, SizeUtils.dp2px(10));
        // A new layout manager and comment adapter are made on every bind, so a recycled row never
        // keeps the previous post's comments.
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        GanhuoCommentAdapter commentAdapter = new GanhuoCommentAdapter(groupItem.commentBeans);
        helper.addOnClickListener(R.id.rvComment);
        rvComment.setAdapter(commentAdapter);
        // Rows are rebound many times, and each bind would otherwise stack one more 15dp spacing
        // decoration; the count check adds it only once per RecyclerView.
        if (rvComment.getItemDecorationCount() == 0) {
            rvComment.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(15)));
        }
    }


    /**
     * Sets the title and gives VideoUtils the video view, the host RecyclerView and the row
     * position.
     */
    private void setVideoView(final BaseViewHolder helper, final GroupItem groupItem, int position) {
        helper.setText(R.id.tvTitle, groupItem.title);
        helper.addOnClickListener(R.id.videoView);
        VideoView videoView = helper.getView(R.id.videoView);
        VideoUtils.setListVideoData(mContext, getRecyclerView(), videoView, groupItem, position);
    }

    /**
     * Only the first URL is loaded, at screen width. A tap previews the whole list from index 0.
     * An empty list hides the image and loads nothing.
     */
    private void setBigView(final BaseViewHolder helper, final GroupItem groupItem) {
        helper.setText(R.id.tvTitle, groupItem.title);
        helper.setVisible(R.id.ivImage, groupItem.exts.iocUrl.size() > 0);
        helper.addOnClickListener(R.id.ivImage);
        if (groupItem.exts.iocUrl.size() > 0) {
            FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivImage), groupItem.exts.iocUrl.get(0), ScreenUtils.getScreenWidth(), 0);
        }
        helper.getView(R.id.ivImage).setOnClickListener(view -> ImageUtil.previewImage(mContext, groupItem.exts.iocUrl, 0, true));

    }

    /**
     * Each URL fills the child at the same index; URLs beyond the child count are skipped by the
     * null check. For example, with 3 children and 2 URLs, children 0 and 1 get images and the
     * second loop makes child 2 invisible.
     */
    private void setThreeView(final BaseViewHolder helper, final GroupItem groupItem) {
        helper.setText(R.id.tvTitle, groupItem.title);
        helper.setVisible(R.id.layoutImages, groupItem.exts.iocUrl.size() > 0);
        LinearLayout layoutImages = helper.getView(R.id.layoutImages);
        helper.addOnClickListener(R.id.layoutImages);
        for (int i = 0; i < groupItem.exts.iocUrl.size(); i++) {
            SimpleDraweeView childAt = (SimpleDraweeView) layoutImages.getChildAt(i);
            if (null != childAt) {
                // Set visible again because this recycled row may have hidden the child for an
                // earlier post that had fewer images.
                childAt.setVisibility(View.VISIBLE);
                FrescoUtil.setImageSmall(childAt, groupItem.exts.iocUrl.get(i));
                // Copied to an effectively final local so each lambda keeps its own iteration's
                // index.
                int index = i;
                childAt.setOnClickListener(v -> ImageUtil.previewImage(mContext, groupItem.exts.iocUrl, index, true));
            }
        }
        // Children without a URL keep their space; hidden, they show nothing and take no taps.
        for (int i = groupItem.exts.iocUrl.size(); i < layoutImages.getChildCount(); i++) {
            layoutImages.getChildAt(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the title, the content with HTML tags removed and a thumbnail. iocUrl must hold at
     * least one URL, since get(0) is read directly.
     */
    private void setSmallView(final BaseViewHolder helper, final GroupItem groupItem) {
        helper.setText(R.id.tvTitle, groupItem.title)
                .setText(R.id.tvContent, TextViewUtil.delHTMLTag(groupItem.content));
        FrescoUtil.loadRvItemImg(helper, R.id.ivImage, groupItem.exts.iocUrl.get(0));
        helper.addOnClickListener(R.id.ivImage);
        helper.getView(R.id.ivImage).setOnClickListener(view -> ImageUtil.previewImage(mContext, groupItem.exts.iocUrl, 0, true));
    }
}

/*
 * Binds product reviews: the reviewer's avatar, name and star rating, then the first review with
 * time, content, photos, merchant reply and like count. An optional follow-up review block has the
 * same parts. Clicks on both like views reach the host through the base adapter's child-click
 * listener. Merchant replies go through an HTML format that colours the prefix and are rendered
 * with Html.fromHtml. In product-detail mode, convert replaces the time line with the
 * specification and hides the reply, follow-up and like views.
 */
package com.valvitor.mmbs.module.product.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ProductComment;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品详情评价列表
 *
 */

public class ProductCommentAdapter extends BaseQuickAdapter<ProductComment, BaseViewHolder> {
    /**
     * 商家回复文字显示格式
     */
    private String mHtmlStoreFormat = "<font color=\"#333333\">商家回复：</font> %s";
    /**
     * Product-detail mode, set through setProductDetail and read on every bind.
     */
    private boolean mIsProductDetail;

    public ProductCommentAdapter(@Nullable List<ProductComment> data) {
        super(R.layout.item_product_comment, data);
    }

    public void setProductDetail(boolean isProductDetail) {
        mIsProductDetail = isProductDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductComment item) {
        helper.addOnClickListener(R.id.tvLikeOne);
        helper.addOnClickListener(R.id.tvLikeTwo);
        setUserInfo(helper, item);
        // This is formatted even when there is no reply; a null reply would print "null", but
        // tvReplyOne is hidden below whenever reply is empty or null.
        Spanned replyOneSpanned = Html.fromHtml(String.format(mHtmlStoreFormat, item.reply));
        helper.setText(R.id.tvTimeOne, getTimeOne(item)).setText(R.id.tvContentOne, item.content)
                .setText(R.id.tvReplyOne, replyOneSpanned)
                .setText(R.id.tvLikeOne, "" + item.praiseCount);
        // The like view's selected state marks the review as liked only when isPraise is 1.
        helper.getView(R.id.tvLikeOne).setSelected(item.isPraise == 1);
        setImagePhone(helper.getView(R.id.layoutCommentNineImagesOne), item.images);
        helper.setVisible(R.id.tvReplyOne, !StringUtils.isEmpty(item.reply));
        setAddToCommentData(helper, item);
        // These overrides must stay after setAddToCommentData, which would otherwise make
        // layoutCommentTwo visible again for reviews that have a follow-up.
        if (mIsProductDetail) {
            helper.setText(R.id.tvTimeOne, String.format("规格：%s", item.properties));
            helper.setVisible(R.id.tvReplyOne, false);
            helper.setVisible(R.id.layoutCommentTwo, false);
            helper.setVisible(R.id.tvLikeOne, false);

        }

    }

    /**
     * 设置追评
     *
     * @param helper
     * @param item
     */
    private void setAddToCommentData(BaseViewHolder helper, ProductComment item) {
        ProductComment.AddToCommentEntity addToCommentEntity = item.addToComment;
        // The follow-up block appears only when the follow-up exists and has a non-empty
        // commentDate.
        if (addToCommentEntity == null || StringUtils.isEmpty(addToCommentEntity.commentDate)) {
            helper.setVisible(R.id.layoutCommentTwo, false);
        } else {
            helper.setVisible(R.id.layoutCommentTwo, true);
            String replyTime;
            // A day of 0 shows the same-day text, while a day of 3 gives "购买3天后追评".
            if (addToCommentEntity.day == 0) {
                replyTime = "用户当天追评";
            } else {
                replyTime = String.format("购买%d天后追评", addToCommentEntity.day);
            }
            Spanned replyTwoSpanned = Html.fromHtml(String.format(mHtmlStoreFormat, addToCommentEntity.reply));
            // Parses commentDate and formats it again as yyyy-MM-dd HH:mm:ss for display.
            String timeTwo = TimeUtils.date2String(TimeUtils.string2Date(addToCommentEntity.commentDate),"yyyy-MM-dd HH:mm:ss");

            helper.setText(R.id.tvReplyTimeTwo, replyTime)
                    .setText(R.id.tvTimeTwo, timeTwo)
                    .setText(R.id.tvContentTwo, addToCommentEntity.content)
                    .setText(R.id.tvReplyTwo, replyTwoSpanned)
                    .setText(R.id.tvLikeTwo, "" + addToCommentEntity.praiseCount);
            helper.getView(R.id.tvLikeTwo).setSelected(addToCommentEntity.isPraise == 1);
            setImagePhone(helper.getView(R.id.layoutCommentNineImagesTwo), addToCommentEntity.images);
            helper.setVisible(R.id.tvReplyTwo, !StringUtils.isEmpty(addToCommentEntity.reply));
        }
    }


    /**
     * 设置多张图片，并监听图片点击事件
     *
     * @param nineGridView
     * @param images
     */
    private void setImagePhone(BGANinePhotoLayout nineGridView, List<String> images) {
        // With a null or empty list the grid is hidden, which also clears recycled rows.
        if (images == null || images.size() == 0) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
            nineGridView.setData((ArrayList<String>) images);
            nineGridView.setDelegate(new BGANinePhotoLayout.Delegate() {
                @Override
                public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    //点击图片放大查看
                    ImageUtil.previewImage(ninePhotoLayout.getContext(), (ArrayList<String>) images, position, false);
                }
            });
        }
    }

    /**
     * 获取第一部分时间
     *
     * @param item
     * @return
     */
    private String getTimeOne(ProductComment item) {
        // Produces the specification text, a newline, then the date as yyyy-MM-dd HH:mm:ss
        // followed by two spaces.
        Date date = TimeUtils.string2Date(item.commentDate);
        String timeStr = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss  ");
        return String.format("%s\n%s", item.properties, timeStr);
    }

    /**
     * 设置用户信息
     *
     * @param helper
     * @param item
     */
    private void setUserInfo(BaseViewHolder helper, ProductComment item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatarOne, item.headImage);
        helper.setText(R.id.tvNameOne, item.nickName);
        //评分
        Integer[] imgArray = {R.id.star0Iv, R.id.star1Iv, R.id.star2Iv, R.id.star3Iv, R.id.star4Iv};
        ArrayList<ImageView> itemImages = new ArrayList<>();
        for (int i : imgArray) {
            ImageView child = helper.getView(i);
            itemImages.add(child);
        }

        // Each full 10 points of descScore lights one star. A score of 35 gives 3, so stars 0 to 2
        // are selected, and a score of 50 or more selects all five.
        int len = item.descScore / 10;
        for (int i = 0; i < itemImages.size(); i++) {
            ImageView child = itemImages.get(i);
            child.setSelected(i < len);
        }

    }
}

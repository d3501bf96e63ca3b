/*
 * Binds each entry of the user's own comment list to an item_my_comment row: product image, title,
 * real and market prices, properties and an "x"-prefixed quantity. It also chooses which of three
 * comment buttons to show. Clicks on those buttons are registered with the base adapter, so the
 * hosting screen receives them through its child-click listener.
 */
package com.valvitor.mmbs.module.product.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MyCommentModel;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

import java.util.List;

/**
 * 我的评论
 *
 */

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentModel, BaseViewHolder> {

    public MyCommentAdapter(@Nullable List<MyCommentModel> data) {
        super(R.layout.item_my_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentModel item) {
        helper.addOnClickListener(R.id.tvComment);
        helper.addOnClickListener(R.id.tvReadComment);
        helper.addOnClickListener(R.id.tvAddComment);

        FrescoUtil.loadRvItemImg(helper, R.id.ivImage, item.productImage);
        // commentStatus 0 shows only tvComment. Any other value shows tvReadComment, and 1 also
        // shows tvAddComment, so a status of 2 shows the read button alone.
        helper.setVisible(R.id.tvComment, item.commentStatus == 0);
        helper.setVisible(R.id.tvReadComment, item.commentStatus != 0);
        helper.setVisible(R.id.tvAddComment, item.commentStatus == 1);
        helper.setText(R.id.tvTitle, item.getSkuTitle())
                .setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.realPrice))
                .setText(R.id.tvMarketPrice, MoneyUtil.centToYuan¥StrNoZero(item.marketPrice))
                .setText(R.id.tvType, item.properties)
                .setText(R.id.tvCount, "x" + item.quantity);
        // Draws a line through the market price that was set just above, on every bind.
        TextViewUtil.addThroughLine((TextView) helper.getView(R.id.tvMarketPrice));
    }
}

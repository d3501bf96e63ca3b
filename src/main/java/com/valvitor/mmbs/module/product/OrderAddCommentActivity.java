/*
 * Reuses the comment screen as 追加评价: isAddComment returning true hides the rating and sends
 * order/addComment.
 */
package com.valvitor.mmbs.module.product;

/**
 * 追加评价 {orderCode, orderId (order1Id), skuId}：评价过的商品再写一段。
 */
public class OrderAddCommentActivity extends OrderCommentActivity {

    @Override
    protected String getTitleStr() {
        return "追加评价";
    }

    @Override
    protected boolean isAddComment() {
        return true;
    }
}

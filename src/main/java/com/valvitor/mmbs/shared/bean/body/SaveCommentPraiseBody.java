/*
 * Names the comment being liked and a product id sent with it, both set by the constructor.
 */
package com.valvitor.mmbs.shared.bean.body;

/**
 * Body of a comment like.
 */
public class SaveCommentPraiseBody {
    public String commentId;
    public String productId;

    public SaveCommentPraiseBody(String commentId, String productId) {
        this.commentId = commentId;
        this.productId = productId;
    }
}

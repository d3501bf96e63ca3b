package com.valvitor.mmbs.shared.bean;

/**
 * An order line the member has commented on or still can.
 */
public class MyCommentModel {
    public String skuId;
    public String productId;
    public String productImage;
    public String orderCode;
    public String order1Id;
    public String properties;
    public String skuTitle;
    public int quantity;
    public int commentStatus;
    public long realPrice;
    public long marketPrice;

    public String getSkuTitle() {
        return skuTitle;
    }
}

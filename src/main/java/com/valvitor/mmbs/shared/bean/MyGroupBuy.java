package com.valvitor.mmbs.shared.bean;

import com.valvitor.mmbs.module.groupBuy.GroupBuyModel;

/**
 * A group buy the member has joined, as listed among the group-buy products.
 */
public class MyGroupBuy {
    public String skuId;
    public String productId;
    public String skuTitle;
    public String thumbUrl;
    public String orderCode;
    public int orderStatus;
    public int productStatus;
    public int stock;
    public boolean isBanner;
    public GroupActivityEntity groupActivity;
    public GroupBuyModel.JoinGroupActivityInfoEntity joinGroupActivityInfo;

    /**
     * The group-buy activity; also used by MyGroupBuyItemModel.
     */
    public static class GroupActivityEntity {
        public int status;
        public String startDate;
        public String endDate;
    }
}

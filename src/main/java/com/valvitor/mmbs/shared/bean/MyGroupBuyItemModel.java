package com.valvitor.mmbs.shared.bean;

import com.valvitor.mmbs.module.groupBuy.GroupBuyModel;

/**
 * A row of the member's joined group buys.
 */
public class MyGroupBuyItemModel {
    public String skuTitle;
    public String thumbUrl;
    public int extType;
    public int productStatus;
    public MyGroupBuy.GroupActivityEntity groupActivity;
    public GroupBuyModel.JoinGroupActivityInfoEntity joinGroupActivityInfo;
}

package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * A group-buy product of an activity; banner rows are built in app code with isBanner set.
 */
public class GroupBuy {
    public String activityId;
    public String activityBanner;
    public String productId;
    public String skuId;
    public String skuTitle;
    public String thumb;
    public String startDate;
    public String endDate;
    public int activityBannerHeight;
    public int status;
    public int stock;
    public boolean isBanner;
    public long retailPrice;
    public long discountMoney;
    public List<Tag> tags;
}

package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * A bargain product of an activity; banner rows are built in app code with isBanner set.
 */
public class BargainProduct {
    public String activityId;
    public String productId;
    public String skuId;
    public String skuTitle;
    public String thumb;
    public String collectCode;
    public String activityBanner;
    public String startDate;
    public String endDate;
    public int activityBannerHeight;
    public int activityStatus;
    public int collectStatus;
    public int status;
    public int stock;
    public boolean isBanner;
    public long startPrice;
    public long currentMoney;
    public long endPrice;
    public long retailPrice;
    public List<Tag> tags;
}

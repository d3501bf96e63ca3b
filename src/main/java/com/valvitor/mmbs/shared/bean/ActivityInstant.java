package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * A flash-sale product of an activity; banner rows are built in app code with isBanner set.
 */
public class ActivityInstant {
    public String skuId;
    public String skuTitle;
    public String thumb;
    public String activityBanner;
    public String startDate;
    public String endDate;
    public int activityBannerHeight;
    public int status;
    public int stock;
    public int quantity;
    public boolean isBanner;
    public long retailPrice;
    public long discountMoney;
    public List<Tag> tags;
}

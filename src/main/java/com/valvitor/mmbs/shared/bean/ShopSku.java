package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A SKU as the shop sells it; the base* fields are the platform's values.
 */
public class ShopSku implements Serializable {
    public String skuId;
    public String skuTitle;
    public String thumbUrl;
    public String statusStr;
    public String activityStr;
    public String properties;
    public String pageId;
    public int status;
    public int isShow;
    public int isRecommend;
    public int saleCount;
    public long retailPrice;
    public long discountMoney;
    public long distributionProfit;
    public long baseRetailPrice;
    public long baseDiscountMoney;
    public long baseDistributionProfit;
}

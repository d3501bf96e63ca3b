package com.valvitor.mmbs.shared.bean.body;

/**
 * Body of the shop SKU add/update calls; money in cents.
 */
public class UpdateShopSku {
    public String skuId;
    public long retailPrice;
    public long discountMoney;
    public long distributionProfit;
    public int status;
    public int isShow;
    public int isRecommend;
}

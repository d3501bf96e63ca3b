package com.valvitor.mmbs.shared.bean.body;

import com.valvitor.mmbs.shared.bean.SkuAmount;

import java.util.ArrayList;

/**
 * Body of the order coupon calculation: the SKUs bought and the coupon in use.
 */
public class CalcOrderCouponListBody {
    public ArrayList<SkuAmount> skuAmounts;
    public boolean isGroupBuy;
    public String activityRelationId;
    public String couponId;

    public CalcOrderCouponListBody(ArrayList<SkuAmount> skuAmounts, boolean isGroupBuy,
                                   String activityRelationId) {
        this.skuAmounts = skuAmounts;
        this.isGroupBuy = isGroupBuy;
        this.activityRelationId = activityRelationId;
    }
}

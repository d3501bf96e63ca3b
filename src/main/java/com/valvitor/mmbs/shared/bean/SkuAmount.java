package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A SKU and the amount to buy; groupAmount is the group size of a group buy.
 */
public class SkuAmount implements Serializable {
    public String skuId;
    public int amount;
    public int groupAmount;

    public SkuAmount(String skuId, int amount) {
        this.skuId = skuId;
        this.amount = amount;
    }

    public SkuAmount(String skuId, int amount, int groupAmount) {
        this(skuId, amount);
        this.groupAmount = groupAmount;
    }
}

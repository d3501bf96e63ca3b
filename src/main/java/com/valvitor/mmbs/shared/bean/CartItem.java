package com.valvitor.mmbs.shared.bean;

/**
 * One SKU line of a cart store. Its keys mirror SkuInfo, which is copied into it by a gson round
 * trip; tempPrice is client-only.
 */
public class CartItem {
    public String skuId;
    public int amount;
    public long retailPrice;
    public long marketPrice;
    public long discountMoney;
    public long tempPrice;
    public String name;
    public String thumb;
    public String properties;
    public int stock;
}

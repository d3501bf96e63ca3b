/*
 * Names one shop SKU by product id and SKU id, with its title.
 */
package com.valvitor.mmbs.shared.bean;

public class SortShopSku {
    public String productId;
    public String skuId;
    public String skuTitle;
}

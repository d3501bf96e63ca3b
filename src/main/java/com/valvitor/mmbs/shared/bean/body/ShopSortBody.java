/*
 * Asks to move one shop SKU, named by product id and SKU id, to position sortIndex.
 */
package com.valvitor.mmbs.shared.bean.body;

public class ShopSortBody {
    public String productId;
    public String skuId;
    public int sortIndex;

    public ShopSortBody(String productId, String skuId, int sortIndex) {
        this.productId = productId;
        this.skuId = skuId;
        this.sortIndex = sortIndex;
    }
}

package com.valvitor.mmbs.module.groupBuy;

import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;

/**
 * Sticky EventBus message handing the current SKU and product to the group-buy dialog.
 */
public class MsgGroupDialog {
    public SkuInfo mSkuInfo;
    public Product mProduct;

    public MsgGroupDialog(SkuInfo skuInfo, Product product) {
        mSkuInfo = skuInfo;
        mProduct = product;
    }
}

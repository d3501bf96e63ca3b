package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * The platform SKU found by a barcode scan.
 */
public class OpenSku {
    public String skuId;
    public String skuTitle;
    public String thumbUrl;
    public int status;
    public long retailPrice;
    public long discountMoney;
    public List<Tag> tags;
}

package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A gift or recommended SKU; some replies fill thumb, others thumbUrl.
 */
public class Presents implements Serializable {
    public String skuId;
    public String skuTitle;
    public String thumb;
    public String thumbUrl;
    public int quantity;
    public long retailPrice;
}

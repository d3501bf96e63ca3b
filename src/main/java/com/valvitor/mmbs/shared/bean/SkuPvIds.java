package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A SKU of a product and the property value ids (pvIds) that select it.
 */
public class SkuPvIds implements Serializable {
    public String skuId;
    public String pvIds;
}

/*
 * One member's bargain on a SKU: its identifiers, title and image, end date, status, prices and
 * tags.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * One member's bargain (collect) on a SKU.
 */
public class BargainDetailModel {
    public String activityRelationId;
    public String collectCode;
    public String skuId;
    public String skuTitle;
    public String thumb;
    public String endDate;
    public int collectStatus;
    /**
     * The four price fields are separate long amounts, as in BargainProduct, and none is derived
     * in this class.
     */
    public long startPrice;
    public long currentMoney;
    public long endPrice;
    public long retailPrice;
    public List<Tag> tags;
}

/*
 * One order line with its gift lines (presents), its pick-up and refund quantities, and a
 * selection flag.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * One order line; presents are its gift lines.
 */
public class OrderProduct {
    public String order1Id;
    public String skuTitle;
    public String thumb;
    public String properties;
    public int quantity;
    public int pickUpQuantity;
    public int refundGoodsQuantity;
    public int waitPickUpQuantity;
    public long price;
    public long realPrice;
    public List<OrderProduct> presents;
    public int refundNum;
    public int quantitySend;
    public boolean isZengPin;
    /**
     * The selection state behind isSelect and setSelect; unlike the other fields it is private.
     */
    private boolean mSelect;

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    /**
     * The quantity as display text; for example, a quantity of 3 gives "x3".
     */
    public String getAmountString() {
        return "x" + quantity;
    }
}

package com.valvitor.mmbs.shared.bean;

/**
 * One option of the shop order status/type filters.
 */
public class OrderSelect {
    public int type;
    public String typeStr;
    public boolean isSelect;
}

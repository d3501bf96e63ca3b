package com.valvitor.mmbs.shared.bean;

/**
 * A seller type filter option.
 */
public class SellerType {
    public int code;
    public String name;
}

/*
 * Holds a single monthIndex string and no other statistics fields.
 */
package com.valvitor.mmbs.shared.bean;

public class ShopStatEx {
    public String monthIndex;
}

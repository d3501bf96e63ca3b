package com.valvitor.mmbs.shared;

/**
 * Extra of the shop order list; lastEndDate is the next-page cursor.
 */
public class ShopOrderExModel {
    public String lastEndDate;
}

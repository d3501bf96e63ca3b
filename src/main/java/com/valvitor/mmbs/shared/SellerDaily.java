package com.valvitor.mmbs.shared;

/**
 * One row of a seller's achievement log, by day or by month.
 */
public class SellerDaily {
    public String dayIndex;
    public int year;
    public int month;
    public long amount;
    public long profit;
}

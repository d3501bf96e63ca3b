/*
 * Every money figure is a long, grouped as pickup, profit and service amounts, each with a
 * refunded counterpart, plus transfer and turnover totals.
 */
package com.valvitor.mmbs.shared.bean;

/**
 * Shop takings of one day (dayIndex) or month (monthIndex).
 */
public class ShopStat {
    public String dayIndex;
    public String monthIndex;
    public String date;
    public long pickUpMoney;
    public long profitMoney;
    public long payServiceMoney;
    /**
     * Each refund field pairs with the like-named field above it.
     */
    public long refundPickUpMoney;
    public long refundProfitMoney;
    public long transferMoney;
    public long turnoverMoney;
    public long serviceMoney;
    public long refundServiceMoney;
}

package com.valvitor.mmbs.shared.bean;

/**
 * Order counts by state, shown as badges in the user center.
 */
public class OrderCount {
    public int waitPay;
    public int waitShip;
    public int hasComplete;
    public int waitComment;
    public int afterSales;
}

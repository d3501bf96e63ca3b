package com.valvitor.mmbs.shared.bean;

/**
 * A balance log entry; types 2, 3 and 4 are subsidy use on an order.
 */
public class PayDetail {
    public String id;
    public String typeStr;
    public String remark;
    public String createDate;
    public long payMoney;
    public long ticket;
    public int type;
    public Order order;
}

package com.valvitor.mmbs.shared.bean;

/**
 * One draw of the member's nine-grid lottery; lotteryRelationId is an order code.
 */
public class LotteryLogs {
    public String createDate;
    public String productName;
    public String productThumb;
    public String statusStr;
    public String lotteryRelationId;
    public int status;
    public int lotteryProductType;
}

package com.valvitor.mmbs.shared.bean;

/**
 * A buyer's refund of an order. refundType 1 money, 2 goods; refundStatus 0 waits for the shop,
 * 1 goods to send back, 2 goods sent back, 3 refunded, 4 cancelled.
 */
public class Refund {
    public String refundId;
    public String orderCode;
    public int refundType;
    public int refundStatus;
    public String refundStatusStr;
    public String refundReason;
    public String refundRemark;
    public long applyRefundMoney;
    public long refundMoney;
    public String refundExpressName;
    public String refundExpressCode;
    public String createDate;
}

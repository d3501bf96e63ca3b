/*
 * An order as shown in lists and details: the buyer, the main order data, product lines, the shop
 * and the latest refund.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

public class Order {
    public String headImage;
    public String nickName;
    public String phone;
    public OrderMain orderMain;
    public List<OrderProduct> products;
    public Shop shop;
    /** The order's latest refund, or null. */
    public Refund refundOrder;

    /**
     * The order header: codes and dates, status codes with their display strings, a delivery
     * address split into province, city, district and detail, and the money fields.
     */
    public static class OrderMain {
        public String orderCode;
        public String memberId;
        public String createDate;
        public String payDate;
        public String orderStatusStr;
        public String payTypeStr;
        public String buyerRemark;
        public String sellerRemark;
        public String contact;
        public String phone;
        public String province;
        public String city;
        public String district;
        public String detail;
        /**
         * status, orderType and the two pick-up fields are raw codes; orderStatusStr and
         * payTypeStr hold the text to show.
         */
        public int status;
        public int orderType;
        public int pickUpStatus;
        public int pickUpShipStatus;
        /**
         * The totals, deductions (coupon, ticket, shopGold, discountMoney) and freight arrive as
         * separate long amounts, and no sum is computed here.
         */
        public long totalMoney;
        public long totalProductMoney;
        public long payMoney;
        public long waitPayMoney;
        public long discountCoupon;
        public long ticket;
        public long shopGold;
        public long discountMoney;
        public long freight;
        public String expressName;
        public String expressCode;
    }
}

/*
 * Gathers a refund application: the order code, a refund type, reason and text, the money asked
 * and the order lines to refund; the constructor fills every field.
 */
package com.valvitor.mmbs.shared.bean.body;

import java.util.List;

/**
 * Body of shopRefund/apply.
 */
public class RefundOrderBody {
    public String orderCode;
    public int refundType;
    public String reason;
    public String refundText;
    public long refundMoney;
    public List<ProductsEntity> products;

    public RefundOrderBody(String orderCode, int refundType, String reason, String refundText, long refundMoney, List<ProductsEntity> products) {
        this.orderCode = orderCode;
        this.refundType = refundType;
        this.reason = reason;
        this.refundText = refundText;
        this.refundMoney = refundMoney;
        this.products = products;
    }

    /**
     * One order line to refund, named by order1Id, with how many of it are included.
     */
    public static class ProductsEntity {
        public String order1Id;
        public int quantity;
    }
}

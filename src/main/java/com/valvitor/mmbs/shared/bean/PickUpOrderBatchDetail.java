/*
 * A pick-up batch: a header with the buyer, payment and money breakdown, plus the order lines in
 * the batch.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

public class PickUpOrderBatchDetail {
    public BatchEntity batch;
    public List<OrderProduct> detailList;

    /**
     * The batch header. Totals and deductions are separate long amounts, and payMoney is not
     * derived from them here.
     */
    public static class BatchEntity {
        public String orderCode;
        public String nickName;
        public String phone;
        public String headImage;
        public String createDate;
        public String payTypeStr;
        public long totalProductMoney;
        public long totalMoney;
        public long discountCoupon;
        public long discountMoney;
        public long shopGold;
        public long ticket;
        public long payMoney;
    }
}

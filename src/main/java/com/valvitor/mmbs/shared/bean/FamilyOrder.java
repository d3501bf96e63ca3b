/*
 * One page of a family member's orders, with totalPage for paging.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * One page of a family member's orders.
 */
public class FamilyOrder {
    public List<DatasEntity> datas;
    public int totalPage;

    /**
     * One order: the buyer, order code, pay date, amount paid and ticket amount.
     */
    public static class DatasEntity {
        public String headImage;
        public String nickName;
        public String orderCode;
        public String payDate;
        public long payMoney;
        public long ticket;
    }
}

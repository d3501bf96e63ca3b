/*
 * One page of family members, with totalPage and totalRecord for paging through the rest.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * One page of family members.
 */
public class Family {
    public List<DatasEntity> datas;
    public int totalPage;
    public int totalRecord;

    /**
     * One family member. The long fields are that member's money and ticket totals as sent, and
     * none is computed here.
     */
    public static class DatasEntity {
        public String memberId;
        public String headImage;
        public String nickName;
        public String phone;
        public int isSeller;
        public int levelDrawable;
        public long meRetailMoney;
        public long totalTicket;
        public long currMonthSaleMoney;
        public long totalDiscount;
    }
}

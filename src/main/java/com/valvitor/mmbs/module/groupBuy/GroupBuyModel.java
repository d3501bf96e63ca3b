package com.valvitor.mmbs.module.groupBuy;

/**
 * Group-buy data; only its joined-group info is read.
 */
public class GroupBuyModel {

    public static class JoinGroupActivityInfoEntity {
        public String groupCode;
        public String expiresDate;
        public int activityStatus;
        public int joinMemberNum;
        public int payOrderNum;
    }
}

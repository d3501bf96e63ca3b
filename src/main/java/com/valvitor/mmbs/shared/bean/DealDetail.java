package com.valvitor.mmbs.shared.bean;

/**
 * A withdrawal and the account it went to.
 */
public class DealDetail {
    public String dealStatusStr;
    public String applyDate;
    public long applyMoney;
    public AccountEntity account;

    public static class AccountEntity {
        public int accountType;
        public String wechatUser;
        public String bankName;
    }
}

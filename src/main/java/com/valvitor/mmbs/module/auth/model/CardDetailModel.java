package com.valvitor.mmbs.module.auth.model;

/**
 * The member's bound card; checkResult is the review's remark.
 */
public class CardDetailModel {
    public String bankName;
    public String cardNo;
    public String realName;
    public String checkResult;
}

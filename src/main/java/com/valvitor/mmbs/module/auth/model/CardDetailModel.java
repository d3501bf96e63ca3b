package com.valvitor.mmbs.module.auth.model;

/**
 * The member's bound card; checkResult is the review's remark.
 */
public class CardDetailModel {
    public String checkResult;
}

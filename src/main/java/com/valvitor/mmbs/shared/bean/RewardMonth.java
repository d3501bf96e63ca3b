package com.valvitor.mmbs.shared.bean;

/**
 * A member's profit in one month.
 */
public class RewardMonth {
    public String month;
    public long profitMoney;
    public int count;
}

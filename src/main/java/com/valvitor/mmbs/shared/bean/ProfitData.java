package com.valvitor.mmbs.shared.bean;

/**
 * The member's balances in cents: change, subsidy, total profit and total saved.
 */
public class ProfitData {
    public long availableMoney;
    public long availableTicket;
    public long profitSumMoney;
    public long totalDiscount;
}

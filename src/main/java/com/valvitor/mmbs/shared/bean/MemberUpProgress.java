package com.valvitor.mmbs.shared.bean;

/**
 * Progress towards the next member level: money spent and members brought in.
 */
public class MemberUpProgress {
    public long totalSumMoney;
    public long baseMoney;
    public int lowerUpNum;
    public int baseNum;
}

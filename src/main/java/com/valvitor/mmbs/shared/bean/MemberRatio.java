package com.valvitor.mmbs.shared.bean;

/**
 * A member-level ratio used to compute an order's member reduction: a member of memberType pays
 * ratio percent of the retail price (100 = no reduction).
 */
public class MemberRatio {
    public int memberType;
    public int ratio;
}

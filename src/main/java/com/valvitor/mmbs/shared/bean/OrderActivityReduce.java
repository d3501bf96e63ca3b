package com.valvitor.mmbs.shared.bean;

/**
 * Activity reductions of an order, in cents: the discount and the subsidy (ticket).
 */
public class OrderActivityReduce {
    public long discount;
    public long ticket;
}

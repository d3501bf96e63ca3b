package com.valvitor.mmbs.shared.bean;

/**
 * A member-level ratio used to compute an order's member reduction.
 */
public class MemberRatio {
}

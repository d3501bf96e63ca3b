package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Coupons given on registration and the rule of their activity (the class name keeps the code's
 * spelling).
 */
public class RegsiterCoupon {
    public ActivityEntity activity;
    public List<Coupon> couponList;

    public static class ActivityEntity {
        public String rule;
    }
}

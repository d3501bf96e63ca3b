package com.valvitor.mmbs.shared.bean;

/**
 * A member's profit in one month.
 */
public class RewardMonth {
}

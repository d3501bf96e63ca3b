package com.valvitor.mmbs.shared.bean;

/**
 * The member's achievement summary.
 */
public class MemberAchievement {
}

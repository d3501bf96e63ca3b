package com.valvitor.mmbs.shared.bean;

/**
 * Counts of the member's direct and helper members.
 */
public class MyMemberListCountModel {
    public int directlyCount;
    public int sharingCount;
}

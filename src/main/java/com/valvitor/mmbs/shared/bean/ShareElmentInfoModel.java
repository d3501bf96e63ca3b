package com.valvitor.mmbs.shared.bean;

/**
 * Share quota of the member: shells (果壳) earned by sharing and those used (the class name keeps
 * the code's spelling).
 */
public class ShareElmentInfoModel {
    public int shareQuantity;
    public int useQuantity;
}

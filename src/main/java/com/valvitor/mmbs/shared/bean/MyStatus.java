package com.valvitor.mmbs.shared.bean;

/**
 * Badge counts and account flags of the logged-in member.
 */
public class MyStatus {
    public int couponCount;
    public int messageCount;
    public int notesCount;
    public int chatCount;
    public int hdCount;
    public int bindBankStatus;
    public int officialPushPower;
    public boolean hasSignInActivity;
    public boolean canJoinExam;
}

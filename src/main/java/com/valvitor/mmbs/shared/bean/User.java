package com.valvitor.mmbs.shared.bean;

/**
 * The logged-in member, or another member looked up by code or phone.
 */
public class User {
    public String id;
    public String unionId;
    public String nickname;
    public String avatar;
    public String phone;
    public String invitationCode;
    public String shopId;
    public String memberTypeStr;
    public String createDate;
    public int memberType;
    public int isSeller;
    public int sellerType;
    public int articleTotal;
    public int videoTotal;
}

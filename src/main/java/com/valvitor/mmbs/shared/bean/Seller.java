package com.valvitor.mmbs.shared.bean;

public class Seller {
    public String sellerId;
    public String avatar;
    public String nickname;
    public String phone;
    public int memberType;
    public int sellerType;
    public int isSeller;
    public int levelDrawable;
    public int memberCount;
    public long saleAmount;
    public long profitAmount;
}

/*
 * Carries one seller's profile, member and seller type codes, member count, sale and profit
 * amounts, and a month's daily detail list when the detail call fills it.
 */
package com.valvitor.mmbs.shared.bean;

import com.valvitor.mmbs.shared.SellerDaily;

import java.util.List;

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
    /** The days of a month's detail (seller/month-achievement-detail). */
    public List<SellerDaily> days;
}

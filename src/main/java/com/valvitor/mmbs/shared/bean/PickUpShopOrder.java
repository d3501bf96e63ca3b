/*
 * A shop's pick-up batch row: the batch and shop member ids, the buyer, the date and the ticket
 * amount.
 */
package com.valvitor.mmbs.shared.bean;

public class PickUpShopOrder {
    public String batchId;
    public String shopMemberId;
    public String createDate;
    public String headImage;
    public String nickName;
    public String phone;
    public long ticket;
}

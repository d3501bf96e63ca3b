package com.valvitor.mmbs.shared.bean;

/**
 * The member's own store settings.
 */
public class MemberStore {
    public String storeId;
    public String storeName;
    public String shipAddress;
    public String expressName;
}

/*
 * Describes one shop: its id and name, province, city, district and street address, phone, hours,
 * slogan, a thumbnail and image list, and two int codes.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.ArrayList;

public class Shop {
    public String shopId;
    public String shopName;
    public String province;
    public String city;
    public String district;
    public String address;
    public String phone;
    public String shopHours;
    public String slogan;
    public String thumbUrl;
    public String lag;
    public String lat;
    public ArrayList<String> images;
    public int shopType;
    public int dispatching;
}

/*
 * Serializable delivery address whose getFullAddress joins the region parts into one string.
 */
package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A delivery address of the member.
 */
public class Address implements Serializable {
    public String addressId;
    public String contacts;
    public String phone;
    public String province;
    public String city;
    public String district;
    public String detail;
    public String identityCard;
    public double distance;

    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped and no separator is added: province A, city null, district B and
        // detail C give ABC, and all null gives an empty string.
        for (String part : new String[]{province, city, district, detail}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public double getDistance() {
        return distance;
    }
}

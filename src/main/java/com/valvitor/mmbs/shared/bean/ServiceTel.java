package com.valvitor.mmbs.shared.bean;

/**
 * The customer service phone number.
 */
public class ServiceTel {
    public String tel;
}

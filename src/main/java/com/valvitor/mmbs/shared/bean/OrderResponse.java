package com.valvitor.mmbs.shared.bean;

/**
 * Reply of order/create.
 */
public class OrderResponse {
    public String orderCode;
}

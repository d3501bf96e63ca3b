package com.valvitor.mmbs.module.qrcode.model;

/**
 * Reply of the subscription query.
 */
public class GetSubscribe {
    public String title;
    public String qrCodeUrl;
    public String desc;
}

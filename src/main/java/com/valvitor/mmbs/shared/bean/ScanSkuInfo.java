package com.valvitor.mmbs.shared.bean;

/**
 * Barcode scan result; place is "master" or "shop".
 */
public class ScanSkuInfo {
    public String place;
    public OpenSku openSku;
    public ShopSku shopSku;
}

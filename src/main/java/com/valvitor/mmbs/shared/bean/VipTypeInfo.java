package com.valvitor.mmbs.shared.bean;

/**
 * A member type or level filter option; the app adds an "all" option with vipType 99.
 */
public class VipTypeInfo {
    public int vipType;
    public String vipTypeStr;

    public VipTypeInfo(int vipType, String vipTypeStr) {
        this.vipType = vipType;
        this.vipTypeStr = vipTypeStr;
    }
}

package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * The member's recently viewed SKUs.
 */
public class ViewHistory {
    public List<SkuInfo> datas;
}

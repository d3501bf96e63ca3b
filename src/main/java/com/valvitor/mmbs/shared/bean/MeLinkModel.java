package com.valvitor.mmbs.shared.bean;

/**
 * A menu row of the user center, built in app code.
 */
public class MeLinkModel {
    public int iconRes;
    public String title;
    public String badge;

    public MeLinkModel(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}

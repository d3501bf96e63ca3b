package com.valvitor.mmbs.shared.bean;

/**
 * The ad shown over the main page; an empty backUrl means none.
 */
public class MainAdModel {
    public String backUrl;
}

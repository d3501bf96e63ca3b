package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * The guide pages shown on first start.
 */
public class GuideModel {
    public List<String> images;
}

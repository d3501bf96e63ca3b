package com.valvitor.mmbs.shared.bean;

/**
 * A province of address/province.
 */
public class RegionProvince {
}

package com.valvitor.mmbs.shared.bean;

/**
 * A city of address/city.
 */
public class RegionCity {
}

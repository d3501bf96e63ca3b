package com.valvitor.mmbs.shared.bean;

/**
 * A district of address/district.
 */
public class RegionDistinct {
}

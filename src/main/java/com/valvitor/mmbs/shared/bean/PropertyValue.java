package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * One value of a SKU property; isSelected is client-only.
 */
public class PropertyValue implements Serializable {
    public String id;
    public String value;
    public boolean isSelected;
}

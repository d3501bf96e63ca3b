package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A SKU property such as colour, with its values.
 */
public class Property implements Serializable {
    public String name;
    public List<PropertyValue> values;
}

/*
 * A serializable tag with only a name, as listed in SkuInfo.tags.
 */
package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

public class Tag implements Serializable {
    public String name;
}

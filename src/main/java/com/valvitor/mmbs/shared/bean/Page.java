package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A tab of a paged screen; model 0 marks a search tab, -1 (the default) a plain one.
 */
public class Page implements Serializable {
    public String id;
    public String name;
    public int model = -1;

    public Page(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Page(String id, String name, int model) {
        this(id, name);
        this.model = model;
    }
}

package com.valvitor.mmbs.module.newGroup.model;

/**
 * A category an article can be filed under.
 */
public class GanhuoCategoryModel {
    public String categoryId;
    public String name;
}

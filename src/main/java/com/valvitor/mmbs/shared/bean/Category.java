/*
 * A category: its id, name, item count, a selection flag and its list position.
 */
package com.valvitor.mmbs.shared.bean;

public class Category {
    public String id;
    public String name;
    public int count;
    public boolean isSelected;
    public int postion;
}

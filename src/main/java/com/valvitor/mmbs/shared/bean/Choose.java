package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * A top category with its child categories.
 */
public class Choose {
    public Category category;
    public List<Category> childCategoryList;
}

/*
 * One type of search hit, with its label, total count and the listed details.
 */
package com.valvitor.mmbs.module.newGroup.model;

import java.util.List;

/**
 * A post search result category.
 */
public class SearchCategory {
    public int type;
    public String typeStr;
    public int total;
    public List<SearchCategoryDetails> list;

    public static class CategoryEntity {
        public String createDate;
        public String typeStr;
    }
}

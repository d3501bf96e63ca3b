package com.valvitor.mmbs.module.newGroup.model;

/**
 * A post search result category.
 */
public class SearchCategory {

    public static class CategoryEntity {
        public String createDate;
        public String typeStr;
    }
}

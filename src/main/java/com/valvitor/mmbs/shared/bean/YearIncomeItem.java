package com.valvitor.mmbs.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the yearly income list: type 1 is a title, type 2 a month.
 */
public class YearIncomeItem implements MultiItemEntity {
    public int mItemType;
    public String title;
    public MonthEntity mItem;
    public boolean isShowLine = true;

    @Override
    public int getItemType() {
        return mItemType;
    }

    public static class MonthEntity {
        public int year;
        public int month;
    }
}

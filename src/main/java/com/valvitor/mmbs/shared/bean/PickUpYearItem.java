package com.valvitor.mmbs.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the pick-up year list: type 1 is a year header, type 2 a month of that year.
 */
public class PickUpYearItem implements MultiItemEntity {
    public int mItemType;
    public String title;
    public PickUpYearModel.MonthListEntity mItem;
    public boolean isShowLine = true;

    public PickUpYearItem(String year) {
        mItemType = 1;
        title = year;
    }

    public PickUpYearItem(PickUpYearModel.MonthListEntity item, String year) {
        mItemType = 2;
        mItem = item;
        title = year;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}

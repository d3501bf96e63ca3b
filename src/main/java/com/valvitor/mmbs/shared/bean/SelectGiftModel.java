package com.valvitor.mmbs.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the gift picker: type 1 is an activity header (mHead), type 3 a gift (mItem).
 */
public class SelectGiftModel implements MultiItemEntity {
    public int mItemType;
    public OrderActiveFullModel.OrderActiveBeanEntity mHead;
    public OrderActiveFullModel.ProductsEntity mItem;

    public SelectGiftModel(int itemType, OrderActiveFullModel.OrderActiveBeanEntity head) {
        mItemType = itemType;
        mHead = head;
    }

    public SelectGiftModel(int itemType, OrderActiveFullModel.ProductsEntity item) {
        mItemType = itemType;
        mItem = item;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}

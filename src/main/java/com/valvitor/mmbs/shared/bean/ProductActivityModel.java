package com.valvitor.mmbs.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the product activity list: type 1 is an activity tag, type 2 the gift images of one.
 */
public class ProductActivityModel implements MultiItemEntity {
    private int mItemType;
    private SkuInfo.ActivityTagEntity mTagEntity;
    private List<Presents> mPresents;
    public int type;
    public String activityId;

    public ProductActivityModel(int itemType, SkuInfo.ActivityTagEntity tagEntity, int type,
                                String activityId) {
        mItemType = itemType;
        mTagEntity = tagEntity;
        this.type = type;
        this.activityId = activityId;
    }

    public ProductActivityModel(int itemType, List<Presents> presents, int type,
                                String activityId) {
        mItemType = itemType;
        mPresents = presents;
        this.type = type;
        this.activityId = activityId;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public SkuInfo.ActivityTagEntity getTagEntity() {
        return mTagEntity;
    }

    public List<Presents> getPresents() {
        return mPresents;
    }

    /**
     * Whether the row has products to show: the tag's configured gifts, or the gift list.
     */
    public boolean hasProduct() {
        List<Presents> products = mTagEntity != null && mTagEntity.config != null
                ? mTagEntity.config.products : mPresents;
        return products != null && !products.isEmpty();
    }
}

package com.valvitor.mmbs.module.newGroup.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Article row; the layout type is the post's media type (0 small image, 1 big image, 2 three
 * images, 3 video).
 */
public class GanhuoMultiItemModel implements MultiItemEntity {
    public GroupItem mItem;

    public GanhuoMultiItemModel(GroupItem item) {
        mItem = item;
    }

    @Override
    public int getItemType() {
        return mItem.exts.type;
    }
}

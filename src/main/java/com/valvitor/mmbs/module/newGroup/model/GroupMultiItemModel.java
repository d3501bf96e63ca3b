package com.valvitor.mmbs.module.newGroup.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Circle row: type 3 for a video post, 4 for an image post.
 */
public class GroupMultiItemModel implements MultiItemEntity {
    public GroupItem mItem;

    public GroupMultiItemModel(GroupItem item) {
        mItem = item;
    }

    @Override
    public int getItemType() {
        return mItem.exts.type == 3 ? 3 : 4;
    }
}

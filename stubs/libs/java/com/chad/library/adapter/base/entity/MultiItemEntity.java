// Stand-in for BaseRecyclerViewAdapterHelper 2.x: written from the app's calls, not the library's source.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

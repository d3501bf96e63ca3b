/*
 * Lists SortShopSku titles for drag reordering and implements ItemTouchHelperAdapter so that touch
 * callbacks reach it. onItemSelect enlarges the dragged row to 1.2x and onItemClear restores it.
 * onItemMove swaps the two items in mData, animates the move, reports both positions to the
 * DragLayerListener, and then resets the source row's scale.
 */
package com.valvitor.mmbs.module.shop.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SortShopSku;
import com.valvitor.mmbs.shared.component.drag.DragLayerListener;
import com.valvitor.mmbs.shared.component.drag.ItemTouchHelperAdapter;

import java.util.Collections;

public class ShopProductAdminSortAdapter extends BaseQuickAdapter<SortShopSku, BaseViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Must be set before any drag moves an item, since onItemMove calls it directly.
     */
    private DragLayerListener mListener;

    public void setDragLayerListener(DragLayerListener listener) {
        mListener = listener;
    }

    public ShopProductAdminSortAdapter() {
        super(R.layout.item_shop_product_admin_sort);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortShopSku item) {
        helper.setText(R.id.tvTitle, item.skuTitle);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (fromPosition <= mData.size() && toPosition <= mData.size()) {
            // Swaps rather than removing and re-inserting: moving position 2 onto 3 turns
            // [A,B,C,D] into [A,B,D,C].
            Collections.swap(mData, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            mListener.layerDrag(fromPosition, toPosition);
            // Rebinding both positions after the move refreshes their content for the new order.
            notifyItemChanged(fromPosition);
            notifyItemChanged(toPosition);
        }
        // The scale is reset on every move callback, even when the position check fails, so the
        // enlarged look ends at the first move.
        onItemClear(source);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1);
        viewHolder.itemView.setScaleY(1);
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder viewHolder) {

    }
}

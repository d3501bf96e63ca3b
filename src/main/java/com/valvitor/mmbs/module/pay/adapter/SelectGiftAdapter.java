/*
 * Shows gift choices as a mixed list. Items of type 1 use the header layout and show mHead's
 * title. Items of type 3 show a gift as its title times its quantity, a stock warning, and a tick
 * when its tagId matches the selected entity.
 */
package com.valvitor.mmbs.module.pay.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.OrderActiveFullModel;
import com.valvitor.mmbs.shared.bean.SelectGiftModel;

import java.util.List;

/**
 * Activity headers (type 1) and their gifts (type 3); the selected gift is ticked.
 */
public class SelectGiftAdapter extends BaseMultiItemQuickAdapter<SelectGiftModel, BaseViewHolder> {
    private OrderActiveFullModel.ProductsEntity mSelectEntity;

    public SelectGiftAdapter(List<SelectGiftModel> data) {
        super(data);
        addItemType(1, R.layout.item_select_gift_head);
        addItemType(3, R.layout.item_select_gift);
    }

    public OrderActiveFullModel.ProductsEntity getSelectEntity() {
        return mSelectEntity;
    }

    public void setSelectEntity(OrderActiveFullModel.ProductsEntity selectEntity) {
        // Only stores the choice; the ticks change the next time the adapter is notified.
        mSelectEntity = selectEntity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectGiftModel item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tvTitle, item.mHead.title);
            return;
        }
        // A gift "Tea" with quantity 2 reads "Teax2". Quantity 3 against stock 2 shows 库存不足, while
        // equal stock leaves the field empty.
        helper.setText(R.id.tvTitle, String.format("%sx%d", item.mItem.skuTitle, item.mItem.quantity))
                .setText(R.id.tvStock, item.mItem.quantity > item.mItem.stock ? "库存不足" : "");
        helper.getView(R.id.ivSelect).setSelected(mSelectEntity != null && mSelectEntity.tagId.equals(item.mItem.tagId));
    }
}

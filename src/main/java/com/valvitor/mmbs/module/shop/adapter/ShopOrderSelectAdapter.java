/*
 * Shows OrderSelect options as text rows whose selected state follows each item's isSelect flag.
 * It also holds a list reference that setSelectLsit stores and getSelectList returns as is.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.OrderSelect;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderSelectAdapter extends BaseQuickAdapter<OrderSelect, BaseViewHolder> {
    private List<OrderSelect> selects = new ArrayList<>();

    public ShopOrderSelectAdapter() {
        super(R.layout.item_shop_order_select);
    }

    public void setSelectLsit(List<OrderSelect> selects) {
        this.selects = selects;
    }

    public List<OrderSelect> getSelectList() {
        return selects;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSelect item) {
        helper.setText(R.id.tvName, item.typeStr);
        // Selection is drawn through the view's selected state, so the look comes from the
        // layout's state resources, and a change to isSelect shows only after a rebind.
        helper.getView(R.id.tvName).setSelected(item.isSelect);
    }
}

/*
 * Draws one cart line for each CartItem and only reads the selected set, which its creator owns; a
 * line shows as ticked while its skuId is in that set. The tick, minus and plus views are
 * registered as child clicks, which are reported with that view's id.
 */
package com.valvitor.mmbs.module.cart;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.CartItem;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Set;

/**
 * The cart's lines; a line is ticked while its skuId is in the selected set.
 */
public class CartAdapter extends BaseQuickAdapter<CartItem, BaseViewHolder> {
    /**
     * The set is held, not copied, so the creator's changes show on the next redraw.
     */
    private final Set<String> mSelected;

    public CartAdapter(Set<String> selected) {
        super(R.layout.item_cart, null);
        mSelected = selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartItem item) {
        // Registered again on every bind, because recycled holders are rebound to other items.
        helper.addOnClickListener(R.id.ivSelect);
        helper.addOnClickListener(R.id.tvMinus);
        helper.addOnClickListener(R.id.tvPlus);
        helper.getView(R.id.ivSelect).setSelected(mSelected.contains(item.skuId));
        helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvProperty, item.properties)
                .setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice))
                .setText(R.id.tvAmount, String.valueOf(item.amount));
    }
}

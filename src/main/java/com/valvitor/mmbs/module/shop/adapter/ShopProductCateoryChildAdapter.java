/*
 * Binds each Category to a row showing its name, in red when the category is flagged selected and
 * in the normal text color otherwise.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Category;

public class ShopProductCateoryChildAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public ShopProductCateoryChildAdapter() {
        super(R.layout.item_shop_product_cateory_child);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Category category) {
        baseViewHolder.setText(R.id.tvTitle,category.name);
        // The color is read from isSelected on every bind, so changing the flag and then
        // refreshing the adapter recolors the row.
        baseViewHolder.setTextColor(R.id.tvTitle,mContext.getResources().getColor(category.isSelected?R.color.red:R.color.text_black));
    }

}

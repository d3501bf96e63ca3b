/*
 * Lists category choices and highlights the row at mSelectPoistion: its title turns red and,
 * unless sort mode is on, a check mark shows. Every other row shows a count badge when its count
 * is positive. setSelectPoistion redraws all rows, but setIsSotr does not.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Choose;

public class ShopProductCateoryAdapter extends BaseQuickAdapter<Choose, BaseViewHolder> {
    private boolean mIsSort;

    public void setIsSotr(boolean isSort) {
        mIsSort = isSort;
    }

    /**
     * Defaults to 0, so the first row starts highlighted.
     */
    private int mSelectPoistion;

    public void setSelectPoistion(int poistion) {
        mSelectPoistion = poistion;
        notifyDataSetChanged();
    }

    public ShopProductCateoryAdapter() {
        super(R.layout.item_shop_product_cateory);
    }

    @Override
    protected void convert(BaseViewHolder helper, Choose item) {
        helper.setText(R.id.tvTitle, item.category.name);
        helper.setVisible(R.id.ivSelect, !mIsSort && mSelectPoistion == helper.getPosition());
        helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(mSelectPoistion == helper.getPosition() ? R.color.red : R.color.text_black));
        // The selected row never shows its count, even when the count is positive; setText still
        // runs, so the hidden view holds the current value.
        helper.setVisible(R.id.tvCount, mSelectPoistion != helper.getPosition() && item.category.count > 0);
        helper.setText(R.id.tvCount, String.valueOf(item.category.count));
    }
}

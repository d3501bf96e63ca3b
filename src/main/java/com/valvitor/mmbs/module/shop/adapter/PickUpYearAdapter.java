/*
 * Renders a flat list of PickUpYearItem rows in two layouts chosen by each item's type: 1 is a
 * year heading and 2 is a month row with its total and an optional divider. The caller builds the
 * list and sets isShowLine, and the adapter only formats what it is given.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.PickUpYearItem;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

public class PickUpYearAdapter extends BaseMultiItemQuickAdapter<PickUpYearItem, BaseViewHolder> {

    public PickUpYearAdapter(List<PickUpYearItem> data) {
        super(data);
        // These codes must match the item type each PickUpYearItem reports, or convert reaches
        // neither case and the row is left unbound.
        addItemType(1, R.layout.item_year_income_title);
        addItemType(2, R.layout.item_pick_up_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickUpYearItem item) {
        // Branching on the view type means a heading row reads only title and never touches mItem.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tvTitle, String.format("%s年", item.title));
                break;

            case 2:
                helper.setText(R.id.tvMonth, String.format("%s月", item.mItem.month));
                helper.setText(R.id.tvMoney, MoneyUtil.centToYuan¥StrNo00End(item.mItem.totalMoney));
                helper.setVisible(R.id.viewLine, item.isShowLine);
                break;
        }
    }
}

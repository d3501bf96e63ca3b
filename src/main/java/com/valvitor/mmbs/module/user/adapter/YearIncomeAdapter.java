/*
 * Shows a yearly income list mixing title rows of type 1 and month rows of type 2, each type with
 * its own layout. The item type each YearIncomeItem reports picks both its layout and its branch
 * in convert; any other type is left unbound.
 */
package com.valvitor.mmbs.module.user.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.YearIncomeItem;

import java.util.List;

public class YearIncomeAdapter extends BaseMultiItemQuickAdapter<YearIncomeItem, BaseViewHolder> {

    private int memberProfitType = 0;

    public YearIncomeAdapter(List<YearIncomeItem> data) {
        super(data);
        // These type numbers must match the item types the YearIncomeItem data reports.
        addItemType(1, R.layout.item_year_income_title);
        addItemType(2, R.layout.item_year_income_item);
    }

    public void setMemberProfitType(int type) {
        this.memberProfitType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, YearIncomeItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tvTitle, item.title);
                break;
            case 2:
                // Month rows read item.mItem, which must be non-null for type 2 items; month 3
                // shows "3月", and isShowLine toggles the divider.
                helper.setText(R.id.tvTitle, item.mItem.month + "月");
                helper.setVisible(R.id.viewLine, item.isShowLine);
                break;
            default:
                break;
        }
    }
}

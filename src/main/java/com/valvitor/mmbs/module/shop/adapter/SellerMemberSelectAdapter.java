/*
 * Lists SellerType names in the item_family_member_select row layout and shows in red the row
 * whose adapter position equals mSelectPosition, with every other row in black. setSelectType
 * moves the highlight and rebinds all rows only when the value changes.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SellerType;

public class SellerMemberSelectAdapter extends BaseQuickAdapter<SellerType, BaseViewHolder> {
    public SellerMemberSelectAdapter() {
        super(R.layout.item_family_member_select);
    }

    /**
     * Starts at 0, so the first row is highlighted before any call.
     */
    private int mSelectPosition = 0;

    public void setSelectType(int type) {
        if (mSelectPosition == type)
            return;
        mSelectPosition = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerType item) {
        helper.setText(R.id.tvMemberStr, item.name);
        helper.setTextColor(R.id.tvMemberStr, mContext.getResources().getColor(mSelectPosition == helper.getPosition() ? R.color.red : R.color.text_black));
    }
}

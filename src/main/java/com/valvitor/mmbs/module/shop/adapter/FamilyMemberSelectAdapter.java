/*
 * Lists VipTypeInfo entries by their vipTypeStr and colours exactly one row red, the rest black.
 * The highlighted row is an adapter position in mSelectPosition: setSelectType moves it and
 * redraws all rows, and convert compares it with each holder's position.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;

public class FamilyMemberSelectAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {
    public FamilyMemberSelectAdapter() {
        super(R.layout.item_family_member_select);
    }

    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectType.
     */
    private int mSelectPosition = 0;

    public void setSelectType(int type) {
        // Returning early on an unchanged value avoids a full rebind of every row.
        if (mSelectPosition == type)
            return;
        mSelectPosition = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        helper.setText(R.id.tvMemberStr, item.vipTypeStr);
        helper.setTextColor(R.id.tvMemberStr, mContext.getResources().getColor(mSelectPosition == helper.getPosition() ? R.color.red : R.color.text_black));
    }
}

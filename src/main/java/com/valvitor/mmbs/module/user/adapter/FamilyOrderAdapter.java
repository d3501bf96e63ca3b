/*
 * Binds family order rows with the buyer's avatar, nickname, paid amount and pay date. The amount
 * text comes from ConvertUtil and the date is shown as the string it arrives in.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.FamilyOrder;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.List;

public class FamilyOrderAdapter extends BaseQuickAdapter<FamilyOrder.DatasEntity,BaseViewHolder> {
    public FamilyOrderAdapter(@Nullable List<FamilyOrder.DatasEntity> data) {
        super(R.layout.item_family_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder.DatasEntity item) {
         FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName);

        // Uses the item view's own context for the currency conversion rather than the adapter's
        // mContext.
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(helper.itemView.getContext(),item.payMoney));
        helper.setText(R.id.tvDate,item.payDate);
    }
}

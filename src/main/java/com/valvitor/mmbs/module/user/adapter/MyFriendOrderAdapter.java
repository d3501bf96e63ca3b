/*
 * Binds a friend's order as order code, pay date and two coloured amounts, building each amount
 * line as a small HTML snippet that Html.fromHtml turns into styled text.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.FamilyOrder;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class MyFriendOrderAdapter extends BaseQuickAdapter<FamilyOrder.DatasEntity, BaseViewHolder> {
    public MyFriendOrderAdapter() {
        super(R.layout.item_myfriend_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder.DatasEntity item) {
        helper.setText(R.id.tvOrderCode, String.format("订单号  %s", item.orderCode));
        helper.setText(R.id.tvPayDate, item.payDate);
        // Only the formatted amount inside the font tag is coloured; the label before it keeps the
        // default text colour.
        helper.setText(R.id.tvPayMoney,Html.fromHtml(String.format("金额：<font color =\"#00b8f2\"> %s</font>", MoneyUtil.centToYuan¥StrNo00End(item.payMoney))));
        // Same pattern for the subsidy figure taken from ticket, in a different colour.
        helper.setText(R.id.tvTicket,Html.fromHtml(String.format("补贴：<font color =\"#f16485\"> %s</font>",MoneyUtil.centToYuan¥StrNo00End(item.ticket))));
    }
}

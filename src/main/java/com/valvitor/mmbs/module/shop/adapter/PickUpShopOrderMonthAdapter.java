/*
 * Binds each PickUpShopOrder to one row of a monthly detail list: the name with the phone in
 * parentheses, the creation date as given, the ticket amount after a fixed label, and the avatar
 * image. It holds no state, so each row depends only on its own item.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.PickUpShopOrder;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class PickUpShopOrderMonthAdapter extends BaseQuickAdapter<PickUpShopOrder, BaseViewHolder> {

    public PickUpShopOrderMonthAdapter() {
        super(R.layout.item_pick_up_month_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickUpShopOrder item) {
        // With nickName "Li" and phone "138" the text reads "Li(138)"; a null field is printed as
        // "null" by String.format.
        helper.setText(R.id.tvName, String.format("%s(%s)",  item.nickName, item.phone));
        helper.setText(R.id.tvDate, item.createDate);
        helper.setText(R.id.tvTicket, String.format("补贴：%s", MoneyUtil.centToYuan¥StrNoZero(item.ticket)));
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
    }
}

/*
 * Fills one row per Seller with the avatar, nickname, phone in parentheses, a level badge, sale
 * and profit amounts, and member count. The badge comes from a drawable resource id carried on the
 * item, and both money fields use the same MoneyUtil formatter.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Seller;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class SellerAdapter extends BaseQuickAdapter<Seller, BaseViewHolder> {
    public SellerAdapter() {
        super(R.layout.item_seller);
    }

    @Override
    protected void convert(BaseViewHolder helper, Seller item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.avatar);
        helper.setText(R.id.tvName, item.nickname);
        helper.setText(R.id.tvPhone, String.format("(%s)", item.phone));
        // levelDrawable must be a valid drawable resource id, because Resources.getDrawable throws
        // NotFoundException for an unknown id such as 0.
        helper.setImageDrawable(R.id.tvLevel, mContext.getResources().getDrawable(item.levelDrawable));
        helper.setText(R.id.tvMoney, MoneyUtil.centToYuanStrNoZero(item.saleAmount));
        helper.setText(R.id.tvDMoney, MoneyUtil.centToYuanStrNoZero(item.profitAmount));
        // The int count is turned into text before setText so that it shows as digits.
        helper.setText(R.id.tvFamilyNum, String.valueOf(item.memberCount));

    }
}

/*
 * Binds family rows: avatar, nickname, phone in parentheses, level image, seller marker and two
 * money figures whose fields, formatter and caption depend on the type set through setType. With
 * FAMILY_MEMBER the row shows meRetailMoney and totalTicket through MoneyUtil under "剩余补贴"; any
 * other type shows currMonthSaleMoney and totalDiscount through ConvertUtil under "补贴总额:". The
 * type is read at bind time, so changing it needs a refresh of rows already shown.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<Family.DatasEntity, BaseViewHolder> {
    /**
     * The only mType value that picks the member fields; every other value, including the default
     * 0, uses the sales fields.
     */
    public static final int FAMILY_MEMBER = 1;
    private int mType;

    public FamilyAdapter(@Nullable List<Family.DatasEntity> data) {
        super(R.layout.item_family, data);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Family.DatasEntity item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, item.nickName);
        helper.setText(R.id.tvPhone, String.format("(%s)", item.phone));
        // levelDrawable must be a drawable resource id; it is resolved through the adapter's
        // context on each bind.
        helper.setImageDrawable(R.id.tvLevel, mContext.getResources().getDrawable(item.levelDrawable));
        helper.setText(R.id.tvMoney,
                mType == FAMILY_MEMBER ? MoneyUtil.centToYuan¥StrNoZero(item.meRetailMoney) : ConvertUtil.centToCurrency(mContext, item.currMonthSaleMoney));
        helper.setText(R.id.tvDMoney,
                mType == FAMILY_MEMBER ? MoneyUtil.centToYuan¥StrNoZero(item.totalTicket) : ConvertUtil.centToCurrency(mContext, item.totalDiscount));
        helper.setText(R.id.tvDMoneyDesc, mType == FAMILY_MEMBER ? "剩余补贴" : "补贴总额:");
        // The seller marker shows only when isSeller is exactly 1.
        helper.setVisible(R.id.ivSeller, item.isSeller == 1);
    }
}

/*
 * Fills one statistics row per ShopStat with its date and nine money figures. Each figure is a
 * cent value converted by MoneyUtil.centToYuanStrNoZero, so every column uses the same format.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ShopStat;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class ShopStatHistoryAdapter extends BaseQuickAdapter<ShopStat, BaseViewHolder> {

    private int mType;

    public ShopStatHistoryAdapter() {
        super(R.layout.item_shop_stat);
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopStat item) {
        // The date is shown exactly as received, with no formatting.
        helper.setText(R.id.tvDate, item.date);
        helper.setText(R.id.tvPickUpMoney, MoneyUtil.centToYuanStrNoZero(item.pickUpMoney));
        helper.setText(R.id.tvProfitMoney, MoneyUtil.centToYuanStrNoZero(item.profitMoney));
        helper.setText(R.id.tvPayServiceMoney, MoneyUtil.centToYuanStrNoZero(item.payServiceMoney));
        helper.setText(R.id.tvRefundTurnoverMoney, MoneyUtil.centToYuanStrNoZero(item.refundPickUpMoney));
        helper.setText(R.id.tvRefundProfitMoney, MoneyUtil.centToYuanStrNoZero(item.refundProfitMoney));
        // The view id is spelled tvRransferMoney and must match the id in item_shop_stat.
        helper.setText(R.id.tvRransferMoney, MoneyUtil.centToYuanStrNoZero(item.transferMoney));
        helper.setText(R.id.tvTurnoverMoney, MoneyUtil.centToYuanStrNoZero(item.turnoverMoney));
        helper.setText(R.id.tvServiceMoney, MoneyUtil.centToYuanStrNoZero(item.serviceMoney));
        helper.setText(R.id.tvRefundServiceMoney, MoneyUtil.centToYuanStrNoZero(item.refundServiceMoney));
    }



}

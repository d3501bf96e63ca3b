/*
 * Fills each winner row with the prize image, name, win time and status text. The row's list is
 * given at construction and may be null.
 */
package com.valvitor.mmbs.module.lottery.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.LotteryWinner;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.List;

/**
 * describe 中奖记录
 */
public class WinnerAdapter extends BaseQuickAdapter<LotteryWinner, BaseViewHolder> {
    /**
     * data may be null; the list is then left to BaseQuickAdapter's default.
     */
    public WinnerAdapter(@Nullable List<LotteryWinner> data) {
        super(R.layout.item_winner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryWinner item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivPrize, item.prizeImg);
        helper.setText(R.id.tvPrizeName, item.prizeName);
        helper.setText(R.id.tvDate, "获奖时间：" + item.createDate);
        helper.setText(R.id.tvStatus, item.statusStr);
        // The status view is marked selected for any status other than 1, so the layout's state
        // drawables decide how the two cases look.
        helper.getView(R.id.tvStatus).setSelected(item.status != 1);
    }
}

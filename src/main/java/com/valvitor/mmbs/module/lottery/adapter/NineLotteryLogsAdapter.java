/*
 * Fills each lottery log row with the prize image, name, win time and status text. The status is
 * coloured from the status code.
 */
package com.valvitor.mmbs.module.lottery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.LotteryLogs;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * describe:抽奖记录
 */
public class NineLotteryLogsAdapter extends BaseQuickAdapter<LotteryLogs, BaseViewHolder> {

    public NineLotteryLogsAdapter() {
        super(R.layout.item_nine_lottery_logs);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryLogs item) {
        FrescoUtil.setImageSmall(helper.getView(R.id.ivPrize), item.productThumb);
        helper.setText(R.id.tvProductName, item.productName);
        helper.setText(R.id.tvDate, String.format("获奖时间：%s", item.createDate));
        helper.setText(R.id.tvStatus, item.statusStr);
        // Status 1 is shown in red; every other status is gray.
        helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(item.status == 1 ? R.color.red : R.color.text_gray));
    }
}

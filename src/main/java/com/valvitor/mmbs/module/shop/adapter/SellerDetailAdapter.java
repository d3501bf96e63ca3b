/*
 * Shows SellerDaily rows as either monthly or daily summaries, chosen by mType through setType. In
 * MONTH mode the date column shows the year and a zero-padded month; in DAY mode dayIndex is
 * parsed as yyyy-MM-dd and only the day of the month is shown. Amount and profit are formatted the
 * same way in both modes.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.SellerDaily;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Date;

public class SellerDetailAdapter extends BaseQuickAdapter<SellerDaily, BaseViewHolder> {
    /**
     * Defaults to 0, which equals MONTH, so rows stay monthly until setType is called; setType
     * does not refresh rows already bound.
     */
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public static final int MONTH = 0;
    public static final int DAY = 1;

    public SellerDetailAdapter() {
        super(R.layout.item_seller_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, SellerDaily item) {
        // Month 3 becomes "03" through the inner format, while month 11 is printed as is.
        helper.setText(R.id.tvDate, mType == MONTH ? String.format("%s年%s月", item.year, item.month > 9 ? item.month : String.format("0%s", item.month)) : getDate(item.dayIndex));
        helper.setText(R.id.tvAmount, MoneyUtil.centToYuanStrNoZero(item.amount));
        helper.setText(R.id.tvProfit, MoneyUtil.centToYuanStrNoZero(item.profit));
    }

    /**
     * Parses the string with TimeUtils and reformats it as the day of the month with a 日 suffix,
     * so a day part of 07 gives "07日".
     */
    private String getDate(String date) {
        Date date1 = TimeUtils.string2Date(date, "yyyy-MM-dd");
        return TimeUtils.date2String(date1, "dd日");
    }
}

/*
 * Binds lottery products into the nine-grid cells. Position 4 is rendered as the start cell, and
 * every other position shows a prize or a no-prize placeholder. mSelect marks the one highlighted
 * cell, and convert reads it each time a cell is bound.
 */
package com.valvitor.mmbs.module.lottery.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.LotteryProduct;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * describe 九宫格
 */
public class NineLotteryAdapter extends BaseQuickAdapter<LotteryProduct, BaseViewHolder> {
    /**
     * -1 matches no position, so no cell is highlighted until setSelect is called.
     */
    private int mSelect = -1;

    public NineLotteryAdapter() {
        super(R.layout.item_nine_lottery);
    }

    /**
     * Only stores the index; the highlight changes the next time the affected cells are bound.
     */
    public void setSelect(int select) {
        mSelect = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryProduct item) {
        FrescoUtil.setImageSmall(helper.getView(R.id.tvProductBg), item.thumb);
        helper.setText(R.id.tvProductName, item.productName);
        // Position 4 gets the start background, and every other position gets the normal cell
        // background.
        helper.setBackgroundRes(R.id.itemBg, helper.getPosition() == 4
                ? R.drawable.bg_nine_lottery_start_bg : R.drawable.bg_nine_lottery_bg);

        // The start cell shows the remaining draw count from its item's availableNum, with the
        // number coloured through HTML.
        if (helper.getAdapterPosition() == 4) {
            helper.setVisible(R.id.tvNum, true);
            helper.setText(R.id.tvNum,
                    Html.fromHtml(String.format("剩余:<font color=\"#FE6594\">%d</font>次", item.availableNum)));
        } else {
            // 抽奖按钮不显示 次数
            helper.setVisible(R.id.tvNum, false);
            // 类型等于0 是没有奖品
            helper.setVisible(R.id.layoutHasData, item.type != 0);
            // Exactly one of the prize layout and the no-data text is visible, depending on
            // whether type is 0.
            helper.setVisible(R.id.tvNoData, item.type == 0);
        }

        // The product image and the start label are mutually exclusive: position 4 shows only the
        // label.
        helper.setVisible(R.id.tvProductBg, helper.getPosition() != 4);
        helper.setVisible(R.id.tvStart, helper.getPosition() == 4);

        // Only the cell whose position equals mSelect shows the selection overlay.
        helper.setVisible(R.id.itemSelect, mSelect == helper.getPosition());
    }
}

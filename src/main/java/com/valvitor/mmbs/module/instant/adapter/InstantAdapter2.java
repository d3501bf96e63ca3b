/*
 * Binds SkuInfo items into the same row layout as the Product adapter, with four differences: the
 * image mask is driven by the whole item, tvGo's click listener is cleared on each bind, sold-out
 * also counts sales reaching quantity, and the ivBanjia view is always hidden. The button's label
 * and selected state follow the sale window first and then stock, and the progress bar shows the
 * sold share.
 */
package com.valvitor.mmbs.module.instant.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.InstantProgressBar;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

import java.util.List;

public class InstantAdapter2 extends BaseQuickAdapter<SkuInfo, BaseViewHolder> {

    public InstantAdapter2(@Nullable List<SkuInfo> data) {
        super(R.layout.item_instant_product, data);
    }

    protected void convert(BaseViewHolder helper, SkuInfo item) {
        SimpleDraweeView ivImg = helper.getView(R.id.ivImg);
        FrescoUtil.setSkuImgSmallMask(ivImg,item);

        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextViewUtil.setTagTitle(tvTitle, item.name, item.tags);
        helper.setText(R.id.tvRetailPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        helper.setText(R.id.tvMarketPrice, MoneyUtil.centToYuan¥StrNoZero(item.marketPrice));
        TextViewUtil.addThroughLine((TextView) helper.getView(R.id.tvMarketPrice));
        // Empty times become 0, so an item with no sellEnd shows "已结束" because the current time
        // exceeds 0.
        long startTime = StringUtils.isEmpty(item.sellBegin) ? 0 : TimeUtils.string2Millis(item.sellBegin);
        long endTime = StringUtils.isEmpty(item.sellEnd) ? 0 : TimeUtils.string2Millis(item.sellEnd);
        long nowTime = System.currentTimeMillis();
        TextView tvGo = helper.getView(R.id.tvGo);
        // Clears any listener left on the recycled tvGo before the branches below decide whether
        // this row registers it as a child click target.
        tvGo.setOnClickListener(null);
        if (nowTime < startTime) {  //未开始
            tvGo.setText("即将开抢");
            tvGo.setSelected(false);

        } else if (nowTime > endTime) { //已结束
            tvGo.setText("已结束");
            tvGo.setSelected(true);

        } else { //正在进行
            tvGo.setSelected(false);
            tvGo.setText("马上抢");
            helper.addOnClickListener(R.id.tvGo);
        }

        InstantProgressBar progressBar = helper.getView(R.id.progressBar);
        if (item.quantity == 0){
            progressBar.setProgress(0);
        } else if (item.sales >= item.quantity || item.stock ==0){
            LogUtils.e("总数"+item.quantity+"  当前销量"+item.sales);
            progressBar.setProgress(100);
            if ( !tvGo.isSelected()) {
                tvGo.setText("抢光了");
                tvGo.setSelected(true);
            }
        } else {
            // Quantity 200 and stock 50 give 150*100/200 = 75 percent, and the integer division
            // drops fractions.
            progressBar.setProgress((item.quantity-item.stock)*100/item.quantity);
        }

        helper.getView(R.id.ivBanjia).setVisibility(View.GONE);
    }
}

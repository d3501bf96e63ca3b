/*
 * Fills each row of the item_instant_product layout from an InstantData.Product: image with a
 * status and stock mask, tagged title, retail and market prices, a button whose label and selected
 * state follow the sale window and then stock, and a progress bar of the share sold.
 * BaseQuickAdapter calls convert on every bind of a recycled holder, so each bind sets every view
 * state it relies on.
 */
package com.valvitor.mmbs.module.instant.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.InstantData;
import com.valvitor.mmbs.shared.component.InstantProgressBar;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

import java.util.List;

public class InstantAdapter extends BaseQuickAdapter<InstantData.Product, BaseViewHolder> {

    public InstantAdapter(@Nullable List<InstantData.Product> data) {
        super(R.layout.item_instant_product, data);
    }

    protected void convert(BaseViewHolder helper, InstantData.Product item) {
        SimpleDraweeView ivImg = helper.getView(R.id.ivImg);
        FrescoUtil.setImgMask(ivImg, item.thumbUrl, item.status,item.stock);

        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextViewUtil.setTagTitle(tvTitle, item.skuName, item.tags);
        helper.setText(R.id.tvRetailPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        helper.setText(R.id.tvMarketPrice, MoneyUtil.centToYuan¥StrNoZero(item.marketPrice));
        TextViewUtil.addThroughLine((TextView) helper.getView(R.id.tvMarketPrice));
        // An empty sellBegin or sellEnd becomes 0. With an empty sellEnd, any current time is
        // later than 0, so the row falls into the ended branch.
        long startTime = StringUtils.isEmpty(item.sellBegin) ? 0 : TimeUtils.string2Millis(item.sellBegin);
        long endTime = StringUtils.isEmpty(item.sellEnd) ? 0 : TimeUtils.string2Millis(item.sellEnd);
        long nowTime = System.currentTimeMillis();
        TextView tvGo = helper.getView(R.id.tvGo);
        if (nowTime < startTime) {  //未开始
            tvGo.setText("即将开抢");
            tvGo.setSelected(false);

        } else if (nowTime > endTime) { //已结束
            tvGo.setText("已结束");
            tvGo.setSelected(true);

        } else { //正在进行
            tvGo.setSelected(false);
            tvGo.setText("马上抢");
            // Only the live branch registers tvGo as a child click target, which BaseQuickAdapter
            // reports to the adapter's child-click listener.
            helper.addOnClickListener(R.id.tvGo);
        }

        InstantProgressBar progressBar = helper.getView(R.id.progressBar);
        if (item.quantity == 0){
            progressBar.setProgress(0);
        } else if (item.stock == 0){
            LogUtils.e("总数"+item.quantity+"  当前销量"+item.saleCount);
            progressBar.setProgress(100);
            // The sold-out label replaces only a non-selected button, so an ended row keeps "已结束".
            if ( !tvGo.isSelected()) {
                tvGo.setText("抢光了");
                tvGo.setSelected(true);
            }
        } else {
            // This is the integer share of stock sold: quantity 40 and stock 10 give 30*100/40 =
            // 75, and any fraction is truncated.
            progressBar.setProgress((item.quantity-item.stock)*100/item.quantity);
        }
    }
}

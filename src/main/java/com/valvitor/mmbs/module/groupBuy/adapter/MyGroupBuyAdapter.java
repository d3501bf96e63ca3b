/*
 * Binds the user's joined group-buy records into item_my_group_buy rows. From
 * joinGroupActivityInfo.activityStatus it picks the tip text and which action button or countdown
 * to show. tvRestart, tvContinue and tvGoPay are registered as child clicks, so the owning screen
 * handles them through the adapter's child click listener. Activity start and end dates decide
 * whether an action is offered at all.
 */
package com.valvitor.mmbs.module.groupBuy.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.groupBuy.GroupBuyModel;
import com.valvitor.mmbs.shared.bean.MyGroupBuyItemModel;
import com.valvitor.mmbs.shared.component.CountDownBlack;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.Date;
import java.util.List;

public class MyGroupBuyAdapter extends BaseQuickAdapter<MyGroupBuyItemModel, BaseViewHolder> {
    public MyGroupBuyAdapter(@Nullable List<MyGroupBuyItemModel> data) {
        super(R.layout.item_my_group_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBuyItemModel item) {
        helper.addOnClickListener(R.id.tvRestart)
                .addOnClickListener(R.id.tvContinue)
                .addOnClickListener(R.id.tvGoPay);
        final GroupBuyModel.JoinGroupActivityInfoEntity joinActivityInfo = item.joinGroupActivityInfo;

        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivImage), item.thumbUrl, SizeUtils.dp2px(110), SizeUtils.dp2px(110));
        helper.setText(R.id.tvTitle, item.skuTitle);
        TextView tvTips = helper.getView(R.id.tvTips);
        TextView tvTag = helper.getView(R.id.tvTag);
        TextView tvContinue = helper.getView(R.id.tvContinue);
        TextView tvRestart = helper.getView(R.id.tvRestart);
        TextView tvGoPay = helper.getView(R.id.tvGoPay);
        CountDownBlack countDownView = helper.getView(R.id.countDownView);
        // All optional views are hidden first because rows are recycled; each status case then
        // reveals only its own views, and a status outside 0 to 3 leaves every one of them hidden.
        tvTag.setVisibility(View.GONE);
        tvContinue.setVisibility(View.GONE);
        tvRestart.setVisibility(View.GONE);
        tvGoPay.setVisibility(View.GONE);
        countDownView.setVisibility(View.GONE);

        // The dates stay null when there is no groupActivity; each check below tests groupActivity
        // before calling before or after, so the null dates are never used.
        Date endDate = item.groupActivity != null ? TimeUtils.string2Date(item.groupActivity.endDate) : null;
        Date startDate = item.groupActivity != null ? TimeUtils.string2Date(item.groupActivity.startDate) : null;
        Date nowDate = new Date();

        switch (joinActivityInfo.activityStatus) {
            case 0:
                // Status 0 shows the pay button only while the product status is non-zero, now
                // lies strictly between start and end, and extType is 2.
                if (item.productStatus != 0 && item.groupActivity != null && nowDate.before(endDate) && nowDate.after(startDate) && item.extType == 2) {
                    tvGoPay.setVisibility(View.VISIBLE);
                }
                tvTips.setText("您还未支付");
                tvGoPay.setText("待支付");
                break;
            case 1:
                // The remaining headcount is joinMemberNum minus payOrderNum, e.g. 5 and 3 put 2
                // in the highlighted span.
                tvTips.setText(Html.fromHtml(String.format("还差<font color='#F38AB9'> %d </font>人成团", joinActivityInfo.joinMemberNum - joinActivityInfo.payOrderNum)));
                if (item.groupActivity != null && nowDate.before(endDate) && nowDate.after(startDate) && item.extType == 2) {
                    tvContinue.setVisibility(View.VISIBLE);
                }
                tvTag.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.VISIBLE);
                // Time left is expiresDate minus the current time, in milliseconds.
                countDownView.setTimeLeft(TimeUtils.string2Millis(joinActivityInfo.expiresDate) - TimeUtils.getNowTimeMills(), null);
                break;
            case 2:
                tvTips.setText("拼团成功");
                // Statuses 2 and 3 offer restarting only before the activity ends; unlike statuses
                // 0 and 1, they make no start-date check.
                if (item.extType == 2 && item.productStatus != 0 && item.groupActivity != null && nowDate.before(endDate)) {
                    tvRestart.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                tvTips.setText("未在时间内完成，拼团已过期");
                if (item.extType == 2 && item.productStatus != 0 && item.groupActivity != null && nowDate.before(endDate)) {
                    tvRestart.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}

/*
 * Binds ActivityInstant entries into the item_user_instant layout, each shown either as an
 * activity banner or as a product row. The purchase button is reset to an enabled "马上抢" on every
 * bind. A fixed sequence of checks then overwrites it: start time, stock, end time, shelf status.
 * The last check that matches decides the label and whether the button is disabled. Tapping a row
 * opens the product detail for its skuId, and setTag rebuilds the tag strip, cut off by total text
 * length.
 */
package com.valvitor.mmbs.module.instant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ActivityInstant;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.component.InstantProgressBar;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Arrays;
import java.util.List;

public class UserInstantAdapter extends BaseQuickAdapter<ActivityInstant, BaseViewHolder> {

    public UserInstantAdapter() {
        super(R.layout.item_user_instant);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityInstant item) {
        helper.setVisible(R.id.layoutBanner, item.isBanner);
        helper.setVisible(R.id.item, !item.isBanner);
        helper.setVisible(R.id.spacer, helper.getPosition() != 0);
        //加载活动banner图
        int defaultH = 340;
        if (item.activityBannerHeight > 0) {
            defaultH = item.activityBannerHeight;
        }
        // The banner height is activityBannerHeight when it is positive, otherwise 340, passed
        // with 750 to ConvertUtil.convertHeight. The result sizes both the view and the image
        // request at full screen width.
        int h = ConvertUtil.convertHeight(mContext, 750, defaultH);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        SimpleDraweeView ivActivityBanner = helper.getView(R.id.ivActivityBanner);
        ivActivityBanner.setLayoutParams(bannerParams);
        FrescoUtil.setImage(ivActivityBanner, item.activityBanner, ScreenUtils.getScreenWidth(), h);
        boolean offShelf = false;
        //加载商品图
        if (!TextUtils.isEmpty(item.endDate)) {
            long endTime = TimeUtils.string2Millis(item.endDate);
            // offShelf is true only when a non-empty endDate has already passed, and it feeds the
            // product image mask.
            offShelf = endTime < TimeUtils.getNowTimeMills();
        }

        SimpleDraweeView ivProduct = helper.getView(R.id.ivProduct);
        FrescoUtil.setImgMask(ivProduct, item.thumb, item.status,item.stock,
                SizeUtils.dp2px(110), SizeUtils.dp2px(110),offShelf);

        //加载立即购买按钮
        TextView tvGoInstan = helper.getView(R.id.tvGoInstan);
        // The button is enabled on every bind; the label depends on startDate when it is non-empty.
        tvGoInstan.setEnabled(true);
        helper.setText(R.id.tvGoInstan, "马上抢");
        if (!TextUtils.isEmpty(item.startDate)) {
            // 把设置的秒杀时间转成毫秒，
            long startTime = TimeUtils.string2Millis(item.startDate);
            long nowTimes = TimeUtils.getNowTimeMills();
            // A future startDate switches the label to "即将开抢"; a past or current one keeps "马上抢".
            helper.setText(R.id.tvGoInstan, startTime > nowTimes ? "即将开抢" : "马上抢");
        }
        InstantProgressBar progressBar = helper.getView(R.id.progressBar);
        if (item.quantity == 0) { //总库存为0
            progressBar.setProgress(0);
        } else if (item.stock == 0) {  //剩余库存为0
            progressBar.setProgress(100);
            // Stock 0 fills the bar and, unless the button is selected, disables it. The label
            // stays "即将开抢" while startDate is still ahead and otherwise becomes "抢光了".
            if (!tvGoInstan.isSelected()) {
                tvGoInstan.setText(TimeUtils.string2Millis(item.startDate) > TimeUtils.getNowTimeMills() ? "即将开抢" : "抢光了");
                tvGoInstan.setEnabled(false);
            }
        } else {  //还有库存和销量
            progressBar.setProgress((item.quantity - item.stock) * 100 / item.quantity);
        }

        if (!TextUtils.isEmpty(item.endDate)) {
            long nowTime = TimeUtils.getNowTimeMills();
            // A past endDate overrides the start and sold-out labels with "已结束".
            if ((nowTime > TimeUtils.string2Millis(item.endDate))) {
            helper.setText(R.id.tvGoInstan, "已结束");
            tvGoInstan.setEnabled(false);
            }
        }

        // Status 0 is checked last, so "已下架" wins over every earlier label.
        if (item.status == 0) {
            tvGoInstan.setText("已下架");
            tvGoInstan.setEnabled(false);
        }
        //加载商品标题
        helper.setText(R.id.tvTitle, item.skuTitle);

        //商品标签
        setTag((LinearLayout) helper.getView(R.id.tagViews), item.tags);
        //加载商品零售价
        helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));

        //加载优惠
        helper.setText(R.id.tvDiscountMoney,
                String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(item.discountMoney)));
        // The subsidy text is always set but shown only when discountMoney is above 0.
        helper.setVisible(R.id.tvDiscountMoney, item.discountMoney > 0);

        // A new listener is set on each bind, so the click opens the item most recently bound to
        // this holder.
        helper.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入商品详情
                EventUtil.viewProductDetail(mContext, item.skuId,false);
            }
        });
    }

    /**
     * Rebuilds the tag views from scratch. Every TextView shares one layout params object with a
     * 5dp right margin, and each has 3dp side padding.
     */
    public void setTag(LinearLayout llTagContainer, List<Tag> tags) {

        int padding = ConvertUtil.dip2px(3);
        int margin = SizeUtils.dp2px(5f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,
                0, margin, 0);
        llTagContainer.removeAllViews();

        // A null list is replaced by one tag named with two spaces, so the container still holds a
        // single tag view.
        if (tags == null) {
            Tag tag = new Tag();
            tag.name = "  ";
            tags = Arrays.asList(tag);
        }
        int textSize = 0;
        for (Tag tag : tags) {
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(11);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_coupon));
            tv.setBackgroundResource(R.drawable.bg_tags_bg);
            tv.setText(tag.name);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding(padding, 0, padding, 0);
            textSize += tag.name.length();
            // The running total of name lengths is checked before adding, so the tag that pushes
            // it past 10 is dropped, along with all later tags. For example, lengths 4, 4 and 3
            // give totals 4, 8 and 11, so only the first two are shown.
            if (textSize > 10) {
                break;
            }

            llTagContainer.addView(tv);
        }
    }
}

/*
 * Binds group-buy list entries into item_group_buy rows, where each entry shows either a banner
 * image or a product card. convert runs once per bound row: it switches between the banner and
 * product sections, sizes and loads the banner, and masks the thumbnail when the end date has
 * passed. It then fills the title, tags and prices, wires clicks to product detail or the SKU
 * selector, and sets the join button from the start date. The mIsMyBaragin flag, set through its
 * setter, hides the price and subsidy texts when true.
 */
package com.valvitor.mmbs.module.groupBuy.adapter;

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
import com.valvitor.mmbs.module.groupBuy.manage.GroupBuyManage;
import com.valvitor.mmbs.shared.bean.GroupBuy;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

public class GroupBuyProductAdapter extends BaseQuickAdapter<GroupBuy, BaseViewHolder> {

    /**
     * When true, convert hides tvPrice and tvSkuDiscountMoney; it is read at bind time, so rows
     * already on screen keep their old state until they are bound again.
     */
    private boolean mIsMyBaragin;

    public void setIsMyBaragin(boolean isMyBaragin) {
        mIsMyBaragin = isMyBaragin;
    }

    public GroupBuyProductAdapter() {
        super(R.layout.item_group_buy);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuy item) {
        helper.setVisible(R.id.layoutProduct, !item.isBanner);
        helper.setVisible(R.id.layoutBanner, item.isBanner);
        // The first row gets no spacer, so the list starts without a gap above it; every later row
        // shows one.
        helper.setVisible(R.id.spacer, helper.getPosition() != 0);

        // Banner height falls back to 340 unless the item supplies a positive
        // activityBannerHeight; that value and 750 go to ConvertUtil.convertHeight, and the result
        // drives both the layout height and the image request.
        int bannerHeight = 340;
        if (item.activityBannerHeight > 0) {
            bannerHeight = item.activityBannerHeight;
        }
        int imageHeight = ConvertUtil.convertHeight(mContext, 750, bannerHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);

        SimpleDraweeView activityBanner = helper.getView(R.id.ivActivityBanner);
        activityBanner.setLayoutParams(params);
        FrescoUtil.setImage(activityBanner, item.activityBanner, ScreenUtils.getScreenWidth(), imageHeight);

        // isVail is true only when endDate is present and the current time is already past it; an
        // empty endDate leaves it false, and it goes to setImgMask as the last argument.
        boolean isVail = false;
        if (!TextUtils.isEmpty(item.endDate)) {
            isVail = TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(item.endDate);
        }
        FrescoUtil.setImgMask((SimpleDraweeView) helper.getView(R.id.ivProduct), item.thumb, item.status,
                item.stock, SizeUtils.dp2px(110), SizeUtils.dp2px(110), isVail);

        helper.setText(R.id.tvTitle, item.skuTitle);

        LinearLayout tagViews = helper.getView(R.id.tagViews);
        setTag(tagViews, item.tags);

        helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        helper.setText(R.id.tvSkuDiscountMoney, String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(item.discountMoney)));
        helper.setOnClickListener(R.id.layoutProduct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.viewProductDetail(mContext, item.skuId, false);
            }
        });
        helper.setOnClickListener(R.id.tvGoCollectClick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBuyManage.showSkuSelectorDialog(mContext, item.skuId, item.productId);
            }
        });

        // MyGroupBuyProductAdapter binds the same layout and toggles layoutCollectIng and
        // tvCollectEnd, so recycled rows are reset here to always show tvGoCollect and never those
        // two.
        helper.setVisible(R.id.tvGoCollect, true);
        helper.setVisible(R.id.layoutCollectIng, false);
        helper.setVisible(R.id.tvCollectEnd, false);

        helper.setVisible(R.id.tvPrice, !mIsMyBaragin);
        // The subsidy text shows only outside mIsMyBaragin mode and only when discountMoney is
        // positive, so a zero subsidy stays hidden.
        helper.setVisible(R.id.tvSkuDiscountMoney, (!mIsMyBaragin && item.discountMoney > 0));

        ((TextView) helper.getView(R.id.tvGoCollect)).setEnabled(!(item.isBanner || TimeUtils.string2Millis(item.startDate) >= TimeUtils.getNowTimeMills()));

        // The comparison is strict: a start date later than now gives the upcoming label,
        // otherwise the join label. Banner items always get the join label even though their
        // button was disabled just above.
        if (!item.isBanner && TimeUtils.string2Millis(item.startDate) > TimeUtils.getNowTimeMills()) {
            helper.setText(R.id.tvGoCollect, "即将开始");
        } else {
            helper.setText(R.id.tvGoCollect, "去拼团");
        }
    }

    /**
     * 添加标签
     */
    public void setTag(final LinearLayout tagViews, final List<Tag> activityTags) {
        // A null or empty tag list clears any tags left over from a recycled row, then returns.
        if (activityTags == null || activityTags.size() == 0) {
            tagViews.removeAllViews();
            return;
        }
        int tagPadding = ConvertUtil.dip2px(3);
        int tagViewMargin = SizeUtils.dp2px(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, tagViewMargin, 0);

        int length = 0;

        tagViews.removeAllViews();

        for (Tag tag : activityTags) {
            TextView tagView = new TextView(mContext);
            tagView.setLayoutParams(params);
            tagView.setTextSize(11);
            tagView.setTextColor(mContext.getResources().getColor(R.color.color_coupon));
            tagView.setBackgroundResource(R.drawable.bg_tags_bg);
            tagView.setText(tag.name);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(tagPadding, 0, tagPadding, 0);

            // A running total of name lengths caps the row. With names of 2, 4 and 6 characters
            // the total goes 2, 6, 12, so the third tag ends the loop and only the first two are
            // added; tags after it are never reached.
            length += tag.name.length();

            if (length > 10) {
                break;
            } else {
                tagViews.addView(tagView);
            }
        }

    }
}

/*
 * Renders one SKU row whose buttons, progress bar and image depend on mType. HomeRecommendAdapter
 * sets mType from a promotion's type before it hands over the data. convert reads mType and
 * mIsShowDelete on every bind, and the setters do not refresh, so set both before supplying data.
 * The instant button's text and enabled state are set in stages, and each later check overrides
 * the earlier ones: start date, then sold out, then end date passed, then status 0. setTag
 * rebuilds the tag chips inside a LinearLayout.
 */
package com.valvitor.mmbs.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.component.InstantProgressBar;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 首页 产品
 */

public class HomeProductAdapter extends BaseQuickAdapter<SkuInfo, BaseViewHolder>{

    /**
     * These codes are compared with HomeConfig.PromotionsEntity.type, so they must match the type
     * values that promotions carry.
     */
    public static final int GROUP = 0;
    public static final int INSTANT = 1;
    public static final int RECOMMEND = 2;
    public static final int COLLECT = 3;

    private int mType = RECOMMEND;
    public void setType(int type) {
        mType = type;
    }
    public HomeProductAdapter() {
        super(R.layout.item_home_recommend_product);
    }

    private boolean mIsShowDelete;
    public void setShowDelete(boolean isShow) {
        mIsShowDelete = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SkuInfo item) {


        helper.setVisible(R.id.tvGoGroup, mType == GROUP);
        helper.setVisible(R.id.progressBar, mType == INSTANT);
        helper.setVisible(R.id.tvGoInstan, mType == INSTANT);
        helper.setVisible(R.id.tvGoCollect, mType == COLLECT);
        // Add-to-cart shows only for RECOMMEND and COLLECT rows, and only when item.isKanJia() is
        // false.
        helper.setVisible(R.id.itemAddCart, !item.isKanJia() && mType != INSTANT && mType != GROUP);

        final TextView tvGoInstan = helper.getView(R.id.tvGoInstan);
        // The button is re-enabled here because a recycled view may still be disabled from an
        // earlier item. The collect button is enabled only once startDate is in the past, and both
        // captions switch between the upcoming and the ready wording.
        if(!TextUtils.isEmpty(item.startDate)){
            tvGoInstan.setEnabled(true);

            TextView tvGoCollect = helper.getView(R.id.tvGoCollect);
            tvGoCollect.setEnabled(TimeUtils.string2Millis(item.startDate)< TimeUtils.getNowTimeMills());
            helper.setText(R.id.tvGoCollect, TimeUtils.string2Millis(item.startDate) > TimeUtils.getNowTimeMills()? "即将开始" : "发起砍价");
            helper.setText(R.id.tvGoInstan, TimeUtils.string2Millis(item.startDate) > TimeUtils.getNowTimeMills()? "即将开抢" : "马上抢");
        }
        InstantProgressBar progressBar = (InstantProgressBar) helper.getView(R.id.progressBar);

        // Progress is the percentage sold. When quantity is 0 the bar shows 0, which avoids a
        // division by zero. When stock is 0 it shows 100. Otherwise integer math is used; for
        // example, quantity 40 and stock 10 gives 30*100/40 = 75.
        if (item.quantity == 0) {
            progressBar.setProgress(0);
        } else if (item.stock == 0) {
            progressBar.setProgress(100);
            // The sold-out caption applies only while the button is not selected. It keeps the
            // upcoming caption when the start date is still ahead.
            if(!tvGoInstan.isSelected()) {
                tvGoInstan.setText(!TextUtils.isEmpty(item.startDate) && TimeUtils.string2Millis(item.startDate) > TimeUtils.getNowTimeMills()? "即将开抢" : "抢光了");
                tvGoInstan.setEnabled(false);
            }
        } else {
            progressBar.setProgress((item.quantity - item.stock) * 100 / item.quantity);
        }

        // The image is chosen in this order. INSTANT rows use a masked thumb at 110dp, built from
        // status, stock and whether endDate has passed. Delete mode uses the small SKU mask.
        // Otherwise the first of images is used, then thumb.
        if(mType == INSTANT){
            FrescoUtil.setImgMask((SimpleDraweeView)helper.getView(R.id.ivProduct), item.thumb, item.status, item.stock, SizeUtils.dp2px(110), SizeUtils.dp2px(110), !TextUtils.isEmpty(item.endDate) && TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(item.endDate));

        }else if(mIsShowDelete){
            FrescoUtil.setSkuImgSmallMask((SimpleDraweeView)helper.getView(R.id.ivProduct), item);
        }else if(item.images != null && !item.images.isEmpty()){
            FrescoUtil.setImage((SimpleDraweeView)helper.getView(R.id.ivProduct), item.images.get(0));
        }else if(item.thumb != null){
            FrescoUtil.setImage((SimpleDraweeView)helper.getView(R.id.ivProduct), item.thumb);
        }

        // This runs after the stock check, so the ended caption replaces the sold-out one.
        if(!TextUtils.isEmpty(item.endDate) && TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(item.endDate)){
            helper.setText(R.id.tvGoInstan, "已结束");
            tvGoInstan.setEnabled(false);
        }

        // Status 0 is checked last, so the off-shelf caption wins over every earlier state.
        if(item.status == 0){
            tvGoInstan.setText("已下架");
            tvGoInstan.setEnabled(false);
        }

        helper.setText(R.id.tvTitle, item.name);
        setTag((LinearLayout)helper.getView(R.id.tagViews), item.tags);

        helper.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        helper.setText(R.id.tvDiscountMoney, String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(item.discountMoney)));

        // The subsidy label is shown only when discountMoney is positive.
        helper.setVisible(R.id.tvDiscountMoney, item.discountMoney > 0);

        // Tapping anywhere on the row opens the product detail for skuId. The add-cart button adds
        // one unit and shows a toast text.
        helper.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.viewProductDetail(mContext, item.skuId, false);
            }
        });

        helper.setOnClickListener(R.id.itemAddCart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartManager.addToCart(mContext, item, 1,false, true,  "已加入购物车");
            }
        });


        // The trash click is only registered here, so it reaches whatever child-click listener the
        // owner sets on this adapter. The button is visible only in delete mode.
        helper.addOnClickListener(R.id.itemTrashBtn);

        helper.setVisible(R.id.itemTrashBtn, mIsShowDelete);
    }

    /**
     * 标签样式设置
     * @param container
     * @param list
     */
    public void setTag(LinearLayout container, List<Tag> list){
        // Clears and rebuilds the chips on each bind, because rows are recycled. A null list is
        // replaced by one two-space placeholder tag, so the strip still shows one blank chip.
        // Every chip shares the same layout params, with a 5dp right margin.
        int itemHPadding = ConvertUtil.dip2px(3);
        int itemMargin = SizeUtils.dp2px(5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, itemMargin, 0);


        container.removeAllViews();
        int count = 0;
        if(list == null){
            Tag tag = new Tag();
            tag.name ="  ";
            list = Arrays.asList(tag);
        }
        for (Tag tag : list) {
            TextView tagsTv = new TextView(mContext);
            tagsTv.setLayoutParams(layoutParams);
            tagsTv.setTextSize(11);
            tagsTv.setTextColor(mContext.getResources().getColor(R.color.color_coupon));
            tagsTv.setBackgroundResource(R.drawable.bg_tags_bg);
            tagsTv.setText(tag.name);
            tagsTv.setMaxLines(1);
            tagsTv.setEllipsize(TextUtils.TruncateAt.END);
            tagsTv.setPadding(itemHPadding, 0, itemHPadding, 0);

            // A running total of name lengths limits the chips. The tag that pushes the total past
            // 10 characters is not added, and the loop stops. For example, names of 4, 5 and 3
            // characters give totals 4, 9 and 12, so only the first two are shown.
            count+= tag.name.length();
            if(count > 10){
                break;
            }

            container.addView(tagsTv);
        }
    }

}

/*
 * Binds coupon rows: the amount, title, minimum-order limit and end date, plus an action label
 * chosen from the adapter's mode, the coupon's status and, in select mode, the coupon picked so
 * far.
 */
package com.valvitor.mmbs.module.coupon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.util.MoneyUtil;

/**
 * Coupon rows; the action text says what a tap on the row does.
 */
public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
    public static final int MODE_MINE = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_CENTER = 2;

    /**
     * One of MODE_MINE, MODE_SELECT or MODE_CENTER, fixed at construction; any other value falls
     * through to the MODE_MINE labels.
     */
    private final int mMode;
    private String mSelectedId;

    public CouponAdapter(int mode) {
        super(R.layout.item_coupon, null);
        mMode = mode;
    }

    public void setSelectedId(String couponId) {
        mSelectedId = couponId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        // The action button reports its taps as child clicks.
        helper.addOnClickListener(R.id.tvAction);
        // A minOrderMoney of 0 or less shows 无门槛, and a null limitEndDate leaves the date empty.
        helper.setText(R.id.tvCost, MoneyUtil.centToYuan¥StrNoZero(item.cost))
                .setText(R.id.tvTitle, item.title)
                .setText(R.id.tvLimit, item.minOrderMoney > 0 ? String.format("满%s元可用", MoneyUtil.centToYuanStrNoZero(item.minOrderMoney)) : "无门槛")
                .setText(R.id.tvDate, item.limitEndDate == null ? "" : "有效期至 " + item.limitEndDate)
                .setText(R.id.tvAction, actionText(item));
    }

    private String actionText(Coupon item) {
        switch (mMode) {
            case MODE_SELECT:
                // A null mSelectedId matches no coupon, so every row then reads 选择.
                return item.couponId.equals(mSelectedId) ? "已选" : "选择";
            case MODE_CENTER:
                return item.status == 1 ? "已领取" : "领取";
            default:
                // Status 0 reads 去使用, status 1 reads 已使用, and any other value reads 已过期.
                return item.status == 0 ? "去使用" : item.status == 1 ? "已使用" : "已过期";
        }
    }
}

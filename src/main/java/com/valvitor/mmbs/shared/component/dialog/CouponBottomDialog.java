/*
 * Lists coupons in a dialog anchored at the bottom of the screen. Each RecyclerView row shows one
 * coupon's amount, title and start date, plus a receive button. The adapter exists from
 * construction, so setData only replaces its list, and onCreate attaches it to the list after
 * binding. Tapping receive passes that row's couponId to CouponService.getCoupon with the tapped
 * view's context.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.service.CouponService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 商品可领的优惠券，从底部弹出，每张可以领取。setData after show().
 */
public class CouponBottomDialog extends Dialog {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    /**
     * Created with the dialog rather than in onCreate, so it keeps whatever list setData last gave
     * it.
     */
    private CouponAdapter mAdapter = new CouponAdapter();

    public CouponBottomDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_bottom);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(List<Coupon> coupons) {
        mAdapter.setNewData(coupons);
    }

    @OnClick(R.id.tvClose)
    protected void onClose() {
        dismiss();
    }

    private static class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
        /**
         * A single instance serves every row; the pattern gives a four-digit year and a two-digit
         * month and day, separated by dots.
         */
        private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

        CouponAdapter() {
            super(R.layout.item_coupon_bottom);
        }

        @Override
        protected void convert(BaseViewHolder helper, Coupon coupon) {
            helper.setText(R.id.tvCouponCost, MoneyUtil.centToYuan¥StrNoZero(coupon.cost));
            helper.setText(R.id.tvCouponTitle, coupon.title);
            // A coupon without a start date shows an empty date line.
            helper.setText(R.id.tvCouponDate, coupon.limitStartDate == null ? ""
                    : String.format("%s起可用", mDateFormat.format(coupon.limitStartDate)));
            // The listener is set again on each bind, so a recycled row always claims the coupon
            // it currently shows.
            helper.setOnClickListener(R.id.tvReceive, v -> CouponService.getCoupon(v.getContext(), coupon.couponId));
        }
    }
}

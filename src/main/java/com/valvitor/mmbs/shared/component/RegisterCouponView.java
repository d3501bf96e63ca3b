/*
 * setData rebuilds the coupon rows from scratch on each call. It clears the old rows, inflates one
 * item row per coupon, fills in its cost and title, and adds it. The rule link's visibility
 * follows whether the data carries a non-empty rule. Its click and the close click belong to the
 * caller.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.RegsiterCoupon;
import com.valvitor.mmbs.shared.util.MoneyUtil;

/**
 * The coupons given on registration, shown in a WJDialog: one row a coupon, the activity rule
 * link and a close button.
 */
public class RegisterCouponView extends LinearLayout {
    private final LinearLayout mListLayout;
    private final TextView mRuleTv;

    public RegisterCouponView(Context context) {
        this(context, null);
    }

    public RegisterCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_register_coupon, this, true);
        mListLayout = findViewById(R.id.registerCouponListLayout);
        mRuleTv = findViewById(R.id.registerCouponRuleTv);
    }

    public void setCloseClickListener(OnClickListener listener) {
        findViewById(R.id.registerCouponCloseTv).setOnClickListener(listener);
    }

    public void setRuleClickListener(OnClickListener listener) {
        mRuleTv.setOnClickListener(listener);
    }

    public void setData(RegsiterCoupon data) {
        // Clearing first lets setData run again with new data without rows piling up.
        mListLayout.removeAllViews();
        // A null list shows no rows, and the rule link still gets its visibility set below.
        if (data.couponList != null) {
            for (Coupon coupon : data.couponList) {
                // Passing the list as parent with attachToRoot false gives the row the list's
                // layout parameters. The row is added explicitly once its texts are filled.
                View row = LayoutInflater.from(getContext()).inflate(R.layout.item_register_coupon, mListLayout, false);
                ((TextView) row.findViewById(R.id.registerCouponCostTv)).setText(MoneyUtil.centToYuan¥StrNoZero(coupon.cost));
                ((TextView) row.findViewById(R.id.registerCouponNameTv)).setText(coupon.title);
                mListLayout.addView(row);
            }
        }
        // Without a rule there is nothing to open.
        mRuleTv.setVisibility(data.activity == null || TextUtils.isEmpty(data.activity.rule) ? GONE : VISIBLE);
    }
}

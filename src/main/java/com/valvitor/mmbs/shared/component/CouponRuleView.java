/*
 * Inflates the rule layout into this view as a centred vertical column and keeps the rule text
 * view for setData. The close view is looked up again on each call that sets its listener, so the
 * caller decides what closing does.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;

/**
 * The rule of the registration coupon activity, shown in a WJDialog with a close button.
 */
public class CouponRuleView extends LinearLayout {
    private final TextView mRuleTv;

    public CouponRuleView(Context context) {
        this(context, null);
    }

    public CouponRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Passing true attaches the inflated views as children of this view, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_coupon_rule, this, true);
        mRuleTv = findViewById(R.id.couponRuleTv);
    }

    public void setCloseClickListener(OnClickListener listener) {
        findViewById(R.id.couponRuleCloseTv).setOnClickListener(listener);
    }

    public void setData(String rule) {
        mRuleTv.setText(rule);
    }
}

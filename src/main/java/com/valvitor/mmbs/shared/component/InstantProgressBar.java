package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * How much of a flash sale is sold: a bar filled to the percent, with "已抢N%" on it.
 */
public class InstantProgressBar extends FrameLayout {
    private final ProgressBar mProgressBar;
    private final TextView mPercentTv;

    public InstantProgressBar(Context context) {
        this(context, null);
    }

    public InstantProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPercentTv = new TextView(context);
        mPercentTv.setTextColor(Color.WHITE);
        mPercentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(mPercentTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setProgress(0);
    }

    /**
     * Percent sold, 0 to 100; values outside are held to the range.
     */
    public void setProgress(int percent) {
        int value = Math.max(0, Math.min(100, percent));
        mProgressBar.setProgress(value);
        mPercentTv.setText(String.format("已抢%s%%", value));
    }
}

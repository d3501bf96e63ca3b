/*
 * Restyles the views CountDown builds: the three digit views get padding, 12sp text and a rounded
 * box, the separators get padding, and the day view takes the separator colour. The setters take
 * resource ids resolved through ContextCompat, while the constructor starts from plain black and
 * white.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A CountDown whose hours, minutes and seconds sit in small boxes, white on black unless set
 * otherwise.
 */
public class CountDownBlack extends CountDown {

    public CountDownBlack(Context context) {
        this(context, null);
    }

    public CountDownBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(3);
        for (TextView digit : digits()) {
            digit.setPadding(padding, 0, padding, 0);
            digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        for (TextView separator : mSeparatorTvs) {
            separator.setPadding(dp(2), 0, dp(2), 0);
        }
        applyBoxColor(Color.BLACK);
        applyDigitColor(Color.WHITE);
        applySeparatorColor(Color.BLACK);
    }

    private TextView[] digits() {
        return new TextView[]{mHourTv, mMinuteTv, mSecondTv};
    }

    /**
     * Converts dp to pixels for the current screen and truncates: 3dp at density 2 gives 6 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The colour of the boxes.
     */
    public void setTextBackground(int colorRes) {
        applyBoxColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * The colour of the digits in the boxes.
     */
    public void setTextColor(int colorRes) {
        applyDigitColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * A drawable for the boxes and the colour of the colons and days between them.
     */
    public void setTextBackgroundDrawable(int drawableRes, int separatorColorRes) {
        // Replaces the colour boxes with the drawable resource on each digit and leaves the digit
        // text colour unchanged.
        for (TextView digit : digits()) {
            digit.setBackgroundResource(drawableRes);
        }
        applySeparatorColor(ContextCompat.getColor(getContext(), separatorColorRes));
    }

    /**
     * Builds a new GradientDrawable for each digit with a 2dp corner radius, so the boxes share no
     * drawable state; this also replaces any drawable set by setTextBackgroundDrawable.
     */
    private void applyBoxColor(int color) {
        for (TextView digit : digits()) {
            GradientDrawable box = new GradientDrawable();
            box.setCornerRadius(dp(2));
            box.setColor(color);
            digit.setBackground(box);
        }
    }

    private void applyDigitColor(int color) {
        for (TextView digit : digits()) {
            digit.setTextColor(color);
        }
    }

    /**
     * The day view is coloured with the separators, so the days text matches the colons rather
     * than the boxed digits.
     */
    private void applySeparatorColor(int color) {
        for (TextView separator : mSeparatorTvs) {
            separator.setTextColor(color);
        }
        mDayTv.setTextColor(color);
    }
}

/*
 * The minus and plus clicks step by one through changeTo, which clamps the value, ignores steps
 * that change nothing, redraws and notifies. setValues sets the bounds and the value together.
 * show keeps the text and the enabled state of both buttons in step with mValue. One listener of
 * each of the two types can be set, and both hear every reported change. The constructor starts at
 * 0 within bounds 0 to 0, so both buttons stay disabled until setValues widens the range.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.contracts.OnValueChangeLister;

/**
 * A "- value +" stepper that keeps its value between min and max and reports each change.
 */
public class NumberField extends LinearLayout {
    private final TextView mMinusTv;
    private final TextView mValueTv;
    private final TextView mPlusTv;
    private int mValue;
    private int mMin;
    private int mMax;
    private OnValueChangeLister mValueChangeLister;
    private NumberFieldChangeListener mNumberChangeListener;

    public interface NumberFieldChangeListener {
        void onNumberChange(int value);
    }

    public NumberField(Context context) {
        this(context, null);
    }

    public NumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_number_field, this, true);
        mMinusTv = findViewById(R.id.numberFieldMinusTv);
        mValueTv = findViewById(R.id.numberFieldValueTv);
        mPlusTv = findViewById(R.id.numberFieldPlusTv);
        mMinusTv.setOnClickListener(v -> changeTo(mValue - 1));
        mPlusTv.setOnClickListener(v -> changeTo(mValue + 1));
        // No listener is set yet and 0 needs no clamping, so nothing is reported here.
        setValues(0, 0, 0);
    }

    /**
     * Sets the bounds and the value, held within them (a max below min counts as min). A value
     * moved into the bounds is reported as a change.
     */
    public void setValues(int value, int min, int max) {
        mMin = min;
        // For example, setValues(3, 5, 2) gives bounds 5 to 5. The value 3 is held to 5, and since
        // 5 differs from 3, the listeners hear 5.
        mMax = Math.max(min, max);
        int held = clamp(value);
        mValue = held;
        show();
        // Only clamping triggers a report. A value already in range is not reported even if it
        // differs from the previous mValue, so setValues(4, 1, 10) after 2 stays silent.
        if (held != value) {
            notifyChange();
        }
    }

    public void setOnChangeListener(OnValueChangeLister listener) {
        mValueChangeLister = listener;
    }

    public void setOnChangeListener(NumberFieldChangeListener listener) {
        mNumberChangeListener = listener;
    }

    private void changeTo(int value) {
        int held = clamp(value);
        // At a bound the click changes nothing and reports nothing, for example plus at max. The
        // button is disabled there anyway.
        if (held == mValue) {
            return;
        }
        mValue = held;
        show();
        notifyChange();
    }

    private int clamp(int value) {
        // Since setValues keeps mMax at or above mMin, the result always lies from mMin to mMax
        // inclusive.
        return Math.max(mMin, Math.min(mMax, value));
    }

    private void show() {
        mValueTv.setText(String.valueOf(mValue));
        mMinusTv.setEnabled(mValue > mMin);
        mPlusTv.setEnabled(mValue < mMax);
    }

    /**
     * The OnValueChangeLister listener hears the change before the NumberFieldChangeListener
     * listener.
     */
    private void notifyChange() {
        if (mValueChangeLister != null) {
            mValueChangeLister.changed(mValue);
        }
        if (mNumberChangeListener != null) {
            mNumberChangeListener.onNumberChange(mValue);
        }
    }
}

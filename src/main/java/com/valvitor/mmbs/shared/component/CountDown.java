package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the time left down each second as "N天 HH:MM:SS" and tells its listener when it reaches
 * zero. A time that is already zero or past shows 00:00:00 and calls no listener.
 */
public class CountDown extends LinearLayout {
    private static final long SECOND = 1000L;

    protected final TextView mDayTv;
    protected final TextView mHourTv;
    protected final TextView mMinuteTv;
    protected final TextView mSecondTv;
    protected final TextView[] mSeparatorTvs;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private long mEndTime;
    private boolean mRunning;
    private boolean mAutoCancel = true;
    private OnFinishListener mOnFinishListener;

    public interface OnFinishListener {
        void onFinish();
    }

    public CountDown(Context context) {
        this(context, null);
    }

    public CountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDayTv = addText("");
        mHourTv = addText("00");
        TextView first = addText(":");
        mMinuteTv = addText("00");
        TextView second = addText(":");
        mSecondTv = addText("00");
        mSeparatorTvs = new TextView[]{first, second};
        mDayTv.setVisibility(GONE);
    }

    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Starts counting down from millisLeft; listener may be null. A running count is replaced.
     */
    public void setTimeLeft(long millisLeft, OnFinishListener listener) {
        cancel();
        mOnFinishListener = listener;
        mEndTime = SystemClock.elapsedRealtime() + millisLeft;
        show(millisLeft);
        if (millisLeft > 0) {
            mRunning = true;
            mHandler.postDelayed(mTick, delayToNextSecond(millisLeft));
        }
    }

    /**
     * Whether ticking pauses while the view is out of the window (the default) and catches up
     * when it is back. Rows of a list set false so the count keeps going while scrolled away.
     */
    public void setAutoCancel(boolean autoCancel) {
        mAutoCancel = autoCancel;
    }

    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void tick() {
        if (!mRunning) {
            return;
        }
        long left = mEndTime - SystemClock.elapsedRealtime();
        show(left);
        if (left > 0) {
            mHandler.postDelayed(mTick, delayToNextSecond(left));
            return;
        }
        mRunning = false;
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
    }

    private static long delayToNextSecond(long left) {
        long rest = left % SECOND;
        return rest == 0 ? SECOND : rest;
    }

    /**
     * Whole seconds are rounded up, so 00:00:00 shows only when the time is over.
     */
    protected void show(long millisLeft) {
        long seconds = millisLeft <= 0 ? 0 : (millisLeft + SECOND - 1) / SECOND;
        long days = seconds / 86400;
        mDayTv.setText(String.format(Locale.CHINA, "%d天", days));
        mDayTv.setVisibility(days > 0 ? VISIBLE : GONE);
        mHourTv.setText(twoDigits(seconds / 3600 % 24));
        mMinuteTv.setText(twoDigits(seconds / 60 % 60));
        mSecondTv.setText(twoDigits(seconds % 60));
    }

    private static String twoDigits(long value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAutoCancel) {
            mHandler.removeCallbacks(mTick);
        }
    }
}

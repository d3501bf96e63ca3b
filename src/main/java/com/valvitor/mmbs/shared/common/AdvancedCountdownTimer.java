/*
 * Keeps an absolute end time on the elapsedRealtime clock and reposts one Runnable on a
 * main-looper Handler, so a late tick does not push later ones back; start and cancel both clear
 * pending posts, and mCancelled makes a stale tick return early.
 */
package com.valvitor.mmbs.shared.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick with the time left and the percent of the time gone,
 * every interval, then onFinish. A time already over finishes at once.
 */
public abstract class AdvancedCountdownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mCancelled;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                // Set before onFinish, so the timer stays stopped until start is called again.
                mCancelled = true;
                onFinish();
                return;
            }
            // Percent is the share already gone: 10000 total with 7500 left gives 2500 * 100 /
            // 10000 = 25; a zero total never gets here because left <= 0 finishes first.
            onTick(left, (int) ((mMillisInFuture - left) * 100 / mMillisInFuture));
            // Waits the smaller of the time left and the interval, so the last tick lands on the
            // end time: 300 ms left with a 1000 ms interval posts after 300.
            mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    public AdvancedCountdownTimer start() {
        mHandler.removeCallbacks(mTick);
        mCancelled = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // Runs the first tick at once on the caller's thread, so a zero or negative duration calls
        // onFinish before start returns.
        mTick.run();
        return this;
    }

    public void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }
}

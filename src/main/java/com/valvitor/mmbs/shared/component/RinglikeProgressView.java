/*
 * Draws a circular progress indicator inside the view's padded area. setProgress and
 * setProgressTitle store a clamped ratio or a non-null title and then call invalidate. onDraw fits
 * a square ring into the content box, paints the full track, draws the progress arc over it and
 * centres the title in the ring. Stroke widths and text size are given in dp and scaled by screen
 * density.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to a progress of 0 to 1, with a title in its middle.
 */
public class RinglikeProgressView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private float mProgress;
    private String mTitle = "";

    public RinglikeProgressView(Context context) {
        this(context, null);
    }

    public RinglikeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts the 6 dp strokes and the 16 dp text to pixels; at density 2 the strokes
        // are 12 px wide and the text is 32 px.
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(6 * density);
        mTrackPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        // Round caps extend each end of the progress arc by half a stroke width beyond the swept
        // angle.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#E5322D"));
        mTitlePaint.setColor(Color.parseColor("#333333"));
        mTitlePaint.setTextSize(16 * density);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Held to 0..1; a ratio over 1 shows a full ring, NaN an empty one.
     */
    public void setProgress(float progress) {
        // A negative ratio clamps to 0 and shows an empty arc; for example, -0.2 becomes 0 and 1.4
        // becomes 1.
        mProgress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setProgressTitle(String title) {
        mTitle = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting the rect by half a stroke keeps the
        // whole ring inside the square.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The ring takes the smaller content side and is centred on the other axis. For a 200x120
        // view with 10 px padding, the content is 180x100, size is 100, left is 10 + (180 - 100) /
        // 2 = 50 and top is 10.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRingRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRingRect, 0, 360, false, mTrackPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise by 360 * progress degrees;
        // a progress of 0.25 gives a 90 degree arc ending at three o'clock.
        canvas.drawArc(mRingRect, -90, 360 * mProgress, false, mProgressPaint);
        Paint.FontMetrics metrics = mTitlePaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the text's vertical middle sits on the ring centre.
        canvas.drawText(mTitle, mRingRect.centerX(), mRingRect.centerY() - (metrics.ascent + metrics.descent) / 2, mTitlePaint);
    }
}

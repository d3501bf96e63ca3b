/*
 * Draws a short label as an outlined rounded badge inline in text, replacing the spanned
 * characters. The constructor fixes the badge geometry in pixels from dp/sp constants and measures
 * the label width. getSize reports that width plus a right margin to the layout. draw strokes the
 * badge and centres the label in it, aligned with the surrounding line's font box. Colours are
 * resource ids, resolved through the application context on each draw.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.blankj.utilcode.utils.SizeUtils;

public class IconTextSpan extends ReplacementSpan {
    private float height;
    private float width;
    private Context mContext;

    @ColorRes
    private int bgColorResId;

    @ColorRes
    private int textColoResrId;

    private float dpValue;
    private float textSize;
    private String text;
    private Paint textPaint;
    private float rightMargin;

    /**
     * Empty text stops here and leaves width and text unset. getSize then returns only a margin
     * set later through setRightMarginDpValue, otherwise 0, and draw paints nothing.
     */
    public IconTextSpan(Context context, @ColorRes int bgColorResId, String text, @ColorRes int textColoResrId) {
        mContext = context.getApplicationContext();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        initDefaultValue(context, bgColorResId, text, textColoResrId);
        width = caculateBgWidth(text);

        initPaint();
    }

    private void initPaint() {
        Paint bgPaint = new Paint();
        bgPaint.setColor(mContext.getResources().getColor(bgColorResId));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(mContext.getResources().getColor(textColoResrId));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(Context context, @ColorRes int bgColorResId, String text, @ColorRes int textColoResrId) {
        mContext = context.getApplicationContext();
        this.bgColorResId = bgColorResId;
        this.text = text;
        // Sets badge height 15dp, right margin 5dp, corner radius 20dp (dpValue) and label size
        // 12sp, all converted to pixels with the current display metrics.
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
        dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics());
        this.textColoResrId = textColoResrId;
    }

    private float caculateBgWidth(String text) {

        // Labels of two or more characters get their measured text width plus 4dp on each side. A
        // single character gets a width equal to the badge height, giving a square 15dp badge.
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            float pandding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());

            return bounds.width() + pandding * 2;
        } else {
            return height;
        }
    }

    /**
     * Takes dp and replaces the default 5dp gap. It affects only layout measured after the call,
     * because getSize reads it.
     */
    public void setRightMarginDpValue(int dpValue) {
        rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());

    }


    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span does not change the line height; the badge is fitted
        // to the host font instead.
        return (int) (width + rightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @
            NonNull Paint paint) {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        // draw builds fresh paints on every call, and the background is a 0.5dp stroke outline,
        // not a fill.
        Paint bgPaint = new Paint();
        bgPaint.setColor(mContext.getResources().getColor(bgColorResId));
        bgPaint.setStrokeWidth(SizeUtils.dp2px(0.5f));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Offset from the baseline y to the badge top that centres the badge on the host font's
        // ascent–descent box. Example: ascent -28, descent 8 and height 30 give (36-30)/2-28 =
        // -25, so the badge spans y-25 to y+5, centred at y-10 like the font box.
        float textSizeTemp = (fontMetrics.descent - fontMetrics.ascent - height) / 2 + fontMetrics.ascent;
        float marginLeft = SizeUtils.dp2px(1);
        // The badge starts 1dp right of x. That 1dp is not part of width, so it takes up part of
        // the right margin reported by getSize.
        RectF rectF = new RectF(x + marginLeft, y + textSizeTemp, x + width + marginLeft, y + textSizeTemp + height);
        //可以增加圆角
        canvas.drawRoundRect(rectF, dpValue, dpValue, bgPaint);

        //文本
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mContext.getResources().getColor(textColoResrId));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The label baseline is the badge top plus half the spare height minus metrics.top, which
        // centres the label's top–bottom box vertically. CENTER alignment at x + 1dp + width/2
        // centres it horizontally.
        float textHeight = (metrics.bottom - metrics.top);
        //文字在背景框内居中
        canvas.drawText(this.text, x + marginLeft + width / 2, y + textSizeTemp + (height - textHeight) / (float) 2 - metrics.top, textPaint);
    }


}

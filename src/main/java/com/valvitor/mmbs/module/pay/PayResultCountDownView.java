/*
 * Draws a countdown ring with the seconds left in its centre. startCountDown runs a linear
 * animator over mCountdownTime seconds, turns each value into mCurrentProgress degrees and
 * redraws. onDraw paints a gray full ring, a red arc for the part still remaining, and the
 * remaining-seconds text. When the animation ends, the listener is told and the view becomes
 * clickable again. The duration is read when startCountDown runs, but the listener is read only at
 * the end.
 */
package com.valvitor.mmbs.module.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.utils.SizeUtils;
import com.valvitor.mmbs.R;

/**
 * @描述 支付结果倒计时控件
 */
public class PayResultCountDownView extends View {

  private int mWidth;

  private int mHeight;

  private Paint mPaint;

  /**
   * Set in onLayout; onDraw relies on layout having run first.
   */
  private RectF mRectF;    //圆环的绘制区域

  private int mRingColor = getResources().getColor(R.color.red);    //已走过园环的颜色

  private float mRingWidth = SizeUtils.dp2px(6.5f);    //道内园环宽度

  private int mRingProgessTextSize = SizeUtils.dp2px(16);

  private int mProgessTextColor = mRingColor;

  private int mCountdownTime = 10;    //倒计时的时间， 默认10S

  /**
   * Degrees elapsed, from 0 to 360, written by the animator update listener.
   */
  private float mCurrentProgress;    //绘制已走过进度

  private OnCountDownFinishListener mListener;    //倒计时完成的监听


  public PayResultCountDownView(Context context) {
    this(context, null);
  }

  public PayResultCountDownView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PayResultCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setAntiAlias(true);
    setWillNotDraw(false);
  }
  public void setCountdownTime(int countdownTime) {
    mCountdownTime = countdownTime;
  }


  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mWidth = getMeasuredWidth();
    mHeight = getMeasuredHeight();
    // Insets the rectangle by half the stroke width, so the whole stroke, which is centred on the
    // arc path, stays inside the view.
    mRectF = new RectF(0 + mRingWidth / 2, 0 + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(mRingWidth);
    mPaint.setStrokeCap(Paint.Cap.ROUND);    //设置圆角 ,会遮挡起始方向的边界,终点的边界
    mPaint.setColor(getResources().getColor(R.color.bg_gray));
    canvas.drawArc(mRectF, 0, 360, false, mPaint);    //镂空
    mPaint.setColor(mRingColor);
    // A sweep of progress minus 360 leaves a red arc the size of the time remaining, starting at
    // the top. At 90 degrees elapsed, it covers 270 degrees.
    canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    // The seconds left are cut to a whole number. With 10 seconds, progress 180 gives 10 - 5 =
    // "5S", and progress 200 gives 10 - (int)5.55 = "5S".
    String countDownTime = mCountdownTime - (int) ((mCurrentProgress / 360) * mCountdownTime) + "S";
    paint.setTextSize(mRingProgessTextSize);
    paint.setColor(mProgessTextColor);
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    // drawText places text by its baseline, so this baseline is derived from the font metrics to
    // centre the text vertically in the ring.
    int baseLine = (int) ((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
    canvas.drawText(countDownTime, mRectF.centerX(), baseLine, paint);

  }

  private ValueAnimator createAnimator(long animDuration) {
    // The values 0 to 100 stand for the percentage of the ring; a repeat count of 0 runs the
    // animation once.
    ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
    animator.setDuration(animDuration);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(0);
    return animator;
  }


  /**
   * 开始执行倒计时的操作
   */
  public void startCountDown() {
    setClickable(false);    //这里限制一下，每次倒计时的时候都不允许点击了，等倒计时结束的时候，在进行点击交互
    ValueAnimator animator = createAnimator(mCountdownTime * 1000);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float mulValue = Float.valueOf(String.valueOf(animation.getAnimatedValue()));    //获取动画的100以内的数值
        // For example, an animated value of 25 becomes 90 degrees.
        mCurrentProgress = (int) ((mulValue / 100) * 360);                               //获取累积的进度数值
        invalidate();
      }
    });
    animator.start();
    // On end, the listener is called if one is set, and clicks are enabled again.
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (mListener != null) {
          mListener.countDownFinished();
        }
        setClickable(true);
      }
    });
  }


  public interface OnCountDownFinishListener {

    /**
     * 倒计时完成时调用此方法
     */
    void countDownFinished();
  }


  public void setListener(OnCountDownFinishListener listener) {
    mListener = listener;
  }
}

package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Date;

/**
 * The price bar of an activity product (flash sale, group buy, bargain): prices, the activity
 * text and a count-down to the start or the end. The listener hears each time a count-down ends.
 */
public class FlashSaleLabel extends LinearLayout {
    private static final int NOT_STARTED = 0;
    private static final int ON_SALE = 1;
    private static final int ENDED = 2;

    private final TextView mGroupInfoTv;
    private final TextView mPriceTv;
    private final TextView mMarketPriceTv;
    private final TextView mReturnTv;
    private final TextView mStockTv;
    private final TextView mStateTv;
    private final CountDownBlack mCountDown;
    private Date mStartDate;
    private Date mEndDate;
    private boolean mShowCountDown;
    private int mPhase = ENDED;
    private CountDown.OnFinishListener mOnFinishListener;

    public FlashSaleLabel(Context context) {
        this(context, null);
    }

    public FlashSaleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#E5322D"));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LayoutInflater.from(context).inflate(R.layout.view_flash_sale_label, this, true);
        mGroupInfoTv = findViewById(R.id.flashSaleGroupInfoTv);
        mPriceTv = findViewById(R.id.flashSalePriceTv);
        mMarketPriceTv = findViewById(R.id.flashSaleMarketPriceTv);
        mReturnTv = findViewById(R.id.flashSaleReturnTv);
        mStockTv = findViewById(R.id.flashSaleStockTv);
        mStateTv = findViewById(R.id.flashSaleStateTv);
        mCountDown = findViewById(R.id.flashSaleCountDown);
        mMarketPriceTv.getPaint().setFlags(mMarketPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setOnFinishListener(CountDown.OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * Prices are already formatted; returnPrice (the subsidy) is in cents. A null start counts as
     * started and a null end as never ending. The status is the callers' and does not change the
     * phase, which the dates decide.
     */
    public void setData(int status, String price, String marketPrice, Date startDate, Date endDate, String groupInfo,
                        boolean isInstant, long returnPrice, int stock, boolean showCountDown) {
        mPriceTv.setText(price);
        mMarketPriceTv.setText(marketPrice);
        mMarketPriceTv.setVisibility(TextUtils.isEmpty(marketPrice) ? GONE : VISIBLE);
        mGroupInfoTv.setText(groupInfo);
        mGroupInfoTv.setVisibility(TextUtils.isEmpty(groupInfo) ? GONE : VISIBLE);
        mReturnTv.setText(String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(returnPrice)));
        mReturnTv.setVisibility(returnPrice > 0 ? VISIBLE : GONE);
        mStockTv.setText(stock > 0 ? String.format("仅剩%s件", stock) : "已抢光");
        mStockTv.setVisibility(isInstant ? VISIBLE : GONE);
        mStartDate = startDate;
        mEndDate = endDate;
        mShowCountDown = showCountDown;
        long now = System.currentTimeMillis();
        if (startDate != null && now < startDate.getTime()) {
            enterPhase(NOT_STARTED, startDate.getTime() - now);
        } else {
            enterPhase(ON_SALE, endDate == null ? 0 : endDate.getTime() - now);
        }
    }

    /**
     * True while the activity runs: started and not yet ended.
     */
    public boolean isSale() {
        return mPhase == ON_SALE;
    }

    /**
     * millisLeft runs to the phase's end: the start before the sale, the end during it.
     */
    private void enterPhase(int phase, long millisLeft) {
        mCountDown.cancel();
        boolean hasEnd = phase == NOT_STARTED || (phase == ON_SALE && mEndDate != null);
        if (hasEnd && millisLeft <= 0) {
            // The sale's end has passed (a start that passed leads here with the time to the end).
            enterPhase(ENDED, 0);
            return;
        }
        mPhase = phase;
        mStateTv.setText(phase == NOT_STARTED ? "距开始" : phase == ON_SALE ? (hasEnd ? "距结束" : "进行中") : "已结束");
        if (!hasEnd || !mShowCountDown) {
            mCountDown.setVisibility(GONE);
            return;
        }
        mCountDown.setVisibility(VISIBLE);
        // The next phase's time runs from when this count-down ends to the end date.
        mCountDown.setTimeLeft(millisLeft, () -> {
            long next = phase == NOT_STARTED && mEndDate != null ? mEndDate.getTime() - System.currentTimeMillis() : 0;
            enterPhase(mPhase + 1, next);
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        });
    }
}

/*
 * Shows whether one order, named by the "orderCode" intent extra, has been paid, by polling the
 * order service while a ring countdown runs. Once the screen resumes, a delayed handler message
 * starts the countdown and schedules the first status check. Each failed check queues another one,
 * and the first successful check shows the success state and clears the queue. If the countdown
 * ends first, the failure state is shown and polling stops. The handler, the request callbacks and
 * the countdown listener share the flags mIsFinish and mIsStart so that these paths do not run
 * twice.
 */
package com.valvitor.mmbs.module.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.order.OrderListActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;

/**
 * @描述 支付结果页面
 */
public class PayResultActivity extends BaseActivity {
    @BindView(R.id.tvTitle) TextView mTvTitle;
    @BindView(R.id.ivLogo) ImageView mIvLogo;
    @BindView(R.id.tvTips) TextView mTvTips;
    @BindView(R.id.tvOrder) TextView mTvOrder;
    @BindView(R.id.payDownView) PayResultCountDownView mPayDownView;
    @BindView(R.id.tvFinishRed) TextView mTvFinishRed;
    @BindView(R.id.tvFinish) TextView mTvFinish;
    private IOrderService mService;

    private String mOrderCode;

    /**
     * Set once the outcome is settled: after a successful check, when the countdown ends, or when
     * the activity is destroyed. After that, queued checks, retries and the failure screen are all
     * skipped.
     */
    private boolean mIsFinish = false;

    /**
     * One-shot guard, needed because onResume and onRestart both send HANDLER_WHAT_START_DOWN.
     */
    private boolean mIsStart = false;

    /**
     * Used both as the wait before the first check and as the wait before each retry after a
     * failed check.
     */
    private final long DELAY_MILLIS = 3000; //轮询支付结果时间

    /**
     * Given in seconds; the view multiplies it by 1000, so 10 gives a 10000 ms ring.
     */
    private final int COUNT_DOWN_TIME = 10; //控制 倒计时的时间

    private final int HANDLER_WHAT_START_DOWN = 2;//开启倒计时

    private final int HANDLER_WHAT_CHECK_PAY = 1; //请求接口


    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_WHAT_CHECK_PAY:
                    if (!mIsFinish) { //支付未完成
                        // Drops any other queued check so that only one retry chain exists, since
                        // each failed request queues its own next check.
                        mHandler.removeMessages(HANDLER_WHAT_CHECK_PAY);
                        checkPayResult();  //请求接口获取状态
                    }
                    break;
                case HANDLER_WHAT_START_DOWN:
                    startDownTime();        //倒计时
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        mService = ServiceManager.getInstance().createService(IOrderService.class);

    }


    @Override protected void onRestart() {
        super.onRestart();
        LogUtils.e("支付结果  onRestart");
        mHandler.sendEmptyMessage(HANDLER_WHAT_START_DOWN);
    }

    @Override protected void onStart() {
        super.onStart();
        LogUtils.e("支付结果  onStart");
    }


    @Override protected void onPause() {
        super.onPause();
        LogUtils.e("支付结果  onPause");
        // Cancels a start that onResume queued but that has not run yet, so the countdown begins
        // only while the screen is in front.
        mHandler.removeMessages(HANDLER_WHAT_START_DOWN);
    }

    @Override protected void onResume() {
        super.onResume();
        LogUtils.e("支付结果  onResume");
        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_START_DOWN, 500);
    }


    /**
     * 开始倒计时
     */
    private void startDownTime() {
        if (mIsStart) return;    //有了这个手动操作就不会两次处理了
        mIsStart = true;
        mPayDownView.setCountdownTime(COUNT_DOWN_TIME);
        mPayDownView.startCountDown();
        LogUtils.e("支付结果  倒计时开始");
        // If each check fails at once, checks run near 3, 6 and 9 seconds, and this listener shows
        // the failure state at 10 seconds.
        mPayDownView.setListener(() -> {
            LogUtils.e("倒计时结束");
            if (!mIsFinish) { //支付未完成
                setPayFail();
                mIsFinish = true;
                mHandler.removeCallbacksAndMessages(null); //停止轮询
            }
        });
        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_CHECK_PAY, DELAY_MILLIS);
    }

    private void initView() {
        setTitle("支付结果");
        setLeftBlack();
        // Starts in the querying state, with the logo and the order-list link hidden until a
        // result is known.
        mTvTitle.setText("查询中");
        mTvTips.setText(R.string.s_pay_result_loding);
        mTvOrder.setVisibility(View.GONE);
        mIvLogo.setVisibility(View.GONE);
    }

    private void getIntentData() {
        mOrderCode = getIntent().getStringExtra("orderCode");
    }

    private void setPaySucceed() {
        mTvTitle.setText("支付成功");
        mIvLogo.setVisibility(View.VISIBLE);
        mIvLogo.setImageResource(R.drawable.ic_pay_result_succeed);
        mPayDownView.setVisibility(View.GONE);
        mTvTips.setText("您已成功支付，可查看订单详情");
        mTvTips.setTextSize(12);
        mTvOrder.setVisibility(View.VISIBLE);
        mTvFinishRed.setVisibility(View.GONE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same layout change as setPaySucceed but with the failure logo and tips; only the
     * countdown listener calls it.
     */
    private void setPayFail() {
        mTvTitle.setText("没有查询结果");
        mIvLogo.setVisibility(View.VISIBLE);
        mIvLogo.setImageResource(R.drawable.ic_pay_result_fail);
        mTvTips.setTextSize(12);
        mTvTips.setText(R.string.s_pay_result_tips);
        mTvOrder.setVisibility(View.VISIBLE);
        mPayDownView.setVisibility(View.GONE);
        mTvFinishRed.setVisibility(View.GONE);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvOrder.setVisibility(View.VISIBLE);
    }


    /**
     * Any success response counts as paid. An error retries after DELAY_MILLIS unless the outcome
     * is already settled.
     */
    @SuppressLint("CheckResult") private void checkPayResult() {
        APIManager.startRequest(mService.checkOrderPayStatus(mOrderCode), new BaseRequestListener<Object>() {
            @Override public void onSuccess(Object result) {
                super.onSuccess(result);
                mIsFinish = true;
                mHandler.removeCallbacksAndMessages(null);
                setPaySucceed();
                LogUtils.e("支付结果  请求成功");
            }

            @Override public void onError(Throwable e) {
                LogUtils.e("支付结果  请求失败");
                if (mIsFinish) return;
                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_CHECK_PAY, DELAY_MILLIS);
            }
        });
    }


    @OnClick(R.id.tvOrder) public void onViewClicked() {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("type", "all");
        startActivity(intent);
    }

    /**
     * Both buttons close the screen; which one is visible depends on the result state.
     */
    @OnClick({R.id.tvFinishRed, R.id.tvFinish}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFinishRed:
                finish();
                break;
            case R.id.tvFinish:
                finish();
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Marking the result as finished makes any later error callback skip its retry. Clearing
        // the queue drops pending checks and starts, which reach the activity through the handler.
        mIsFinish = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}

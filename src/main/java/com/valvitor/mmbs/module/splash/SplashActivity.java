/*
 * Shows a three-second launch screen with an optional ad image and a skip button that counts down.
 * The ad request and the timer run at the same time; the ad image and the button appear only when
 * ad data arrives. When the timer ends or the skip button is tapped, viewMainActivity opens
 * MainActivity if the guide has been seen, or GuideActivity if not.
 */
package com.valvitor.mmbs.module.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.MainActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseSubscriber;
import com.valvitor.mmbs.shared.bean.Splash;
import com.valvitor.mmbs.shared.common.AdvancedCountdownTimer;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAdService;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import io.reactivex.annotations.NonNull;

public class SplashActivity extends BaseActivity {

  @BindView(R.id.adIv)
  protected SimpleDraweeView mAdIv;

  @BindView(R.id.jumpBtn)
  protected TextView mJumpBtn;

  private AdvancedCountdownTimer mCountdownTimer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT brings an existing task forward, so this
    // screen closes at once without layout, request or timer.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    // Both views stay hidden if the ad request fails or returns nothing, and the screen still
    // moves on when the timer ends.
    mAdIv.setVisibility(View.GONE);
    mJumpBtn.setVisibility(View.GONE);
    IAdService mAdService = ServiceManager.getInstance().createService(IAdService.class);
    execute(mAdService.getSplashAd(), new BaseSubscriber<Splash>() {
      @Override
      public void onNext(@NonNull Splash splash) {
        super.onNext(splash);
        mAdIv.setVisibility(View.VISIBLE);
        mJumpBtn.setVisibility(View.VISIBLE);
        FrescoUtil.setImage(mAdIv, splash.backUrl);
      }
    });
    startCountDown(3000);
  }

  /**
   * 启动倒计时
   */
  public void startCountDown(long futureMillis) {
    // Ticks every 1000 ms, so a 3000 ms countdown shows about three values before onFinish.
    mCountdownTimer = new AdvancedCountdownTimer(futureMillis, 1000) {

      @SuppressLint("DefaultLocale")
      @Override
      public void onTick(long millisUntilFinished, int percent) {
        // Whole seconds left, wrapped at 60; for example, 2400 ms left gives 2 and the label
        // "跳过(2)".
        long second = (millisUntilFinished / 1000) % 60;
        mJumpBtn.setText(String.format("跳过(%d)", second));
      }

      @Override
      public void onFinish() {
        viewMainActivity();
      }
    };

    mCountdownTimer.start();
  }

  /**
   * 取消倒计时
   */
  @Override
  protected void onDestroy() {
    // Cancelling stops the timer from opening another activity after this one has been destroyed.
    if (mCountdownTimer != null) {
      mCountdownTimer.cancel();
      mCountdownTimer = null;
    }
    super.onDestroy();
  }

  @OnClick(R.id.jumpBtn)
  protected void viewMainActivity() {
    // Until the guide has been gone through ("ontStart" in GuideActivity's preferences), the first
    // launch shows it.
    boolean guided = new SPUtils(GuideActivity.class.getName()).getBoolean("ontStart", false);
    startActivity(new Intent(this, guided ? MainActivity.class : GuideActivity.class));
    finish();
    // Cancelling after a skip tap stops onFinish from calling viewMainActivity a second time and
    // starting a second activity.
    mCountdownTimer.cancel();
  }
}

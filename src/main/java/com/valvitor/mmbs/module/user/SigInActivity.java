/*
 * Shows the user's sign-in statistics and lets them sign in for today. onCreate binds the four
 * labels, hooks the button to sign and calls loadStat once. sign sends the sign-in and, on
 * success, toasts the points earned and calls loadStat again, so the score, run, month count and
 * button state are redrawn from the server's answer.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.model.SignModel;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Sign;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 每日签到: the user's points and sign-in run; 签到 signs today in once and earns points.
 */
public class SigInActivity extends BaseActivity {

    /**
     * Created with the field, before onCreate runs, and used by both requests.
     */
    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private TextView mTvTotalScore;
    private TextView mTvContinuous;
    private TextView mTvDays;
    private TextView mTvSignIn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setTitle("每日签到");
        setLeftBlack();
        mTvTotalScore = findViewById(R.id.tvTotalScore);
        mTvContinuous = findViewById(R.id.tvContinuous);
        mTvDays = findViewById(R.id.tvDays);
        mTvSignIn = findViewById(R.id.tvSignIn);
        mTvSignIn.setOnClickListener(v -> sign());
        loadStat();
    }

    private void loadStat() {
        APIManager.startRequest(mUserService.getSigninStat(), new BaseRequestListener<Sign>(this) {
            @Override
            public void onSuccess(Sign result) {
                mTvTotalScore.setText(String.format("我的积分：%d", result.totalScore));
                mTvContinuous.setText(String.format("已连续签到 %d 天", result.continuousDays));
                // The month count is the number of entries in days; for example, a list of 5 dates
                // gives 本月已签到 5 天.
                mTvDays.setText(String.format("本月已签到 %d 天", result.days.size()));
                // The button follows todaySigned: once today is signed it reads 今日已签到 and is
                // disabled, so a second sign-in cannot be sent from here.
                mTvSignIn.setText(result.todaySigned ? "今日已签到" : "签到");
                mTvSignIn.setEnabled(!result.todaySigned);
            }
        });
    }

    private void sign() {
        // The listener is built with this screen, so its end handling hides the loading dialog
        // shown here.
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.sign(), new BaseRequestListener<SignModel>(this) {
            @Override
            public void onSuccess(SignModel result) {
                ToastUtil.success(String.format("签到成功，获得 %d 积分", result.score));
                // Reloading, instead of adding result.score locally, keeps the labels and the
                // disabled button in line with the server.
                loadStat();
            }
        });
    }
}

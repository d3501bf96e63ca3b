/*
 * Binds a phone to the account over the shared phone/code layout, with this screen's own hint and
 * button text. The code button validates the phone, requests a code with getCaptchaForRegister,
 * and starts a 60-second countdown on itself only after that request succeeds. Confirm checks the
 * phone, then the code, then the password, and chains bindPhone into getUserInfo. The fetched User
 * replaces the session's login user, MsgStatus(16) is posted and the screen closes.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICaptchaService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CountDownRxUtils;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机：短信验证码验证手机号，同时设置登录密码
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.tvGetMsg)
    TextView mTvGetMsg;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;
    private IUserService mUserService;
    private ICaptchaService mCaptchaService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        ButterKnife.bind(this);
        setTitle("绑定手机");
        setLeftBlack();
        // The layout is shared with other screens, so the hint and button label are set here.
        mEtPassword.setHint("请设置登录密码");
        mTvConfirm.setText("绑定");
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    }

    @OnClick(R.id.tvGetMsg)
    public void onGetMsgClicked() {
        if (UiUtils.checkETPhone(mEtPhone)) {
            APIManager.startRequest(mCaptchaService.getCaptchaForRegister(mEtPhone.getText().toString()), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    // The countdown starts only when the request succeeds, so a failed request
                    // leaves the button text as it was.
                    CountDownRxUtils.textViewCountDown(mTvGetMsg, 60, "获取验证码");
                }
            });
        }
    }

    @OnClick(R.id.tvConfirm)
    public void onConfirmClicked() {
        // A rejected phone returns here without a toast of its own from this method.
        if (!UiUtils.checkETPhone(mEtPhone)) {
            return;
        }
        String code = mEtMsgCode.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.error("请设置登录密码");
            return;
        }
        ToastUtil.showLoading(this);
        // The password leaves the device only as its StringUtil.md5 hash; the phone and code are
        // sent as typed.
        APIManager.startRequest(mUserService.bindPhone(mEtPhone.getText().toString(), code, StringUtil.md5(mEtPassword.getText().toString()))
                        .flatMap(result -> {
                            // In RxJava, throwing inside flatMap turns the chain into an error. A
                            // failed bind therefore skips getUserInfo, carries the server's
                            // message into the error, and keeps onSuccess from running.
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return mUserService.getUserInfo();
                        }),
                new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        // The session user is replaced before the toast and the event, so the
                        // session already holds the new User when the event is handled.
                        SessionUtil.getInstance().setLoginUser(user);
                        ToastUtil.success("绑定成功");
                        // 个人中心收到后重新加载用户信息
                        EventBus.getDefault().post(new MsgStatus(16));
                        finish();
                    }
                });
    }
}

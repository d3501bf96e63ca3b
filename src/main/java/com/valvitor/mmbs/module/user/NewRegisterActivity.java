/*
 * Registers a new user over the shared phone/code layout, prefilled with a phone from the intent.
 * Confirm validates the phone, code and password, then runs a single chain: register with the md5
 * password, log in with the same phone and hash, and turn the login result into a User with
 * LoginActivity.FunctionTokenGetUserInfo. Only when all three steps succeed does onSuccess call
 * UserService.login, set up push info, post Event.loginSuccess and close.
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
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PushManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.UserService;
import com.valvitor.mmbs.shared.service.contract.ICaptchaService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CountDownRxUtils;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册：手机号、短信验证码和密码，注册后直接登录
 */
public class NewRegisterActivity extends BaseActivity {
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
        setTitle("注册");
        setLeftBlack();
        // If the intent has no phone extra, setText(null) leaves the field empty.
        mEtPhone.setText(getIntent().getStringExtra("phone"));
        mTvConfirm.setText("注册");
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    }

    @OnClick(R.id.tvGetMsg)
    public void onGetMsgClicked() {
        if (UiUtils.checkETPhone(mEtPhone)) {
            APIManager.startRequest(mCaptchaService.getCaptchaForRegister(mEtPhone.getText().toString()), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    CountDownRxUtils.textViewCountDown(mTvGetMsg, 60, "获取验证码");
                }
            });
        }
    }

    @OnClick(R.id.tvConfirm)
    public void onConfirmClicked() {
        if (!UiUtils.checkETPhone(mEtPhone)) {
            return;
        }
        // The values are read once into locals, so the register request and the later login use
        // the same phone even if the fields change meanwhile.
        String phone = mEtPhone.getText().toString();
        String code = mEtMsgCode.getText().toString();
        String password = mEtPassword.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.error("请输入密码");
            return;
        }
        // The password is hashed once, and the same hash is sent to register and to login.
        String md5 = StringUtil.md5(password);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("checkNumber", code);
        map.put("password", md5);
        ToastUtil.showLoading(this);
        // The chain must run register, login, then user info; if any step fails, onSuccess does
        // not run.
        APIManager.startRequest(mUserService.register(map)
                        .flatMap(result -> {
                            // Throwing inside flatMap turns a failed register result into an error
                            // carrying the server's message, so login is never attempted.
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            // Logs in with the phone and hash that were just registered; the third
                            // argument is passed as 1.
                            return mUserService.login(phone, md5, 1);
                        })
                        .flatMap(new LoginActivity.FunctionTokenGetUserInfo()),
                new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        // The session and push setup both run before Event.loginSuccess is posted,
                        // so subscribers handle the event after both are done.
                        UserService.login(user);
                        PushManager.setJPushInfo(NewRegisterActivity.this, user);
                        ToastUtil.success("注册成功");
                        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                        finish();
                    }
                });
    }
}

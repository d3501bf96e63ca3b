/*
 * Resets the password over the shared phone/code layout. The code button validates the phone,
 * requests a code and starts a 60-second countdown only after the request succeeds. Confirm checks
 * the phone, code and new password in turn, then sends phone, checkNumber and the md5 of the
 * password through putPassword. On success it shows a toast telling the user to log in and closes;
 * it stores no session.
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
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICaptchaService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CountDownRxUtils;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.HashMap;

/**
 * 找回密码：短信验证码验证手机号后设置新密码
 */
public class FindPasswordActivity extends BaseActivity {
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
        setTitle("找回密码");
        setLeftBlack();
        // The hint and button label are set here because the layout is shared with the bind and
        // register screens.
        mEtPassword.setHint("请输入新密码");
        mTvConfirm.setText("确定");
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    }

    @OnClick(R.id.tvGetMsg)
    public void onGetMsgClicked() {
        if (UiUtils.checkETPhone(mEtPhone)) {
            // Uses the same getCaptchaForRegister request as the register screen.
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
        if (StringUtils.isEmpty(mEtMsgCode.getText().toString())) {
            ToastUtil.error("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtil.error("请输入新密码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("checkNumber", mEtMsgCode.getText().toString());
        // Only the password is hashed; the phone and checkNumber are sent as typed.
        map.put("password", StringUtil.md5(mEtPassword.getText().toString()));
        // The loading indicator appears only after every check has passed, so an incomplete form
        // never shows it.
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.putPassword(map), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("密码已重置，请登录");
                // No user is logged in here; the screen only closes after the reset succeeds.
                finish();
            }
        });
    }
}

/*
 * Registers a first-time WeChat user by binding a phone number, then logs them in with that WeChat
 * identity. The caller passes the WeChat login reply as the "data" extra. The code button asks for
 * a register captcha and starts a countdown. The confirm button checks the fields, then chains
 * register, login and the user-info fetch into one request. Its User result is stored, given to
 * the push manager and announced with a loginSuccess event, and then the screen closes.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.valvitor.mmbs.shared.bean.WeChatLoginModel;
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
 * 微信首次登录：绑定手机号后注册（无密码），再以微信身份登录
 */
public class WxRegisterActivity extends BaseActivity {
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
    /**
     * Set once in onCreate from the intent; only its unionid is read, and the confirm step needs
     * it.
     */
    private WeChatLoginModel mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        ButterKnife.bind(this);
        // The extra must be a WeChatLoginModel under the key "data"; without it mData is null and
        // the confirm step cannot build its request.
        mData = (WeChatLoginModel) getIntent().getSerializableExtra("data");
        setTitle("绑定手机号");
        setLeftBlack();
        // This registration takes no password, so the layout's password field is hidden and the
        // confirm label is changed to match.
        mEtPassword.setVisibility(View.GONE);
        mTvConfirm.setText("绑定并登录");
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    }

    @OnClick(R.id.tvGetMsg)
    public void onGetMsgClicked() {
        if (UiUtils.checkETPhone(mEtPhone)) {
            APIManager.startRequest(mCaptchaService.getCaptchaForRegister(mEtPhone.getText().toString()), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    // The 60 countdown starts only after the server accepts the captcha request,
                    // so a failed send leaves the button as it was.
                    CountDownRxUtils.textViewCountDown(mTvGetMsg, 60, "获取验证码");
                }
            });
        }
    }

    @OnClick(R.id.tvConfirm)
    public void onConfirmClicked() {
        // Both checks return before showLoading, so a rejected form never opens a loading dialog.
        if (!UiUtils.checkETPhone(mEtPhone)) {
            return;
        }
        if (StringUtils.isEmpty(mEtMsgCode.getText().toString())) {
            ToastUtil.error("请输入验证码");
            return;
        }
        // These keys are the field names the register call sends; unionid ties the new account to
        // the WeChat identity.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mEtPhone.getText().toString());
        map.put("checkNumber", mEtMsgCode.getText().toString());
        map.put("unionid", mData.unionid);
        ToastUtil.showLoading(this);
        // 与已注册的微信用户相同：以 unionid 及其 md5 登录
        APIManager.startRequest(mUserService.registerNoPassword(map)
                        .flatMap(result -> {
                            // A failed register reply is turned into an exception, so the login is
                            // never sent and the error goes down the chain carrying
                            // result.message.
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return mUserService.login(mData.unionid, StringUtil.md5(mData.unionid), 1);
                        })
                        .flatMap(new LoginActivity.FunctionTokenGetUserInfo()),
                new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        // The user is stored and the push info set before loginSuccess is posted,
                        // so subscribers react after UserService.login has run; finish comes last.
                        UserService.login(user);
                        PushManager.setJPushInfo(WxRegisterActivity.this, user);
                        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
                        finish();
                    }
                });
    }
}

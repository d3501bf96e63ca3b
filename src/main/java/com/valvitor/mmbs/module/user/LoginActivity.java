/*
 * Screen that signs a user in with a phone number plus either an SMS code or a password, or
 * through a WeChat authorization whose code arrives later as an EventBus event. The mode comes
 * from the intent in getIntentData. It decides which input layout is shown and which login call
 * the login button makes. Both login paths send a mobile and a secret to IUserService.login;
 * FunctionTokenGetUserInfo then stores the returned token and chains a user-info request.
 * loginSucceed saves the user, sets push info and posts loginSuccess, and every registered
 * LoginActivity finishes when it receives that event. Switching mode starts a new LoginActivity
 * carrying the typed phone.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.UserToken;
import com.valvitor.mmbs.shared.bean.WeChatLoginModel;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PushManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.UserService;
import com.valvitor.mmbs.shared.service.contract.ICaptchaService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CountDownRxUtils;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    /**
     * Values read from the intent extra "intenttypekey". An unknown value matches no case in
     * initView or onMTvLoginClicked, so the layouts keep their XML visibility and tapping login
     * does nothing.
     */
    public static final int TYPE_MSG_CODE = 1;//验证码登录
    public static final int TYPE_PASSWORD = 4;//密码登录
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etMsgCode)
    EditText mEtMsgCode;
    @BindView(R.id.tvGetMsg)
    TextView mTvGetMsg;
    @BindView(R.id.layoutMsgCode)
    RelativeLayout mLayoutMsgCode;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.layoutPassword)
    RelativeLayout mLayoutPassword;
    @BindView(R.id.tvFindPassword)
    TextView mTvFindPassword;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    @BindView(R.id.ivShowPassword)
    ImageView mIvShowPassword;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;
    @BindView(R.id.ivLogo)
    ImageView mIvLogo;
    @BindView(R.id.layoutLoginOther)
    LinearLayout mLayoutLoginOther;
    @BindView(R.id.tvLoginType)
    TextView mTvLoginType;
    /**
     * Login mode read once from the intent. It decides the shown layout, which field
     * setLoginEnabled checks and which login call runs.
     */
    private int mType;
    private IUserService mUserService;
    private ICaptchaService mCaptchaService;
    /**
     * Phone passed in by the launching screen and used only to prefill mEtPhone. It is null when
     * the extra is absent.
     */
    private String mPhone;
    /**
     * Set just before this screen launches another LoginActivity, so that this instance ignores
     * WeChat login events still delivered to it. onResume clears it again only in password mode.
     */
    private boolean isUnregister = false;
    /**
     * Last WeChat authorization code handed to getAccessToken. A later event carrying the same
     * code is dropped.
     */
    private String mCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before initView touches them, and getIntentData must run before
        // initView because the mode and phone it sets drive the layout.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
        // Registered last, so events only arrive once the views and services exist. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isShowNoLogin = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEtPhone.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to a password-mode screen turns its WeChat event handling back on;
        // onMTvPasswordClicked turned it off when it opened a code-login screen on top.
        if (mType == TYPE_PASSWORD) {
            isUnregister = false;
        }
        // Hides any loading indicator still showing, such as the one onViewClickedLogin starts
        // before handing off to WeChat.
        ToastUtil.hideLoading();
    }

    private void initData() {
        // These service instances must exist before any click handler fires a request.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    }

    private void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Padding equals the status bar height because the bar was just made translucent and the
        // layout extends beneath it.
        this.setBarPadingHeight(QMUIStatusBarHelper.getStatusbarHeight(this));
        this.setBarPadingColor(Color.WHITE);
        mEtPhone.setText(mPhone);
        this.setTitleNoLine();
        // The header's right action opens registration, carrying whatever phone text is typed.
        this.getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, NewRegisterActivity.class);
                intent.putExtra("phone", mEtPhone.getText().toString());
                startActivity(intent);
            }
        });
        this.setLeftBlack();
        setTitle("");
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is enabled only at exactly 11 characters. The content itself
                // is checked later by UiUtils.checkETPhone on click.
                mTvGetMsg.setEnabled(s.length() == 11);
                setLoginEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setTextChangedListener(mEtPassword);
        setTextChangedListener(mEtMsgCode);

        // Only the two known modes change visibility. Code mode keeps the forgot-password link's
        // space but hides it, and it sets the switch label to the password-login text.
        switch (mType) {
            case TYPE_MSG_CODE:
                mLayoutMsgCode.setVisibility(View.VISIBLE);
                mLayoutPassword.setVisibility(View.GONE);
                mLayoutLoginOther.setVisibility(View.GONE);
                mTvFindPassword.setVisibility(View.INVISIBLE);
                mTvLoginType.setText("密码登录");
                break;
            case TYPE_PASSWORD:
                mLayoutMsgCode.setVisibility(View.GONE);
                mLayoutPassword.setVisibility(View.VISIBLE);
                mLayoutLoginOther.setVisibility(View.GONE);
                break;
        }
    }

    private void setTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Login is enabled only when the phone has exactly 11 characters and the current mode's secret
     * field is non-empty. For example, 11 digits with an empty code field leave it disabled. Any
     * mode other than code mode checks the password field.
     */
    private void setLoginEnabled() {
        boolean enable = mEtPhone.getText().length() == 11;
        if (enable) {
            if (mType == TYPE_MSG_CODE) {
                enable = mEtMsgCode.getText().length() > 0;
            } else {
                enable = mEtPassword.getText().length() > 0;
            }
        }
        mTvLogin.setEnabled(enable);
    }

    private void getIntentData() {
        // Defaults to code mode when the extra is absent.
        mType = getIntent().getIntExtra("intenttypekey", TYPE_MSG_CODE);
        mPhone = getIntent().getStringExtra("phone");
    }

    /**
     * 密码登录
     */
    private void loginByPassword(String mobile, String captcha) {
        // Null or empty arguments fall back to the screen fields, so the login button passes null
        // for both. The WeChat path passes the unionid for both instead.
        if (StringUtils.isEmpty(mobile)) {
            mobile = mEtPhone.getText().toString();
        }
        if (StringUtils.isEmpty(captcha)) {
            captcha = mEtPassword.getText().toString();
        }
        // Still empty after the fallback means the password field was blank, so no request is
        // sent.
        if (StringUtils.isEmpty(captcha)) {
            ToastUtil.error("请输入密码");
            return;
        }
        // The request carries the StringUtil.md5 result of the secret rather than the typed text.
        captcha = StringUtil.md5(captcha);
        // FunctionTokenGetUserInfo stores the token from login and turns it into a user-info
        // request, so onSuccess receives a User rather than a token. A failed login result is
        // thrown there and reaches onError.
        APIManager.startRequest(mUserService.login(mobile, captcha, 1)
                        .flatMap(new FunctionTokenGetUserInfo())
                , new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        loginSucceed(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void loginSucceed(User user) {
        // The user is stored and push info is set before loginSuccess is posted. That event
        // finishes every registered LoginActivity, including this one.
        UserService.login(user);
        PushManager.setJPushInfo(LoginActivity.this, user);
        EventBus.getDefault().post(new EventMessage(Event.loginSuccess));
    }

    /**
     * 验证码登录
     */
    private void loginByMsgCode() {
        String code = mEtMsgCode.getText().toString();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.error("请输入验证码");
            return;
        }
        // Unlike password login, the code is sent to the same login call as typed, without
        // hashing.
        APIManager.startRequest(mUserService.login(mEtPhone.getText().toString(), code, 1)
                        .flatMap(new FunctionTokenGetUserInfo())
                , new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        loginSucceed(user);
                    }
                });
    }

    /**
     * 根据code 查询unionId
     */
    private void getAccessToken(String code) {
        // A second event carrying the code already requested sends no second request from this
        // screen.
        if (code.equals(mCode)) {//防止多个请求
            return;
        }
        mCode = code;
        APIManager.startRequest(mUserService.getAccessToken(code), new BaseRequestListener<WeChatLoginModel>(LoginActivity.this) {
            @Override
            public void onSuccess(WeChatLoginModel data) {
                super.onSuccess(data);
                // For registerStatus 1, the unionid fills both the mobile and the secret slots of
                // loginByPassword, so it is hashed like a password. Any other status opens
                // WxRegisterActivity with the model and closes this screen.
                if (data.registerStatus == 1) {//已经注册过
                    loginByPassword(data.unionid, data.unionid);
                } else {
                    goWxRegister(data);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e("服务器返回 getAccessToken" + e.getMessage());
            }

            private void goWxRegister(WeChatLoginModel data) {
                Intent intent = new Intent(LoginActivity.this, WxRegisterActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.ivShowPassword)
    public void onMIvShowPasswordClicked() {
        // Toggles the selected state and switches the input type between visible and masked
        // password text. Changing the input type resets the cursor, so it is put back at the end.
        mIvShowPassword.setSelected(!mIvShowPassword.isSelected());
        if (mIvShowPassword.isSelected()) {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        mEtPassword.setSelection(mEtPassword.length());
    }

    @OnClick(R.id.ivMsgCodeLogin)
    public void onMTvPasswordClicked() {
        // Opens a code-login screen on top without finishing this one. This instance then ignores
        // WeChat events until onResume clears the flag, which happens only in password mode.
        isUnregister = true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("intenttypekey", TYPE_MSG_CODE);
        intent.putExtra("phone", mEtPhone.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.tvLoginType)
    public void onPasswordCodeClicked() {
        isUnregister = true;
        Intent intent = new Intent(this, LoginActivity.class);
        // Starts the other mode with the typed phone and finishes this screen, replacing it.
        intent.putExtra("intenttypekey", mType == TYPE_MSG_CODE ? TYPE_PASSWORD : TYPE_MSG_CODE);
        intent.putExtra("phone", mEtPhone.getText().toString());
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tvFindPassword)
    public void onMTvFindPasswordClicked() {
        startActivity(new Intent(this, FindPasswordActivity.class));
    }

    @OnClick(R.id.tvGetMsg)
    public void onViewClicked() {
        // Only after the server accepts the request does CountDownRxUtils run a 60-step countdown
        // on the button.
        if (UiUtils.checkETPhone(mEtPhone)) {
            APIManager.startRequest(mCaptchaService.getCaptchaForRegister(mEtPhone.getText().toString()), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    CountDownRxUtils.textViewCountDown(mTvGetMsg, 60, "获取验证码");
                }
            });
        }
    }

    @OnClick(R.id.tvRegister)
    public void onGoRegister() {
        Intent intent = new Intent(this, NewRegisterActivity.class);
        intent.putExtra("phone", mEtPhone.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.tvLogin)
    public void onMTvLoginClicked() {
        // UiUtils.checkETPhone must pass first. The mode then picks the login path, and the null
        // arguments tell loginByPassword to read the fields.
        if (UiUtils.checkETPhone(mEtPhone)) {
            switch (mType) {
                case TYPE_MSG_CODE:
                    loginByMsgCode();
                    break;
                case TYPE_PASSWORD:
                    loginByPassword(null, null);
                    break;
            }
        }
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.ivWxLogin)
    public void onViewClickedLogin() {
        // Loading stays visible until wxLoginCancel or onResume hides it. The authorization code
        // comes back later as a wxLoginSuccess event handled in getMsg.
        ToastUtil.showLoading(this);
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat authorization for the user-info scope.
        req.scope = "snsapi_userinfo";
        SendAuth.Req req1 = req;
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID".trim()).sendReq(req1);
    }

    /**
     * Runs on the main thread because the handlers touch views and finish the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage eventMessage) {
        if (eventMessage.getEvent().equals(Event.loginSuccess)) {
            this.finish();
        } else if (eventMessage.getEvent().equals(Event.wxLoginSuccess)) {
            // Skipped while this screen has handed over to another LoginActivity, so that screen
            // does the token request instead.
            if (!isUnregister) {
                LogUtils.e("微信请求 getAccessToken");
                // The event data is cast to String and used as the WeChat authorization code.
                getAccessToken((String) eventMessage.getData());
            }
        } else if (eventMessage.getEvent().equals(Event.wxLoginCancel)) {
            ToastUtil.hideLoading();
        }
    }

    /**
     * Used as a flatMap step after login. A failed result becomes a RuntimeException carrying the
     * server message, so the listener's onError fires. Otherwise the token is stored in
     * SessionUtil before getUserInfo is requested.
     */
    public static class FunctionTokenGetUserInfo implements Function<RequestResult<UserToken>, ObservableSource<RequestResult<User>>> {
        private IUserService mUserService;

        public FunctionTokenGetUserInfo() {
            // Static and self-contained, it creates its own IUserService rather than using the
            // activity's.
            mUserService = ServiceManager.getInstance().createService(IUserService.class);
        }

        @Override
        public ObservableSource<RequestResult<User>> apply(RequestResult<UserToken> result) {
            if (result.isFail()) {
                throw new RuntimeException(result.message);
            } else {
                String token = result.data.token;
                SessionUtil.getInstance().setOAuthToken(token);
                return mUserService.getUserInfo();
            }
        }
    }
}

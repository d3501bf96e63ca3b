/*
 * Connects LoginActivity to its layout. The constructor looks up each required view in source,
 * assigns it to the matching activity field by type, and attaches debounced click listeners that
 * call the matching activity method. Views that only carry a click handler, ivMsgCodeLogin and
 * ivWxLogin, are held only in this object's fields. unbind reverses all of this by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Activity the bindings were written into. It becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    protected T target;
    /**
     * Views kept here only so unbind can detach the click listeners set in the constructor.
     */
    private View tvGetMsgView;
    private View tvFindPasswordView;
    private View tvLoginView;
    private View ivShowPasswordView;
    private View tvRegisterView;
    private View tvLoginTypeView;
    private View ivMsgCodeLoginView;
    private View ivWxLoginView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
        target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'mEtMsgCode'", EditText.class);
        View view;
        // tvGetMsg is both a field and a click target. It is found once as a plain View, cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tvGetMsg, "field 'mTvGetMsg' and method 'onViewClicked'");
        target.mTvGetMsg = Utils.castView(view, R.id.tvGetMsg, "field 'mTvGetMsg'", TextView.class);
        tvGetMsgView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap sends one captcha request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLayoutMsgCode = Utils.findRequiredViewAsType(source, R.id.layoutMsgCode, "field 'mLayoutMsgCode'", RelativeLayout.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
        target.mLayoutPassword = Utils.findRequiredViewAsType(source, R.id.layoutPassword, "field 'mLayoutPassword'", RelativeLayout.class);
        View tvFindPassword;
        tvFindPassword = Utils.findRequiredView(source, R.id.tvFindPassword, "field 'mTvFindPassword' and method 'onMTvFindPasswordClicked'");
        target.mTvFindPassword = Utils.castView(tvFindPassword, R.id.tvFindPassword, "field 'mTvFindPassword'", TextView.class);
        tvFindPasswordView = tvFindPassword;
        tvFindPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvFindPasswordClicked();
            }
        });
        View tvLogin;
        tvLogin = Utils.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'onMTvLoginClicked'");
        target.mTvLogin = Utils.castView(tvLogin, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
        tvLoginView = tvLogin;
        tvLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvLoginClicked();
            }
        });
        View ivShowPassword;
        ivShowPassword = Utils.findRequiredView(source, R.id.ivShowPassword, "field 'mIvShowPassword' and method 'onMIvShowPasswordClicked'");
        target.mIvShowPassword = Utils.castView(ivShowPassword, R.id.ivShowPassword, "field 'mIvShowPassword'", ImageView.class);
        ivShowPasswordView = ivShowPassword;
        ivShowPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvShowPasswordClicked();
            }
        });
        View tvRegister = Utils.findRequiredView(source, R.id.tvRegister, "field 'mTvRegister' and method 'onGoRegister'");

        target.mTvRegister = Utils.castView(tvRegister, R.id.tvRegister, "field 'mTvRegister'", TextView.class);
        tvRegisterView = tvRegister;
        tvRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoRegister();
            }
        });
        // The logo and the other-login layout are only assigned and get no listener, so unbind
        // just nulls them.
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
        target.mLayoutLoginOther = Utils.findRequiredViewAsType(source, R.id.layoutLoginOther, "field 'mLayoutLoginOther'", LinearLayout.class);

        View tvLoginType;
        tvLoginType = Utils.findRequiredView(source, R.id.tvLoginType, "field 'mTvLoginType' and method 'onPasswordCodeClicked'");
        target.mTvLoginType = Utils.castView(tvLoginType, R.id.tvLoginType, "field 'mTvLoginType'", TextView.class);
        tvLoginTypeView = tvLoginType;
        tvLoginType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordCodeClicked();
            }
        });
        // ivMsgCodeLogin and ivWxLogin have no field on the activity. Their views live only here
        // so that their listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.ivMsgCodeLogin, "method 'onMTvPasswordClicked'");
        ivMsgCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvPasswordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivWxLogin, "method 'onViewClickedLogin'");
        ivWxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedLogin();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields stops the activity from holding references into the view tree.
        target.mEtPhone = null;
        target.mEtMsgCode = null;
        target.mTvGetMsg = null;
        target.mLayoutMsgCode = null;
        target.mEtPassword = null;
        target.mLayoutPassword = null;
        target.mTvFindPassword = null;
        target.mTvLogin = null;
        target.mIvShowPassword = null;
        target.mTvRegister = null;
        target.mIvLogo = null;
        target.mLayoutLoginOther = null;
        target.mTvLoginType = null;
        // Each stored click view has its listener removed, which drops that listener's captured
        // reference to target, and the view itself is then forgotten.
        tvGetMsgView.setOnClickListener(null);
        tvGetMsgView = null;
        tvFindPasswordView.setOnClickListener(null);
        tvFindPasswordView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        ivShowPasswordView.setOnClickListener(null);
        ivShowPasswordView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvLoginTypeView.setOnClickListener(null);
        tvLoginTypeView = null;
        ivMsgCodeLoginView.setOnClickListener(null);
        ivMsgCodeLoginView = null;
        ivWxLoginView.setOnClickListener(null);
        ivWxLoginView = null;

        // Cleared last, so a repeat call hits the check above.
        this.target = null;
    }
}

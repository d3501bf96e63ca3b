/*
 * Drives the login screen through its three routes against the test backend. Each test starts
 * logged out and opens a LoginActivity whose mode comes from the intenttypekey extra. It taps
 * through the screen with click, which first drains the main looper. A WeChat answer is simulated
 * by starting WXEntryActivity with or without a code extra. Every opened login screen is recorded
 * so it can be torn down after the test, and the last test carries on into WxRegisterActivity
 * using the intent the login screen started.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.WeChatLoginModel;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member logs in with an SMS code, a password or WeChat; a first WeChat log-in binds a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void loggedOut() {
        Backend.server();
        // Both the user and the OAuth token are cleared, so no session carries over from an
        // earlier test.
        SessionUtil.getInstance().setLoginUser(null);
        SessionUtil.getInstance().setOAuthToken(null);
    }

    private final List<ActivityController<LoginActivity>> mOpened = new ArrayList<>();

    /** Each login screen listens for the WeChat answer until it is destroyed. */
    @After
    public void destroyScreens() {
        for (ActivityController<LoginActivity> controller : mOpened) {
            // Without this teardown, a screen left from an earlier test could still pick up the
            // WXEntryActivity started by a later one.
            controller.pause().stop().destroy();
        }
    }

    private LoginActivity open(int type) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("intenttypekey", type)).setup();
        mOpened.add(controller);
        return controller.get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, once the taps before it have been let through. */
    private static void click(View view) {
        // idle() runs every task already due on the main looper, so work posted by an earlier tap
        // is done before this one.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void waitForToast(String text) {
        // equals is called on the expected text, so a null latest toast simply reads as not yet
        // shown.
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void memberLogsInWithTheSmsCodeTheServerMade() {
        LoginActivity activity = open(LoginActivity.TYPE_MSG_CODE);
        // The code button stays disabled until a phone number is typed.
        assertFalse(activity.findViewById(R.id.tvGetMsg).isEnabled());
        type(activity, R.id.etPhone, "13800000002");
        SmsLog.mark();
        click(activity.findViewById(R.id.tvGetMsg));
        String code = SmsLog.codeFor("13800000002");

        // Picks a six-digit code that is sure to be wrong: 000000, unless that is the real code,
        // in which case 000001.
        type(activity, R.id.etMsgCode, code.equals("000000") ? "000001" : "000000");
        click(activity.findViewById(R.id.tvLogin));
        waitForToast("验证码错误");
        assertFalse(SessionUtil.getInstance().isLogin());

        type(activity, R.id.etMsgCode, code);
        click(activity.findViewById(R.id.tvLogin));
        // A successful login is awaited as the screen finishing.
        Backend.waitUntil(activity::isFinishing);
        assertEquals("1002", SessionUtil.getInstance().getLoginUser().id);
    }

    @Test
    public void memberLogsInWithAPasswordSentAsMd5() {
        LoginActivity activity = open(LoginActivity.TYPE_PASSWORD);
        type(activity, R.id.etPhone, "13800000003");
        type(activity, R.id.etPassword, "seller12");
        click(activity.findViewById(R.id.tvLogin));
        // The password is one character short of the real one, so it is refused.
        waitForToast("用户名或密码错误");

        type(activity, R.id.etPassword, "seller123");
        click(activity.findViewById(R.id.tvLogin));
        Backend.waitUntil(activity::isFinishing);
        assertEquals("张店员", SessionUtil.getInstance().getLoginUser().nickname);
    }

    @Test
    public void registeredWeChatAccountLogsIn() {
        LoginActivity activity = open(LoginActivity.TYPE_MSG_CODE);
        click(activity.findViewById(R.id.ivWxLogin));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // cancelled in WeChat: the spinner goes
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.ivWxLogin));
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("code", "u-1001")).setup();
        Backend.waitUntil(activity::isFinishing);
        assertEquals("1001", SessionUtil.getInstance().getLoginUser().id);
    }

    @Test
    public void firstWeChatLogInBindsAPhone() {
        LoginActivity activity = open(LoginActivity.TYPE_MSG_CODE);
        click(activity.findViewById(R.id.ivWxLogin));
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("code", "wx-first")).setup();
        Backend.waitUntil(activity::isFinishing);
        // A code the backend does not know finishes the login screen and starts WxRegisterActivity
        // instead, carrying the code as the unionid of the WeChat data.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WxRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-first", ((WeChatLoginModel) next.getSerializableExtra("data")).unionid);
        assertNull(SessionUtil.getInstance().getLoginUser());

        // Building the register screen from the same intent hands it the WeChat data extra.
        WxRegisterActivity register = Robolectric.buildActivity(WxRegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.etPhone)).setText("13800000002");
        SmsLog.mark();
        click(register.findViewById(R.id.tvGetMsg));
        ((EditText) register.findViewById(R.id.etMsgCode)).setText(SmsLog.codeFor("13800000002"));
        click(register.findViewById(R.id.tvConfirm));
        // 13800000002 belongs to an existing user, so binding it to this new WeChat account is
        // refused.
        waitForToast("该手机号已绑定其他微信");

        ((EditText) register.findViewById(R.id.etPhone)).setText("13900000031");
        SmsLog.mark();
        click(register.findViewById(R.id.tvGetMsg));
        ((EditText) register.findViewById(R.id.etMsgCode)).setText(SmsLog.codeFor("13900000031"));
        click(register.findViewById(R.id.tvConfirm));
        Backend.waitUntil(register::isFinishing);
        // The stored user is looked up by unionId, so the check covers what was written to the
        // store, not only what the screen shows.
        JsonObject user = Backend.server().store().find("users", "unionId", "wx-first");
        assertEquals("13900000031", user.get("phone").getAsString());
        assertEquals(user.get("id").getAsString(), SessionUtil.getInstance().getLoginUser().id);
    }
}

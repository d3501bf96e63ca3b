/*
 * Covers the account screens: register, reset password, bind phone, profile and about. The shared
 * fill helper types a phone, asks for an SMS code, reads that code back from SmsLog, types a
 * password and confirms. Each test starts logged out, and most read results from the server's
 * store or from SessionUtil. newMember creates accounts by calling the register service directly,
 * so tests that need an existing user do not depend on the register screen.
 */
package com.valvitor.mmbs.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.UserToken;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering, resetting a password, binding a phone, the profile and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    @Before
    public void loggedOut() {
        // Clears both the login user and the token, so each test starts logged out.
        Backend.server();
        SessionUtil.getInstance().setLoginUser(null);
        SessionUtil.getInstance().setOAuthToken(null);
    }

    /**
     * Looks up a stored user record by phone.
     */
    private static JsonObject user(String phone) {
        return Backend.server().store().find("users", "phone", phone);
    }

    private static void fill(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        // mark is called before the code request, and codeFor then supplies the code for this
        // phone to the code field.
        SmsLog.mark();
        click(activity.findViewById(R.id.tvGetMsg));
        ((EditText) activity.findViewById(R.id.etMsgCode)).setText(SmsLog.codeFor(phone));
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        click(activity.findViewById(R.id.tvConfirm));
    }

    /** A member registered through the server, as the register screen does. */
    private static void newMember(String phone, String password) {
        // The password is sent as its MD5 hash, the same form the tests compare stored passwords
        // against. The captcha comes from the server so the register call is accepted.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("checkNumber", Backend.server().makeCaptcha(phone));
        map.put("password", StringUtil.md5(password));
        Backend.call(ServiceManager.getInstance().createService(IUserService.class).register(map));
    }

    /** A tap, once the taps before it have been let through. */
    private static void click(View view) {
        // Idling first lets queued main-looper work from earlier taps finish before this tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void waitForToast(String text) {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newMemberRegistersAndIsLoggedIn() {
        // A phone passed in the intent fills the phone field in advance.
        Intent intent = new Intent().putExtra("phone", "13900000041");
        NewRegisterActivity activity = Robolectric.buildActivity(NewRegisterActivity.class, intent).setup().get();
        assertEquals("13900000041", ((TextView) activity.findViewById(R.id.etPhone)).getText().toString());
        // With no code typed, the screen refuses on the device, so the toast can be read at once.
        click(activity.findViewById(R.id.tvConfirm));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        fill(activity, "13900000041", "abc123");
        // The screen closing means the registration succeeded. The stored password is the MD5 of
        // the typed one, and the session holds the new user.
        Backend.waitUntil(activity::isFinishing);
        assertEquals(StringUtil.md5("abc123"), user("13900000041").get("password").getAsString());
        assertEquals(user("13900000041").get("id").getAsString(), SessionUtil.getInstance().getLoginUser().id);
    }

    @Test
    public void aRegisteredPhoneIsNotRegisteredTwice() {
        NewRegisterActivity activity = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        // 13800000001 already has an account, so registering it is refused and nobody is logged
        // in.
        fill(activity, "13800000001", "abc123");
        waitForToast("该手机号已注册");
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    @Test
    public void passwordIsResetWithAnSmsCode() {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // A phone with no account cannot be reset.
        fill(activity, "13900000042", "new123");
        waitForToast("该手机号未注册");

        newMember("13900000044", "old123");
        // A fresh screen is built for the second try, with an account that exists.
        activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        fill(activity, "13900000044", "new123");
        Backend.waitUntil(activity::isFinishing);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows that the reset took effect.
        Backend.logIn("13900000044", "new123");
        assertEquals("13900000044", SessionUtil.getInstance().getLoginUser().phone);
    }

    @Test
    public void weChatMemberBindsAPhoneAndAPassword() {
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        // Logs in through the service using "u-3001" and its MD5, then puts the token and user
        // into the session by hand.
        UserToken token = Backend.call(service.login("u-3001", StringUtil.md5("u-3001"), 1));
        SessionUtil.getInstance().setOAuthToken(token.token);
        SessionUtil.getInstance().setLoginUser(Backend.call(service.getUserInfo()));

        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // 13800000003 already belongs to another account.
        fill(activity, "13800000003", "bind123");
        waitForToast("该手机号已被其他账号绑定");

        activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        fill(activity, "13900000043", "bind123");
        Backend.waitUntil(activity::isFinishing);
        assertEquals("13900000043", SessionUtil.getInstance().getLoginUser().phone);
        Backend.logIn("13900000043", "bind123");
        // The bound phone and password log in to the same account, id 3001.
        assertEquals("3001", SessionUtil.getInstance().getLoginUser().id);
    }

    @Test
    public void memberRenamesThemselvesAndLogsOut() {
        newMember("13900000045", "abc123");
        Backend.logIn("13900000045", "abc123");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.etNickname);
        // The phone showing means the profile has loaded.
        Backend.waitUntil(() -> "13900000045".contentEquals(((TextView) activity.findViewById(R.id.tvPhone)).getText()));
        // A nickname of only a space is refused on the device.
        nickname.setText(" ");
        click(activity.findViewById(R.id.tvSave));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        nickname.setText("新昵称");
        click(activity.findViewById(R.id.tvSave));
        waitForToast("修改成功");
        // The new nickname is updated both in the server's store and in the session.
        assertEquals("新昵称", user("13900000045").get("nickname").getAsString());
        assertEquals("新昵称", SessionUtil.getInstance().getLoginUser().nickname);

        // The token is kept so the code can check afterwards that the server no longer maps it to
        // a user.
        String token = SessionUtil.getInstance().getOAuthToken();
        click(activity.findViewById(R.id.tvLogout));
        // Logging out asks for confirmation in a dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        Backend.waitUntil(activity::isFinishing);
        assertNull(SessionUtil.getInstance().getLoginUser());
        assertNull(Backend.server().store().userIdOf(token));
    }

    @Test
    public void aboutUsShowsTheServiceNumber() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView tel = activity.findViewById(R.id.tvServiceTel);
        // The number arrives from the server, so the code waits until the text is non-empty.
        Backend.waitUntil(() -> tel.getText().length() > 0);
        assertEquals("客服电话：400-800-1234", tel.getText().toString());
    }
}

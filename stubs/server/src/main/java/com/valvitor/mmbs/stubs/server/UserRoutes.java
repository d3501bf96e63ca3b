// Stand-in for the app's backend (not the real server): SMS codes, registration, password reset, the
// WeChat sign-in exchange, phone binding, nickname, log-out and the service number.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class UserRoutes {

    static final String PHONE = "1\\d{10}";

    private UserRoutes() {
    }

    /** The seed lists passwords plain; the server holds them as the app sends them, as md5. */
    static void hashPasswords(Store store) {
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            String password = StubServer.str(user, "password");
            if (!password.isEmpty() && !password.matches("[0-9a-f]{32}")) {
                user.addProperty("password", md5(password));
            }
        }
    }

    static void register(StubServer server, Store store) {
        hashPasswords(store);
        server.on("captcha/getCaptchaForRegister", r -> {
            server.makeCaptcha(phone(r));
            return null;
        });
        server.on("user/add", r -> {
            String phone = phone(r);
            checkCaptcha(server, r, phone);
            if (store.find("users", "phone", phone) != null) {
                throw ApiError.fail("该手机号已注册");
            }
            newUser(store, phone).addProperty("password", password(r));
            return null;
        });
        server.on("user/addWithNoPass", r -> {
            String phone = phone(r);
            checkCaptcha(server, r, phone);
            String unionid = r.param("unionid");
            if (unionid == null || unionid.isEmpty()) {
                throw ApiError.fail("微信授权失败");
            }
            if (store.find("users", "unionId", unionid) != null) {
                throw ApiError.fail("该微信已注册");
            }
            JsonObject user = store.find("users", "phone", phone);
            if (user != null && !StubServer.str(user, "unionId").isEmpty()) {
                throw ApiError.fail("该手机号已绑定其他微信");
            }
            synchronized (store) {
                (user == null ? newUser(store, phone) : user).addProperty("unionId", unionid);
            }
            return null;
        });
        server.on("user/putPassword", r -> {
            String phone = phone(r);
            checkCaptcha(server, r, phone);
            JsonObject user = store.find("users", "phone", phone);
            if (user == null) {
                throw ApiError.fail("该手机号未注册");
            }
            String password = password(r);
            synchronized (store) {
                user.addProperty("password", password);
            }
            return null;
        });
        server.on("wechat/oauth", r -> {
            // WeChat would exchange the code for the account's unionid; in this stand-in the code
            // that the sign-in stand-in hands on is that unionid.
            String code = r.param("code");
            if (code == null || code.trim().isEmpty()) {
                throw ApiError.fail("微信授权失败");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("unionid", code.trim());
            answer.addProperty("registerStatus", store.find("users", "unionId", code.trim()) == null ? 0 : 1);
            return answer;
        });
        server.on("user/bingPhone", r -> {
            JsonObject user = r.requireUser();
            String phone = phone(r);
            checkCaptcha(server, r, phone);
            JsonObject owner = store.find("users", "phone", phone);
            if (owner != null && owner != user) {
                throw ApiError.fail("该手机号已被其他账号绑定");
            }
            String password = password(r);
            synchronized (store) {
                user.addProperty("phone", phone);
                user.addProperty("password", password);
            }
            return null;
        });
        server.on("user/edit", r -> {
            JsonObject user = r.requireUser();
            String nickname = r.param("nickName") == null ? "" : r.param("nickName").trim();
            if (nickname.isEmpty()) {
                throw ApiError.fail("昵称不能为空");
            }
            synchronized (store) {
                user.addProperty("nickname", nickname);
            }
            return null;
        });
        server.on("logout", r -> {
            store.endSessions(StubServer.str(r.requireUser(), "id"));
            return null;
        });
        server.on("agreement/getServiceTel", r -> {
            JsonObject config = store.find("sysConfig", "key", "serviceTel");
            if (config == null) {
                throw ApiError.fail("暂无客服电话");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("tel", StubServer.str(config, "value"));
            return answer;
        });
    }

    private static String phone(Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches(PHONE)) {
            throw ApiError.fail("请输入正确的手机号");
        }
        return phone;
    }

    private static void checkCaptcha(StubServer server, Request r, String phone) {
        if (!server.checkCaptcha(phone, r.param("checkNumber"))) {
            throw ApiError.fail("验证码错误");
        }
    }

    /** The md5 of a password that the app sends. */
    private static String password(Request r) {
        String password = r.param("password");
        if (password == null || !password.matches("[0-9a-f]{32}")) {
            throw ApiError.fail("请输入密码");
        }
        return password;
    }

    private static JsonObject newUser(Store store, String phone) {
        synchronized (store) {
            long id = 0;
            for (JsonElement e : store.list("users")) {
                id = Math.max(id, Long.parseLong(StubServer.str(e.getAsJsonObject(), "id")));
            }
            id++;
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(id));
            user.addProperty("unionId", "");
            user.addProperty("nickname", "用户" + phone.substring(7));
            user.addProperty("avatar", "");
            user.addProperty("phone", phone);
            user.addProperty("password", "");
            user.addProperty("invitationCode", "A" + id);
            user.addProperty("shopId", "");
            user.addProperty("memberTypeStr", "普通用户");
            user.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            user.addProperty("memberType", 0);
            user.addProperty("isSeller", 0);
            user.addProperty("sellerType", 0);
            user.addProperty("articleTotal", 0);
            user.addProperty("videoTotal", 0);
            store.add("users", user);
            return user;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

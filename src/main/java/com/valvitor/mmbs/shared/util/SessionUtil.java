/*
 * Keeps the login state as two entries in a private preferences file: the token as plain text and
 * the user as Gson JSON. Each call reads or writes the file afresh through the single instance, so
 * no copy of the state is held in memory here.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.bean.User;

/**
 * The login session, kept in preferences so it survives a restart.
 */
public class SessionUtil {
    private static final SessionUtil INSTANCE = new SessionUtil();
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    public static SessionUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Login is judged by the stored user alone, not by the token.
        return getLoginUser() != null;
    }

    public User getLoginUser() {
        // Gson gives null when nothing is stored, and that null is what isLogin tests.
        return new Gson().fromJson(prefs().getString(KEY_USER, null), User.class);
    }

    public void setLoginUser(User user) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public String getOAuthToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setOAuthToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }
}

package com.valvitor.mmbs;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.stubs.server.StubServer;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement for the tests: started once per JVM on a free loopback port, with the
 * API setting pointed at it.
 */
public final class Backend {
    private static StubServer sServer;
    private static Application sTestApp;

    public static StubServer server() {
        // A click's debouncing is undone by a posted task, which a test that ends right after a click
        // never runs: each test starts with clicks enabled.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Each test starts on the seed data (Robolectric gives each test its own application): what
        // another test stored doesn't reach it.
        if (sServer == null) {
            sServer = StubServer.start(0);
        }
        Application app = sTestApp;
        try {
            app = RuntimeEnvironment.getApplication();
        } catch (RuntimeException betweenTests) {
            // called from a late background task, after its test has ended
        }
        if (app != sTestApp) {
            sServer.store().reseed();
            sTestApp = app;
        }
        System.setProperty("mmbs.api.url", sServer.baseUrl());
        return sServer;
    }

    public static JsonObject shop(String shopId) {
        return server().store().find("shops", "shopId", shopId);
    }

    /**
     * Logs the shop owner of the seed in as the login screen does, then loads MyApplication.SHOP
     * as the home page does.
     */
    public static void openShopOwnerSession() {
        server();
        IUserService login = ServiceManager.getInstance().createService(IUserService.class);
        SessionUtil.getInstance().setOAuthToken(call(login.login("13800000001", StringUtil.md5("shop123"), 1)).token);
        User user = call(login.getUserInfo());
        SessionUtil.getInstance().setLoginUser(user);
        MyApplication.SHOP = call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo(user.shopId));
    }

    /** Logs a seed user in as the login screen does. */
    public static void logIn(String phone, String password) {
        server();
        IUserService login = ServiceManager.getInstance().createService(IUserService.class);
        SessionUtil.getInstance().setOAuthToken(call(login.login(phone, StringUtil.md5(password), 1)).token);
        SessionUtil.getInstance().setLoginUser(call(login.getUserInfo()));
    }

    /** Runs one request through APIManager and returns its data; fails on an error. */
    public static <T> T call(Observable<RequestResult<T>> request) {
        Object[] answer = new Object[2];
        APIManager.startRequest(request, new BaseRequestListener<T>() {
            @Override
            public void onSuccess(T data) {
                answer[0] = data;
            }

            @Override
            public void onError(Throwable e) {
                answer[1] = e;
            }

            @Override
            public void onComplete() {
                answer[1] = "done";
            }
        });
        waitUntil(() -> answer[1] != null);
        assertTrue(String.valueOf(answer[1]), "done".equals(answer[1]));
        @SuppressWarnings("unchecked") T data = (T) answer[0];
        return data;
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}

/*
 * Shows short toasts and one shared modal loading dialog. Every public method passes its work to
 * onMain, which runs it at once on the main thread or posts it to a main-looper handler from any
 * other thread. The loading dialog lives in one static field, so showing a new one closes the old
 * one, and hideLoading closes whichever is current.
 */
package com.valvitor.mmbs.shared.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.bean.PopupOrderList;

/**
 * Toasts and the loading dialog; callable from any thread, the work runs on the main thread.
 */
public class ToastUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Dialog sLoading;

    public static void success(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        // The application context is used, so the toast does not depend on any screen still being
        // open.
        onMain(() -> Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * The floating note of a recent order, at the top of the screen.
     */
    public static void showOrderToast(Activity activity, PopupOrderList.DatasEntity order) {
        onMain(() -> {
            Toast toast = Toast.makeText(activity, order.nickName + " 刚刚购买了 " + order.skuTitle, Toast.LENGTH_SHORT);
            // The note sits an eighth of the screen height below the top, for example 240 pixels
            // on a screen 1920 pixels tall.
            toast.setGravity(Gravity.TOP | Gravity.START, 0, activity.getResources().getDisplayMetrics().heightPixels / 8);
            toast.show();
        });
    }

    public static void showLoading(Context context) {
        onMain(() -> {
            // Closing any earlier dialog first keeps only one alive, so a single hideLoading is
            // enough.
            dismiss();
            sLoading = new Dialog(context);
            sLoading.setContentView(new ProgressBar(context));
            sLoading.setCancelable(false);
            sLoading.show();
        });
    }

    public static void hideLoading() {
        onMain(ToastUtil::dismiss);
    }

    private static void dismiss() {
        if (sLoading != null && sLoading.isShowing()) {
            sLoading.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next showLoading
        // starts fresh.
        sLoading = null;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}

package com.valvitor.mmbs.shared.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valvitor.mmbs.MyApplication;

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
        onMain(() -> Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showLoading(Context context) {
        onMain(() -> {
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

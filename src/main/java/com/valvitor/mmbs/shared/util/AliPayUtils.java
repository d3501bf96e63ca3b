package com.valvitor.mmbs.shared.util;

import android.app.Activity;

import com.valvitor.mmbs.module.pay.PayMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for Alipay: nothing is paid. It answers as the SDK does when the user leaves the
 * payment, and the pay page then opens the result page, which asks the server.
 */
public class AliPayUtils {
    /**
     * One of the result actions (1-6) the pay page answers by opening the result page.
     */
    private static final int ACTION_NOT_PAID = 2;

    public static void pay(Activity activity, String amountYuan, String orderCode) {
        EventBus.getDefault().post(new PayMsg(ACTION_NOT_PAID));
    }
}

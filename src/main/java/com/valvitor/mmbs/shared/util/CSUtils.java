package com.valvitor.mmbs.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvitor.mmbs.shared.Constants;
import com.valvitor.mmbs.shared.bean.SkuInfo;

/**
 * Stand-in for the customer-service chat: it dials the service number instead.
 */
public class CSUtils {

    public static void start(Context context) {
        if (TextUtils.isEmpty(Constants.SERVICE_TEL)) {
            ToastUtil.error("客服暂不可用，请稍后再试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVICE_TEL));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The chat would carry the product and the note; the call can't.
     */
    public static void start(Context context, SkuInfo skuInfo, String note) {
        start(context);
    }
}

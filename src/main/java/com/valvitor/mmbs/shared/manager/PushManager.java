package com.valvitor.mmbs.shared.manager;

import android.content.Context;

import com.valvitor.mmbs.shared.bean.User;

/**
 * Push stand-in: the app runs without a push service, so a login registers nothing for push.
 */
public class PushManager {

    public static void setJPushInfo(Context context, User user) {
    }
}

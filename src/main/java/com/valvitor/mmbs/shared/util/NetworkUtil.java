/*
 * Reports whether any network the system knows about is currently connected, using the
 * ConnectivityManager obtained from the application singleton.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvitor.mmbs.MyApplication;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager conMan = (ConnectivityManager) MyApplication.
                getInstance().getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // 查看本地活动是否存在连接，以及返回这些连接是否可用
        NetworkInfo[] info;
        if (conMan != null) {
            info = conMan.getAllNetworkInfo();
        } else {
            return false;
        }
        // 查看每个连接的状态，有一个已连接即可用
        if (info != null && info.length > 0) {
            // Returns true on the first network in CONNECTED state. A missing manager, a null or
            // empty list, or no connected network yields false.
            for (NetworkInfo i : info) {
                if (i.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}

package com.valvitor.mmbs.shared.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.bean.SkuInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Unit conversions: dp to px, design heights to screen heights, and money, which is long cents.
 */
public class ConvertUtil {

    public static int dip2px(int dp) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The height on this screen of something designHeight tall on a screen designWidth wide, so
     * that it keeps its proportions at the full screen width.
     */
    public static int convertHeight(Context context, int designWidth, int designHeight) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (int) ((long) screenWidth * designHeight / designWidth);
    }

    /**
     * Yuan with two decimals and no currency sign: 1250 gives "12.50", -5 gives "-0.05".
     */
    public static String cent2yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * Yuan without trailing zeros: 1200 gives "12", 1250 gives "12.5", 0 gives "0".
     */
    public static String cent2yuanNoZero(long cents) {
        if (cents == 0) {
            return "0";
        }
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * Yuan with the sign before the currency symbol: 1250 gives "¥12.50", -1250 gives "-¥12.50".
     */
    public static String centToCurrency(Context context, long cents) {
        return (cents < 0 ? "-" : "") + "¥" + cent2yuan(Math.abs(cents));
    }

    /**
     * The SKUs of a product element's data; none when it has no data.
     */
    public static ArrayList<SkuInfo> json2SkuList(JsonElement data) {
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(data, new TypeToken<ArrayList<SkuInfo>>() {
        }.getType());
    }
}

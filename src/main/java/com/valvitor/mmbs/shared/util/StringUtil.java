/*
 * String helpers: a Gson round trip between a string list and JSON text, copying text to the
 * clipboard with an optional toast, and a hex MD5 digest.
 */
package com.valvitor.mmbs.shared.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * A list as JSON, e.g. for the search history kept in preferences.
     */
    public static String ListToString(List<String> list) {
        return new Gson().toJson(list);
    }

    /**
     * The list ListToString wrote; empty for empty text.
     */
    public static List<String> StringToList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The text "null" parses to a null list, which is turned into an empty one below;
        // malformed JSON throws Gson's exception.
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static void clipData(Context context, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        if (showToast) {
            ToastUtil.success("已复制到剪贴板");
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from printing sign-extended, and %02x
                // pads to two digits, so the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; if it does,
            // it surfaces as an unchecked error.
            throw new IllegalStateException(e);
        }
    }
}

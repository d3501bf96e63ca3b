/*
 * Offers one static factory, taking a Dialog, for an RxJava ObservableTransformer that keeps the
 * element type.
 */
package com.valvitor.mmbs.shared.util;

import android.app.Dialog;

import io.reactivex.ObservableTransformer;

/**
 * RxJava工具类
 */

public class RxUtils {
    public static <T> ObservableTransformer<T, T> applySchedulers(final Dialog dialog) {
        return null;
    }
}

package com.valvitor.mmbs.shared.util;

import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CountDownRxUtils {

    /**
     * Disables the view and shows the seconds left, once a second; at the end it shows restoreText
     * and is enabled again.
     */
    public static void textViewCountDown(final TextView textView, final int seconds, final String restoreText) {
        textView.setEnabled(false);
        // Each second waits on the one before (not a fixed-rate interval), so the count follows
        // the main looper's clock.
        Observable.range(0, seconds + 1)
                .concatMap(i -> Observable.just(i).delay(i == 0 ? 0 : 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()))
                .doOnComplete(() -> {
                    textView.setText(restoreText);
                    textView.setEnabled(true);
                })
                .subscribe(tick -> {
                    if (tick < seconds) {
                        textView.setText(String.format("%d秒后重新获取", seconds - tick));
                    }
                });
    }
}

package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Finds and taps what a person would tap on the shop admin screens.
 */
final class ShopAdminTaps {

    private ShopAdminTaps() {
    }

    /** The first shown view under root with the text, or null. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text to show, then taps the clickable view that holds it. */
    static void tap(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        Backend.waitUntil(() -> withText(root, text) != null);
        View v = withText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

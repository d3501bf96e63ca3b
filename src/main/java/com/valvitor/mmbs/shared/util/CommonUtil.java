/*
 * Sets up a dialog's window from one gravity value. It clears the window background to
 * transparent, then picks the width from the horizontal and vertical parts of that gravity, and
 * always wraps the height.
 */
package com.valvitor.mmbs.shared.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CommonUtil {

    /**
     * Places a dialog's window: full width along the top or bottom edge, its own size against a
     * side, 85% of the screen width in the centre.
     */
    public static void initDialogWindow(Window window, int gravity) {
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Masking splits the gravity into its two axes, so BOTTOM | CENTER_HORIZONTAL counts as
        // bottom and gets the full width.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // A side is checked before top or bottom, so LEFT | TOP wraps its width.
        if (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (vertical == Gravity.TOP || vertical == Gravity.BOTTOM) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // On a screen 1080 pixels wide this gives 918 pixels.
            params.width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}

// Stand-in for QMUI Android 1.x: written from the app's calls, not the library's source.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A PopupWindow that opens on its content view below its anchor (above it when there is no room below). */
public class QMUIPopup extends PopupWindow {

    private int mOffsetX;

    public QMUIPopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setPositionOffsetX(int offsetX) {
        mOffsetX = offsetX;
    }

    /** No animation is played, whatever the style. */
    public void setAnimStyle(int animStyle) {
    }

    /** The popup always prefers to open below its anchor. */
    public void setPreferredDirection(int direction) {
    }

    public void show(View anchor) {
        View content = getContentView();
        DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
        content.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        // Centred on the anchor, kept on the screen.
        int x = Math.max(0, Math.min(at[0] + (anchor.getWidth() - w) / 2, dm.widthPixels - w)) + mOffsetX;
        int y = at[1] + anchor.getHeight();
        if (y + h > dm.heightPixels && at[1] - h >= 0) {
            y = at[1] - h;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}

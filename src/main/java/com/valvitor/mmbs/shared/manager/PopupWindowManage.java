/*
 * Wraps one PopupWindow that drops down under an anchor, plus an optional shade view. showWindow
 * shows the shade. The dismiss listener set in the constructor hides it and forwards to the
 * caller's listener on every close, whether by dismiss(), back or an outside touch.
 */
package com.valvitor.mmbs.shared.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down under a filter bar, with a shade view shown while it is open.
 */
public class PopupWindowManage {
    private PopupWindow mPopupWindow;
    private View mYinYing;
    private PopupWindowDismissListener mDismissListener;

    private PopupWindowManage(Context context) {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets the window handle outside touches and back. A transparent one
        // shows only the content.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Registered once here, so every way of closing resets the shade before the caller hears
        // of it.
        mPopupWindow.setOnDismissListener(() -> {
            if (mYinYing != null) {
                mYinYing.setVisibility(View.GONE);
            }
            if (mDismissListener != null) {
                mDismissListener.dismiss();
            }
        });
    }

    /**
     * A new popup each call: a screen may hold several.
     */
    public static PopupWindowManage getInstance(Context context) {
        return new PopupWindowManage(context);
    }

    public void setYinYing(View yinYing) {
        mYinYing = yinYing;
    }

    /**
     * false: a touch outside reaches the screen (its shade closes the popup) instead of closing it.
     */
    public void setOutsideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
        // Focusable follows outsideTouchable, so in the default mode the popup also takes key
        // events and back closes it.
        mPopupWindow.setFocusable(touchable);
    }

    public void showWindow(View anchor, View contentView) {
        // A second call while the popup is open is ignored, and the content is not swapped.
        if (mPopupWindow.isShowing()) {
            return;
        }
        // The same popup can show different panels, and the content is replaced only when a
        // different view is passed.
        if (mPopupWindow.getContentView() != contentView) {
            mPopupWindow.setContentView(contentView);
        }
        mPopupWindow.showAsDropDown(anchor);
        if (mYinYing != null) {
            mYinYing.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        // A popup that is already closed is left alone, so the dismiss listener does not fire a
        // second time.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void setPopupWindowDismissListener(PopupWindowDismissListener listener) {
        mDismissListener = listener;
    }

    public interface PopupWindowDismissListener {
        void dismiss();
    }
}

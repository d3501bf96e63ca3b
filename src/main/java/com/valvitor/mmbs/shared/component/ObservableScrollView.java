/*
 * Forwards every scroll change of this ScrollView to one listener, after the ScrollView's own
 * handling. The view passes itself, so one listener can serve several views. A new listener
 * replaces the old one, and null stops the reports.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each scroll.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener mScrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            // x and y are the new scroll offsets in pixels, and oldx and oldy are the ones before
            // this change.
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}

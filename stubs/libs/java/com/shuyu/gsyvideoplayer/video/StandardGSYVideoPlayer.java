// Stand-in for GSYVideoPlayer 6.x: written from the app's calls, not the library's source.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A placeholder player: it shows its thumb (the cover) with a play mark, a title and two buttons, and plays nothing. */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final ImageView mBack;
    private final ImageView mFullscreen;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(size, size, Gravity.CENTER));
        // The back and full-screen buttons get no image and no click handling here, so they stay
        // blank and do nothing until the app sets them, unlike the library's, which come with
        // icons.
        mBack = new ImageView(context);
        addView(mBack, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        lp.leftMargin = size;
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTitle, lp);
        mFullscreen = new ImageView(context);
        addView(mFullscreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /** Replaces the cover shown in place of the video. */
    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        if (view != null) {
            mThumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public ImageView getBackButton() {
        return mBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreen;
    }
}

// Stand-in for ZViews (zviewlibrary): written from the app's calls, not the library's source.
package com.zjm.zviewlibrary.splash.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zjm.zviewlibrary.splash.model.SplashModel;

/**
 * The cached splash ad shown over an activity. It hides after a few seconds or on skip; a click
 * on the image hides it too and then reports the ad's event and target.
 */
public class SplashFrame extends FrameLayout {
    private static final String PREFS = "zview_splash";
    private static final int SECONDS = 3;

    private final OnSplashActionListener mListener;
    private final TextView mSkip;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft = SECONDS;
    private boolean mHidden;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                hide();
            } else {
                mSkip.setText("跳过 " + mSecondsLeft);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public interface OnSplashActionListener {
        /** Arguments in the order EventUtil.compileEvent takes them: (event, target). */
        void onImageClick(String event, String target);

        void onHide();
    }

    private SplashFrame(Activity activity, final SplashModel model, OnSplashActionListener listener) {
        super(activity);
        mListener = listener;
        setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                mListener.onImageClick(model.event, model.target);
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(model.backUrl).into(image);
        float density = getResources().getDisplayMetrics().density;
        mSkip = new TextView(activity);
        mSkip.setText("跳过 " + SECONDS);
        mSkip.setTextColor(Color.WHITE);
        mSkip.setBackgroundColor(0x88000000);
        mSkip.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        mSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(0, (int) (32 * density), (int) (16 * density), 0);
        addView(mSkip, lp);
    }

    /** Shows the cached ad over the activity; with none cached, reports onHide straight away. */
    public static void show(Activity activity, final OnSplashActionListener listener) {
        SplashModel model = readCache(activity);
        if (model == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onHide();
                }
            });
            return;
        }
        SplashFrame frame = new SplashFrame(activity, model, listener);
        frame.setClickable(true);
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        root.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.mHandler.postDelayed(frame.mTick, 1000);
    }

    /** Keeps the ad for the next show; null forgets the cached one. */
    public static void cacheData(Context context, SplashModel model) {
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (model != null) {
            editor.putString("backUrl", model.backUrl).putString("event", model.event).putString("target", model.target);
        }
        editor.apply();
    }

    private static SplashModel readCache(Context context) {
        SharedPreferences prefs = prefs(context);
        String backUrl = prefs.getString("backUrl", null);
        if (TextUtils.isEmpty(backUrl)) {
            return null;
        }
        return new SplashModel(backUrl, prefs.getString("event", null), prefs.getString("target", null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the activity stops the timer, so no late onHide follows.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    private void hide() {
        if (mHidden) {
            return;
        }
        mHidden = true;
        mHandler.removeCallbacks(mTick);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mListener.onHide();
    }
}

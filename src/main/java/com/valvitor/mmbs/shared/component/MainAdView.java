/*
 * Inflates the ad layout into this view as a centred column and keeps the picture view. setData
 * gives the model's backUrl to the Fresco view to load. The close view is looked up and given the
 * caller's listener, so the caller decides what closing does.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MainAdModel;

/**
 * The main page's ad, shown in a WJDialog: the ad picture and a close button under it.
 */
public class MainAdView extends LinearLayout {
    private final SimpleDraweeView mAdIv;

    public MainAdView(Context context) {
        this(context, null);
    }

    public MainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_main_ad, this, true);
        mAdIv = findViewById(R.id.mainAdIv);
    }

    public void setCloseClickListener(OnClickListener listener) {
        findViewById(R.id.mainAdCloseTv).setOnClickListener(listener);
    }

    public void setData(MainAdModel model) {
        // Fresco loads the image from the URL string after this call returns, and the picture
        // appears once the load ends.
        mAdIv.setImageURI(model.backUrl);
    }
}

package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;

/**
 * The empty state of a list: an icon, a text and a retry button (R.id.tvReRefresh, hidden until
 * a caller shows it and sets its click).
 */
public class NoData extends LinearLayout {
    private final ImageView mImageIv;
    private final TextView mTextTv;

    public NoData(Context context) {
        this(context, null);
    }

    public NoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this, true);
        mImageIv = findViewById(R.id.noDataViewIv);
        mTextTv = findViewById(R.id.noDataViewTv);
    }

    public void setImgRes(int resId) {
        mImageIv.setImageResource(resId);
    }

    public void setTextView(String text) {
        mTextTv.setText(text);
    }
}

/*
 * Inflates the header layout into this RelativeLayout and keeps five views: a left icon and a left
 * text, the title, and a right icon and a right text. Each side setter makes its own view visible,
 * and nothing here hides a view again, so setting both the icon and the text of one side shows
 * both. The click setters give one listener to both views of a side, so the same action runs
 * whichever of the two is shown. getRightAnchor chooses between the right pair by the icon's
 * visibility.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;

/**
 * The title bar of BaseActivity: a left and a right action (icon or text) around the title.
 */
public class HeaderLayout extends RelativeLayout {
    private final ImageView mLeftIv;
    private final TextView mLeftTv;
    private final TextView mTitleTv;
    private final ImageView mRightIv;
    private final TextView mRightTv;

    /**
     * This is the only constructor, and it takes the attributes of a layout.
     */
    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cmp_header, this, true);
        mLeftIv = findViewById(R.id.headerLeftIv);
        mLeftTv = findViewById(R.id.headerLeftTv);
        mTitleTv = findViewById(R.id.headerTitleTv);
        mRightIv = findViewById(R.id.headerRightIv);
        mRightTv = findViewById(R.id.headerRightTv);
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setLeftDrawable(int resId) {
        mLeftIv.setImageResource(resId);
        mLeftIv.setVisibility(VISIBLE);
    }

    public void setLeftText(String text) {
        mLeftTv.setText(text);
        mLeftTv.setVisibility(VISIBLE);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeftIv.setOnClickListener(listener);
        mLeftTv.setOnClickListener(listener);
    }

    public void setRightDrawable(int resId) {
        mRightIv.setImageResource(resId);
        mRightIv.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(VISIBLE);
    }

    public void setRightTextColorRes(int colorRes) {
        // colorRes is a colour resource id, resolved against this view's context, not a colour
        // value.
        mRightTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightIv.setOnClickListener(listener);
        mRightTv.setOnClickListener(listener);
    }

    /**
     * The right action shown, as the anchor of a popup.
     */
    public View getRightAnchor() {
        // The icon wins whenever it is visible, even if a text was also set. Otherwise the text
        // view is returned, even when it is hidden.
        return mRightIv.getVisibility() == VISIBLE ? mRightIv : mRightTv;
    }
}

/*
 * Lays thumbnails out left to right, one 80dp square frame per url with a 4dp gap after each.
 * setIsVideo only affects the next setImages call, so it must be called first.
 */
package com.valvitor.mmbs.module.newGroup.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.ArrayList;

/**
 * A row of a post's thumbnails; a video's cover carries a "视频" mark.
 */
public class BlockView extends LinearLayout {
    private boolean mIsVideo;

    public BlockView(Context context) {
        this(context, null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    public void setImages(ArrayList<String> images) {
        // Each call rebuilds from scratch, so repeated binds don't pile up thumbnails.
        removeAllViews();
        int size = SizeUtils.dp2px(80);
        // images must be non-null. An empty list leaves the row empty.
        for (String url : images) {
            FrameLayout block = new FrameLayout(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, SizeUtils.dp2px(4), 0);
            addView(block, params);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            block.addView(image, new FrameLayout.LayoutParams(size, size));
            FrescoUtil.setImageSmall(image, url);
            // The mark is a text view centred over the image inside the same frame, with a partly
            // transparent black background. -2 is WRAP_CONTENT for both sides.
            if (mIsVideo) {
                TextView mark = new TextView(getContext());
                mark.setText("视频");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0x99000000);
                block.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            }
        }
    }
}

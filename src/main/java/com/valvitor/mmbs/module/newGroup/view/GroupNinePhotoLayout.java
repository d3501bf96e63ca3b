/*
 * Each setData rebuilds the rows: images are added three per horizontal row, up to nine, each
 * 100dp square with 4dp right and bottom margins. Taps report back through the Delegate with the
 * tapped index, its url and the whole url list.
 */
package com.valvitor.mmbs.module.newGroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures in rows of three; a tap on one hands its index to the delegate.
 */
public class GroupNinePhotoLayout extends LinearLayout {
    private static final int COLUMNS = 3;
    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;

    public GroupNinePhotoLayout(Context context) {
        this(context, null);
    }

    public GroupNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> urls) {
        // A null list becomes an empty one, which hides the layout at the end.
        mData = urls == null ? new ArrayList<>() : urls;
        removeAllViews();
        int size = SizeUtils.dp2px(100);
        int margin = SizeUtils.dp2px(4);
        LinearLayout row = null;
        // Only the first nine urls get images, but mData keeps them all, so the delegate sees the
        // full list. With 11 urls, positions 0 to 8 show in three rows.
        for (int i = 0; i < mData.size() && i < 9; i++) {
            // Indexes 0, 3 and 6 start a new row, so row is never null when an image is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, margin, margin);
            row.addView(image, params);
            FrescoUtil.setImageSmall(image, mData.get(i));
            // Copied from i so that each lambda keeps its own index.
            int position = i;
            image.setOnClickListener(v -> {
                // With no delegate set, taps do nothing.
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), mData);
                }
            });
        }
        setVisibility(mData.isEmpty() ? GONE : VISIBLE);
    }

    public interface Delegate {
        void onClickNinePhotoItem(GroupNinePhotoLayout layout, View view, int position, String model, List<String> models);
    }
}

package com.valvitor.mmbs.shared.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;

import com.valvitor.mmbs.MyApplication;

public class BitmapUtil {

    /**
     * Draws the mark onto the target, in place, centred and half as wide as the target's shorter
     * side. The target must be mutable (Fresco's postprocessor bitmaps are).
     */
    public static Bitmap waterMaskBitmap(Bitmap target, @DrawableRes int mark) {
        Bitmap markBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), mark);
        if (target == null || markBitmap == null || markBitmap.getWidth() == 0 || markBitmap.getHeight() == 0) {
            return target;
        }
        int size = Math.min(target.getWidth(), target.getHeight()) / 2;
        int width = size;
        int height = size * markBitmap.getHeight() / markBitmap.getWidth();
        int left = (target.getWidth() - width) / 2;
        int top = (target.getHeight() - height) / 2;
        new Canvas(target).drawBitmap(markBitmap, null, new Rect(left, top, left + width, top + height),
                new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        markBitmap.recycle();
        return target;
    }
}

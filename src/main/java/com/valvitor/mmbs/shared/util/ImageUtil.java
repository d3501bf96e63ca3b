/*
 * Opens the photo-picker library's preview screen for one or more image paths. It passes the
 * public DCIM directory when external storage is requested and null otherwise.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageUtil {
    public static void previewImage(Context mContext, ArrayList<String> data, int position, boolean isApplyExternalStorage) {
        File saveImgDir = null;
        if (isApplyExternalStorage) {
            saveImgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        }
        // A single item uses the single-image intent and ignores position. More than one opens the
        // gallery at position, and an empty list starts nothing.
        if (data.size() == 1) {
            // 预览单张图片
            Intent photoPickerPreviewIntent = BGAPhotoPreviewActivity.newIntent(mContext, saveImgDir, data.get(0));
            mContext.startActivity(photoPickerPreviewIntent);
        } else if (data.size() > 1) {
            // 预览多张图片
            Intent photoPickerPreviewIntent = BGAPhotoPreviewActivity.newIntent(mContext, saveImgDir, data, position);
            mContext.startActivity(photoPickerPreviewIntent);
        }
    }
}

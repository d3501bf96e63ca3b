package com.valvitor.mmbs.module.newGroup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class FileUtils {

    /**
     * The video's first frame, for a thumbnail; null when it can't be read.
     */
    public static Bitmap getVideoFirst(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Newer platforms declare an IOException here.
            }
        }
    }
}

/*
 * Configures VideoView players from a GroupItem and ties list playback to row visibility. The list
 * and detail entry points both go through the same builder. setListAutoRelease adds a new listener
 * on each call, so it belongs once per RecyclerView.
 */
package com.valvitor.mmbs.module.newGroup.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.view.VideoView;

/**
 * Sets up the players of circle posts: the video is the post's first media url, its cover the
 * post's video image.
 */
public class VideoUtils {

    public static void setListVideoData(Context context, RecyclerView recyclerView, VideoView videoView, GroupItem item, int position) {
        build(context, videoView, item);
    }

    /**
     * Releases the video when the row holding the playing player scrolls out of the list.
     */
    public static void setListAutoRelease(RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                View player = view.findViewById(R.id.videoView);
                // GSYVideoManager tracks one current listener, the player playing now. All videos
                // are released only when the detached row's player is that one, so other rows
                // scrolling away leave playback running.
                if (player instanceof VideoView && GSYVideoManager.instance().listener() == player) {
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
    }

    public static void setDetailData(Activity activity, VideoView videoView, GroupItem item) {
        build(activity, videoView, item);
    }

    private static void build(Context context, VideoView videoView, GroupItem item) {
        // A new cover view is made on each build, so a rebuilt player never shares its thumbnail
        // view with another row.
        SimpleDraweeView cover = new SimpleDraweeView(context);
        String url = null;
        if (item.exts != null) {
            cover.setImageURI(item.exts.videoImage);
            // With no exts or no urls, the url stays null and no cover image is set.
            if (item.exts.iocUrl != null && !item.exts.iocUrl.isEmpty()) {
                url = item.exts.iocUrl.get(0);
            }
        }
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setThumbImageView(cover)
                .setThumbPlay(true)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setShowFullAnimation(false)
                .build(videoView);
        // Hides the standard player's title and back button, the same for list rows and the detail
        // page.
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
    }
}

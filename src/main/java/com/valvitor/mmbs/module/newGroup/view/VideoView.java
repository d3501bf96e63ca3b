package com.valvitor.mmbs.module.newGroup.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of a circle post's video, set up by VideoUtils.
 */
public class VideoView extends StandardGSYVideoPlayer {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

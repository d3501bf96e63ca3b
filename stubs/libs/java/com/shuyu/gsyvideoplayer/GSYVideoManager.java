// Stand-in for GSYVideoPlayer 6.x: written from the app's calls, not the library's source.
package com.shuyu.gsyvideoplayer;

/** The stand-in players play nothing, so there is nothing to pause, resume or release. */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player that is playing: none here. */
    public Object listener() {
        return null;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onResume(boolean seek) {
    }

    public static void releaseAllVideos() {
    }
}

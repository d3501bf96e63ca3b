// Stand-in for GSYVideoPlayer 6.x: written from the app's calls, not the library's source.
package com.shuyu.gsyvideoplayer;

/** The stand-in players play nothing, so there is nothing to pause, resume or release. */
public class GSYVideoManager {

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onResume(boolean seek) {
    }

    public static void releaseAllVideos() {
    }
}

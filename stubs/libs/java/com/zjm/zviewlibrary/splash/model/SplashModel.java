// Stand-in for ZViews (zviewlibrary): written from the app's calls, not the library's source.
package com.zjm.zviewlibrary.splash.model;

/** A splash ad: the image to show, and the event and target a click on it leads to. */
public class SplashModel {
    public final String backUrl;
    public final String event;
    public final String target;

    public SplashModel(String backUrl, String event, String target) {
        this.backUrl = backUrl;
        this.event = event;
        this.target = target;
    }
}

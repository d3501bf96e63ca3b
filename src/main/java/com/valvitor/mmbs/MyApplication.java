package com.valvitor.mmbs;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.bean.Shop;

public class MyApplication extends Application {
    /**
     * The current shop: the user's own, or the one shown to visitors.
     */
    public static Shop SHOP;
    /**
     * Set while the login screen opened by a "not logged in" answer is up, so it opens once.
     */
    public static boolean isShowNoLogin;
    private static MyApplication sInstance;
    private MyStatus mMyStatus;

    public static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * The user's counters as last fetched by a screen, or null.
     */
    public MyStatus getMyStatus() {
        return mMyStatus;
    }

    public void setMyStatus(MyStatus myStatus) {
        mMyStatus = myStatus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Without native libraries (a JVM host) SoLoader runs in test mode.
        if (getApplicationInfo().nativeLibraryDir == null) SoLoader.setInTestMode();
        Fresco.initialize(this);
    }
}

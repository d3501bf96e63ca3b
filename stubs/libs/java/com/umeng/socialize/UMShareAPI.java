// Stand-in for UMeng share SDK 6.x: written from the app's calls, not the library's source.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Shares nothing: a share is reported to the listener as unsupported. */
public final class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doShare(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        listener.onError(platform, new UnsupportedOperationException("sharing to " + platform + " is not available"));
    }

    /** No share is ever in flight, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

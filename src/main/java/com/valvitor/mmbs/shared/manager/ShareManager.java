/*
 * Routes each share entry point to one doShare call on UMShareAPI. The mini-program, SKU and
 * bargain shares go to WEIXIN and the circle-image share to WEIXIN_CIRCLE. The image share instead
 * opens a ShareDialog with a DefaultShareListener. The outcome always reaches a listener: the
 * caller's, or the default one, which closes the loading dialog and shows a toast.
 */
package com.valvitor.mmbs.shared.manager;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.mmbs.shared.bean.BargainDetailModel;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.ShareDialog;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * Share stand-in over the UMeng share stand-in: every share goes to WeChat through it, which
 * reports it to the listener (as unavailable); the default listener closes the caller's loading
 * and says how it went.
 */
public class ShareManager {

    public static void shareMinAppToFriend(Activity activity, String webpagePath, String title, String description,
                                           String thumbUrl, String miniProgramPath, UMShareListener listener) {
        // Only this entry point passes the caller's listener on; the others use the default.
        share(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    public static void shareSkuDialog(Activity activity, SkuInfo skuInfo, Product product) {
        share(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public static void shareBargain(Activity activity, BargainDetailModel bargain, String slogan) {
        share(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public static void showShareImageDialog(Activity activity, File image, String text) {
        // The dialog gets its own DefaultShareListener, so its outcome is reported the same way as
        // the direct shares.
        new ShareDialog(activity, image, new DefaultShareListener()).show();
    }

    public static void shareCircleImgsByIntent(Activity activity, List<File> images, String text) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, null);
    }

    private static void share(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        // A null listener is replaced here, so a loading dialog the caller opened is still closed
        // whatever the outcome.
        UMShareAPI.get(activity).doShare(activity, platform, listener != null ? listener : new DefaultShareListener());
    }

    private static class DefaultShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Every ending callback hides the loading dialog; onStart leaves it open.
            ToastUtil.hideLoading();
            ToastUtil.success("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.hideLoading();
            // The error's message is appended as it is and may be null.
            ToastUtil.error("分享出错:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel closes the loading dialog without any toast.
            ToastUtil.hideLoading();
        }
    }
}

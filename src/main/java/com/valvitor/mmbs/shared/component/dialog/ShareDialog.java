/*
 * Shows a bottom panel that lets the user pick one of four share targets and hands the share to
 * UMShareAPI. A tap maps the clicked view's id to a SHARE_MEDIA value and closes the panel. It
 * then reports the start to the listener and starts the share, and the same listener is passed on
 * to receive the SDK's callbacks.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.CommonUtil;

import java.io.File;

/**
 * 分享面板：选一个平台后交给 UMShareAPI 分享，结果回给 listener。
 */
public class ShareDialog extends Dialog {
    /**
     * Used both to obtain the UMShareAPI instance and as the activity that doShare runs from.
     */
    private Activity mActivity;
    /**
     * One object serves two roles: this dialog calls its onStart, and doShare is handed it as
     * well.
     */
    private UMShareListener mListener;

    /**
     * The stand-in share SDK takes no content, so the image is not passed on.
     */
    public ShareDialog(Activity activity, File image, UMShareListener listener) {
        super(activity, R.style.ShareDialog);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.tvShareWeixin, R.id.tvShareCircle, R.id.tvShareQQ, R.id.tvShareQzone})
    protected void onShareClicked(View view) {
        SHARE_MEDIA platform;
        switch (view.getId()) {
            case R.id.tvShareCircle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.tvShareQQ:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.tvShareQzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            // Any id not listed above, which among the bound views is only tvShareWeixin, falls
            // through to WeChat chat.
            default:
                platform = SHARE_MEDIA.WEIXIN;
                break;
        }
        dismiss();
        // onStart is called here directly, before doShare is asked to run.
        mListener.onStart(platform);
        UMShareAPI.get(mActivity).doShare(mActivity, platform, mListener);
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        dismiss();
    }
}

/*
 * Shows the follow screen. On creation it sets the layout and title, fetches the subscription data
 * from IUserService.getSubscribe and, when the reply arrives, fills the title, the description and
 * the QR code image.
 */
package com.valvitor.mmbs.module.qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.qrcode.model.GetSubscribe;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * 关注我们 (opened with intenttypekey 1): the QR code of the official account the user is asked to
 * follow.
 */
public class QrCodeShowActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_show);
        setLeftBlack();
        setTitle("关注我们");
        // Until the reply arrives, the views show only the layout's defaults. onError is not
        // overridden, so a failure runs only BaseRequestListener's own handling.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getSubscribe(),
                new BaseRequestListener<GetSubscribe>(this) {
                    @Override
                    public void onSuccess(GetSubscribe result) {
                        ((TextView) findViewById(R.id.tvTitle)).setText(result.title);
                        ((TextView) findViewById(R.id.tvDesc)).setText(result.desc);
                        // The views are looked up on each success rather than kept in fields. The
                        // image is loaded from qrCodeUrl through FrescoUtil.
                        FrescoUtil.setImage((SimpleDraweeView) findViewById(R.id.ivQrCode), result.qrCodeUrl);
                    }
                });
    }
}

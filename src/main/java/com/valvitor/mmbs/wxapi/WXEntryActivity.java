package com.valvitor.mmbs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for WeChat's sign-in answer (a sign-in service, not rebuilt): WeChat would open this
 * screen with the user's answer to LoginActivity's SendAuth request. Here the answer is the extra
 * "code" (the account granted it; the server stand-in reads the code as the account's unionid), and
 * no code means the user cancelled. It hands the answer to LoginActivity and closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            EventBus.getDefault().post(new EventMessage(Event.wxLoginCancel));
        } else {
            EventBus.getDefault().post(new EventMessage(Event.wxLoginSuccess, code));
        }
        finish();
    }
}

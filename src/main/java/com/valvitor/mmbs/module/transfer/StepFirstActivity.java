/*
 * First step of a transfer. The user enters a phone number, and a tvNext click checks it and asks
 * IUserService for that user. On success StepSecondActivity opens with the transfer type and the
 * receiver's phone and nickname. The activity stays registered on EventBus from onCreate to
 * onDestroy and finishes itself when a transferSuccess event arrives.
 */
package com.valvitor.mmbs.module.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转赠 step 1: the receiver's phone, looked up before the amount is asked for. "transferType" 1
 * is the subsidy.
 */
public class StepFirstActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    protected EditText mEtPhone;

    private int mTransferType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_step_first);
        ButterKnife.bind(this);
        // Without the extra, the type defaults to 1.
        mTransferType = getIntent().getIntExtra("transferType", 1);
        setTitle("转赠补贴");
        setLeftBlack();
        // The activity is registered here and unregistered in onDestroy, so the subscriber below
        // receives events only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tvNext)
    protected void onNext() {
        // checkETPhone decides validity; when it returns false, no request is sent.
        if (!UiUtils.checkETPhone(mEtPhone)) {
            return;
        }
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        // The trimmed phone text is sent, so surrounding spaces do not matter.
        APIManager.startRequest(service.getUserInfoByPhone(mEtPhone.getText().toString().trim()), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User user) {
                Intent intent = new Intent(StepFirstActivity.this, StepSecondActivity.class);
                intent.putExtra("transferType", mTransferType);
                // The phone and nickname are taken from the reply, not from the input field.
                intent.putExtra("phone", user.phone);
                intent.putExtra("nickname", user.nickname);
                startActivity(intent);
            }
        });
    }

    /**
     * The handler runs on the main thread whichever thread posted the event. Events other than
     * transferSuccess are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferHandler(EventMessage event) {
        if (event.getEvent().equals(Event.transferSuccess)) {
            finish();
        }
    }
}

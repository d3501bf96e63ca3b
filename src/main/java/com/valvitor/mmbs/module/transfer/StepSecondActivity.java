/*
 * The second transfer screen shows the receiver taken from the intent as "nickname(phone)" and
 * turns the typed amount into a long with MoneyUtil.yuanStrToCentLong before asking for the
 * password. The field mMoney links the two stages. onSubmit sets it, and later transfer sends
 * whatever it holds. The calls run in a fixed order: onSubmit opens the reused
 * ConFirmPasswordDialog, the dialog calls checkPassword, and only a successful password check
 * calls transfer. On success, transfer toasts, posts the event and finishes the activity.
 */
package com.valvitor.mmbs.module.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ConFirmPasswordDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 转赠 step 2: the amount for the receiver of step 1; the payment password is checked, then the
 * transfer is made and Event.transferSuccess posted.
 */
public class StepSecondActivity extends BaseActivity {
    @BindView(R.id.tvName)
    protected TextView mTvName;
    @BindView(R.id.etMoney)
    protected EditText mEtMoney;

    private IUserService mUserService;
    private ConFirmPasswordDialog mConFirmPasswordDialog;
    private int mTransferType;
    private String mPhone;
    /**
     * Holds the amount parsed at the latest submit tap. transfer reads this field, not the text
     * box, so edits made while the dialog is open are not sent.
     */
    private long mMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_step_second);
        ButterKnife.bind(this);
        setTitle("转赠补贴");
        setLeftBlack();
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        // Falls back to 1 when the intent carries no transferType extra.
        mTransferType = getIntent().getIntExtra("transferType", 1);
        mPhone = getIntent().getStringExtra("phone");
        // If the nickname or phone extra is missing, String.format prints the word null in its
        // place.
        mTvName.setText(String.format("%s(%s)", getIntent().getStringExtra("nickname"), mPhone));
    }

    @OnClick(R.id.tvSubmit)
    protected void onSubmit() {
        try {
            // A parse failure is caught and turned into 0, so bad text meets the same check as an
            // empty amount.
            mMoney = MoneyUtil.yuanStrToCentLong(mEtMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            mMoney = 0;
        }
        // Zero, negative and unparsable amounts all stop here with one message.
        if (mMoney <= 0) {
            ToastUtil.error("请输入转赠金额");
            return;
        }
        // The dialog is built on the first valid tap only and reused afterwards. Its callback is
        // checkPassword.
        if (mConFirmPasswordDialog == null) {
            mConFirmPasswordDialog = new ConFirmPasswordDialog(this, this::checkPassword);
        }
        mConFirmPasswordDialog.show();
    }

    private void checkPassword(String password) {
        // Only the md5 of the typed password goes to checkUserPassword. transfer is called from
        // onSuccess alone, so no transfer request is sent unless this check succeeds.
        APIManager.startRequest(mUserService.checkUserPassword(StringUtil.md5(password)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                transfer();
            }
        });
    }

    private void transfer() {
        // The body sends mTransferType, mPhone and mMoney as JSON under these three keys.
        Map<String, Object> body = new HashMap<>();
        body.put("transferType", mTransferType);
        body.put("phone", mPhone);
        body.put("money", mMoney);
        APIManager.startRequest(mUserService.doTransfer("balance/transfer", APIManager.buildJsonBody(body)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("转赠成功");
                // The event is posted on the default EventBus before finish, so subscribers hear
                // of the transfer as this screen closes.
                EventBus.getDefault().post(new EventMessage(Event.transferSuccess));
                finish();
            }
        });
    }
}

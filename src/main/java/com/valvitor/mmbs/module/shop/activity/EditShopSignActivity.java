/*
 * Edits the shop slogan in a text field filled from MyApplication.SHOP.slogan. A text watcher
 * keeps a "length/100" counter current and enables the confirm button only while the field holds
 * text. onConfirm saves the text, then on success posts shopUpdate and closes.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改门店签名
 */
public class EditShopSignActivity extends BaseActivity {
    @BindView(R.id.etSign) protected EditText mEtSign;
    @BindView(R.id.confirmBtn) protected TextView mConfirmBtn;
    @BindView(R.id.tvSignLength) protected TextView mTvSignLength;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_sign);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("门店签名");
        setLeftBlack();
        // The watcher is attached before the slogan is set, so the prefilled text already updates
        // the counter and the button state.
        mEtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field disables confirm, so an empty slogan cannot be submitted; a
                // 12-character slogan shows "12/100".
                mConfirmBtn.setEnabled(s.length() > 0);
                mTvSignLength.setText(String.format("%s/100", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text here runs the watcher above.
        mEtSign.setText(MyApplication.SHOP.slogan);
    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        IShopService service = ServiceManager.getInstance().createService(IShopService.class);
        HashMap<String, String> params = new HashMap<>();
        // The slogan is sent as typed, without trimming.
        params.put("slogan", mEtSign.getText().toString());
        ToastUtil.showLoading(this);
        APIManager.startRequest(service.shopUpdate("shop/update-slogan", params), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("修改成功");
                EventBus.getDefault().post(new EventMessage(Event.shopUpdate));
                EditShopSignActivity.this.finish();
            }
        });
    }
}

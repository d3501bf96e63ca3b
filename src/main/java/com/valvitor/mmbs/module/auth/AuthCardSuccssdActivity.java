/*
 * Shows the user's bound bank card. On opening it asks the user service for the card once. When
 * that answers, it fills in the bank name, the holder name and the card number, with a fixed
 * "bound successfully" status line. Until the request succeeds, the fields are never set by this
 * code.
 */
package com.valvitor.mmbs.module.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.model.CardDetailModel;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

/**
 * The bank card the user has bound: bank, holder and the card's last digits.
 */
public class AuthCardSuccssdActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_card_success);
        setTitle("我的银行卡");
        setLeftBlack();
        // The card number is shown exactly as the server sends it; nothing here shortens or masks
        // it.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getCard(),
                new BaseRequestListener<CardDetailModel>(this) {
                    @Override
                    public void onSuccess(CardDetailModel result) {
                        ((TextView) findViewById(R.id.tvStatus)).setText("绑定成功");
                        ((TextView) findViewById(R.id.tvBank)).setText(result.bankName);
                        ((TextView) findViewById(R.id.tvName)).setText(result.realName);
                        ((TextView) findViewById(R.id.tvCardNo)).setText(result.cardNo);
                    }
                });
    }
}

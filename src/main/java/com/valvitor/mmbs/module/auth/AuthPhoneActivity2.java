/*
 * Binds a bank card through calls that all go to one user service. On opening, the screen fetches
 * the user's phone into mPhone and the list of banks into the picker; the "get code" button sends
 * an SMS code to that phone. Tapping a bank stores its row index in mSelected, which both draws
 * the highlight and picks the bankId on submit. Submit sends the phone, code, holder name, card
 * number and bank id as one form to "account/add", then opens SubmitStatusActivity and posts it
 * the "submitted" status.
 */
package com.valvitor.mmbs.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.module.auth.model.CardItemModel;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICaptchaService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CountDownRxUtils;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 绑定银行卡 (intenttypekey 10004): the SMS code sent to the user's phone, the card holder, the card
 * number and the bank; 提交 hands the card in for review and shows that it was submitted.
 */
public class AuthPhoneActivity2 extends BaseActivity {

    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private String mPhone;
    /**
     * Adapter position of the chosen bank; -1 means none is chosen, and submit refuses to go on.
     */
    private int mSelected = -1;
    private BaseQuickAdapter<CardItemModel, BaseViewHolder> mBankAdapter = new BaseQuickAdapter<CardItemModel, BaseViewHolder>(R.layout.item_bank) {
        @Override
        protected void convert(BaseViewHolder helper, CardItemModel item) {
            helper.setText(R.id.text, item.name);
            // Every row compares its own position with mSelected, so only the chosen row is drawn
            // as selected.
            helper.itemView.setSelected(helper.getAdapterPosition() == mSelected);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_phone);
        setTitle("绑定银行卡");
        setLeftBlack();
        APIManager.startRequest(mUserService.getUserInfo(), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User result) {
                // Used both for the code request and for the submitted form; it stays null until
                // this answer arrives.
                mPhone = result.phone;
                ((TextView) findViewById(R.id.tvPhone)).setText(String.format("验证手机：%s", mPhone));
            }
        });
        TextView tvGetCode = findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(v -> APIManager.startRequest(
                ServiceManager.getInstance().createService(ICaptchaService.class).getCaptchaForRegister(mPhone),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        // The 60-second countdown starts only after the server accepts the
                        // request, so a failed send starts no countdown.
                        CountDownRxUtils.textViewCountDown(tvGetCode, 60, "获取验证码");
                    }
                }));
        RecyclerView rvBank = findViewById(R.id.rvBank);
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        rvBank.setAdapter(mBankAdapter);
        mBankAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A full redraw is needed so the previously chosen row clears its highlight, not only
            // so the new row gains one.
            mSelected = position;
            mBankAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
        APIManager.startRequest(mUserService.getBankList(), new BaseRequestListener<List<CardItemModel>>(this) {
            @Override
            public void onSuccess(List<CardItemModel> result) {
                mBankAdapter.setNewData(result);
            }
        });
    }

    private String text(int id) {
        // Values are trimmed, so "  1234 " is sent as "1234"; an empty field is sent as an empty
        // string, with no check here.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void submit() {
        if (mSelected < 0) {
            ToastUtil.error("请选择银行");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("checkNumber", text(R.id.etCode));
        map.put("realName", text(R.id.etName));
        map.put("cardNo", text(R.id.etCardNo));
        // mSelected was set by a tap on this same list, so it indexes a loaded bank.
        map.put("bankId", mBankAdapter.getItem(mSelected).id);
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.addCard("account/add", map), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                startActivity(new Intent(AuthPhoneActivity2.this, SubmitStatusActivity.class));
                // Posted sticky after the next screen is started: SubmitStatusActivity registers
                // in its own onCreate, which runs later, and a sticky event still reaches a
                // subscriber that registers after the post. 107 is its STATUS_SUBMITTED.
                EventBus.getDefault().postSticky(new MsgStatus(107));
                finish();
            }
        });
    }
}

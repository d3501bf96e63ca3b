/*
 * One screen edits either the shop name or its contact phone, chosen by the int extra "type"
 * (EDIT_TYPE_NAME when absent). initView fills the field from MyApplication.SHOP and, for the
 * phone, limits input to digits and 12 characters. onConfirm sends the text under a key and path
 * chosen by the same type, then on success posts shopUpdate and closes.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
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
 * 修改门店名称、电话
 */
public class EditShopPhoneOrNameActivity extends BaseActivity {
    @BindView(R.id.tvEditTip) protected TextView mTvEditTip;
    @BindView(R.id.nicknameEt) protected EditText mNicknameEt;
    /**
     * Values for the "type" extra; the title, the prefilled text and onConfirm treat any value
     * other than EDIT_TYPE_NAME as a phone edit, but initView applies the phone input rules only
     * for EDIT_TYPE_PHONE.
     */
    public static int EDIT_TYPE_PHONE = 1;
    public static int EDIT_TYPE_NAME = 0;
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_name_phone);
        ButterKnife.bind(this);
        // initView depends on mType, so the extra must be read first.
        initIntent();
        initView();
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("type", EDIT_TYPE_NAME);
    }

    private void initView() {
        setTitle(mType == EDIT_TYPE_NAME ? "门店名称" : "联系方式");
        setLeftBlack();
        mNicknameEt.setText(mType == EDIT_TYPE_NAME ? MyApplication.SHOP.shopName : MyApplication.SHOP.phone);
        if (mType == EDIT_TYPE_PHONE) {
            mTvEditTip.setText("联系号码");
            mNicknameEt.setHint("请输入联系号码");
            mNicknameEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces any filters already on the field with this single length limit.
            mNicknameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
    }


    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        IShopService service = ServiceManager.getInstance().createService(IShopService.class);
        // Starts as the name endpoint and is switched only for phone edits.
        String url = "shop/update-name";
        HashMap<String, String> params = new HashMap<>();
        if (mType == EDIT_TYPE_NAME) {
            // The text is sent as typed, without trimming.
            params.put("name", mNicknameEt.getText().toString());
        } else {
            params.put("phone", mNicknameEt.getText().toString());
            url = "shop/update-phone";
        }
        ToastUtil.showLoading(this);
        APIManager.startRequest(service.shopUpdate(url, params), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("修改成功");
                EventBus.getDefault().post(new EventMessage(Event.shopUpdate));
                EditShopPhoneOrNameActivity.this.finish();
            }
        });
    }
}

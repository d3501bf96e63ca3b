package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAddressService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 发起集赞前确认收货地址：显示默认地址。setData after show().
 */
public class SelectAddressDialog extends Dialog {
    @BindView(R.id.tvContacts)
    protected TextView mTvContacts;
    @BindView(R.id.tvAddress)
    protected TextView mTvAddress;

    private Address mAddress;

    public SelectAddressDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        loadDefaultAddress();
    }

    public void setData(String activityRelationId) {
        // The like-collect would be started with this id and the address; see onConfirm.
    }

    private void loadDefaultAddress() {
        IAddressService service = ServiceManager.getInstance().createService(IAddressService.class);
        APIManager.startRequest(service.getDefaultAddress(), new BaseRequestListener<Address>() {
            @Override
            public void onSuccess(Address address) {
                mAddress = address;
                if (address == null) {
                    mTvContacts.setText("暂无收货地址");
                    mTvAddress.setText("");
                } else {
                    mTvContacts.setText(String.format("%s  %s", address.contacts, address.phone));
                    mTvAddress.setText(address.getFullAddress());
                }
            }
        });
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm() {
        if (mAddress == null) {
            ToastUtil.error("请先添加收货地址");
            return;
        }
        // No contract in shared/service/contract starts a like-collect yet, so nothing can be sent.
        ToastUtil.error("暂不能发起集赞");
    }

    @OnClick(R.id.tvClose)
    protected void onClose() {
        dismiss();
    }
}

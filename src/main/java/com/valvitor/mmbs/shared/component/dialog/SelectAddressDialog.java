/*
 * Shows a bottom dialog that asks the user to confirm a delivery address before a like-collecting
 * activity starts. When it is created it requests the default address and displays it. Confirm
 * sends that address id, together with the relation id given to setData, to the server. On success
 * it closes, posts an Event.startBargainSuceess message carrying the server result and opens
 * LikeBuyDetailActivity. mAddress is the state the load path and the confirm path share, and
 * confirm refuses to proceed while it is null.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.mmbs.module.likebuy.model.AddLikeBuyModel;
import com.valvitor.mmbs.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IActivityService;
import com.valvitor.mmbs.shared.service.contract.IAddressService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起集赞前确认收货地址：显示默认地址。setData after show().
 */
public class SelectAddressDialog extends Dialog {
    @BindView(R.id.tvContacts)
    protected TextView mTvContacts;
    @BindView(R.id.tvAddress)
    protected TextView mTvAddress;

    /**
     * Null until the default-address request succeeds with an address, and stays null when the
     * server returns none.
     */
    private Address mAddress;
    /**
     * Submitted to the server and passed on to the detail screen; it is null unless setData was
     * called.
     */
    private String mActivityRelationId;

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
        // Called from onCreate after binding, so the text views already exist when the response
        // writes to them.
        loadDefaultAddress();
    }

    public void setData(String activityRelationId) {
        mActivityRelationId = activityRelationId;
    }

    private void loadDefaultAddress() {
        IAddressService service = ServiceManager.getInstance().createService(IAddressService.class);
        APIManager.startRequest(service.getDefaultAddress(), new BaseRequestListener<Address>() {
            @Override
            public void onSuccess(Address address) {
                mAddress = address;
                // A null body means there is no saved address, so a placeholder is shown and a
                // later confirm is refused.
                if (address == null) {
                    mTvContacts.setText("暂无收货地址");
                    mTvAddress.setText("");
                } else {
                    // Contacts and phone share one line, joined by two spaces.
                    mTvContacts.setText(String.format("%s  %s", address.contacts, address.phone));
                    mTvAddress.setText(address.getFullAddress());
                }
            }
        });
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm() {
        // This branch is also hit when confirm is tapped before the address request has returned.
        if (mAddress == null) {
            ToastUtil.error("请先添加收货地址");
            return;
        }
        IActivityService service = ServiceManager.getInstance().createService(IActivityService.class);
        APIManager.startRequest(service.addCollectLike(new AddLikeBuyBody(mAddress.addressId, mActivityRelationId)),
                new BaseRequestListener<AddLikeBuyModel>() {
                    @Override
                    public void onSuccess(AddLikeBuyModel result) {
                        // The dialog closes before the event is posted and the detail screen
                        // opens. The detail screen gets the server's collectCode plus the same
                        // relation id that was submitted.
                        dismiss();
                        EventBus.getDefault().post(new EventMessage(Event.startBargainSuceess, result));
                        Intent intent = new Intent(getContext(), LikeBuyDetailActivity.class);
                        intent.putExtra("collectCode", result.collectCode);
                        intent.putExtra("activityRelationId", mActivityRelationId);
                        getContext().startActivity(intent);
                    }
                });
    }

    @OnClick(R.id.tvClose)
    protected void onClose() {
        dismiss();
    }
}

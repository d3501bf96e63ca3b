/*
 * Shows the user's delivery addresses in one list, fetched whole from the address service with no
 * paging. The "action" extra sets the mode once, in getIntentData, before the title is read. In
 * browse mode taps do nothing. In pick mode a tap hands the chosen Address back to the caller as
 * the "address" result and closes the screen.
 */
package com.valvitor.mmbs.module.address;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAddressService;

import java.util.List;

/**
 * 收货地址列表；action "select_address" 时点一个地址，把它作为 "address" 返回。
 */
public class AddressListActivity extends BaseListActivity {

    /**
     * Each row shows the contact, the phone and the address text that getFullAddress builds; the
     * adapter starts with no data until the request answers.
     */
    private final BaseQuickAdapter<Address, BaseViewHolder> mAdapter = new BaseQuickAdapter<Address, BaseViewHolder>(R.layout.item_address, null) {
        @Override
        protected void convert(BaseViewHolder helper, Address item) {
            helper.setText(R.id.contactsTv, item.contacts)
                    .setText(R.id.phoneTv, item.phone)
                    .setText(R.id.addressDetailTv, item.getFullAddress());
        }
    };
    private boolean mIsSelect;

    @Override
    public void getIntentData() {
        // Any action other than exactly "select_address", including none, leaves the screen in
        // browse mode.
        mIsSelect = "select_address".equals(getIntent().getStringExtra("action"));
    }

    @Override
    public String getTitleStr() {
        return mIsSelect ? "选择收货地址" : "收货地址";
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        IAddressService service = ServiceManager.getInstance().createService(IAddressService.class);
        // isRefresh is not used: every load replaces the whole list with the server's answer.
        APIManager.startRequest(service.getList(), new BaseRequestListener<List<Address>>(mRefreshLayout) {
            @Override
            public void onSuccess(List<Address> result) {
                mAdapter.setNewData(result);
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!mIsSelect) {
            return;
        }
        Intent intent = new Intent();
        // putExtra accepts the Address, so Address is Serializable or Parcelable; the caller reads
        // it from the result Intent under "address".
        intent.putExtra("address", mAdapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}

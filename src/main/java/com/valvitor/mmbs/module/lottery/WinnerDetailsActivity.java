/*
 * Loads one won prize by its log id and shows it. While its status is 1, the submit button is
 * enabled and the member's default address is fetched and shown. onViewClicked sends that address
 * and the log id to receive the prize, then reloads the detail, which turns the button into a
 * disabled status label.
 */
package com.valvitor.mmbs.module.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.bean.LotteryWinner;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAddressService;
import com.valvitor.mmbs.shared.service.contract.IPointService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 奖品详情: one prize (extra logId). Until it is received, tvSubmit receives it at the member's
 * default address.
 */
public class WinnerDetailsActivity extends BaseActivity {
    SimpleDraweeView mPrizeDetailsIv;
    TextView mTvTitle;
    TextView mPrizeDetailsMsg;
    TextView mPrizeDetailsTime;
    TextView mPrizeDetailsState;
    TextView mPrizeDetailsAddressTv;
    TextView mTvSubmit;
    private IPointService mService = ServiceManager.getInstance().createService(IPointService.class);
    private String mLogId;
    /**
     * The default address used for receiving; null until it is fetched, or when the member has
     * none.
     */
    private Address mAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_details);
        ButterKnife.bind(this);
        setTitle("奖品详情");
        setLeftBlack();
        mLogId = getIntent().getStringExtra("logId");
        // Disabled until the detail confirms the prize is waiting to be received.
        mTvSubmit.setEnabled(false);
        getData();
    }

    private void getData() {
        APIManager.startRequest(mService.getWinnerDetail(mLogId), new BaseRequestListener<LotteryWinner>(this) {
            @Override
            public void onSuccess(LotteryWinner winner) {
                FrescoUtil.setImageSmall(mPrizeDetailsIv, winner.prizeImg);
                mTvTitle.setText(winner.prizeName);
                mPrizeDetailsMsg.setText(winner.prizeMsg);
                mPrizeDetailsTime.setText(String.format("获奖时间：%s", winner.createDate));
                mPrizeDetailsState.setText(winner.statusStr);
                // Status 1 means not yet received. Any other status shows the status text on a
                // disabled button, along with the address the prize carries.
                boolean waiting = winner.status == 1;
                mTvSubmit.setText(waiting ? "确认领取" : winner.statusStr);
                mTvSubmit.setEnabled(waiting);
                if (waiting) {
                    // The default address is fetched only for a waiting prize, because the others
                    // already carry their own address.
                    getDefaultAddress();
                } else {
                    mPrizeDetailsAddressTv.setText(winner.address);
                }
            }
        });
    }

    private void getDefaultAddress() {
        IAddressService service = ServiceManager.getInstance().createService(IAddressService.class);
        APIManager.startRequest(service.getDefaultAddress(), new BaseRequestListener<Address>() {
            @Override
            public void onSuccess(Address address) {
                // Stored even when null, so onViewClicked can refuse to submit without an address.
                mAddress = address;
                // Contacts and phone go on one line and the full address on the next.
                mPrizeDetailsAddressTv.setText(address == null ? "暂无收货地址" : String.format("%s  %s\n%s",
                        address.contacts, address.phone, address.getFullAddress()));
            }
        });
    }

    void onViewClicked() {
        // Blocks receiving until an address has loaded; with none, the member is asked to add one.
        if (mAddress == null) {
            ToastUtil.error("请先添加收货地址");
            return;
        }
        APIManager.startRequest(mService.receivePrize(mLogId, mAddress.addressId), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.success("领取成功");
                // Reloading refreshes the status, which disables the button and shows the prize's
                // own address instead of the default one.
                getData();
            }
        });
    }
}

/*
 * Lists the coupons that can be claimed at the current shop, twenty a page, and claims one when it
 * is tapped. It listens on the default EventBus between onCreate and onDestroy. Whenever a
 * couponCountChange event arrives, it reloads the whole list so the labels show the new claimed
 * states.
 */
package com.valvitor.mmbs.module.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.CouponService;
import com.valvitor.mmbs.shared.service.contract.ICouponService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 领券中心：当前门店可领的券，点一张领取。
 */
public class CouponCenterActivity extends BaseListActivity {

    private final CouponAdapter mAdapter = new CouponAdapter(CouponAdapter.MODE_CENTER);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that, the bus would keep delivering to
        // a finished screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleStr() {
        return "领券中心";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        ICouponService service = ServiceManager.getInstance().createService(ICouponService.class);
        // With no shop chosen, an empty shopId is sent.
        String shopId = MyApplication.SHOP == null ? "" : MyApplication.SHOP.shopId;
        APIManager.startRequest(service.getCouponCenterList(shopId, mCurrentPage, 20), new BaseRequestListener<PaginationEntity<Coupon, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<Coupon, Object> result) {
                // A refresh replaces the rows; a load-more appends the next page.
                if (isRefresh) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Paging stops at the page the server reports: page 2 with totalPage 2 ends
                // load-more.
                if (result.page >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        Coupon coupon = mAdapter.getItem(position);
        // Status 1 is shown as 已领取, so those rows ignore taps; any other status asks CouponService
        // to claim the coupon.
        if (coupon.status != 1) {
            CouponService.getCoupon(this, coupon.couponId);
        }
    }

    /**
     * Runs on the main thread, so it can reload the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getEvent() == Event.couponCountChange) {
            baseGetData(true);
        }
    }
}

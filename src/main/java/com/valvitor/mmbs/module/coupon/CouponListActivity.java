/*
 * Shows the user's coupons in one of two modes, chosen by the "action" extra. Browse mode pages
 * through getMyCouponList twenty at a time, and a tap on a usable product coupon opens the
 * products it covers. Select mode converts the products map into SkuAmount entries for one unpaged
 * request, marks the coupon picked earlier, and ends the screen with the tapped coupon, or null
 * from the header row, as its result. Both modes reload on a couponCountChange event while the
 * screen is registered.
 */
package com.valvitor.mmbs.module.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.body.CalcOrderCouponListBody;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICouponService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券；action "select_coupon" 时列出 products（skuId→数量）可用的券，选中的作为 "coupon"
 * 返回，"不使用优惠券" 返回 null。
 */
public class CouponListActivity extends BaseListActivity {

    private CouponAdapter mAdapter;
    private ICouponService mService;
    private boolean mIsSelect;
    private HashMap<String, Integer> mProducts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These three fields are set before super.onCreate because getIntentData, getTitleStr,
        // getHeaderViews and getAdapter read mIsSelect or mAdapter, and they must be ready
        // whenever the base setup calls those methods.
        mService = ServiceManager.getInstance().createService(ICouponService.class);
        mIsSelect = "select_coupon".equals(getIntent().getStringExtra("action"));
        mAdapter = new CouponAdapter(mIsSelect ? CouponAdapter.MODE_SELECT : CouponAdapter.MODE_MINE);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getIntentData() {
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        // The coupon picked earlier, if any, makes its row read 已选; without one, no row is marked.
        mAdapter.setSelectedId(coupon == null ? null : coupon.couponId);
        // May be null, in which case getData sends an empty product list.
        mProducts = (HashMap<String, Integer>) getIntent().getSerializableExtra("products");
    }

    @Override
    public String getTitleStr() {
        return mIsSelect ? "选择优惠券" : "我的优惠券";
    }

    @Override
    public boolean isLoadMore() {
        // Select mode loads one unpaged list, so load-more is off.
        return !mIsSelect;
    }

    @Override
    public List<View> getHeaderViews() {
        if (!mIsSelect) {
            // Browse mode has no header row.
            return null;
        }
        TextView none = (TextView) View.inflate(this, R.layout.cmp_coupon_none, null);
        // The header row returns a null coupon, which clears the caller's choice.
        none.setOnClickListener(v -> returnCoupon(null));
        return Collections.singletonList(none);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        if (mIsSelect) {
            ArrayList<SkuAmount> skuAmounts = new ArrayList<>();
            if (mProducts != null) {
                // Each entry becomes one SkuAmount; for example {"A": 2} gives SkuAmount("A", 2).
                // HashMap iteration order is unspecified.
                for (Map.Entry<String, Integer> entry : mProducts.entrySet()) {
                    skuAmounts.add(new SkuAmount(entry.getKey(), entry.getValue()));
                }
            }
            APIManager.startRequest(mService.getOrderCouponList(new CalcOrderCouponListBody(skuAmounts, false, null)),
                    new BaseRequestListener<List<Coupon>>(mRefreshLayout) {
                        @Override
                        public void onSuccess(List<Coupon> result) {
                            // The whole result replaces the rows, since this mode has no paging.
                            mAdapter.setNewData(result);
                        }
                    });
            // Returns here so the paged request below runs only in browse mode.
            return;
        }
        APIManager.startRequest(mService.getMyCouponList(mCurrentPage, 20), new BaseRequestListener<PaginationEntity<Coupon, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<Coupon, Object> result) {
                if (isRefresh) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Paging ends once the server's page reaches totalPage.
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
        // Select mode returns any tapped coupon, whatever its status. Browse mode acts only on
        // status 0 coupons of couponType 0; taps on other rows are ignored.
        if (mIsSelect) {
            returnCoupon(coupon);
        } else if (coupon.status == 0 && coupon.couponType == 0) {
            // 指定商品券：看它能买的产品
            Intent intent = new Intent(this, CouponProductListActivity.class);
            intent.putExtra("couponId", coupon.couponId);
            startActivity(intent);
        }
    }

    private void returnCoupon(Coupon coupon) {
        Intent intent = new Intent();
        // A null coupon still adds the "coupon" extra, with no value.
        intent.putExtra("coupon", coupon);
        // RESULT_OK is set both for a picked coupon and for no coupon. A back press leaves
        // Android's cancelled result, so callers can tell "none" apart from "cancelled".
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getEvent() == Event.couponCountChange) {
            baseGetData(true);
        }
    }
}

/*
 * Claims a coupon while a loading dialog is shown. On success it shows a toast and posts a
 * couponCountChange EventBus event so subscribers can refresh the coupon count. The dialog is
 * closed from onError or onComplete.
 */
package com.valvitor.mmbs.shared.service;

import android.content.Context;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICouponService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CouponService {

    /**
     * Claims the coupon for the logged-in user.
     */
    public static void getCoupon(Context context, String couponId) {
        ToastUtil.showLoading(context);
        ICouponService service = ServiceManager.getInstance().createService(ICouponService.class);
        APIManager.startRequest(service.getCoupon(couponId), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // onSuccess does not hide the dialog; only onError and onComplete call
                // hideLoading.
                ToastUtil.success("领取成功");
                EventBus.getDefault().post(new EventMessage(Event.couponCountChange));
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs before the dialog is hidden.
                super.onError(e);
                ToastUtil.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                ToastUtil.hideLoading();
            }
        });
    }
}

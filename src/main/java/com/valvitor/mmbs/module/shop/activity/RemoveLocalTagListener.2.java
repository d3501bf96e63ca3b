package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;

/**
 * 请求成功后清除本地历史标签
 */
class RemoveLocalTagListener extends BaseRequestListener<Object> {
    final ShopProductStockOutSearchActivity activity;

    RemoveLocalTagListener(ShopProductStockOutSearchActivity activity, Activity ctx) {
        super(ctx);
        this.activity = activity;
    }

    /**
     * The base handling runs first, then the activity's stored search history is cleared.
     */
    @Override
    public void onSuccess(Object message) {
        super.onSuccess(message);
        activity.removeLocalTag();
    }
}

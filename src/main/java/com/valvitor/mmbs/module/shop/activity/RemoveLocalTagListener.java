/*
 * Request callback that runs the base success handling and then clears the locally stored search
 * history of the search screen it was built for. Each constructor fills exactly one of the two
 * activity fields and sets the other to null, and onSuccess picks its target by testing the first
 * field.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;

/**
 * Request callback that clears the stored search history once the request succeeds.
 * 请求成功后清除本地历史标签
 */
class RemoveLocalTagListener extends BaseRequestListener<Object> {
  final ShopAdminOrderSearchActivity activity;
  final ShopProductStockOutSearchActivity stockOutActivity;

  RemoveLocalTagListener(ShopAdminOrderSearchActivity activity, Activity context) {
    super(context);
    this.activity = activity;
    this.stockOutActivity = null;
  }

  RemoveLocalTagListener(ShopProductStockOutSearchActivity activity, Activity ctx) {
    super(ctx);
    this.activity = null;
    this.stockOutActivity = activity;
  }

  @Override
  public void onSuccess(Object result) {
    super.onSuccess(result);
    if (activity != null) {
      activity.removeLocalTag();
    } else {
      stockOutActivity.removeLocalTag();
    }
  }
}

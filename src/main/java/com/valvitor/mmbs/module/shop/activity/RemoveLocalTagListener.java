package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;

/**
 * Request callback that clears the stored search history once the request succeeds.
 */
class RemoveLocalTagListener extends BaseRequestListener<Object> {
  final ShopAdminOrderSearchActivity activity;

  RemoveLocalTagListener(ShopAdminOrderSearchActivity activity, Activity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object result) {
    super.onSuccess(result);
    activity.removeLocalTag();
  }
}

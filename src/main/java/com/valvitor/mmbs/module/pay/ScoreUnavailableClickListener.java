/*
 * Click listener that answers every click with an error toast saying points cannot be used on the
 * current order.
 */
package com.valvitor.mmbs.module.pay;

import android.view.View;

import com.valvitor.mmbs.shared.util.ToastUtil;

class ScoreUnavailableClickListener implements View.OnClickListener {
    final PayActivity activity;

    ScoreUnavailableClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.error("当前订单无法使用积分");
    }
}

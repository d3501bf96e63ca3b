/*
 * Turns each edit of the points field into PayActivity.mUseScore, shows that amount as money and
 * recomputes the order total; only onTextChanged acts.
 */
package com.valvitor.mmbs.module.pay;

import android.text.Editable;
import android.text.TextWatcher;

class UseScoreWatcher implements TextWatcher {
    final PayActivity activity;

    UseScoreWatcher(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text means zero points. A point is worth 10 cents, so 25 points display as ¥2.50
        // and initTotalView subtracts 250 cents.
        if (!s.toString().isEmpty()) {
            long score = Long.valueOf(s.toString());
            activity.mUseScore = score;
        } else {
            activity.mUseScore = 0L;
        }
        activity.mTvScoreMoney.setText(String.format("抵¥%.2f", activity.mUseScore * 1.0f / 10.0f));
        activity.initTotalView();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

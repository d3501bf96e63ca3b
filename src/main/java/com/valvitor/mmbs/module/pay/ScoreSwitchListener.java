/*
 * Shows PayActivity's score input row while the switch is checked and hides it when unchecked,
 * writing directly to the activity's package-visible mLayoutScore field.
 */
package com.valvitor.mmbs.module.pay;

import android.view.View;

import com.suke.widget.SwitchButton;

class ScoreSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final PayActivity activity;

    ScoreSwitchListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        activity.mLayoutScore.setVisibility(isChecked? View.VISIBLE : View.GONE);
    }
}

/*
 * Request callback that, after the base listener's success handling, clears the saved search
 * history and hides the history tags on the family member search screen it holds.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;

class ClearHistoryRequestListener extends BaseRequestListener<Object> {
    final FamilyMemberSearchActivity activity;

    ClearHistoryRequestListener(FamilyMemberSearchActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.removeLocalTag();
    }
}

/*
 * Request callback that, once a tag-removal request succeeds, runs the base listener's success
 * handling and then clears the owning search activity's stored history tags and tag views.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;

class RemoveTagsRequestListener extends BaseRequestListener<Object> {

    final SellerMemberSearchActivity searchActivity;

    RemoveTagsRequestListener(SellerMemberSearchActivity searchActivity, Activity context) {
        super(context);
        this.searchActivity = searchActivity;
    }


    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        searchActivity.removeLocalTag();
    }
}

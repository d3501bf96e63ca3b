/*
 * Handles the reply to a request that clears server-side search history; on success, after the
 * base listener's own handling, it makes the owning SearchActivity wipe its stored tags and hide
 * the history area.
 */
package com.valvitor.mmbs.module.search;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;

class CleanHistoryListener extends BaseRequestListener<Object> {
    final SearchActivity searchActivity;

    CleanHistoryListener(SearchActivity searchActivity, Activity mActivity) {
        super(mActivity);
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        searchActivity.removeLocalTag();
    }
}

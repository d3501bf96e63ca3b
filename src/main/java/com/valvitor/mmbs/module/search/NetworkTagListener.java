/*
 * Merges the search-history keywords returned by the server into SearchActivity's shared
 * mHistoryTagList, skipping duplicates and stopping once the list reaches ten, then redraws the
 * history tags when the request completes. Merged keywords stay in memory only here; they reach
 * storage only if a later search saves the list.
 */
package com.valvitor.mmbs.module.search;

import android.app.Activity;

import com.blankj.utilcode.utils.LogUtils;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;

import java.util.List;

class NetworkTagListener extends BaseRequestListener<List<Keyword>> {
    final SearchActivity searchActivity;

    NetworkTagListener(SearchActivity searchActivity, Activity mActivity) {
        super(mActivity);
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(List<Keyword> result) {
        LogUtils.e("网络请求成功 tag  " + searchActivity.mHistoryTagList.size());
        boolean canAdd;
        for (Keyword history : result) {
            canAdd = true;
            // Linear scan over current tags, so a keyword already present (stored locally or added
            // earlier in this loop) is skipped.
            for (String tag : searchActivity.mHistoryTagList) {
                if (tag.equals(history.keyWord)) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                searchActivity.mHistoryTagList.add(history.keyWord);
                // The check runs only after an add, and the cap of 10 equals MAX_TAG_SIZE.
                // Example: 8 local tags and a reply [a, b, c] adds a and b, then returns without
                // looking at c.
                if (searchActivity.mHistoryTagList.size() >= 10) {
                    return;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        LogUtils.e("网络请求结束 tag  " + searchActivity.mHistoryTagList.size());
        // initHistoryLayout already drew the local tags before this request returned, so this
        // redraw adds the merged ones.
        searchActivity.initHistoryTag();
    }
}

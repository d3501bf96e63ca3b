/*
 * Lists the interaction messages with the notice list's paging, fetching each page through
 * getTopicMessageList. Its row tap handler is empty, so a tap opens nothing.
 */
package com.valvitor.mmbs.module.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

/**
 * 互动消息: replies and likes on the member's posts.
 */
public class TopicMessageListActivity extends NoticeListActivity {

    @Override
    public String getTitleStr() {
        return "互动消息";
    }

    @Override
    protected Observable<RequestResult<PaginationEntity<Message, Object>>> getList(int page) {
        return mMessageService.getTopicMessageList(page);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}

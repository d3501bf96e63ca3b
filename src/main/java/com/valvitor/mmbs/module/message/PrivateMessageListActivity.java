/*
 * Lists the member's private messages with the notice list's paging, fetching each page through
 * getPrivateMessageList. Its row tap handler is empty, so a tap opens nothing.
 */
package com.valvitor.mmbs.module.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

/**
 * 私信: the private messages sent to the member.
 */
public class PrivateMessageListActivity extends NoticeListActivity {

    @Override
    public String getTitleStr() {
        return "私信";
    }

    @Override
    protected Observable<RequestResult<PaginationEntity<Message, Object>>> getList(int page) {
        return mMessageService.getPrivateMessageList(page);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}

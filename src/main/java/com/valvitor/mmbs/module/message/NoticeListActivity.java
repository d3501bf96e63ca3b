/*
 * Shows notices page by page and opens a notice's details when a row is tapped. getData asks
 * getList for the current page and merges the answer into the adapter. A subclass can change where
 * the rows come from by overriding getList alone, and it keeps the paging, clearing and
 * end-of-list handling. mMessageService is protected so that subclasses can make their own calls.
 */
package com.valvitor.mmbs.module.message;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.module.message.adapter.MessageAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IMessageService;

import io.reactivex.Observable;

/**
 * 公告: the notices; a row opens the notice. The other message lists page the same way from their
 * own call.
 */
public class NoticeListActivity extends BaseListActivity {
    protected IMessageService mMessageService = ServiceManager.getInstance().createService(IMessageService.class);
    private MessageAdapter mAdapter = new MessageAdapter(this);

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "公告";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position outside the data, and then the tap does nothing.
        Message message = mAdapter.getItem(position);
        if (message == null) {
            return;
        }
        Intent intent = new Intent(this, NoticeDetailsActivity.class);
        intent.putExtra("id", message.id);
        startActivity(intent);
    }

    protected Observable<RequestResult<PaginationEntity<Message, Object>>> getList(int page) {
        return mMessageService.getNoticeList(page);
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(getList(mCurrentPage), new BaseRequestListener<PaginationEntity<Message, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<Message, Object> result) {
                // Page 1 is a refresh, so the old rows are dropped before the new ones go in;
                // later pages append. Example: on page 3 of 3 the rows are added and loadMoreEnd
                // stops further loading; on page 2 of 3, loadMoreComplete lets the next page load.
                if (mCurrentPage == 1) {
                    mAdapter.removeAllItems();
                }
                mAdapter.addItems(result.list);
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }
}

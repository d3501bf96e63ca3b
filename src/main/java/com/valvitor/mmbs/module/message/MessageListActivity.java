/*
 * System notice list screen that pages messages through a PageManager and shows a no-data view
 * when nothing is returned. onCreate binds views and builds the adapter and the PageManager with
 * this activity as the request listener. onStart triggers a refresh. The PageManager then calls
 * nextPage with a page number, and its result clears or extends the adapter. The same callbacks
 * reset the loading flag and the refresh spinner.
 */
package com.valvitor.mmbs.module.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.message.adapter.MessageAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.component.NoData;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PageManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IMessageService;
import com.valvitor.mmbs.shared.util.ToastUtil;

public class MessageListActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Built in onCreate and used by onStart and by every request callback.
     */
    private PageManager mPageManager;
    private MessageAdapter mMessageAdapter;

    private IMessageService mMessageService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_layout);
        ButterKnife.bind(this);
        showHeader();
        setTitle("系统通知");
        setLeftBlack();
        // Message-service client used by nextPage to fetch each page.
        mMessageService = ServiceManager.getInstance().createService(IMessageService.class);

        // The adapter is attached before the PageManager is built, so the RecyclerView already has
        // it when paging starts.
        mMessageAdapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(mMessageAdapter);

        try {
            // Configures a vertical list without item dividers and registers this activity as the
            // source of page requests.
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setRequestListener(this)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .showItemDecoration(false)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            // If building fails, only an error toast is shown.
            ToastUtil.error("PageManager 初始化失败");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity starts, including on return from another screen, so the
        // list is reloaded each time.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(mMessageService.getMessageList(page),
                new BaseRequestListener<PaginationEntity<Message, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Message, Object> result) {
                        // A page-1 result replaces the old items instead of adding to them.
                        if (page == 1) {
                            mMessageAdapter.removeAllItems();
                        }
                        mPageManager.setLoading(false);
                        // totalPage tells the PageManager when to stop asking for further pages.
                        mPageManager.setTotalPage(result.totalPage);
                        mMessageAdapter.addItems(result.list);
                        // The no-data view shows only when the server's total is 0, whatever page
                        // was loaded.
                        mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also clear the loading flag and stop the spinner, so the list is
                        // not left stuck in a loading state.
                        super.onError(e);
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading flag and the spinner are reset again on completion, after
                        // both success and the base handling.
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }
}

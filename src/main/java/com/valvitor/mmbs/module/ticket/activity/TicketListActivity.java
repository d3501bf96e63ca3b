/*
 * Lists the user's subsidy log entries a page at a time, with a summary header whose click opens
 * an explanatory notice page. PageManager is built in onCreate with this activity as its
 * RequestListener and calls back into nextPage for each page it wants; nextPage fetches ten
 * entries and feeds the adapter. The list refreshes on every onStart, on an event-bus MsgStatus
 * with action 2 and on a transfer-success EventMessage, while bus registration spans onCreate to
 * onDestroy. The current user is also fetched once and stored in the session.
 */
package com.valvitor.mmbs.module.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.module.message.NoticeDetailsActivity;
import com.valvitor.mmbs.module.ticket.adpater.TicketAdapter;
import com.valvitor.mmbs.module.transfer.StepFirstActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.CommonExtra;
import com.valvitor.mmbs.shared.bean.Ticket;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PageManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.UserService;
import com.valvitor.mmbs.shared.service.contract.IBalanceService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketListActivity extends BaseActivity implements PageManager.RequestListener {
    private IBalanceService mBalanceService;
    private IUserService mUserService;
    private PageManager mPageManager;
    private TicketAdapter mTicketAdapter;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.noDataLayout)
    protected View mNoDataLayout;
    private User mLoginUser;
    @BindView(R.id.withdrawalTv)
    protected TextView mWithdrawalTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_list_layout);
        // Binding precedes initView, which sets the adapter on mRecyclerView.
        ButterKnife.bind(this);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        initView();
        initData();
        // PageManager receives the recycler only after initView has set its adapter; if build
        // throws, a toast is the only response.
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // Paired with the unregister in onDestroy, so the two @Subscribe handlers receive events
        // only between these two callbacks.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        showHeader();
        setTitle("补贴");
        setLeftBlack();
        mTicketAdapter = new TicketAdapter(this);
        mRecyclerView.setAdapter(mTicketAdapter);
        mWithdrawalTv.setVisibility(View.GONE);
    }

    private void initData() {
        APIManager.startRequest(mUserService.getUserInfo(), new BaseRequestListener<User>(mRefreshLayout) {
            @Override
            public void onSuccess(User result) {
                // The fetched user replaces the session's login user and is also kept in
                // mLoginUser.
                SessionUtil.getInstance().setLoginUser(result);
                mLoginUser = result;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity comes to the foreground, so returning from another screen
        // refreshes the list.
        mPageManager.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void nextPage(int page) {
        APIManager.startRequest(
                this.mBalanceService.getMyTicketLogs(page, 10),
                new BaseRequestListener<PaginationEntity<Ticket, CommonExtra>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<Ticket, CommonExtra> result) {
                        // Page 1 is a fresh load, so old items are dropped first; later pages
                        // append to them.
                        if (page == 1) {
                            mTicketAdapter.getItems().clear();
                        }
                        // Loading is cleared and the total page count stored, so PageManager knows
                        // the request finished and how many pages exist.
                        mPageManager.setLoading(false);
                        mPageManager.setTotalPage(result.totalPage);
                        // The overall count is copied into the extra object before it becomes the
                        // header data, which is set again on every page.
                        result.ex.total = result.total;
                        mTicketAdapter.setHeaderData(result.ex, onClickListener);
                        mTicketAdapter.addItems(result.list);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Error and completion both stop the pull-to-refresh spinner, so it does
                        // not stay on after a failed load.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick(R.id.withdrawalTv)
    public void onMTransferTvClicked() {
        // The transfer screen is opened with transferType 1 from inside the checkHasPassword
        // callback rather than directly.
        UserService.checkHasPassword(this, () -> {
            Intent intent = new Intent(this, StepFirstActivity.class);
            intent.putExtra("transferType", 1);
            startActivity(intent);
        });
    }

    /**
     * Header click handler passed to the adapter; it opens the notice page with a fixed title and
     * the relative path "intro/ticket".
     */
    private View.OnClickListener onClickListener = v -> {
        Intent intent = new Intent(TicketListActivity.this, NoticeDetailsActivity.class);
        intent.putExtra("title", "什么是补贴");
        intent.putExtra("url", "intro/ticket");
        startActivity(intent);
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MsgStatus messageStatus){
        // Only action 2 triggers a refresh; other actions are ignored.
        if (messageStatus.getAction() == 2){
            mPageManager.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferHandler(EventMessage event) {
        // Refreshes after a successful transfer so the new entry appears.
        if (event.getEvent().equals(Event.transferSuccess)) {
            mPageManager.onRefresh();
        }
    }
}

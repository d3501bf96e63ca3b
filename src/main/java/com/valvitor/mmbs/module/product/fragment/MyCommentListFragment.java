/*
 * Paged list of the logged-in user's order comments, shown through MyCommentAdapter. The "type"
 * argument chooses the endpoint: 0 loads the "order/getOrderWaitCommentList" list, and any other
 * value loads "order/getOrderCommentList". getData fetches 20 items per page into mDatas and tells
 * the adapter when loading is complete or when no pages are left. Taps on an item's child views
 * open the comment, add-comment, read-comment or product detail screen. An EventBus subscription
 * reloads from page 1 when a commentFinish event arrives.
 */
package com.valvitor.mmbs.module.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.module.product.OrderAddCommentActivity;
import com.valvitor.mmbs.module.product.OrderCommentActivity;
import com.valvitor.mmbs.module.product.ProductCommentListActivity;
import com.valvitor.mmbs.module.product.adapter.MyCommentAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MyCommentModel;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.util.SessionUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的评价
 */

public class MyCommentListFragment extends BaseListFragment {

    /**
     * getData only clears and appends to this list and never reassigns it, then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private ArrayList<MyCommentModel> mDatas = new ArrayList<>();
    private MyCommentAdapter mAdapter = new MyCommentAdapter(mDatas);

    private IOrderService mService;
    private User mLoginUser;
    /**
     * mPage starts at 0; a refresh sets it to 1 and each load-more adds 1, so the first load-more
     * after a refresh asks for page 2.
     */
    private int mPage, mType;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice, and this method can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so no commentFinish events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The type is stored in the arguments bundle and read back in getIntentData, so the fragment
     * must be created here for getArguments() to be non-null.
     */
    public static MyCommentListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyCommentListFragment fragment = new MyCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mType = getArguments().getInt("type");
    }

    @Override
    public void initData() {
        // The service and login user are set before super.initData(), so any request the base
        // class starts from there finds them in place.
        mService = ServiceManager.getInstance().createService(IOrderService.class);
        mLoginUser = SessionUtil.getInstance().getLoginUser();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        super.initData();
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mDatas directly, and the id of the tapped view picks the action;
        // any id not listed opens product detail.
        MyCommentModel data = mDatas.get(position);
        switch (view.getId()) {
            case R.id.tvComment:
                comment(data);
                break;
            case R.id.tvAddComment:
                addComment(data);
                break;
            case R.id.tvReadComment:
                readComment(data);
                break;
            default:
                goProductActivity(data);
        }
    }

    //跳转商品详情
    private void goProductActivity(MyCommentModel data) {
        Intent intent = new Intent(getContext(), NewProductDetailActivity.class);
        intent.putExtra("skuId", data.skuId);
        startActivity(intent);
    }

    //追加评论
    private void addComment(MyCommentModel data) {
        // Sends the same extras as comment() but opens the add-comment screen; order1Id is passed
        // under the key "orderId".
        Intent intent = new Intent(getContext(), OrderAddCommentActivity.class);
        intent.putExtra("orderCode", data.orderCode);
        intent.putExtra("orderId", data.order1Id);
        intent.putExtra("skuId", data.skuId);
        getContext().startActivity(intent);
    }

    //查看评价
    private void readComment(MyCommentModel data) {
        Intent intent = new Intent(getContext(), ProductCommentListActivity.class);
        // The product id goes under "id", and isDetail is fixed to true for this screen.
        intent.putExtra("id", data.productId);
        intent.putExtra("order1Id", data.order1Id);
        intent.putExtra("img", data.productImage);
        intent.putExtra("name", data.getSkuTitle());
        intent.putExtra("isDetail", true);
        startActivity(intent);
    }

    //评价
    private void comment(MyCommentModel data) {
        Intent intent = new Intent(getContext(), OrderCommentActivity.class);
        intent.putExtra("orderCode", data.orderCode);
        intent.putExtra("orderId", data.order1Id);
        intent.putExtra("skuId", data.skuId);
        getContext().startActivity(intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the next page is requested.
        if (isRefresh) mPage = 1;
        else mPage++;
        String url = mType == 0 ? "order/getOrderWaitCommentList" : "order/getOrderCommentList";
        APIManager.startRequest(mService.getOrderCommentList(url, mPage, 20, mLoginUser.id), new BaseRequestListener<PaginationEntity<MyCommentModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<MyCommentModel, Object> result) {
                super.onSuccess(result);
                // The check reads mPage as it stands when the response arrives; a first-page
                // response replaces the list, and later pages append to it.
                if (mPage == 1) mDatas.clear();
                mDatas.addAll(result.list);
                mAdapter.notifyDataSetChanged();
                // On the last page, a refresh that leaves fewer than 5 items passes true to
                // loadMoreEnd (for example, a refresh returning 3 items with totalPage 1); loading
                // page 3 of 3 passes false.
                if (result.page >= result.totalPage)
                    mAdapter.loadMoreEnd(isRefresh && mDatas.size() < 5);
                else mAdapter.loadMoreComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage msg) {
        // Any finished comment reloads the list from page 1, so items move between the waiting and
        // commented lists.
        if (msg.getEvent().equals(Event.commentFinish)) {
            getData(true);
        }
    }
}

/*
 * Shows a paged list of group-buy products for the current shop, loaded ten per page through
 * IProductService.getActivityGroupBuy. Page 1 replaces the adapter's rows and later pages are
 * appended. In product mode, getBargainProduct puts a banner row before each run of items that
 * share an activityId, and carries over the last shown item's id so a run that spans two pages
 * gets only one banner. initView registers with EventBus and onDestroyView unregisters it; in
 * between, listHandler reloads the list after start-bargain or order-creation events.
 */
package com.valvitor.mmbs.module.groupBuy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.groupBuy.adapter.GroupBuyProductAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.GroupBuy;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团商品列表页面Fragment
 */
public class GroupBuyProductFragment extends BaseListFragment {
    /**
     * Values for mType, set through newInstance; MYBARGAIN puts the adapter in its own mode and
     * turns off banner grouping.
     */
    public static final int BARGAIN_PRODUCT = 0;
    public static final int MYBARGAIN = 1;
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    int mType;
    private GroupBuyProductAdapter mAdapter = new GroupBuyProductAdapter();
    private View mEmptyView;
    private String mUrl;

    /**
     * The type travels in the arguments bundle under "type" so that getIntentData can read it
     * back.
     */
    public static GroupBuyProductFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        GroupBuyProductFragment fragment = new GroupBuyProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getIntentData() {
        // If the key is missing, Bundle.getInt returns 0, which falls back to BARGAIN_PRODUCT.
        mType = getArguments().getInt("type");
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
        mAdapter.setIsMyBaragin(mType == MYBARGAIN);
        // Registering here pairs with the unregister in onDestroyView, so listHandler runs only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void getData(boolean isRefresh) {
        // mCurrentPage is advanced by the base class; the page size is fixed at 10, and the
        // listener is given mRefreshLayout.
        APIManager.startRequest(mService.getActivityGroupBuy(MyApplication.SHOP.shopId, mCurrentPage, 10), new BaseRequestListener<PaginationEntity<GroupBuy, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupBuy, Object> result) {
                super.onSuccess(result);
                // Passing an empty last id on page 1 means the first item gets a banner unless its
                // own activityId is empty.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(getBargainProduct("", result));
                } else {
                    // The id of the last adapter row is passed on so a page that continues the
                    // same activity adds no second banner; that row is a real item, because each
                    // banner is added just before its item.
                    mAdapter.addData(getBargainProduct(Objects.requireNonNull(mAdapter.getItem(mAdapter.getData().size() - 1)).activityId, result));
                }

                // Loading stops once the current page reaches totalPage, e.g. page 3 of 3; a
                // totalPage of 0 also ends loading on page 1.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Builds the rows for one page; MYBARGAIN returns the server list unchanged, and otherwise a
     * banner row copying activityBanner and activityBannerHeight is inserted wherever activityId
     * changes.
     */
    private List<GroupBuy> getBargainProduct(String lastActivityId, PaginationEntity<GroupBuy, Object> result) {
        if (mType == MYBARGAIN) {
            return result.list;
        }

        String currentActivityId = lastActivityId;
        List<GroupBuy> dataList = new ArrayList<>();

        for (int i = 0; i < result.list.size(); i++) {
            GroupBuy groupBuy = result.list.get(i);
            // Example: with last id A and page ids A, A, B the rows come out as A, A, banner(B),
            // B.
            if (!currentActivityId.equals(groupBuy.activityId)) {
                currentActivityId = groupBuy.activityId;
                GroupBuy banner = new GroupBuy();
                banner.isBanner = true;
                banner.activityBannerHeight = groupBuy.activityBannerHeight;
                banner.activityBanner = groupBuy.activityBanner;
                dataList.add(banner);
            }
            // Each real item is marked as not a banner, so the adapter can tell it apart from the
            // inserted rows.
            groupBuy.isBanner = false;
            dataList.add(groupBuy);
        }

        return dataList;
    }

    @Override
    public View getEmptyView() {
        // The view is built once and cached, so the label and button reflect mType as it was on
        // the first call.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(getContext(), R.layout.group_buy_no_data, null);
            ImageView noDataIcon = mEmptyView.findViewById(R.id.noDataIcon);
            noDataIcon.setImageResource(R.mipmap.no_data_normal);
            TextView noDataLabel = mEmptyView.findViewById(R.id.noDataLabel);
            // Any type other than BARGAIN_PRODUCT gets the order prompt.
            noDataLabel.setText(mType == BARGAIN_PRODUCT ? "暂无商品" : "还没有拼团订单，赶紧去拼团吧");

            TextView goMainView = mEmptyView.findViewById(R.id.tvGoMain);
            goMainView.setVisibility(mType == MYBARGAIN ? View.VISIBLE : View.GONE);
            // Posts bargainProduct to other subscribers; this fragment's own listHandler ignores
            // that event through its default branch.
            goMainView.setOnClickListener(v -> EventBus.getDefault().post(new EventMessage(Event.bargainProduct)));
        }

        return mEmptyView;
    }

    /**
     * MAIN delivery runs the handler on the UI thread, where the list can be reloaded; both
     * handled events trigger a refresh through baseGetData(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage refreshMessage) {
        switch (refreshMessage.getEvent()) {
            case startBargainSuceess:
            case createOrderSuccess:
                baseGetData(true);
                break;
            default:
                break;
        }
    }
}

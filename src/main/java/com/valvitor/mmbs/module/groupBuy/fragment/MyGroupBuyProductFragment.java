/*
 * Shows the user's own group-buy entries for the current shop, loaded ten per page through
 * IProductService.getActivityMyGroupBuy and put into the adapter as the server returns them, with
 * no banner rows. Page 1 replaces the rows and later pages are appended, until totalPage is
 * reached. The fragment is registered with EventBus from initView until onDestroyView, and reloads
 * when a bargain starts or an order is created. The empty view is built once and depends on the
 * type passed to newInstance.
 */
package com.valvitor.mmbs.module.groupBuy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.groupBuy.adapter.MyGroupBuyProductAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MyGroupBuy;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的拼团列表页面Fragment
 */
public class MyGroupBuyProductFragment extends BaseListFragment {
    /**
     * Values for mType; MYBARGAIN switches the adapter's mode and decides the empty-view text and
     * button.
     */
    public static final int BARGAIN_PRODUCT = 0;
    public static final int MYBARGAIN = 1;
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    int mType;
    private MyGroupBuyProductAdapter mAdapter = new MyGroupBuyProductAdapter();
    private View mEmptyView;
    private String mUrl;

    /**
     * The type is stored in the arguments bundle under "type" and read back in getIntentData.
     */
    public static MyGroupBuyProductFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyGroupBuyProductFragment fragment = new MyGroupBuyProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getIntentData() {
        // A missing key makes getInt return 0, i.e. BARGAIN_PRODUCT.
        mType = getArguments().getInt("type");
        mUrl = "";
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
        // The adapter's mode is fixed here, once mType is known from getIntentData.
        mAdapter.setIsMyBaragin(mType == MYBARGAIN);
        // Registration lasts until onDestroyView, which limits listHandler to the lifetime of the
        // view.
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
        // mCurrentPage comes from the base class; each request asks for 10 rows.
        APIManager.startRequest(mService.getActivityMyGroupBuy(MyApplication.SHOP.shopId, mCurrentPage, 10), new BaseRequestListener<PaginationEntity<MyGroupBuy, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<MyGroupBuy, Object> result) {
                super.onSuccess(result);
                // A refresh resets to page 1, so the old rows are replaced rather than kept.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }

                // When the current page is at or past totalPage, e.g. page 2 of 2, the adapter
                // stops asking for more; otherwise it re-enables load-more.
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public View getEmptyView() {
        // Built lazily and cached; later calls return the same view without rechecking mType.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(getContext(), R.layout.group_buy_no_data, null);
            ImageView noDataIcon = mEmptyView.findViewById(R.id.noDataIcon);
            noDataIcon.setImageResource(R.mipmap.no_data_normal);
            TextView noDataLabel = mEmptyView.findViewById(R.id.noDataLabel);
            // Any type other than BARGAIN_PRODUCT shows the prompt to join a group buy.
            noDataLabel.setText(mType == BARGAIN_PRODUCT ? "暂无商品" : "还没有拼团订单，赶紧去拼团吧");

            TextView goMainView = mEmptyView.findViewById(R.id.tvGoMain);
            goMainView.setVisibility(mType == MYBARGAIN ? View.VISIBLE : View.GONE);
            // The button is shown only in MYBARGAIN mode; it posts bargainProduct, which
            // listHandler here does not act on.
            goMainView.setOnClickListener(v -> EventBus.getDefault().post(new EventMessage(Event.bargainProduct)));
        }

        return mEmptyView;
    }

    /**
     * Runs on the main thread; both events reload the list through baseGetData(true).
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

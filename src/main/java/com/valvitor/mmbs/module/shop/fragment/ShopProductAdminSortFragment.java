/*
 * Lets the shop admin reorder products by dragging and then save the new order. initView chooses
 * the list and sort endpoints from the page id, and initData loads SortShopSku items into the
 * adapter, which an ItemTouchHelper is attached to. sort() sends each item's final index to the
 * sort endpoint. On success, the hosting activity closes and a sortSuccess event tells the list
 * pages to reload. A category event reloads the list for the new category.
 */
package com.valvitor.mmbs.module.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductAdminSortAdapter;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.SortShopSku;
import com.valvitor.mmbs.shared.bean.body.ShopSortBody;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.drag.DragLayerListener;
import com.valvitor.mmbs.shared.component.drag.SimpleItemTouchHelperCallback;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopProductAdminSortFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ivFabTop)
    public ImageView mIvFabTop;
    private Page mPage;
    private ShopProductAdminSortAdapter mAdapter = new ShopProductAdminSortAdapter();
    private Integer mStatus = null;
    private Integer mShow = null;
    private Integer mRecommend = null;
    /**
     * Replaced in getIntentData by the "categoryId" argument, which may be null if that argument
     * is absent.
     */
    private String mCategoryIds = "";
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * Paths for loading and for saving the order. initView sets them only for the "show" and
     * "recommend" pages.
     */
    private String mUrl;
    private String mSortUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these steps matters: binding must happen before initView uses the views,
        // and getIntentData must run before initView reads mPage.
        View view = inflater.inflate(R.layout.fragment_shop_product_admin_sort, container, false);
        ButterKnife.bind(this, view);
        getIntentData();
        initView();
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    public void getIntentData() {
        mPage = (Page) getArguments().get("page");
        mCategoryIds = (String) getArguments().get("categoryId");
    }

    public void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        UiUtils.configRecycleView(mRecyclerView, mLayoutManager,false);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.cmp_no_data, null));
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop);
        mAdapter.setDragLayerListener(dragLayerListener);

        // The touch helper's callback is built on the adapter. The order that gets saved is
        // whatever order mAdapter.getData() holds when Sort is pressed.
        SimpleItemTouchHelperCallback itemTouchHelperCallback = new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchHelperCallback);
        helper.attachToRecyclerView(mRecyclerView);
        // "show" uses the normal product paths, and "recommend" uses the recommend paths with the
        // extra recommend filter.
        switch (mPage.id) {
            case "status":
                mStatus = 1;
                break;
            case "statusDown":
                mStatus = 0;
                break;
            case "show":
                mShow = 1;
                mStatus = 1;
                mUrl = "shopProduct/getProducts";
                mSortUrl = "shopProduct/sort/normal";
                break;
            case "recommend":
                mShow = 1;
                mStatus = 1;
                mRecommend = 1;
                mUrl = "shopProduct/recommend-products";
                mSortUrl = "shopProduct/sort/recommend";
                break;
        }
    }

    public void initData() {
        ToastUtil.showLoading(getActivity());
        // Requests the page's list path with the current category ids and a limit argument of 100.
        APIManager.startRequest(mService.getProductsList(mUrl,mCategoryIds,100),
                new BaseRequestListener<List<SortShopSku>>(getActivity()) {
                    @Override
                    public void onSuccess(List<SortShopSku> sortShopSkus) {
                        super.onSuccess(sortShopSkus);
                        // The data is replaced, not appended, so a category change discards any
                        // unsaved order.
                        mAdapter.setNewData(sortShopSkus);

                    }
                });
    }

    DragLayerListener dragLayerListener = new DragLayerListener() {
        @Override
        public void layerDrag(int fromPosition, int toPosition) {
        }

        @Override
        public void layerDelete(int position) {

        }

        @Override
        public void layerShow(int position, boolean isShow) {

        }

    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectProduct(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            case selectSortCategroy:
                mCategoryIds = (String) eventMessage.getData();
                initData();
                break;
        }
    }

    @OnClick(R.id.tvSort)
    protected void sort() {
        List<SortShopSku> data = mAdapter.getData();
        // An empty list shows an error toast and sends nothing.
        if (data.size() == 0) {
            ToastUtil.error("暂无排序数据");
            return;
        }
        ArrayList<ShopSortBody> shopSortBodies = new ArrayList<>();
        // Each item's index in the current list becomes its sort value, so the first row gets 0
        // and the third gets 2.
        for (int i = 0; i < data.size(); i++) {
            SortShopSku sortShopSku = data.get(i);
            shopSortBodies.add(new ShopSortBody(sortShopSku.productId, sortShopSku.skuId, i));
        }
        ToastUtil.showLoading(getActivity());
        // Category ids are sent only on the "recommend" page, and other pages send null.
        APIManager.startRequest(mService.shopProductSort(mSortUrl,mPage.id.equals("recommend")?mCategoryIds:null,shopSortBodies), new BaseRequestListener<Object>(getActivity()) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("排序成功");
                // The activity is finished before the event is posted, so the list pages reload
                // while the sort screen closes.
                getActivity().finish();
                EventBus.getDefault().post(new EventMessage(Event.sortSuccess));
            }
        });
    }

}

/*
 * Shows one page of the shop's product admin list. The Page passed in the arguments decides which
 * status, show and recommend filters are sent to the server. getData requests ten items per page
 * and either replaces or appends the adapter's data depending on the page number. Row buttons
 * toggle listing, visibility or recommendation through ShopManage, or open an edit dialog. The
 * results return as EventBus messages, which selectProduct handles by patching the row at the last
 * clicked position or by reloading. Keywords come from the hosting search activity when there is
 * one, and otherwise from search events received in search mode.
 */
package com.valvitor.mmbs.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.module.shop.activity.ShopProductAdminSearchActivity;
import com.valvitor.mmbs.module.shop.adapter.ShopProductAdminAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ShopProductEditDialog;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.SessionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品搜索列表
 */
public class ShopProductAdminListFragment extends BaseListFragment {
    private ShopProductAdminAdapter mAdapter = new ShopProductAdminAdapter();
    /**
     * Set only by category events and null until one arrives. It is passed to the request as is.
     */
    private String mCategoryIds;
    private String mKeywords;
    private Page mPage;
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * These filters stay null unless initView sets them from the page id, and null is sent
     * unchanged in the list request.
     */
    private Integer mStatus = null;
    private Integer mShow = null;
    private Integer mRecommend = null;
    /**
     * Index of the last clicked row. Event handlers later patch or remove the row at this index,
     * so it must still point at the same item when the event arrives.
     */
    private int mCurrenPosition;
    /**
     * Stays -1 until initView copies mPage.model. Keyword and search-category events are applied
     * only when this equals SEARCH_MODE.
     */
    private int mode = -1;
    public final static int SEARCH_MODE = 0b0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and again in onViewCreated when the view is recreated, while
        // removal happens in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void getIntentData() {
        // The "page" argument is required, because initView, every click branch and the event
        // handler read mPage.
        mPage = (Page) getArguments().get("page");
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter.setUser(SessionUtil.getInstance().getLoginUser());
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
        // Example mappings: "status" gives status 1 and show 0; "statusDown" gives status 0;
        // "show" gives 1 and 1; "recommend" also sets recommend 1. Any other id, such as "all",
        // leaves all three null.
        mode = mPage.model;
        switch (mPage.id) {
            case "status":
                mStatus = 1;
                mShow = 0;
                break;
            case "statusDown":
                mStatus = 0;
                break;
            case "show":
                mStatus = 1;
                mShow = 1;
                break;
            case "recommend":
                mStatus = 1;
                mShow = 1;
                mRecommend = 1;
                break;
        }

    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        mCurrenPosition = position;
        ShopSku data = mAdapter.getItem(position);
        if (data == null) return;
        switch (view.getId()) {
            // Opens the detail page with the sku id, the whole ShopSku and this page's id, flagged
            // as shop admin.
            case R.id.recyclerView:
                Intent intent = new Intent(getActivity(), NewProductDetailActivity.class);
                intent.putExtra("skuId", data.skuId);
                intent.putExtra("ShopSku", data);
                intent.putExtra("pageId", mPage.id);
                intent.putExtra("isShopAdmin", true);
                startActivity(intent);
                break;
            case R.id.ivStatus:
                // Toggles listing: status 1 sends 0 and the reverse, with show and recommend sent
                // as 0. The prompt names the direction.
                ShopManage.updateShopSku(getActivity(), data.skuId, data.retailPrice, data.discountMoney, data.status == 1 ? 0 : 1, 0, 0, String.format("确定要%s架这个产品吗?", data.status == 1 ? "下" : "上"), mPage.id);
                break;
            case R.id.ivShow:
                // Toggles visibility, sending status 1 and recommend 0.
                ShopManage.updateShopSku(getActivity(), data.skuId, data.retailPrice, data.discountMoney, 1, data.isShow == 1 ? 0 : 1, 0, String.format("确定要%s这个产品吗?", data.isShow == 1 ? "隐藏" : "显示"), mPage.id);
                break;
            case R.id.ivRecommends:
                // Toggles recommendation, sending status 1 and show 1, so recommending a product
                // also lists and shows it.
                ShopManage.updateShopSku(getActivity(), data.skuId, data.retailPrice, data.discountMoney, 1, 1, data.isRecommend == 1 ? 0 : 1, data.isRecommend == 1 ? "确定要取消该产品的推荐吗?" : "确定要把该产品推荐到首页吗?", mPage.id);
                break;
            case R.id.ivEdit:
                ShopProductEditDialog shopProductEditDialog = new ShopProductEditDialog(getActivity());
                shopProductEditDialog.show();
                shopProductEditDialog.setType(0);
                // The page id is stamped on the sku so the later update event can tell whether it
                // came from this page.
                data.pageId = mPage.id;
                shopProductEditDialog.setData(data);
                break;
        }
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    public void getData(boolean isRefresh) {
        // Sends mCurrentPage with a page size of 10, the current keywords, the three filters and
        // the category ids.
        APIManager.startRequest(mService.getShopSkuList(mCurrentPage, 10, getKeywords(), mStatus, mShow, mRecommend, mCategoryIds),
                new BaseRequestListener<PaginationEntity<ShopSku, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<ShopSku, Object> result) {
                        super.onSuccess(result);
                        // Page 1 replaces the list, and later pages append to it.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(result.list);
                        } else {
                            mAdapter.addData(result.list);
                        }
                        // With totalPage 3, pages 1 and 2 allow more loading and page 3 ends it.
                        // With totalPage 0, loading ends at page 1.
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }

                    }
                });
    }

    private String getKeywords() {
        FragmentActivity activity = getActivity();
        // Inside the search activity, its mKeyword field is used and any keyword received by event
        // is ignored.
        if (activity instanceof ShopProductAdminSearchActivity) {
            return ((ShopProductAdminSearchActivity) activity).mKeyword;
        } else {
            return mKeywords;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectProduct(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            // An update from this page patches the row at mCurrenPosition in place. An update from
            // another page, or one without data, reloads the whole list.
            case updateShopSkuSuccess:
                ShopSku data = (ShopSku) eventMessage.getData();
                if (data != null && data.pageId.equals(mPage.id)) {
                    mAdapter.setData(mCurrenPosition, data);
                } else {
                    baseGetData(true);
                }
                break;
            // Product edits patch a row only on the page that started them, and every other page
            // ignores the event.
            case updateShopProductSuccess:
                data = (ShopSku) eventMessage.getData();
                if (data != null && data.pageId.equals(mPage.id)) {
                    mAdapter.setData(mCurrenPosition, data);
                }
                break;

            // A category selection applies in any mode, unlike the search variants below, which
            // require SEARCH_MODE.
            case selectCategroy:
                mCategoryIds = (String) eventMessage.getData();
                baseGetData(true);
                break;
            case searchKeyword:
                if (mode == SEARCH_MODE) {
                    mKeywords = (String) eventMessage.getData();
                    baseGetData(true);
                }
                break;
            case searchSelectCategroy:
                if (mode == SEARCH_MODE) {
                    mCategoryIds = (String) eventMessage.getData();
                    baseGetData(true);
                }
                break;
            // On filtered pages, a deletion from this page drops the row. On the "all" page, the
            // row is replaced with the returned data instead.
            case delectProduct:
                data = (ShopSku) eventMessage.getData();
                if (!mPage.id.equals("all")) {
                    if (data != null && data.pageId.equals(mPage.id)) {
                        mAdapter.remove(mCurrenPosition);
                    } else {
                        baseGetData(true);
                    }
                } else {
                    if (data != null && data.pageId.equals(mPage.id)) {
                        mAdapter.setData(mCurrenPosition, data);
                    } else {
                        baseGetData(true);
                    }
                }
                break;
            // After a sort, the "all", "show" and "recommend" pages reload, while the status pages
            // keep their rows.
            case sortSuccess:
                switch (mPage.id) {
                    case "all":
                    case "show":
                    case "recommend":
                        baseGetData(true);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

}

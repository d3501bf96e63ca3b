/*
 * Shows a paged product list for one category inside the home screen, on top of the list handling
 * in BaseListFragment. A caller builds it with newInstance, which stores the category id in the
 * arguments. onActivityCreated reads that id back and starts the first load only if it is
 * non-empty. getData then requests pages of 10 for the current shop and category, using the shared
 * mCurrentPage counter. Its callback either replaces or appends adapter rows and tells the adapter
 * whether more pages remain.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.home.adapter.HomeProductAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICategoryService;

/**
 * 首页 分类 商品
 */
public class HomeCategoryProductFragment extends BaseListFragment {

    /**
     * The id travels in the arguments Bundle under "categoryId", the same key that
     * onActivityCreated reads.
     */
    public static HomeCategoryProductFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        HomeCategoryProductFragment fragment = new HomeCategoryProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String mCategoryId;
    /**
     * The service and adapter are created with the fragment, so getAdapter and getData can use
     * them before any view exists.
     */
    private ICategoryService mCategoryService = ServiceManager.getInstance().createService(ICategoryService.class);
    private HomeProductAdapter mAdapter = new HomeProductAdapter();

    @Override
    public void initView() {
        super.initView();
        // Nested scrolling starts off here; setCurrenFragmentStats turns it on only while this
        // fragment is the current one.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
        mAdapter.setType(2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mCategoryId stays null until this line runs, so any getData call before it returns
        // early.
        mCategoryId = getArguments().getString("categoryId");
        if (!StringUtils.isEmpty(mCategoryId)) {
            baseGetData(true);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        if (TextUtils.isEmpty(mCategoryId)) {
            return;
        }

        // The arguments are shop id, category id, the page number held in mCurrentPage, and a page
        // size of 10.
        APIManager.startRequest(mCategoryService.getCategoryProduct(MyApplication.SHOP.shopId, mCategoryId, mCurrentPage, 10), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> paginationEntity) {
                // Page 1 replaces the rows, which covers a pull-to-refresh; any later page is
                // appended to them.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(paginationEntity.list);
                } else {
                    mAdapter.addData(paginationEntity.list);
                }
                // With totalPage 3, pages 1 and 2 leave load-more enabled, and page 3 (or higher)
                // ends it.
                if (mCurrentPage >= paginationEntity.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a failed page 3 the counter goes back to 2; page 1 is never decremented, so
                // the counter stays at 1 or above here.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void setCurrenFragmentStats(boolean isCurrent) {
        mRecyclerView.setNestedScrollingEnabled(isCurrent);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public int getDataSize() {
        return mAdapter.getItemCount();
    }

    @Override
    public boolean isShowFabTop() {
        return false;
    }

    @Override
    public boolean isShowLeftFabTop() {
        return true;
    }
}

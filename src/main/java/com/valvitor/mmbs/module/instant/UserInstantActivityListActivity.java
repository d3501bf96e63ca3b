/*
 * Pages through the shop's flash-sale activities ten at a time and inserts a banner row before
 * each run of products that share an activity banner. Page 1 replaces the list and later pages are
 * appended. An appended page continues from the last row's banner, so a run split across two pages
 * gets only one banner row.
 */
package com.valvitor.mmbs.module.instant;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.instant.adapter.UserInstantAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ActivityInstant;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IActivityService;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀: the flash-sale products of the shop's activities, each activity under its banner.
 */
public class UserInstantActivityListActivity extends BaseListActivity {
    private IActivityService mService = ServiceManager.getInstance().createService(IActivityService.class);
    private BaseQuickAdapter<ActivityInstant, ?> mAdapter;

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created on the first call. getData uses mAdapter directly, so getAdapter must have run
        // before any request returns.
        if (mAdapter == null) {
            mAdapter = new UserInstantAdapter();
        }
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        return "秒杀";
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mService.getActivityInstant(MyApplication.SHOP.shopId, mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<ActivityInstant, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<ActivityInstant, Object> result) {
                        // Page 1 starts from an empty banner, so a first product with a non-empty
                        // banner always gets a banner row.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(withBanners("", result.list));
                        } else {
                            // The last row is always a product, because withBanners puts each
                            // banner row just before a product; its banner is the run still open.
                            // Example: page 1 ends with banner A and page 2 holds A, A, B, so page
                            // 2 adds A, A, a B banner row, then B.
                            List<ActivityInstant> data = mAdapter.getData();
                            mAdapter.addData(withBanners(data.isEmpty() ? "" : data.get(data.size() - 1).activityBanner, result.list));
                        }
                        // A totalPage of 0 also ends loading.
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * A banner row before each run of products of one activity (told apart by its banner).
     */
    private List<ActivityInstant> withBanners(String lastBanner, List<ActivityInstant> list) {
        List<ActivityInstant> data = new ArrayList<>();
        // Null and empty banners are compared as empty, so they count as the same run.
        String banner = lastBanner == null ? "" : lastBanner;
        for (ActivityInstant item : list) {
            String itemBanner = item.activityBanner == null ? "" : item.activityBanner;
            // A change of banner adds a row that copies the product's banner and height. A change
            // to an empty or null banner adds such a row too, carrying that empty value.
            if (!banner.equals(itemBanner)) {
                banner = itemBanner;
                ActivityInstant row = new ActivityInstant();
                row.isBanner = true;
                row.activityBanner = item.activityBanner;
                row.activityBannerHeight = item.activityBannerHeight;
                data.add(row);
            }
            // Each product is marked as a non-banner row, whatever its flag held before.
            item.isBanner = false;
            data.add(item);
        }
        return data;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}

/*
 * Loads the shop's home configuration as a single list entry, shows it through HomeConfigAdapter,
 * then posts the config's title on the EventBus. Nested scrolling of the list starts off and then
 * follows setCurrenFragmentStats, so only the fragment marked current scrolls together with its
 * parent.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.home.adapter.HomeConfigAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页 优选推荐: the shop's recommend blocks (HomeConfigAdapter: the page, a row per block); the page's title goes
 * to the home page's first tab.
 */
public class HomeCongfigFragment extends BaseListFragment {

    private HomeConfigAdapter mAdapter = new HomeConfigAdapter();
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);

    @Override
    public void initView() {
        super.initView();
        // Starts off here; setCurrenFragmentStats turns it on once this fragment is marked
        // current.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // With no shop chosen yet, the request goes out with a null shop id rather than failing on
        // MyApplication.SHOP.
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        APIManager.startRequest(mPageService.getHomeConfig(shopId, 1), new BaseRequestListener<HomeConfig>(mRefreshLayout) {
            @Override
            public void onSuccess(HomeConfig result) {
                // The whole config is one row, so each refresh replaces the data and load-more is
                // ended at once. The title event is posted only after the row is set.
                mAdapter.setNewData(Collections.singletonList(result));
                mAdapter.loadMoreEnd();
                EventBus.getDefault().post(new EventMessage(Event.homeCongfiginitDataSuccess, result.title));
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void setCurrenFragmentStats(boolean isCurrent) {
        mRecyclerView.setNestedScrollingEnabled(isCurrent);
    }

    @Override
    public int getDataSize() {
        return mAdapter.getItemCount();
    }

    @Override
    public boolean isShowFabTop() {
        return false;
    }
}

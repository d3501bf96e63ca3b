/*
 * Pages through bargain products for one of two list types and feeds them to a BargainAdapter. The
 * type comes from the fragment arguments and picks the request path, the adapter's my-bargain mode
 * and the empty-view text. For the normal list each page is regrouped so a banner row is inserted
 * wherever the activityId changes, continuing from the last item already shown. An EventBus
 * subscription, registered in initView and removed in onDestroyView, reloads the list after a
 * bargain starts or an order is created.
 */
package com.valvitor.mmbs.module.bargain.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.adapter.BargainAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.BargainProduct;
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
 * 普通砍价商品列表
 */
public class BargainProductListFragment extends BaseListFragment {
  /**
   * Values for the "type" argument read in getIntentData.
   */
  public static final int BARGAIN_PRODUCT = 0;
  public static final int MYBARGAIN = 1;
  int mType;
  private String mUrl;
  private View mEmptyView;
  /* 砍价接口 */
  private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
  /* 砍价适配 */
  private BargainAdapter mAdapter = new BargainAdapter();

  public static BargainProductListFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    BargainProductListFragment fragment = new BargainProductListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void getIntentData() {
    mType = getArguments().getInt("type");
    // Any type other than BARGAIN_PRODUCT gets the "mine" path.
    mUrl = mType == BARGAIN_PRODUCT ? "activity/collect/list" : "activity/collect/mine";
  }

  @Override public void initView() {
    super.initView();
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
    mAdapter.setIsMyBaragin(mType == MYBARGAIN);
    // Paired with unregister in onDestroyView; listHandler only receives events between the two.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override public void getData(boolean loadMore) {
    // Requests page mCurrentPage with a page size of 10 for the current shop; the loadMore flag is
    // not used here.
    APIManager.startRequest(mService.getActivityCollectList(mUrl, MyApplication.SHOP.shopId,mCurrentPage, 10), new BaseRequestListener<PaginationEntity<BargainProduct,Object>>(mRefreshLayout) {
      @Override public void onSuccess(PaginationEntity<BargainProduct,Object> result) {
        super.onSuccess(result);
        // Page 1 replaces the data and starts grouping from an empty activityId, so the first item
        // always gets a banner.
        if (mCurrentPage == 1) {
          mAdapter.setNewData(getBargainProduct("",result));
        } else {
          // Passing the last shown item's activityId stops a duplicate banner when a new page
          // continues the same activity.
          mAdapter.addData(getBargainProduct(Objects.requireNonNull(mAdapter.getItem(mAdapter.getData().size() - 1)).activityId,result));
        }
        // Reaching totalPage ends load-more; otherwise the adapter is told this page finished.
        if (mCurrentPage >= result.totalPage) {
          mAdapter.loadMoreEnd();
        } else {
          mAdapter.loadMoreComplete();
        }
      }
    });
  }

  /**
   * Walks the page in order and adds a banner before each item whose activityId differs from the
   * previous one: starting from "" with ids A, A, B gives banner, A, A, banner, B.
   */
  private List<BargainProduct> getBargainProduct(String activityId ,PaginationEntity<BargainProduct,Object> result) {
    // The my-bargain list is returned as is, with no banner rows.
    if (mType == BargainProductListFragment.MYBARGAIN) return result.list;
    List<BargainProduct> data = new ArrayList<>();
    String activityType = activityId;
    for (int i = 0; i < result.list.size(); i++) {
      BargainProduct item = result.list.get(i);
      if (!activityType.equals(item.activityId)) {
        activityType = item.activityId;
        BargainProduct bargainProduct = new BargainProduct();
        bargainProduct.isBanner = true;
        bargainProduct.activityBannerHeight = item.activityBannerHeight;
        bargainProduct.activityBanner = item.activityBanner;
        data.add(bargainProduct);
      }
      // Marks real products explicitly so convert shows them as product cards.
      item.isBanner = false;
      data.add(item);
    }
    return data;
  }

  @Override public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
  }

  @Override
  public View getEmptyView() {
    // Inflated once and reused for later empty states.
    if (mEmptyView == null) {
      mEmptyView = View.inflate(getContext(), R.layout.group_buy_no_data, null);
      ((ImageView) mEmptyView.findViewById(R.id.noDataIcon)).setImageResource(R.mipmap.no_data_normal);
      ((TextView) mEmptyView.findViewById(R.id.noDataLabel)).setText(mType == BARGAIN_PRODUCT ? "暂无商品可砍价" : "没有在砍价中的商品");
      TextView tvGoMain = mEmptyView.findViewById(R.id.tvGoMain);
      tvGoMain.setVisibility(mType == MYBARGAIN ? View.VISIBLE : View.GONE);
      // Only visible in the my-bargain list, where it posts a bargainProduct event.
      tvGoMain.setOnClickListener(v -> EventBus.getDefault().post(new EventMessage(Event.bargainProduct)));
    }
    return mEmptyView;
  }

  /**
   * 发起砍价或下单成功后刷新列表
   **/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void listHandler(EventMessage msg) {
    // Both events reload the list through baseGetData(true); other events are ignored.
    switch (msg.getEvent()) {
      case startBargainSuceess:
      case createOrderSuccess:
        baseGetData(true);
        break;
    }
  }


}

/*
 * Lists the pick-up orders for one month page by page and opens an order's detail when it is
 * tapped. getIntentData must run before getTitleStr and getData, because it fills both mMonth and
 * mMonthStr. mMonth is the month key sent as the query filter, and mMonthStr is the month number
 * shown in the title. initView adds spacing, a background and a fixed header to mAdapter. getData
 * then loads pages of ten, replacing the list on page one and appending after that.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.PickUpShopOrderMonthAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.PickUpShopOrder;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;

/**
 * 核销记录月份列表
 */

public class PickUpShopOrderMonthListActivity extends BaseListActivity {
  private String mMonth;
  private int mMonthStr;
  private PickUpShopOrderMonthAdapter mAdapter;
  private IShopService mShopService;

  public PickUpShopOrderMonthListActivity() {
    this.mAdapter = new PickUpShopOrderMonthAdapter();
    this.mShopService = ServiceManager.getInstance().createService(IShopService.class);
  }

  @Override
  public void getIntentData() {
    super.getIntentData();
    mMonth = getIntent().getStringExtra("MONTH");
    // A missing MONTHSTR falls back to 1, so the title would then read "1月核销记录".
    mMonthStr = getIntent().getIntExtra("MONTHSTR", 1);
  }

  @Override
  public void initView() {
    super.initView();
    mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
    View headerView = View.inflate(this, R.layout.view_pick_up_shop_order_month_header, null);

    mAdapter.addHeaderView(headerView);
  }

  @Override
  public String getTitleStr() {
    // With mMonthStr 7 this yields "7月核销记录".
    return String.format("%s月核销记录", mMonthStr);
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    PickUpShopOrder pickUpShopOrder = mAdapter.getItem(position);
    // Nothing opens when the adapter has no item for this position.
    if (pickUpShopOrder == null) {
      return;
    }

    Intent intent = new Intent(this, PickUpShopOrderDetailActivity.class);
    intent.putExtra("batchId", pickUpShopOrder.batchId);
    intent.putExtra("shopMemberId", pickUpShopOrder.shopMemberId);
    startActivity(intent);
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean reset) {
    APIManager.startRequest(
      mShopService.getPickUpShopOrderList(mCurrentPage, 10, mMonth),
      new BaseRequestListener<PaginationEntity<PickUpShopOrder, Object>>(mRefreshLayout) {
        @Override
        public void onSuccess(PaginationEntity<PickUpShopOrder, Object> pickUpShopOrderObjectPaginationEntity) {
          super.onSuccess(pickUpShopOrderObjectPaginationEntity);
          // Page one replaces the rows so a refresh starts clean; later pages are appended after
          // what is already shown.
          if (mCurrentPage == 1) {
            mAdapter.setNewData(pickUpShopOrderObjectPaginationEntity.list);
          } else {
            mAdapter.addData(pickUpShopOrderObjectPaginationEntity.list);
          }
          // Paging stops once the current page reaches totalPage. With totalPage 3, page 3 calls
          // loadMoreEnd while page 2 calls loadMoreComplete to allow another page. A totalPage of
          // 0 also ends paging on page 1.
          if (mCurrentPage >=pickUpShopOrderObjectPaginationEntity.totalPage) {
            mAdapter.loadMoreEnd();
          } else {
            mAdapter.loadMoreComplete();
          }
        }
      });
  }
}

/*
 * Shows the shop's pick-up (核销) records as one flat list grouped by year, and opens the per-month
 * list when a month row is tapped. Paging is off because isLoadMore returns false, so getData
 * loads all year summaries in one request. Each year becomes a header item followed by its month
 * items, and the result is shown through mAdapter. Tapping a row passes a padded month key and the
 * plain month number to PickUpShopOrderMonthListActivity.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.PickUpYearAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.PickUpYearItem;
import com.valvitor.mmbs.shared.bean.PickUpYearModel;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销记录列表
 */

public class PickUpShopOrderListActivity extends BaseListActivity {
  private PickUpYearAdapter mAdapter;
  private IShopService mShopService;
  private ArrayList<PickUpYearItem> mDatas;

  /**
   * Adapter and service are built at construction, before any lifecycle callback, so getAdapter
   * and getData can use them at once.
   */
  public PickUpShopOrderListActivity() {
    this.mDatas = new ArrayList<>();
    this.mAdapter = new PickUpYearAdapter(this.mDatas);
    this.mShopService = ServiceManager.getInstance().createService(IShopService.class);
  }

  @Override
  public void initView() {
    super.initView();
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    PickUpYearItem pickUpYearItem = mAdapter.getItem(position);
    // Rows whose mItemType is 1 do not navigate. The month key is the title followed by the month
    // padded to two digits, so title "T" with month 3 gives "T03" and month 11 gives "T11".
    if (pickUpYearItem != null && pickUpYearItem.mItemType != 1) {
      Intent intent = new Intent(this, PickUpShopOrderMonthListActivity.class);
      intent.putExtra("MONTH", String.format("%s%s", pickUpYearItem.title,
        pickUpYearItem.mItem.month > 9 ? pickUpYearItem.mItem.month : "0" + pickUpYearItem.mItem.month));
      intent.putExtra("MONTHSTR", pickUpYearItem.mItem.month);
      startActivity(intent);
    }
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean reset) {
    APIManager.startRequest(
      mShopService.getPickUpShopOrderByMonth(),
      new BaseRequestListener<List<PickUpYearModel>>(this) {
        @Override
        public void onSuccess(List<PickUpYearModel> pickUpYearModels) {
          super.onSuccess(pickUpYearModels);
          List<PickUpYearItem> items = new ArrayList();
          for (PickUpYearModel model : pickUpYearModels) {
            items.add(new PickUpYearItem(model.year));
            for (PickUpYearModel.MonthListEntity entity : model.monthList) {
              items.add(new PickUpYearItem(entity, model.year));
            }
            // Turns off the divider on the last row added for this year; when monthList is empty,
            // that row is the year header itself.
            items.get(items.size()-1).isShowLine = false;
          }

          // Replaces the whole list, so a refresh never duplicates rows.
          mAdapter.setNewData(items);
        }
      });
  }

  @Override
  public String getTitleStr() {
    return "核销记录";
  }

  @Override
  public boolean isLoadMore() {
    return false;
  }
}

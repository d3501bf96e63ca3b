/*
 * Lets the user pick one gift product from the order's full-gift activities and returns it to the
 * caller. getIntentData reads the activity list and the current choice, and getData flattens them
 * into rows for the adapter, which holds the selection. Tapping a gift row moves the selection.
 * The submit button returns the selection under "data" with RESULT_OK.
 */
package com.valvitor.mmbs.module.pay;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.pay.adapter.SelectGiftAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.bean.OrderActiveFullModel;
import com.valvitor.mmbs.shared.bean.SelectGiftModel;

import java.util.ArrayList;
import java.util.List;

public class SelectGiftListActivity extends BaseListActivity {

  private SelectGiftAdapter mAdapter = new SelectGiftAdapter(null);

  private List<OrderActiveFullModel> mGiftList;

  /**
   * The product selected when the screen opened; the live choice is held by mAdapter.
   */
  private OrderActiveFullModel.ProductsEntity mSelectGift;

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    // 3: 赠品条目
    if (mAdapter.getItemViewType(position) == 3) {

      List<SelectGiftModel> list = adapter.getData();

      // Replaces the selection only when the tapped gift has a different tagId. The full refresh
      // then redraws every row against the current selection.
      if (!mAdapter.getSelectEntity().tagId.equals(list.get(position).mItem.tagId)) {
        mAdapter.setSelectEntity(list.get(position).mItem);
      }
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean isShowFabTop() {
    return false;
  }

  @Override
  public boolean isLoadMore() {
    return false;
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean mIsRefreshing) {
    // Two activities with two products and one product give five rows: header, gift, gift, header,
    // gift. An activity with no products still gets its header row.
    List<SelectGiftModel> list = new ArrayList<>();

    if (mGiftList != null) {
      for (OrderActiveFullModel entity : mGiftList) {

        OrderActiveFullModel.OrderActiveBeanEntity activeEntity = new OrderActiveFullModel.OrderActiveBeanEntity();
        activeEntity.title = entity.title;

        // 1: 活动标题, 3: 赠品条目
        list.add(new SelectGiftModel(1, activeEntity));

        if (entity.products != null) {
          for (OrderActiveFullModel.ProductsEntity item : entity.products) {
            list.add(new SelectGiftModel(3, item));
          }
        }
      }
    }

    mAdapter.setNewData(list);
    // All rows come from the intent, so the refresh spinner stops at once whatever mIsRefreshing
    // is.
    mRefreshLayout.setRefreshing(false);
  }

  @Override
  public void getIntentData() {
    super.getIntentData();
    mGiftList = (List<OrderActiveFullModel>) getIntent().getSerializableExtra("list");
    mSelectGift = (OrderActiveFullModel.ProductsEntity) getIntent().getSerializableExtra("data");

    // Preselects the incoming product, so it is returned if the user submits without changing it.
    mAdapter.setSelectEntity(mSelectGift);
  }

  @Override
  public int getContentLayoutRes() {
    return R.layout.activity_select_grft_list;
  }

  @Override
  public String getTitleStr() {
    return "选择满赠赠品";
  }

  @OnClick(R.id.tvSubmit) public void onViewClicked() {
    OrderActiveFullModel.ProductsEntity entity = mAdapter.getSelectEntity();
    Intent intent = getIntent();
    // Reuses the launching intent, so its extras go back together with the chosen product.
    intent.putExtra("data", entity);
    setResult(RESULT_OK, intent);
    finish();
  }
}

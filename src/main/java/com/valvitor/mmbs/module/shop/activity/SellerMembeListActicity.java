/*
 * Manages the shop's seller list, filtered by a seller type chosen from a popup, with a running
 * total and a link to search. initData loads the available seller types into the popup's adapter,
 * and initView builds that popup. Picking a type stores its code in mMemberType and reloads the
 * list from page one. getData requests pages of ten sellers for the current type and passes them
 * through UiUtils.setLevelSellerDrawableRes before display. It also updates the total on the first
 * page, and tapping a seller opens SellerDetailActivity.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.SellerAdapter;
import com.valvitor.mmbs.module.shop.adapter.SellerMemberSelectAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Seller;
import com.valvitor.mmbs.shared.bean.SellerType;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.List;

/**
 * 店员列表
 */

public class SellerMembeListActicity extends BaseListActivity {
  private SellerAdapter mAdapter;
  private IUserService mService;
  private IShopService mShopService;
  @BindView(R.id.tvMemberType)
  TextView mTvMemberType;
  @BindView(R.id.viewYinying)
  protected View mViewYinying;
  @BindView(R.id.llSelect)
  protected LinearLayout mLayoutSelect;

  @BindView(R.id.tvTotal)
  protected TextView mTvTotal;
  private View mFamilyMemberSelectTypeView;
  private PopupWindowManage mFamilyMemberSelectWindowManage;
  /**
   * Type code sent with every list request; it stays at 99 until a type is chosen in the popup.
   */
  private int mMemberType;
  private SellerMemberSelectAdapter mSellerMemberSelectAdapter;

  public SellerMembeListActicity() {
    this.mAdapter = new SellerAdapter();
    this.mService = ServiceManager.getInstance().createService(IUserService.class);
    this.mShopService = ServiceManager.getInstance().createService(IShopService.class);
    this.mMemberType = 99;
  }

  @Override
  public void initView() {
    super.initView();
    mFamilyMemberSelectWindowManage = PopupWindowManage.getInstance(this);
    mFamilyMemberSelectWindowManage.setYinYing(mViewYinying);
    mFamilyMemberSelectTypeView = View.inflate(this, R.layout.view_family_member_select_type, null);
    RecyclerView recyclerView = (RecyclerView) mFamilyMemberSelectTypeView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mSellerMemberSelectAdapter = new SellerMemberSelectAdapter();
    recyclerView.setAdapter(mSellerMemberSelectAdapter);
    // Choosing a type marks it selected, shows its name, stores its code and reloads from page
    // one, then closes the popup. Because the code is stored before getData runs, the reload
    // already uses the new type.
    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        mSellerMemberSelectAdapter.setSelectType(position);
        SellerType sellerType = mSellerMemberSelectAdapter.getItem(position);
        mTvMemberType.setText(sellerType.name);
        mMemberType = sellerType.code;
        getData(true);
        mFamilyMemberSelectWindowManage.dismiss();
      }
    });
  }

  @Override
  public void initData() {
    super.initData();
    // The type list comes from the user service, not the shop service used for sellers, and fills
    // only the popup adapter.
    APIManager.startRequest(
      mService.getSellerType(),
      new BaseRequestListener<List<SellerType>>() {
        @Override
        public void onSuccess(List<SellerType> list) {
          super.onSuccess(list);
          mSellerMemberSelectAdapter.setNewData(list);
        }
      });
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    Seller seller = mAdapter.getItem(position);
    if (seller != null) {
      Intent intent = new Intent(this, SellerDetailActivity.class);
      intent.putExtra("sellerId", seller.sellerId);
      startActivity(intent);
    }
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean reset) {
    // A reset goes back to page one, so the first-page branch below replaces the list and
    // refreshes the total.
    if (reset) {
      mCurrentPage = 1;
    }
    // The third argument is sent as an empty string, and the fourth is the current type filter.
    APIManager.startRequest(
      mShopService.getSellerMember(mCurrentPage, 10, "", mMemberType),
      new BaseRequestListener<PaginationEntity<Seller, Object>>(mRefreshLayout) {
        @Override
        public void onSuccess(PaginationEntity<Seller, Object> paginationEntity) {
          super.onSuccess(paginationEntity);
          // The total text uses paginationEntity.total, so a total of 25 reads "合计25人"; later
          // pages leave the text unchanged.
          if (mCurrentPage == 1) {
            mAdapter.setNewData(UiUtils.setLevelSellerDrawableRes( paginationEntity.list,SellerMembeListActicity.this));
            mTvTotal.setText(String.format("合计%s人", paginationEntity.total));
          } else {
            mAdapter.addData(UiUtils.setLevelSellerDrawableRes( paginationEntity.list,SellerMembeListActicity.this));
          }

          // With totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd.
          if (mCurrentPage >= paginationEntity.totalPage) {
            mAdapter.loadMoreEnd();
          } else {
            mAdapter.loadMoreComplete();
          }
        }
      });
  }

  @OnClick(R.id.tvMemberType)
  protected void selectMemberType() {
    // The popup is anchored to mLayoutSelect and shows the type list built in initView.
    mFamilyMemberSelectWindowManage.showWindow(mLayoutSelect, mFamilyMemberSelectTypeView);
  }

  @OnClick(R.id.tvSearch)
  protected void search() {
    Intent intent = new Intent(this, SellerMemberSearchActivity.class);
    startActivity(intent);
  }

  @Override
  public int getContentLayoutRes() {
    return R.layout.activity_family_member_list;
  }

  @Override
  public String getTitleStr() {
    return "店员管理";
  }
}

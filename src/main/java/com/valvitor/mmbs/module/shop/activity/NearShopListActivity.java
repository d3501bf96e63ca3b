/*
 * Lists nearby stores for the device's position by paging through a store service that takes
 * longitude and latitude. initData asks for location and storage permissions. When they are
 * granted, it builds and starts a repeating location client; every fix that client reports is
 * stored in mLocation and triggers a first-page getData. getData refuses to request until a fix
 * exists, and it swaps in a retry empty view when the fix carries an error code. If permission is
 * denied, an empty view appears whose retry button calls initData again, and onDestroy stops and
 * destroys the client if one was made.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.NearStore.adapter.NearStoreAdapter;
import com.valvitor.mmbs.module.NearStore.model.NearStoreModel;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.component.NoData;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import rx.functions.Action1;

public class NearShopListActivity extends BaseListActivity {
  /**
   * Created with null data and returned by getAdapter; getData sets or appends each page of stores
   * on it.
   */
  private NearStoreAdapter mAdapter = new NearStoreAdapter(null);
  private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
  private AMapLocationClient mLocationClient;
  /**
   * Latest fix from the location listener; it stays null until the first callback, and getData
   * treats null as not ready.
   */
  private AMapLocation mLocation;

  @Override
  public void initData() {
    RxPermissions rxPermissions = new RxPermissions(this);
    // The single Boolean is true only if all three permissions are granted.
    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean aBoolean) {
            if (aBoolean) {
              // initLocation must run before startLocation because it creates mLocationClient; the
              // plain NoData empty view then replaces any earlier permission view.
              initLocation();
              mLocationClient.startLocation();
              mAdapter.setEmptyView(new NoData(NearShopListActivity.this));
            } else {
              // Stops the refresh spinner, since no location, and so no request, will follow.
              mRefreshLayout.setRefreshing(false);
              mAdapter.setEmptyView(getNoPermissonView());
              ToastUtil.error("没有权限");
            }
          }
        });
  }

  /**
   * Each call makes a new client. Its listener clears the spinner, stores the fix and reloads page
   * one even when the fix failed, leaving getData to check the error code.
   */
  private void initLocation() {
    mLocationClient = new AMapLocationClient(getApplicationContext());
    mLocationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation location) {
        mRefreshLayout.setRefreshing(false);
        mLocation = location;
        getData(true);
      }
    });
    //初始化定位参数
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    //设置定位模式为Hight_Accuracy高精度模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // Continuous mode: the client keeps reporting at the interval set below instead of stopping
    // after one fix, so each report reloads the list from page one.
    mLocationOption.setOnceLocation(false);
    mLocationOption.setNeedAddress(true);
    mLocationOption.setMockEnable(true);
    mLocationOption.setLocationCacheEnable(true);
    // 10分钟定位一次
    mLocationOption.setInterval(10 * 60 * 1000);
    // The interval works out to 10 * 60 * 1000 = 600000 ms. The options apply only once set on the
    // client here, which happens before initData calls startLocation.
    mLocationClient.setLocationOption(mLocationOption);
  }

  /**
   * Empty view for denied permission; its retry button reruns the whole permission request through
   * initData.
   */
  private NoData getNoPermissonView() {
    final NoData noPermissonView = new NoData(this);
    noPermissonView.setImgRes(R.drawable.ic_no_data_location);
    noPermissonView.setTextView("无法获取您当前的位置，请开放软件定位权限");
    TextView tvReRefresh = (TextView) noPermissonView.findViewById(R.id.tvReRefresh);
    tvReRefresh.setVisibility(View.VISIBLE);
    tvReRefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        initData();
      }
    });
    return noPermissonView;
  }

  /**
   * Empty view for a failed fix. Retry restarts the existing client without asking for permission
   * again, shows the spinner and resets the empty view to the plain one. The client exists here
   * because this view only follows a fix it reported.
   */
  private NoData getLocationErrorView() {
    final NoData noPermissonView = new NoData(this);
    noPermissonView.setImgRes(R.drawable.ic_no_data_location);
    noPermissonView.setTextView("获取位置信息失败，请重试");
    TextView tvReRefresh = (TextView) noPermissonView.findViewById(R.id.tvReRefresh);
    tvReRefresh.setVisibility(View.VISIBLE);
    tvReRefresh.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mRefreshLayout.setRefreshing(true);
        mLocationClient.startLocation();
        mAdapter.setEmptyView(new NoData(NearShopListActivity.this));
      }
    });
    return noPermissonView;
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    NearStoreModel.DatasEntity item = mAdapter.getItem(position);
    // A null item is ignored; otherwise the item's shopId goes to the detail screen under the
    // "shopId" extra.
    if (item != null) {
      Intent intent = new Intent(this, ShopDetailActivity.class);
      intent.putExtra("shopId", item.shopId);
      startActivity(intent);
    }
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean isFirstLoading) {
    // Before any fix, this shows a waiting toast and stops the spinner without sending a request.
    if (mLocation == null) {
      ToastUtils.showShortToast("等待定位数据");
      mRefreshLayout.setRefreshing(false);
      return;
    }

    // A non-zero error code means the fix failed; the toast appends the client's error text, and
    // the empty view offers a retry.
    if (mLocation.getErrorCode() != 0) {
      ToastUtil.error("定位失败 " + mLocation.getErrorInfo());
      mRefreshLayout.setRefreshing(false);
      mAdapter.setEmptyView(getLocationErrorView());
      return;
    }

    LogUtils.e("getLongitude " + mLocation.getLongitude()+
            "\ngetLatitude " + mLocation.getLatitude() +
            "\ngetProvince " + mLocation.getProvince() +
            "\ngetCity " + mLocation.getCity());
    // Asks for page mCurrentPage, with 10 stores per page, at the stored fix's coordinates; the
    // listener gets the refresh layout.
    APIManager.startRequest(mService.getNearStoreModelList(mLocation.getLongitude(),
        mLocation.getLatitude(), mCurrentPage, 10), new BaseRequestListener<NearStoreModel>
        (mRefreshLayout) {
      @Override
      public void onSuccess(NearStoreModel result) {
        // Page 1 replaces the list, so each new fix starts fresh; later pages are appended.
        if (mCurrentPage == 1) {
          mAdapter.setNewData(result.datas);
        } else {
          mAdapter.addData(result.datas);
        }
        // Example: with totalPage 3, pages 1 and 2 call loadMoreComplete, and page 3 calls
        // loadMoreEnd to mark the end of loading.
        if (mCurrentPage >= result.totalPage) {
          mAdapter.loadMoreEnd();
        } else {
          mAdapter.loadMoreComplete();
        }
      }
    });
  }

  @Override
  public String getTitleStr() {
    return "入驻门店";
  }

  @Override
  public boolean isShowListDivider() {
    return true;
  }

  @Override
  protected void onDestroy() {
    // The client exists only once permission was granted, hence the null check; it is stopped and
    // destroyed before the superclass teardown.
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    super.onDestroy();
  }
}

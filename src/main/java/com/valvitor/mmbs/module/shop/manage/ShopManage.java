/*
 * Static helpers for shop screens: opening the code scanner after a permission check, changing a
 * shop product's status behind a confirm dialog, sending an arrival notice, starting map
 * navigation to a shop, and geocoding the current shop's address. Requests go through one shared
 * IShopService. Results are reported through toasts and EventBus events, not return values.
 * Navigation picks an installed map app by package name or falls back to a web map page. Geocoding
 * writes coordinates into MyApplication.SHOP, whose lat and lag fields are the same ones the
 * navigation helpers read from a Shop.
 */
package com.valvitor.mmbs.module.shop.manage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.utils.AppUtils;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.UpdateShopSku;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.MapSelectDialog;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.PermissionsUtils;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import rx.functions.Action1;
import io.reactivex.functions.Function;

public class ShopManage {
    /**
     * Created once when the class loads and shared by every request below.
     */
    private static IShopService mService = ServiceManager.getInstance().createService(IShopService.class);

    public static void startCaptureActivity(final Activity activity, final int requestCode) {
        // The callback receives one Boolean, which is true only when all three permissions are
        // granted.
        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    // The scan result comes back to the activity's onActivityResult under
                    // requestCode.
                    intent.putExtra("isSend", true);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    // On refusal the user is sent to the permission settings and a toast reports
                    // the failure.
                    PermissionsUtils.goPermissionsSetting(activity);
                    ToastUtil.error("无法获得必要的权限");
                }
            }
        });
    }


    /**
     * 更改商品状态
     */
    public static void updateShopSku(Context context, String skuId, long retailPrice, long discountMoney, int status, int isShow, int isRecommend, String content, String pageId) {
        // The dialog is shown with content as its text; nothing is sent unless the user confirms.
        WJDialog wjDialog = new WJDialog(context);
        wjDialog.show();

        wjDialog.setContentText(content);

        wjDialog.setOnConfirmListener(v -> {
            wjDialog.dismiss();

            UpdateShopSku bean = new UpdateShopSku();
            bean.skuId = skuId;
            bean.retailPrice = retailPrice;
            // Distribution profit is sent as 0 on every update, whatever the product had before.
            bean.distributionProfit = 0;
            bean.discountMoney = discountMoney;
            bean.status = status;
            bean.isShow = isShow;
            bean.isRecommend = isRecommend;

            ToastUtil.showLoading(context);
            APIManager.startRequest(mService.updateShopSku("shopProduct/updateShopSku", bean)
                    .flatMap((Function<RequestResult, Observable<RequestResult<ShopSku>>>) requestResult -> {
                        if (requestResult.isFail()) {
                            ToastUtil.hideLoading();
                            throw new RuntimeException(requestResult.message);
                        }
                        // Reads the shop id from MyApplication.SHOP, which must be set by this
                        // point.
                        return mService.getShopSkuDetail(skuId, MyApplication.SHOP.shopId);
                    }), new BaseRequestListener<ShopSku>() {
                @Override
                public void onSuccess(ShopSku data) {
                    ToastUtil.hideLoading();
                    // The caller's pageId rides on the posted SKU, so delectProduct subscribers
                    // receive it along with the refreshed data.
                    data.pageId = pageId;
                    EventBus.getDefault().post(new EventMessage(Event.delectProduct, data));
                }

                @Override
                public void onError(Throwable e) {
                    // Loading is also hidden here, because the flatMap hides it only for a failed
                    // result and not for other errors.
                    super.onError(e);
                    ToastUtil.hideLoading();
                }
            });
        });
    }

    public static void sendSkuArriveMsg(String skuId) {
        // Success shows a toast and posts sendSkuArriveMsgSuccess; failures go to
        // BaseRequestListener's own handling.
        APIManager.startRequest(mService.sendSkuArriveMsg(skuId), new BaseRequestListener<Object>() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                ToastUtil.success("发送成功");
                EventBus.getDefault().post(new EventMessage(Event.sendSkuArriveMsgSuccess));
            }
        });
    }

    /**
     * 增强导航
     */
    public static void checkMap(Context context, Shop bean) {
        // Both checks look up the map apps by package name.
        boolean isGaodeInstalled = AppUtils.isInstallApp(context, "com.autonavi.minimap"); // 检查安装高德地图
        boolean isBaiduInstalled = AppUtils.isInstallApp(context, "com.baidu.BaiduMap"); // 检查安装百度地图

        // If either app is installed, a chooser dialog opens and is told which of the two are
        // present; if neither is installed, the web map opens.
        if (isGaodeInstalled || isBaiduInstalled) {
            new MapSelectDialog(context, bean, isBaiduInstalled, isGaodeInstalled).show();
        } else if (isBaiduInstalled) {
            toBaiduMap(context, bean);
        } else if (isGaodeInstalled) {
            toGaodeMap(context, bean);
        } else {
            toWebMap(context, bean);
        }
    }

    public static void toBaiduMap(Context context, Shop bean) {
        try {
            // The Baidu link is parsed as an intent URI; a malformed one is only logged and
            // nothing opens.
            Intent intent = Intent.parseUri(getBaiDuDeNavUrl(bean.lag, bean.lat, bean.shopName), 0);
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void toGaodeMap(Context context, Shop bean) {
        // Shop.lag is passed as the longitude and Shop.lat as the latitude.
        Uri mapUri = Uri.parse(getGaoDeNavUrl(bean.lag, bean.lat, bean.shopName));
        Intent intent3 = new Intent(Intent.ACTION_VIEW, mapUri);
        context.startActivity(intent3);
    }

    /**
     * Shows no dialog and ignores Baidu: it opens the Gaode app link if that app is installed,
     * else the web map page, both through ACTION_VIEW.
     */
    public static void navigation(Context context, Shop bean) {
        boolean isGaodeInstalled = AppUtils.isInstallApp(context, "com.autonavi.minimap");  // 检查安装高德地图

        Uri mapUri =  Uri.parse(
                isGaodeInstalled ?
                getGaoDeNavUrl(bean.lag, bean.lat, bean.shopName) :
                getWebMapUri(bean.lag, bean.lat, bean.shopName));
        Intent intent3 = new Intent(Intent.ACTION_VIEW, mapUri);
        context.startActivity(intent3);
    }

    private static void toWebMap(Context context, Shop bean) {
        Uri uri = Uri.parse(ShopManage.getWebMapUri(bean.lag, bean.lat, bean.shopName));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    private static String getBaiDuDeNavUrl(String lng, String lat, String address) {
        // %3$s takes the name, %1$s the first trailing argument and %2$s the second, so latlng
        // receives lat and then lng.
        return String.format("baidumap://map/direction?destination=name:%3$s|latlng:%1$s,%2$s", lat, lng, address);
    }

    private static String getGaoDeNavUrl(String lon, String lat, String name) {
        // Coordinates and name are appended as given, with fixed dev and sourceApplication values
        // at the end.
        StringBuffer stringBuffer = new StringBuffer()
                .append("androidamap://viewMap?lat=")
                .append(lat)
                .append("&lon=")
                .append(lon)
                .append("&poiname=")
                .append(name)
                .append("&dev=0")
                .append("&sourceApplication=mo");

        return stringBuffer.toString();
    }

    /**
     * 地图的h5回调地址
     */
    public static String getWebMapUri(String lon, String lat, String name) {
        // lnglat takes longitude before latitude, and name fills both the name and the src
        // parameters.
        StringBuffer stringBuffer = new StringBuffer()
                .append("http://m.amap.com/share/index/lnglat=")
                .append(lon)
                .append(",")
                .append(lat)
                .append("&name=")
                .append(name)
                .append("&src=")
                .append(name)
                .append("&callnative=1");
        return stringBuffer.toString();
    }

    /**
     * 开启异步线程，根据地址获取经纬度
     */
    public static void getLatlon(Context context) {
        // Geocodes the full address of MyApplication.SHOP within its city. The method returns
        // before the result arrives. Coordinates are written back into SHOP as strings only later,
        // in the listener, and only when the search succeeds with at least one match.
        GeocodeSearch mSearch = new GeocodeSearch(context);
        mSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // A failed code, null result or empty address list leaves SHOP unchanged; with
                // several matches only the first is used.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();//纬度
                        double longitude = address.getLatLonPoint().getLongitude();//经度
                        MyApplication.SHOP.lat = String.valueOf(latitude);
                        MyApplication.SHOP.lag = String.valueOf(longitude);
                    }
                }
            }
        });
        // The four parts are joined with no separators and trimmed at the ends before the query is
        // built.
        String addressName = MyApplication.SHOP.province + MyApplication.SHOP.city + MyApplication.SHOP.district + MyApplication.SHOP.address;
        GeocodeQuery query = new GeocodeQuery(addressName.trim(), MyApplication.SHOP.city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        mSearch.getFromLocationNameAsyn(query);// 异步地理编码请求

    }
}

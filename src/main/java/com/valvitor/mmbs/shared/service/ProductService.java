/*
 * Static wrappers around IProductService that start each request through APIManager and pass
 * successful results to a BaseCallback. Shop-specific requests send the current shop's id from
 * MyApplication.SHOP. When that is null they send no shopId.
 */
package com.valvitor.mmbs.shared.service;

import android.text.TextUtils;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.basic.BaseCallback;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import java.util.ArrayList;

public class ProductService {

    /**
     * Records that the user viewed the SKU (the footprint list); a failure is not shown.
     */
    public static void addViewRecord(String userId, String skuId) {
        // Overriding onError without calling super skips the base listener's error handling for
        // this request.
        APIManager.startRequest(service().addViewRecord(userId, skuId), new BaseRequestListener<Object>() {
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * The SKUs as sold by the current shop.
     */
    public static void getListBySkuIds(ArrayList<String> skuIds, BaseCallback<ArrayList<SkuInfo>> callback) {
        // The ids go as one comma-joined string; for example, ["12","34"] becomes "12,34", and an
        // empty list sends an empty string.
        APIManager.startRequest(service().getListBySkuIds(TextUtils.join(",", skuIds), shopId()),
                new BaseRequestListener<ArrayList<SkuInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<SkuInfo> data) {
                        // The callback is reached only from onSuccess, so on failure the caller is
                        // never called back.
                        callback.callback(data);
                    }
                });
    }

    public static void getSkuInfoById(String skuId, BaseCallback<SkuInfo> callback) {
        APIManager.startRequest(service().getSkuById(skuId, shopId()), new BaseRequestListener<SkuInfo>() {
            @Override
            public void onSuccess(SkuInfo data) {
                callback.callback(data);
            }
        });
    }

    /**
     * A service instance is requested from ServiceManager on every call.
     */
    private static IProductService service() {
        return ServiceManager.getInstance().createService(IProductService.class);
    }

    private static String shopId() {
        // Null when no shop is set; Retrofit then leaves the shopId query parameter out of the
        // request.
        return MyApplication.SHOP != null ? MyApplication.SHOP.shopId : null;
    }
}

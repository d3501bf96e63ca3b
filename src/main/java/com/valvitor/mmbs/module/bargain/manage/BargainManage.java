/*
 * Two static entry points for bargains. startBargainDialog needs a logged-in user and the current
 * shop. It loads the product's SKU for MyApplication.SHOP while a loading toast shows. It then
 * opens a confirm dialog with that SKU, the bargain's end price and its activity id.
 * viewBaragainDetail opens the detail screen by collectCode and productId from any Context.
 */
package com.valvitor.mmbs.module.bargain.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.bargain.activity.BaragainDetailActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.BargainConfiemDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

/**
 * 发起砍价与查看砍价详情
 */
public class BargainManage {
    private static IProductService mService = ServiceManager.getInstance().createService(IProductService.class);

    /**
     * A list row names its SKU already: loads it and asks to confirm the bargain on it.
     */
    public static void startBargainDialog(final Context context, final BargainProduct product) {
        // checkUserLogin decides; when it returns false, nothing is requested.
        if (!UiUtils.checkUserLogin(context)) {
            return;
        }
        ToastUtil.showLoading(context);
        APIManager.startRequest(mService.getSkuById(product.skuId, MyApplication.SHOP.shopId), new BaseRequestListener<SkuInfo>() {
            @Override
            public void onSuccess(SkuInfo result) {
                super.onSuccess(result);
                // The loading toast opened above is closed in both the success and the error
                // callback.
                ToastUtil.hideLoading();
                BargainConfiemDialog dialog = new BargainConfiemDialog(context);
                dialog.show();
                // The product's endPrice and activityId come from the list row, not from the SKU
                // just loaded.
                dialog.setData(result, product.endPrice, product.activityId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
            }
        });
    }

    public static void viewBaragainDetail(Context context, String collectCode, String productId) {
        Intent intent = new Intent(context, BaragainDetailActivity.class);
        intent.putExtra("collectCode", collectCode);
        intent.putExtra("productId", productId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a Context that is not an Activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

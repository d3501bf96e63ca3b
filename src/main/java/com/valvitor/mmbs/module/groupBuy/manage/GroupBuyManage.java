/*
 * Holds static entry points for group buying. showSkuSelectorDialog chains two requests: it
 * fetches the SKU first, then the product detail, and only then opens a SkuSelectorDialog built
 * from both, tagged with the product's activity id and the SKU id. A loading indicator covers the
 * whole chain and is hidden on final success or on either error. goGroupBuyDetail opens
 * JoinGroupActivity for a SKU.
 */
package com.valvitor.mmbs.module.groupBuy.manage;

import android.content.Context;
import android.content.Intent;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.groupBuy.JoinGroupActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.ToastUtil;

public class GroupBuyManage {
    /**
     * A single service instance is created when the class loads and shared by all calls.
     */
    private static IProductService mService = ServiceManager.getInstance().createService(IProductService.class);

    public static void showSkuSelectorDialog(final Context context, final String skuId, final String productId) {
        // Shown before the first request; each exit path below hides it.
        ToastUtil.showLoading(context);

        APIManager.startRequest(mService.getSkuById(skuId, MyApplication.SHOP.shopId), new BaseRequestListener<SkuInfo>() {
            @Override
            public void onSuccess(SkuInfo result) {
                super.onSuccess(result);

                // The detail request starts only after the SKU request succeeds, so the dialog can
                // use both results.
                APIManager.startRequest(mService.getDetailById(productId, MyApplication.SHOP.shopId), new BaseRequestListener<Product>() {
                    @Override
                    public void onSuccess(Product product) {
                        super.onSuccess(product);
                        // Loading is hidden before the dialog appears; while only the first
                        // request has succeeded, it stays visible.
                        ToastUtil.hideLoading();
                        SkuSelectorDialog skuSelectorDialog = new SkuSelectorDialog(context, product, result, 4);
                        skuSelectorDialog.setGroupBuyData(product.activity.activityId, skuId);
                        skuSelectorDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.hideLoading();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed SKU request ends the chain here, so no detail request or dialog
                // follows.
                ToastUtil.hideLoading();
            }
        });
    }

    /**
     * 前往参团页面
     */
    public static void goGroupBuyDetail(Context context, String skuId) {
        // The SKU id is sent under "id", along with an "intenttypekey" of 1 for the activity to
        // read.
        Intent intent1 = new Intent(context, JoinGroupActivity.class);
        intent1.putExtra("intenttypekey", 1);
        intent1.putExtra("id", skuId);
        context.startActivity(intent1);
    }
}

/*
 * Opens the SKU selection dialog for a like-collecting product after a chain of checks. The path
 * is a login check, a collect-status request, a comparison of the logged-in user's memberType with
 * the required one, then a SKU fetch and a product-detail fetch for the current shop. Each step
 * starts from the previous step's success callback, so the dialog appears only when every step
 * succeeds.
 */
package com.valvitor.mmbs.module.likebuy.manage;

import android.content.Context;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.mmbs.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

public class LikeBuyManage {
    /**
     * Created once when the class loads and shared by all calls; the status check and both lookups
     * go through it.
     */
    private static IProductService sService = ServiceManager.getInstance()
            .createService(IProductService.class);

    /**
     * Unpacks the product model's ids and member requirement; a null model throws before the login
     * check runs.
     */
    public static void startLikeBuyDialog(final Context context,LikeBuyProductModel model){
        startLikeBuyDialog(context,model.skuId,model.productId,model.memberType,model.memberTypeStr,model.activityRelationId);
    }

    public static void startLikeBuyDialog(final Context context, final String skuId,
                                          final String productId,int memberType,String memberTypeStr,String activityRelationId) {
        if (!UiUtils.checkUserLogin(context)) {
            return;
        }
        // The body carries only activityRelationId, and the result is ignored; reaching success is
        // all that moves the flow on.
        APIManager.startRequest(sService.checkCollectLikeStatus(new AddLikeBuyBody(null, activityRelationId)), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // 检查会员等级

                if (SessionUtil.getInstance().getLoginUser().memberType < memberType) {
                    // Example: user memberType 1 against a required 2 shows the error with
                    // memberTypeStr in place of %s and stops; an equal level passes.
                    ToastUtil.error(String.format("需要%s及以上级别才能开启集赞", memberTypeStr));
                    return;
                } else {
                    APIManager.startRequest(sService.getSkuById(skuId, MyApplication.SHOP.shopId),
                            new BaseRequestListener<SkuInfo>() {
                                @Override
                                public void onSuccess(final SkuInfo skus) {
                                    super.onSuccess(skus);
                                    // Started only inside the SKU callback, so the product is
                                    // fetched after the SKU and both are at hand when the dialog
                                    // is built.
                                    APIManager.startRequest(sService.getDetailById(productId, MyApplication.SHOP.shopId), new BaseRequestListener<Product>() {
                                        @Override
                                        public void onSuccess(Product product) {
                                            super.onSuccess(product);
                                            SkuSelectorDialog skuSelectorDialog = new SkuSelectorDialog(context, product, skus, 16, null);
                                            skuSelectorDialog.show();
                                        }
                                    });
                                }
                            });
                }
            }
        });
    }
}

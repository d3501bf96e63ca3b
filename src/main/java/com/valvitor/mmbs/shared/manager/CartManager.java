/*
 * Static helpers around the cart and checkout. Adding goes through APIManager and, on success,
 * chains getAmount, which posts the new count for the badge. Buying at once builds a PayActivity
 * intent at once. A group buy first fetches the activity's price tiers and then opens the same
 * page with extra group fields. getOrderRadioMoney is a separate pure calculation over cart stores
 * and member ratios.
 */
package com.valvitor.mmbs.shared.manager;

import android.content.Context;
import android.content.Intent;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.pay.PayActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.CartAmount;
import com.valvitor.mmbs.shared.bean.CartStore;
import com.valvitor.mmbs.shared.bean.MemberRatio;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.service.contract.ICartService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Adds to the cart, keeps the cart badge up to date through Event.cartAmountUpdate, and opens the
 * order page for buying at once or in a group.
 */
public class CartManager {
    /**
     * No login check. A logged-out add goes to the server, and its 401 may make APIManager post
     * goToLogin.
     */
    public static void addToCart(Context context, SkuInfo skuInfo, int amount, boolean showLoading, String successText) {
        addToCart(context, skuInfo, amount, showLoading, false, successText);
    }

    /**
     * checkLogin: a logged-out user is sent to log in instead. successText null: "已加入购物车".
     */
    public static void addToCart(Context context, SkuInfo skuInfo, int amount, boolean showLoading, boolean checkLogin,
                                 String successText) {
        // Checked before the loading dialog, so a logged-out user sees no spinner.
        if (checkLogin && !SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
            return;
        }
        if (showLoading) {
            ToastUtil.showLoading(context);
        }
        ICartService service = ServiceManager.getInstance().createService(ICartService.class);
        // APIManager unwraps the RequestResult, so onSuccess receives its data field. A failed
        // result arrives as onError with the server's message.
        APIManager.startRequest(service.addToCart(skuInfo.skuId, amount), new BaseRequestListener<CartAmount>() {
            @Override
            public void onSuccess(CartAmount data) {
                ToastUtil.success(successText == null ? "已加入购物车" : successText);
                // The spinner stays until onComplete. The badge is refreshed by a second request
                // rather than from this response.
                getAmount();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The loading dialog is hidden in both onError and onComplete because the stream
                // ends with only one of them: onComplete after a success, onError on a failure.
                if (showLoading) {
                    ToastUtil.hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (showLoading) {
                    ToastUtil.hideLoading();
                }
            }
        });
    }

    /**
     * Posts the number of items in the cart as Event.cartAmountUpdate (an Integer); nothing when
     * logged out.
     */
    public static void getAmount() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        ICartService service = ServiceManager.getInstance().createService(ICartService.class);
        APIManager.startRequest(service.getAmount(), new BaseRequestListener<Integer>() {
            @Override
            public void onSuccess(Integer amount) {
                // A null count is posted as 0, so receivers always get an Integer.
                EventBus.getDefault().post(new EventMessage(Event.cartAmountUpdate, amount == null ? 0 : amount));
            }

            // super is not called, so whatever BaseRequestListener does on an error is skipped for
            // this background refresh.
            @Override
            public void onError(Throwable e) {
                // The badge keeps its last value.
            }
        });
    }

    public static void buyNow(Context context, SkuInfo skuInfo, int amount) {
        // Only "from" and "skuAmount" are set. No price is fetched here.
        context.startActivity(newPayIntent(context, "buy", skuInfo, amount));
    }

    /**
     * Starts a group at the activity's default tier (skuInfo.activityId must be set).
     */
    public static void groupBuy(Context context, SkuInfo skuInfo, int amount) {
        // MyApplication.SHOP must be set before this call, since its shopId goes into the request.
        IProductService service = ServiceManager.getInstance().createService(IProductService.class);
        ToastUtil.showLoading(context);
        APIManager.startRequest(service.getGroupBuySkuPrice(MyApplication.SHOP.shopId, skuInfo.activityId, skuInfo.skuId),
                new BaseRequestListener<List<SkuInfo.GroupSkuInfoEntity>>() {
                    @Override
                    public void onSuccess(List<SkuInfo.GroupSkuInfoEntity> result) {
                        // Hidden first, so the early return below also closes the spinner.
                        ToastUtil.hideLoading();
                        if (result == null || result.isEmpty()) {
                            ToastUtil.error("拼团信息错误");
                            return;
                        }
                        // The last tier marked default, else the first, as the selector shows it.
                        SkuInfo.GroupSkuInfoEntity group = result.get(0);
                        // Every tier is scanned and the last one with defaultStatus 1 wins. For
                        // tiers A(0), B(1), C(1) the result is C; with no default, the first tier
                        // is kept.
                        for (SkuInfo.GroupSkuInfoEntity entity : result) {
                            if (entity.defaultStatus == 1) {
                                group = entity;
                            }
                        }
                        // groupBuy passes a null groupCode, while joinGroup passes the caller's
                        // code and tier values unchanged.
                        startGroupPay(context, "groupBuy", skuInfo, amount, null, group.activityRelationId,
                                group.leaderReturnStatus, group.joinMemberNum, group.groupPrice);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.hideLoading();
                    }
                });
    }

    public static void joinGroup(Context context, SkuInfo skuInfo, int amount, String groupCode, String activityRelationId,
                                 int leaderReturnStatus, int joinMemberNum, long groupPrice) {
        startGroupPay(context, "joinGroup", skuInfo, amount, groupCode, activityRelationId, leaderReturnStatus,
                joinMemberNum, groupPrice);
    }

    /**
     * The member reduction of an order in cents: the stores' retail total times (100 - ratio)%,
     * rounded down. ofLoginUser: the ratio of the logged-in member's type, else the lowest ratio
     * listed. A group buy has its group price and no member reduction.
     */
    public static long getOrderRadioMoney(List<CartStore> stores, List<MemberRatio> ratios, boolean ofLoginUser,
                                          boolean isGroupBuy) {
        // A group buy, or a null list, gives 0 with no further work.
        if (isGroupBuy || stores == null || ratios == null) {
            return 0L;
        }
        User user = SessionUtil.getInstance().getLoginUser();
        // 100 means no reduction, so a logged-out user, or no matching type, yields 0.
        int ratio = 100;
        for (MemberRatio memberRatio : ratios) {
            // With ofLoginUser, the last ratio whose memberType equals the user's is used. Without
            // it, the smallest ratio below 100 is used. For ratios 95 and 90, that gives 90.
            if (ofLoginUser ? user != null && memberRatio.memberType == user.memberType : memberRatio.ratio < ratio) {
                ratio = memberRatio.ratio;
            }
        }
        long total = 0L;
        for (CartStore store : stores) {
            total += store.getTotal();
        }
        // Integer division rounds down. A 12345-cent total at ratio 90 gives 12345 × 10 / 100 =
        // 1234 cents.
        return total * (100 - ratio) / 100;
    }

    private static void startGroupPay(Context context, String from, SkuInfo skuInfo, int amount, String groupCode,
                                      String activityRelationId, int leaderReturnStatus, int joinMemberNum, long groupPrice) {
        // Adds the group fields on top of the base intent, which already has from and skuAmount.
        // groupCode may be null.
        Intent intent = newPayIntent(context, from, skuInfo, amount);
        intent.putExtra("activityId", skuInfo.activityId);
        intent.putExtra("skuId", skuInfo.skuId);
        intent.putExtra("groupCode", groupCode);
        intent.putExtra("activityRelationId", activityRelationId);
        intent.putExtra("leaderReturnStatus", leaderReturnStatus);
        intent.putExtra("joinMemberNum", joinMemberNum);
        intent.putExtra("groupPrice", groupPrice);
        context.startActivity(intent);
    }

    /**
     * Shared by buyNow and startGroupPay, so every pay screen gets the same two base extras.
     */
    private static Intent newPayIntent(Context context, String from, SkuInfo skuInfo, int amount) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("skuAmount", new SkuAmount(skuInfo.skuId, amount));
        return intent;
    }
}

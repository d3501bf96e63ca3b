/*
 * Exercises NewProductDetailActivity against the in-process Backend. Before each test a member is
 * logged in, the shop is loaded into MyApplication.SHOP and sticky events are cleared. Each test
 * opens pages for sku ids through start or page, taps controls, and checks view text, dialogs
 * found through ShadowDialog, started intents, toasts and records in the backend's store. Every
 * page built is kept in mPages and destroyed after the test. Helpers poll with Backend.waitUntil
 * because loads finish asynchronously.
 */
package com.valvitor.mmbs.module.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.instant.MsgInstant;
import com.valvitor.mmbs.module.pay.PayActivity;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.PropertyValue;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.SkuPvIds;
import com.valvitor.mmbs.shared.component.dialog.BargainConfiemDialog;
import com.valvitor.mmbs.shared.component.dialog.CouponBottomDialog;
import com.valvitor.mmbs.shared.component.dialog.ProductActivityDialog;
import com.valvitor.mmbs.shared.component.dialog.ProductVerifyDialog;
import com.valvitor.mmbs.shared.component.dialog.SelectAddressDialog;
import com.valvitor.mmbs.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.component.zuji.ZujiDialog;
import com.valvitor.mmbs.shared.Constants;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page: a member views a product, adds it to the cart and buys it through the SKU
 * selector, starts or joins the product's activities, and uses the page's other entries.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProductDetailActivityTest {
    /**
     * Controllers of every page a test opens, including the ones opened by page, so close can
     * destroy each of them.
     */
    private final List<ActivityController<NewProductDetailActivity>> mPages = new ArrayList<>();

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        // Reloaded for each test because the pages read MyApplication.SHOP.shopId and one test
        // sets shopType to 99.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        // A sticky event left by an earlier test would otherwise reach the next page that
        // registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Pages still registered with the event bus would take the next test's events. */
    @After
    public void close() {
        for (ActivityController<NewProductDetailActivity> page : mPages) {
            page.destroy();
        }
    }

    private NewProductDetailActivity start(Intent intent) {
        ActivityController<NewProductDetailActivity> controller = Robolectric.buildActivity(NewProductDetailActivity.class, intent);
        // The controller is recorded before setup, so close destroys it whatever happens
        // afterwards.
        mPages.add(controller);
        return controller.setup().get();
    }

    private NewProductDetailActivity page(String skuId) {
        NewProductDetailActivity activity = start(new Intent().putExtra("skuId", skuId));
        // Non-empty sales and title texts are taken as the sign that the page has loaded.
        Backend.waitUntil(() -> text(activity, R.id.tvSales).length() > 0 && text(activity, R.id.tvTagTitle).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(Activity activity, int id) {
        // The condition already holds, so this call only lets whatever waitUntil processes before
        // checking run ahead of the click.
        Backend.waitUntil(() -> true);
        activity.findViewById(id).performClick();
    }

    /** The dialog of the class once it shows. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Both the class and isShowing are checked, because the latest dialog may be a dismissed
        // one of the same class.
        Backend.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search that checks the root before its children in child order; it returns the
     * first view whose text equals the given text, or null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Fails with the searched text instead of returning null, so a missing row is reported by
        // name.
        throw new AssertionError(text);
    }

    private static Intent next(Activity activity) {
        // peek leaves the intent queued while polling; get then removes it, so the next call sees
        // the following start.
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The first record in the collection whose memberId is "1002" and whose skuId matches, or null
     * if there is none.
     */
    private static JsonObject item(String collection, String skuId) {
        for (JsonElement e : Backend.server().store().list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if ("1002".equals(o.get("memberId").getAsString()) && skuId.equals(o.get("skuId").getAsString())) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void productIsShownAndAddedToTheCartThroughTheSelector() {
        NewProductDetailActivity activity = page("105");
        assertEquals("红富士苹果 5斤装", text(activity, R.id.tvTagTitle));
        assertEquals("¥29.9", text(activity, R.id.tvRetailPrice));
        assertEquals("补贴3", text(activity, R.id.tvDiscountMoney));
        assertEquals("5斤装", text(activity, R.id.tvSkuInfo));
        assertEquals("绿色食品", text(activity, R.id.tvProductAuth1));
        assertEquals("发货地：广东省广州市", text(activity, R.id.tvStoreShipAddress));
        // The coupon tags and the cart badge load after the page text, so each is waited on
        // separately.
        Backend.waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.layoutCouponTag)).getChildCount() == 2);
        Backend.waitUntil(() -> "3".equals(text(activity, R.id.cartBtnBadgeTv)));

        tap(activity, R.id.addToCartBtn);
        SkuSelectorDialog selector = dialog(SkuSelectorDialog.class);
        assertEquals("已选：5斤装", text(selector, R.id.selectedTv));
        // The other spec is off the shelf: the selector and the page both say so.
        withText(selector.findViewById(R.id.recyclerView), "10斤装").performClick();
        Backend.waitUntil(() -> "已下架".equals(text(selector, R.id.tvBottomGreyText)) && selector.findViewById(R.id.tvBottomGreyText).isShown());
        assertFalse(selector.findViewById(R.id.confirmBtn).isShown());
        assertEquals("已下架", text(activity, R.id.tvBottomGreyText));
        assertFalse(shown(activity, R.id.addToCartBtn));

        // Going back to the first spec brings confirm back.
        withText(selector.findViewById(R.id.recyclerView), "5斤装").performClick();
        Backend.waitUntil(() -> selector.findViewById(R.id.confirmBtn).isShown());
        // One tap on plus raises the quantity from 1 to 2. The badge then goes from 3 to 5, and
        // the store's cart line for sku 105 holds 2.
        selector.findViewById(R.id.numberFieldPlusTv).performClick();
        selector.findViewById(R.id.confirmBtn).performClick();
        Backend.waitUntil(() -> "5".equals(text(activity, R.id.cartBtnBadgeTv)) && !selector.isShowing());
        assertEquals(2, item("cartItems", "105").get("amount").getAsInt());
        assertTrue(shown(activity, R.id.addToCartBtn));
    }

    @Test
    public void aSpecIsNotMarkedByAnIdThatOnlyStartsLikeIt() {
        NewProductDetailActivity activity = page("105");
        IProductService products = ServiceManager.getInstance().createService(IProductService.class);
        SkuInfo sku = Backend.call(products.getSkuById("105", MyApplication.SHOP.shopId));
        Product product = Backend.call(products.getDetailById(sku.productId, MyApplication.SHOP.shopId));
        // 10斤装's id becomes "pv10", which 5斤装's "pv105" starts with.
        for (PropertyValue value : product.properties.get(0).values) {
            if (!"pv105".equals(value.id)) value.id = "pv10";
        }
        for (SkuPvIds pvIds : product.skus) {
            if (!"105".equals(pvIds.skuId)) pvIds.pvIds = "pv10";
        }
        // The selector is built directly from the altered product, so "pv105" must be matched as a
        // whole id; a prefix comparison would mark both specs.
        new SkuSelectorDialog(activity, product, sku, 1).show();
        View tags = dialog(SkuSelectorDialog.class).findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> withText(tags, "10斤装") != null);
        assertTrue(withText(tags, "5斤装").isSelected());
        assertFalse(withText(tags, "10斤装").isSelected());
    }

    @Test
    public void buyNowOpensTheCheckout() {
        NewProductDetailActivity activity = page("105");
        tap(activity, R.id.buyNowBtn);
        // Confirms with the default spec and quantity 1.
        dialog(SkuSelectorDialog.class).findViewById(R.id.confirmBtn).performClick();
        Intent pay = next(activity);
        assertEquals("com.valvitor.mmbs.module.pay.PayActivity", pay.getComponent().getClassName());
        assertEquals("buy", pay.getStringExtra("from"));
        SkuAmount amount = (SkuAmount) pay.getSerializableExtra("skuAmount");
        assertEquals("105", amount.skuId);
        assertEquals(1, amount.amount);
    }

    @Test
    public void runningFlashSaleIsBoughtAtOnceAndAComingOneWaits() {
        // The event is posted before the page opens, so the page gets it when it registers. No tap
        // follows: the page itself must start checkout and remove the sticky event.
        EventBus.getDefault().postSticky(new MsgInstant(2));
        NewProductDetailActivity activity = page("101");
        Intent pay = next(activity);
        assertEquals("buy", pay.getStringExtra("from"));
        assertEquals("101", ((SkuAmount) pay.getSerializableExtra("skuAmount")).skuId);
        assertEquals("立即抢购", text(activity, R.id.buyNowBtn));
        assertNull(EventBus.getDefault().getStickyEvent(MsgInstant.class));
        // The sale's price and stock, on the page and in the order.
        assertEquals("¥39.9", text(activity, R.id.flashSalePriceTv));
        assertEquals("仅剩8件", text(activity, R.id.flashSaleStockTv));
        // Checkout is built from the intent the page started.
        ActivityController<PayActivity> payPage = Robolectric.buildActivity(PayActivity.class, pay).setup();
        PayActivity checkout = payPage.get();
        Backend.waitUntil(() -> "¥39.90".equals(text(checkout, R.id.totalTv)) && text(checkout, R.id.contactsTv).startsWith("收货人："));
        checkout.findViewById(R.id.payTypeAlipayRb).performClick();
        tap(checkout, R.id.confirmBtn);
        // Confirming the payment starts another activity; waiting for it means the order has been
        // placed.
        next(checkout);
        JsonArray orders = Backend.server().store().list("orders");
        // The newest order's amount due is in cents: ¥39.90 × 100 = 3990.
        assertEquals(3990, orders.get(orders.size() - 1).getAsJsonObject().getAsJsonObject("orderMain").get("waitPayMoney").getAsLong());
        // One unit sold, so the activity stock goes from 8 to 7.
        assertEquals(7, Backend.server().store().find("activityRelations", "activityRelationId", "R6").get("stock").getAsInt());
        // This controller is not in mPages, so it is destroyed here.
        payPage.destroy();

        NewProductDetailActivity coming = page("102");
        // A sale that has not started shows grey text, has no buy button and starts nothing.
        Backend.waitUntil(() -> shown(coming, R.id.tvBottomGreyText));
        assertEquals("即将开抢", text(coming, R.id.tvBottomGreyText));
        assertFalse(shown(coming, R.id.buyNowBtn));
        assertNull(shadowOf(coming).getNextStartedActivity());
    }

    @Test
    public void groupIsStartedOrJoined() {
        NewProductDetailActivity activity = page("103");
        Backend.waitUntil(() -> "¥79.9".equals(text(activity, R.id.tvStartGroupPrice)));
        assertEquals("拼团・2人成团", text(activity, R.id.flashSaleGroupInfoTv));
        LinearLayout groups = activity.findViewById(R.id.layoutGroup);
        // Two open groups are listed, which the join step below depends on.
        Backend.waitUntil(() -> groups.getChildCount() == 2);

        tap(activity, R.id.layoutStartGroup);
        SkuSelectorDialog selector = dialog(SkuSelectorDialog.class);
        Backend.waitUntil(() -> "¥79.9".equals(text(selector, R.id.priceTv)));
        selector.findViewById(R.id.confirmBtn).performClick();
        Intent pay = next(activity);
        assertEquals("groupBuy", pay.getStringExtra("from"));
        assertEquals("R3", pay.getStringExtra("activityRelationId"));
        // The group price travels in cents: ¥79.9 becomes 7990.
        assertEquals(7990, pay.getLongExtra("groupPrice", 0));

        // Joining the first listed group opens its join screen with the group id.
        groups.getChildAt(0).findViewById(R.id.tvJoin).performClick();
        Intent join = next(activity);
        assertEquals("com.valvitor.mmbs.module.groupBuy.JoinGroupActivity", join.getComponent().getClassName());
        assertEquals("G0001", join.getStringExtra("id"));
    }

    @Test
    public void bargainIsStartedThenFollowed() {
        NewProductDetailActivity activity = page("113");
        Backend.waitUntil(() -> shown(activity, R.id.tvBargainStart) && "¥39".equals(text(activity, R.id.flashSalePriceTv)));
        tap(activity, R.id.tvBargainStart);
        dialog(SkuSelectorDialog.class).findViewById(R.id.confirmBtn).performClick();
        // After confirming in the selector, a bargain confirmation shows the lowest price before
        // anything starts.
        BargainConfiemDialog confirm = dialog(BargainConfiemDialog.class);
        assertEquals("最低可砍至：¥39", text(confirm, R.id.tvEndPrice));
        confirm.findViewById(R.id.tvConfirm).performClick();
        Intent detail = next(activity);
        assertEquals("com.valvitor.mmbs.module.bargain.activity.BaragainDetailActivity", detail.getComponent().getClassName());
        // The page reloads: the member's bargain runs, with its count-down.
        Backend.waitUntil(() -> shown(activity, R.id.tvBargainIng) && text(activity, R.id.tvBargainTime).startsWith("距砍价结束仅剩 "));
        assertFalse(shown(activity, R.id.tvBargainStart));
        tap(activity, R.id.tvBargainIng);
        // Tapping the running bargain reopens the same bargain, with the same collectCode.
        assertEquals(detail.getStringExtra("collectCode"), next(activity).getStringExtra("collectCode"));
    }

    @Test
    public void likeCollectIsStartedFollowedAndKeptFromLowLevels() {
        // Like-collect is tried by three accounts: one starts it, one already runs it, and one is
        // refused.
        NewProductDetailActivity activity = page("104");
        Backend.waitUntil(() -> shown(activity, R.id.tvLikeBuy));
        assertEquals("价值129元", text(activity, R.id.tvRetailPrice));
        tap(activity, R.id.tvLikeBuy);
        SkuSelectorDialog selector = dialog(SkuSelectorDialog.class);
        assertEquals("¥0", text(selector, R.id.priceTv));
        selector.findViewById(R.id.confirmBtn).performClick();
        dialog(SelectAddressDialog.class);

        // A second account already runs a collect on this product, so its page shows the running
        // button.
        Backend.logIn("13800000003", "seller123");
        NewProductDetailActivity mine = page("104");
        Backend.waitUntil(() -> shown(mine, R.id.tvLikeBuyIng));
        tap(mine, R.id.tvLikeBuyIng);
        Intent detail = next(mine);
        assertEquals("LK0001", detail.getStringExtra("collectCode"));
        assertEquals("R5", detail.getStringExtra("activityRelationId"));

        // A third account is refused by level: a toast, and no selector.
        Backend.logIn("13800002003", "friend123");
        NewProductDetailActivity low = page("104");
        Backend.waitUntil(() -> shown(low, R.id.tvLikeBuy));
        tap(low, R.id.tvLikeBuy);
        Backend.waitUntil(() -> "需要会员及以上级别才能开启集赞".equals(ShadowToast.getTextOfLatestToast()));
        // Fails only if the latest dialog is a selector that is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void favouriteIsAddedAndRemoved() {
        NewProductDetailActivity activity = page("105");
        assertFalse(activity.findViewById(R.id.favBtn).isSelected());
        tap(activity, R.id.favBtn);
        Backend.waitUntil(() -> "取消收藏".equals(text(activity, R.id.favBtn)));
        // Adding writes a record to collects for this member and sku; removing deletes it.
        assertTrue(item("collects", "105") != null);
        tap(activity, R.id.favBtn);
        Backend.waitUntil(() -> "收藏".equals(text(activity, R.id.favBtn)));
        assertNull(item("collects", "105"));
    }

    @Test
    public void couponsPromotionsAndCertificationsOpenTheirDialogs() {
        NewProductDetailActivity activity = page("105");
        Backend.waitUntil(() -> shown(activity, R.id.couponLayout));
        tap(activity, R.id.couponLayout);
        CouponBottomDialog coupons = dialog(CouponBottomDialog.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // Two coupons are listed; receiving the one with this title must add a member coupon with
        // couponId "C3".
        Backend.waitUntil(() -> list.getChildCount() == 2);
        row(list, "新人无门槛券").findViewById(R.id.tvReceive).performClick();
        Backend.waitUntil(() -> {
            for (JsonElement e : Backend.server().store().list("memberCoupons")) {
                if ("C3".equals(e.getAsJsonObject().get("couponId").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        // Closed before the next entry is tapped.
        coupons.dismiss();

        tap(activity, R.id.layoutActivity);
        ProductActivityDialog promotions = dialog(ProductActivityDialog.class);
        RecyclerView rows = promotions.findViewById(R.id.recyclerView);
        // Either of two rows counts as loaded, and the towel row must then be present too.
        Backend.waitUntil(() -> withText(rows, "环保购物袋*1; ") != null || withText(rows, "满200减10") != null);
        assertTrue(withText(rows, "满100元送纯棉毛巾") != null);
        promotions.dismiss();

        tap(activity, R.id.productAuthLayout);
        ProductVerifyDialog auths = dialog(ProductVerifyDialog.class);
        Backend.waitUntil(() -> withText(auths.findViewById(R.id.recyclerView), "产地直采") != null);
    }

    @Test
    public void pageEntriesLeadOn() {
        NewProductDetailActivity activity = page("101");
        // Two pages stay open: most entries are tapped on sku 105, while sku 101's page is used
        // below for recommendations and footprints.
        NewProductDetailActivity apples = page("105");
        tap(apples, R.id.viewStoreProductBtn);
        Intent store = next(apples);
        assertEquals("com.valvitor.mmbs.module.page.CustomPageActivity", store.getComponent().getClassName());
        assertEquals("st1", store.getStringExtra("pageId"));
        tap(apples, R.id.cartBtnLayout);
        assertEquals("cart", next(apples).getStringExtra("tab"));
        tap(apples, R.id.tvCommentAll);
        assertEquals("15", next(apples).getStringExtra("id"));
        // Share and customer service are plain stand-ins: nothing is shared, the service number is dialled.
        tap(apples, R.id.shareBtn);
        assertEquals("分享出错:sharing to WEIXIN is not available", ShadowToast.getTextOfLatestToast());
        // An empty service number gives a toast. The number is then fetched again from the
        // backend, because the static field would otherwise stay empty for later tests.
        Constants.SERVICE_TEL = "";
        tap(apples, R.id.serviceBtn);
        assertEquals("客服暂不可用，请稍后再试", ShadowToast.getTextOfLatestToast());
        Constants.SERVICE_TEL = Backend.call(ServiceManager.getInstance().createService(IUserService.class).getServiceTel()).tel;
        tap(apples, R.id.serviceBtn);
        // With a number set, the tap dials it through a tel: URI.
        assertEquals("tel:" + Constants.SERVICE_TEL, next(apples).getData().toString());

        // Recommended products (看了又看) on the milk's page, three to a page.
        LinearLayout ads = activity.findViewById(R.id.layoutAdBottom);
        Backend.waitUntil(() -> withText(ads, "1/2") != null && withText(ads, "海南香蕉 3斤装") != null);
        ((View) withText(ads, "海南香蕉 3斤装").getParent()).performClick();
        Intent recommended = next(activity);
        assertEquals(NewProductDetailActivity.class.getName(), recommended.getComponent().getClassName());
        assertEquals("106", recommended.getStringExtra("skuId"));

        // Footprints: pulling the page down shows what the member viewed, this page first.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        ZujiDialog footprints = dialog(ZujiDialog.class);
        // The title counts from 1, so "(1/" means the first footprint is shown.
        Backend.waitUntil(() -> text(footprints, R.id.zujiTitleTv).startsWith("我的足迹 (1/"));
    }

    @Test
    public void loggedOutMemberIsSentToLogIn() {
        // The session is cleared after open logged in, so the page sees no member.
        SessionUtil.getInstance().setLoginUser(null);
        SessionUtil.getInstance().setOAuthToken(null);
        JsonObject inCart = item("cartItems", "105");
        // String.valueOf also turns a missing record into "null", so the check at the end works
        // whether or not the cart held this sku.
        String before = String.valueOf(inCart);
        NewProductDetailActivity activity = page("105");
        tap(activity, R.id.favBtn);
        assertEquals("com.valvitor.mmbs.module.user.LoginActivity", next(activity).getComponent().getClassName());
        tap(activity, R.id.addToCartBtn);
        dialog(SkuSelectorDialog.class).findViewById(R.id.confirmBtn).performClick();
        assertEquals("com.valvitor.mmbs.module.user.LoginActivity", next(activity).getComponent().getClassName());
        // Login was required, so the cart is unchanged.
        assertEquals(before, String.valueOf(item("cartItems", "105")));
    }

    @Test
    public void missingOrUnknownProductClosesThePage() {
        // An unknown sku shows an error dialog, and confirming it finishes the page.
        NewProductDetailActivity unknown = start(new Intent().putExtra("skuId", "999"));
        WJDialog error = dialog(WJDialog.class);
        assertEquals("商品不存在", text(error, R.id.tvContent));
        error.findViewById(R.id.tvConfirm).performClick();
        assertTrue(unknown.isFinishing());

        // Without a skuId the page toasts and finishes right away, with nothing to wait for.
        NewProductDetailActivity none = start(new Intent());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // With this shop type the page opens but refuses trade; open restores SHOP before the next
        // test.
        MyApplication.SHOP.shopType = 99;
        NewProductDetailActivity closed = page("105");
        tap(closed, R.id.addToCartBtn);
        assertEquals("此店未开放交易，请前往附近的门店咨询", ShadowToast.getTextOfLatestToast());
    }
}

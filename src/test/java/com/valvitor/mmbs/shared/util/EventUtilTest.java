/*
 * Calls EventUtil.compileEvent from a bare Activity for each kind of banner event and reads the
 * Intent it starts, or null when it starts none. Link events open WebViewActivity. Native targets
 * are a path with a query; they open app screens and pass the query values on as extras. Cart and
 * order targets go to LoginActivity until someone logs in. Add-to-cart and coupon targets send
 * requests to the server replacement.
 */
package com.valvitor.mmbs.shared.util;

import android.app.Activity;
import android.content.Intent;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.category.CategoryListActivity;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.order.OrderListActivity;
import com.valvitor.mmbs.module.page.CustomPageActivity;
import com.valvitor.mmbs.module.page.WebViewActivity;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A banner's event (or the splash image's) opens its target: a web link, a screen of the app, an
 * add to the cart or a coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUtilTest {
    private Activity mBanner;

    @Before
    public void shopOne() {
        Backend.server();
        // Makes shop 1, as the server returns it, the current shop for every event in these tests.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        mBanner = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String event, String target) {
        EventUtil.compileEvent(mBanner, event, target, false);
        // Robolectric returns and removes the oldest started intent not yet read, or returns null
        // if compileEvent started none.
        return shadowOf(mBanner).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aLinkOpensTheWebPage() {
        Intent web = open("link", "http://127.0.0.1/help.html?a=1");
        assertEquals(WebViewActivity.class.getName(), screen(web));
        // The URL reaches the web screen unchanged, query included.
        assertEquals("http://127.0.0.1/help.html?a=1", web.getStringExtra("url"));
        // A none event and an empty event start nothing, whatever the target.
        assertNull(open("none", "http://127.0.0.1/help.html"));
        assertNull(open("", "product?skuId=105"));
    }

    @Test
    public void aNativeTargetOpensItsScreenAndTheMembersOnesAskForALogIn() {
        Intent product = open("native", "product?skuId=105");
        assertEquals(NewProductDetailActivity.class.getName(), screen(product));
        assertEquals("105", product.getStringExtra("skuId"));
        assertEquals("c1", open("native", "product-list?categoryId=c1").getStringExtra("categoryId"));
        assertEquals(CustomPageActivity.class.getName(), screen(open("native", "to-be-shopkeeper")));
        // A custom target with an empty pageId starts nothing.
        assertNull(open("native", "custom?pageId="));
        // Member targets open the login screen while no one is logged in.
        assertEquals(LoginActivity.class.getName(), screen(open("native", "cart")));
        assertEquals(LoginActivity.class.getName(), screen(open("native", "order-list?type=unpay")));

        Backend.logIn("13800000002", "member123");
        assertEquals(CartActivity.class.getName(), screen(open("native", "cart")));
        Intent orders = open("native", "order-list?type=unpay");
        assertEquals(OrderListActivity.class.getName(), screen(orders));
        // The unpay type is passed on as wait-pay; refund has no mapping here and becomes all.
        assertEquals("wait-pay", orders.getStringExtra("type"));
        assertEquals("all", open("native", "order-list?type=refund").getStringExtra("type"));
        // post-detail picks its screen by type: 3 opens GanhuoDetailActivity, while 1 or no type
        // opens GroupDetailActivity.
        assertEquals(GanhuoDetailActivity.class.getName(), screen(open("native", "post-detail?postId=p1&memberId=1001&type=3")));
        assertEquals(GroupDetailActivity.class.getName(), screen(open("native", "post-detail?postId=p1&memberId=1001&type=1")));
        assertEquals(GroupDetailActivity.class.getName(), screen(open("native", "post-detail?postId=p1&memberId=1001")));
        assertEquals(CategoryListActivity.class.getName(), screen(open("native", "product-list?categoryId=c1")));
    }

    @Test
    public void anAddToCartLinkAddsItsCostAndNeedsASku() {
        Backend.logIn("13800000002", "member123");
        // An empty skuId adds nothing and starts no screen.
        assertNull(open("native", "add-to-cart?skuId=&cost=2"));
        open("native", "add-to-cart?skuId=105&cost=3");
        // The stored JSON is compared as text, so key order and the lack of spaces in Gson's
        // output matter to this check.
        Backend.waitUntil(() -> Backend.server().store().list("cartItems").toString()
                .contains("{\"memberId\":\"1002\",\"skuId\":\"105\",\"amount\":3}"));
        // A cost of 0 or less still adds one.
        open("native", "add-to-cart?skuId=105&cost=0");
        // The amount is 4 because the earlier 3 gets 1 added for the zero cost.
        Backend.waitUntil(() -> Backend.server().store().list("cartItems").toString()
                .contains("{\"memberId\":\"1002\",\"skuId\":\"105\",\"amount\":4}"));
    }

    @Test
    public void aCouponLinkClaimsTheCouponAndNeedsItsId() {
        Backend.logIn("13800000002", "member123");
        open("native", "get-coupon?couponId=");
        // An empty couponId is refused before any request is sent, so the toast is there without
        // waiting.
        assertEquals("优惠券错误", ShadowToast.getTextOfLatestToast());
        open("native", "get-coupon?couponId=C3");
        Backend.waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The claim is stored for member 1002 together with its couponId.
        assertTrue(Backend.server().store().list("memberCoupons").toString().contains("{\"memberId\":\"1002\",\"couponId\":\"C3\""));
        open("native", "get-coupon?couponId=C3");
        // A second claim of C3 is refused by the server.
        Backend.waitUntil(() -> "您已经领过这张优惠券了".equals(ShadowToast.getTextOfLatestToast()));
    }
}

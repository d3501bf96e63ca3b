/*
 * Exercises checkout against the test backend, mostly through the service interfaces rather than
 * screens. Tests post order maps shaped like PayActivity's to order/create and inspect the stored
 * order, wallet, coupon and cart records. Each test logs in member 1002 with 5000 in the wallet
 * and the milk's flash sale ended; money is in hundredths of a yuan. The place helper returns the
 * stored orderMain, which later assertions read again after further server calls. The remaining
 * tests drive the pay result page and the gift, address and coupon pickers, and read the choice
 * each returns.
 */
package com.valvitor.mmbs.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.address.AddressListActivity;
import com.valvitor.mmbs.module.coupon.CouponListActivity;
import com.valvitor.mmbs.module.order.OrderListActivity;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.OrderActiveFullModel;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.SaveIdentityCardBody;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAddressService;
import com.valvitor.mmbs.shared.service.contract.ICartService;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.WebPayUtil;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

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
 * Checkout: the order the pay page sends (its map, as PayActivity builds it), the wallet and its
 * password, the address, coupon and gift pickers it opens, and the payment result page.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Created when JUnit instantiates the test class, before openSession runs; it is only called
     * after the login.
     */
    private final IOrderService mOrders = ServiceManager.getInstance().createService(IOrderService.class);

    @Before
    public void openSession() {
        // The milk's own price: its flash sale (A4) is over.
        Backend.server().store().find("activities", "activityId", "A4").addProperty("endDate", "2019-12-31 23:59:59");
        Backend.logIn("13800000002", "member123");
        // 5000 is less than the 5990 that sku 101 costs, which is why the wallet test is refused
        // at first.
        wallet().addProperty("availableMoney", 5000);
    }

    private static JsonObject wallet() {
        return Backend.server().store().find("wallets", "memberId", "1002");
    }

    /** The order map of PayActivity.addOrder: pick-up, no gift. */
    private static Map<String, Object> order(String couponId, long shopGold, SkuAmount... products) {
        HashMap<String, Object> map = new HashMap<>();
        // 1 selects pick-up, so addressId can stay empty; with 0 the server asks for an address.
        map.put("pickUpStatus", 1);
        map.put("addressId", "");
        map.put("products", products);
        map.put("orderFrom", 1);
        map.put("couponId", couponId);
        // The wallet amount to spend, in the same hundredths as prices: 5990 later takes 5990 off
        // the wallet.
        map.put("shopGold", shopGold);
        map.put("remark", "");
        map.put("fullGifts", new ArrayList<>());
        return map;
    }

    /** The server's error message for the request. */
    private static String error(Observable<? extends RequestResult<?>> request) {
        // blockingFirst waits for the first emitted result; a request that errors instead of
        // emitting rethrows here rather than returning a message.
        RequestResult<?> result = request.blockingFirst();
        assertTrue(result.isFail());
        return result.message;
    }

    private JsonObject place(Map<String, Object> map) {
        // Backend.call unwraps the new order's code; the store is then scanned for the order whose
        // orderMain carries it.
        String code = Backend.call(mOrders.create("order/create", APIManager.buildJsonBody(map))).orderCode;
        for (JsonElement e : Backend.server().store().list("orders")) {
            if (code.equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                // Tests read this object again after later server calls and expect it to show
                // their effects, such as the status set by a payment.
                return e.getAsJsonObject().getAsJsonObject("orderMain");
            }
        }
        // No match fails the test with the order code as the message.
        throw new AssertionError(code);
    }

    @Test
    public void orderTakesStockCouponAndCartLines() {
        JsonObject owned = new JsonObject();
        owned.addProperty("memberId", "1002");
        owned.addProperty("couponId", "C3");
        owned.addProperty("status", 0);
        Backend.server().store().add("memberCoupons", owned);
        // Puts rice 103 in the cart so the test can check that ordering it removes the cart line.
        Backend.call(ServiceManager.getInstance().createService(ICartService.class).addToCart("103", 1));
        JsonObject rice = Backend.server().store().find("skus", "skuId", "103");
        // Stock is noted before ordering; the same JsonObject is read again afterwards.
        int stock = rice.get("stock").getAsInt();

        JsonObject main = place(order("C3", 0, new SkuAmount("103", 2)));
        // Two of sku 103 give 17980, so 8990 each; the 300 coupon discount leaves 17680 to pay.
        assertEquals(17980, main.get("totalProductMoney").getAsLong());
        assertEquals(300, main.get("discountCoupon").getAsLong());
        assertEquals(17680, main.get("waitPayMoney").getAsLong());
        assertEquals("待付款", main.get("orderStatusStr").getAsString());
        assertEquals(stock - 2, rice.get("stock").getAsInt());
        // The member coupon record added above goes from status 0 to 1 once used.
        assertEquals(1, owned.get("status").getAsInt());
        // Every store group in the cart is checked, so sku 103 must be gone from all of them.
        assertTrue(Backend.call(ServiceManager.getInstance().createService(ICartService.class).getList()).stream()
                .allMatch(store -> store.products.stream().noneMatch(item -> item.skuId.equals("103"))));

        // C3 was spent by the first order, so the same coupon is now refused.
        assertEquals("优惠券不可用", error(mOrders.create("order/create", APIManager.buildJsonBody(order("C3", 0, new SkuAmount("103", 1))))));
        // 999 units exceed the rice's stock, and the error names the product.
        assertEquals("库存不足：五常大米 10kg", error(mOrders.create("order/create", APIManager.buildJsonBody(order("", 0, new SkuAmount("103", 999))))));
        Map<String, Object> delivery = order("", 0, new SkuAmount("101", 1));
        // 0 switches to delivery, and the map's empty addressId triggers the address error.
        delivery.put("pickUpStatus", 0);
        assertEquals("请选择收货地址", error(mOrders.create("order/create", APIManager.buildJsonBody(delivery))));
    }

    @Test
    public void walletPaysOnlyWhatItHoldsAfterThePassword() {
        IUserService users = ServiceManager.getInstance().createService(IUserService.class);
        // The password is sent as the MD5 of the digits; a wrong one comes back as an error
        // message, the right one succeeds.
        assertEquals("支付密码错误", error(users.checkUserPassword(StringUtil.md5("000000"))));
        Backend.call(users.checkUserPassword(StringUtil.md5("123456")));

        // With 5000 in the wallet, paying 5990 from it is refused.
        assertEquals("账户零钱不足", error(mOrders.create("order/create", APIManager.buildJsonBody(order("", 5990, new SkuAmount("101", 1))))));
        wallet().addProperty("availableMoney", 8000);
        // After raising the wallet to 8000, the same order is paid in full from it: status 2, and
        // 8000 − 5990 = 2010 is left.
        JsonObject main = place(order("", 5990, new SkuAmount("101", 1)));
        assertEquals(2, main.get("status").getAsInt());
        assertEquals("零钱支付", main.get("payTypeStr").getAsString());
        assertEquals(2010, wallet().get("availableMoney").getAsLong());
    }

    private static PayResultActivity result(String code) {
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, new Intent().putExtra("orderCode", code)).setup().get();
        // While the title shows the querying text, the loop advances the main looper 500 ms at a
        // time, at most 24 times (12 s of simulated time), and stops once the title changes.
        for (int i = 0; i < 24 && "查询中".equals(text(activity, R.id.tvTitle)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Backend.waitUntil(() -> true);
        }
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultPageAsksTheServer() {
        // An unpaid order for one sku 102, with nothing taken from the wallet.
        JsonObject unpaid = place(order("", 0, new SkuAmount("102", 1)));
        String code = unpaid.get("orderCode").getAsString();
        PayResultActivity notPaid = result(code);
        assertEquals("没有查询结果", text(notPaid, R.id.tvTitle));

        // Pay type 5: the wallet pays through the server, then the result page asks again.
        WebPayUtil.payBalance(notPaid, Backend.call(mOrders.getOrderByCode(code)));
        // The wait ends once the payment flow has started another activity from the page.
        Backend.waitUntil(() -> shadowOf(notPaid).peekNextStartedActivity() != null);
        assertEquals(2, unpaid.get("status").getAsInt());
        // 5000 − 3990 for sku 102 leaves 1010; the unpaid object read again now shows status 2.
        assertEquals(1010, wallet().get("availableMoney").getAsLong());
        Intent next = shadowOf(notPaid).getNextStartedActivity();
        // The result page is reopened with the order code the payment flow passed on.
        PayResultActivity activity = result(next.getStringExtra("orderCode"));
        assertEquals("支付成功", text(activity, R.id.tvTitle));
        activity.findViewById(R.id.tvOrder).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        // The order button opens the full order list with type all.
        assertEquals("all", list.getStringExtra("type"));
    }

    @Test
    public void giftPickerReturnsTheTappedGift() {
        // Two of sku 101 qualify for the full-gift activities returned below.
        ArrayList<SkuAmount> goods = new ArrayList<>(Collections.singletonList(new SkuAmount("101", 2)));
        List<OrderActiveFullModel> gifts = Backend.call(ServiceManager.getInstance().createService(ICartService.class).getOrderPresentActiveFull(goods));
        int index = 0;
        for (OrderActiveFullModel activity : gifts) {
            for (OrderActiveFullModel.ProductsEntity gift : activity.products) {
                // Each gift gets its activity id and a tagId joining activity id, product id and a
                // running counter that starts at 1, so tags stay distinct even for a product
                // listed under two activities.
                gift.activityId = activity.activityId;
                gift.tagId = activity.activityId + gift.productId + ++index;
            }
        }
        // The whole list and a preselected first gift are passed as Serializable extras.
        Intent intent = new Intent().putExtra("list", (Serializable) gifts).putExtra("data", gifts.get(0).products.get(0));
        SelectGiftListActivity activity = Robolectric.buildActivity(SelectGiftListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Three rows: the activity's title header, then its gifts, the third of which is short of
        // stock.
        Backend.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("满100元送纯棉毛巾", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("库存不足", ((TextView) list.getChildAt(2).findViewById(R.id.tvStock)).getText().toString());

        // Tapping the short-stock row and then submit still returns that gift, G2, with RESULT_OK.
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.tvSubmit).performClick();
        OrderActiveFullModel.ProductsEntity chosen = (OrderActiveFullModel.ProductsEntity) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("G2", chosen.productId);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void addressAndCouponPickersReturnTheChoice() {
        // The select_address action makes the list a picker; tapping the second row returns
        // address A2.
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, new Intent().putExtra("action", "select_address")).setup().get();
        RecyclerView rows = addresses.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        assertEquals("A2", ((Address) shadowOf(addresses).getResultIntent().getSerializableExtra("address")).addressId);

        HashMap<String, Integer> products = new HashMap<>();
        products.put("102", 2);
        // The coupon list receives two of sku 102 and shows only coupons usable on that order.
        Intent intent = new Intent().putExtra("action", "select_coupon").putExtra("products", products);
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // "不使用优惠券", then C1 (the expired C4 and the milk-only C2 don't show).
        Backend.waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tvTitle) != null);
        // Row 1 is read only after the wait has seen its title view bound, not just counted.
        assertEquals("全场满50减5", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("C1", ((Coupon) shadowOf(coupons).getResultIntent().getSerializableExtra("coupon")).couponId);

        // A second picker from the same intent checks the no-coupon row, whose result carries a
        // null coupon extra.
        CouponListActivity none = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        RecyclerView noneList = none.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> noneList.getChildCount() == 2);
        noneList.getChildAt(0).findViewById(R.id.tvNoCoupon).performClick();
        assertNull(shadowOf(none).getResultIntent().getSerializableExtra("coupon"));
    }

    @Test
    public void idCardIsCheckedBeforeItIsSaved() {
        IAddressService service = ServiceManager.getInstance().createService(IAddressService.class);
        // A four-digit number is refused by the server.
        assertEquals("请输入正确的身份证号码", error(service.saveIdentityCard(new SaveIdentityCardBody("A1", "4401"))));
        Backend.call(service.saveIdentityCard(new SaveIdentityCardBody("A1", "44010619900101123x")));
        // The lowercase final x is stored and returned uppercase, both in the raw record and
        // through getDefaultAddress, which here returns A1.
        assertEquals("44010619900101123X", Backend.server().store().find("addresses", "addressId", "A1").get("identityCard").getAsString());
        assertEquals("44010619900101123X", Backend.call(service.getDefaultAddress()).identityCard);
    }
}

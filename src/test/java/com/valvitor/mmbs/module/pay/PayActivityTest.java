/*
 * Drives PayActivity in Robolectric the way the cart, buy-now and bargain entries open it, then
 * taps its views and reads the resulting toasts, dialogs, started activities and stored orders.
 * Before each test the store is reseeded, member 1002 logs in and the home shop is loaded into
 * MyApplication.SHOP. open waits for four asynchronous loads before any tap, and tap idles the
 * main looper after each click. picked reads the picker intent the page started, and receiveResult
 * hands a choice back to it. placed finds the created order through the code passed to the next
 * screen. Cart totals follow 2 × 5990 + 3990 − 500 = 15470.
 */
package com.valvitor.mmbs.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.address.AddressListActivity;
import com.valvitor.mmbs.module.coupon.CouponListActivity;
import com.valvitor.mmbs.module.message.NoticeDetailsActivity;
import com.valvitor.mmbs.module.order.OrderDetailActivity;
import com.valvitor.mmbs.shared.bean.OrderActiveFullModel;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAddressService;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay page as the cart and buy-now open it: the order it places, delivery and its address,
 * the coupon and gift it sends, the wallet with its password, the ID card and the subsidy notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Set by open and read by text, tap and the other helpers, so open must run first in each
     * test.
     */
    private PayActivity mActivity;

    @Before
    public void openSession() {
        // Each test checks out the member's seeded cart.
        Backend.server().store().reseed();
        // The milk's own price: its flash sale (A4) is over.
        Backend.server().store().find("activities", "activityId", "A4").addProperty("endDate", "2019-12-31 23:59:59");
        Backend.logIn("13800000002", "member123");
        // The shop the home tab loads for the member.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopDirect());
    }

    /** Opens the page with the cart's extras (101 x2, 102 x1) and waits for coupon, gift, address and wallet. */
    private PayActivity open(Intent intent) {
        mActivity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Each condition marks one load finishing: coupon label, wallet row, contact line and gift
        // label; tapping earlier could act on a half-filled page.
        Backend.waitUntil(() -> !text(R.id.couponTv).isEmpty() && mActivity.findViewById(R.id.llShopGold).getVisibility() == View.VISIBLE
                && text(R.id.contactsTv).startsWith("收货人：") && !text(R.id.tvGift).isEmpty());
        return mActivity;
    }

    private PayActivity openFromCart() {
        // The cart passes its selected skus as a string ArrayList extra.
        return open(new Intent().putExtra("from", "cart").putStringArrayListExtra("skuIds", new ArrayList<>(Arrays.asList("101", "102"))));
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        view.performClick();
        // Clicks post work to the main looper; idling runs it so the next assertion sees the
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        tap(mActivity.findViewById(id));
    }

    /** The picker the page opened for a result. */
    private ShadowActivity.IntentForResult picked() {
        // Robolectric records a for-result start in the plain started-activity queue as well;
        // popping it first keeps placed from mistaking the picker for the next screen.
        shadowOf(mActivity).getNextStartedActivity();
        return shadowOf(mActivity).getNextStartedActivityForResult();
    }

    /** Waits for the page to open the next screen with the placed order; returns that order as the server holds it. */
    private JsonObject placed(Class<? extends Activity> next) {
        // The order is created asynchronously; the next screen starting shows that its code is
        // known.
        Backend.waitUntil(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The order is matched on the orderCode extra of that screen's intent.
        for (JsonElement e : Backend.server().store().list("orders")) {
            if (intent.getStringExtra("orderCode").equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(intent);
    }

    private static JsonObject wallet() {
        return Backend.server().store().find("wallets", "memberId", "1002");
    }

    @Test
    public void cartOrderIsPlacedAndAlipayLeavesItUnpaid() {
        openFromCart();
        // 2 × 5990 for sku 101 plus 3990 for sku 102 is 15970; the default coupon takes 500,
        // giving ¥154.70.
        assertEquals("¥154.70", text(R.id.totalTv));
        tap(R.id.confirmBtn);
        // With no pay type picked, confirming stops at a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(R.id.payTypeAlipayRb);
        tap(R.id.confirmBtn);
        JsonObject order = placed(PayResultActivity.class);
        // The pay page finishes itself after handing over to the result page.
        assertTrue(mActivity.isFinishing());
        JsonObject main = order.getAsJsonObject("orderMain");
        assertEquals("待付款", main.get("orderStatusStr").getAsString());
        assertEquals(15470, main.get("waitPayMoney").getAsLong());
        // The default gift goes with the order as a present on the first product line.
        assertEquals(1, order.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("presents").size());
    }

    @Test
    public void withoutProductsThePageCloses() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("from", "cart")).setup().get();
        // Without a skuIds extra, the page shows a toast and finishes during setup.
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deliveryNeedsAnAddressWithinReach() {
        open(new Intent().putExtra("from", "buy").putExtra("skuAmount", new SkuAmount("101", 2)));
        tap(R.id.tvSelectPickUp);
        assertEquals("收货人：李小花", text(R.id.contactsTv));

        tap(R.id.llAddressTv);
        ShadowActivity.IntentForResult pick = picked();
        assertEquals(AddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("select_address", pick.intent.getStringExtra("action"));
        // The second address from the service list is returned as the picker's result, and the
        // contact line follows it.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("address", Backend.call(ServiceManager.getInstance().createService(IAddressService.class).getList()).get(1)));
        assertEquals("收货人：李大明", text(R.id.contactsTv));

        tap(R.id.payTypeAlipayRb);
        tap(R.id.confirmBtn);
        // That address lies outside the delivery range, so confirming is refused with a toast.
        assertEquals("当前收货地址不在送货范围内", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCouponRaisesTheTotal() {
        openFromCart();
        assertEquals("-¥5", text(R.id.couponTv));
        tap(R.id.couponLayout);
        ShadowActivity.IntentForResult pick = picked();
        assertEquals(CouponListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The coupon picker gets sku-to-quantity counts matching the cart: 2 of 101 and 1 of 102.
        HashMap<?, ?> products = (HashMap<?, ?>) pick.intent.getSerializableExtra("products");
        assertEquals(2, products.get("101"));
        assertEquals(1, products.get("102"));

        // A null coupon extra is the no-coupon choice; the total rises by the 500 discount to
        // 15970.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("coupon", (java.io.Serializable) null));
        Backend.waitUntil(() -> "¥159.70".equals(text(R.id.totalTv)));
        assertEquals("有可用优惠券", text(R.id.couponTv));
    }

    @Test
    public void aGiftShortOfStockIsConfirmedFirst() {
        openFromCart();
        assertEquals("纯棉毛巾x1", text(R.id.tvGift));
        tap(R.id.layoutGift);
        ShadowActivity.IntentForResult pick = picked();
        assertEquals(SelectGiftListActivity.class.getName(), pick.intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<OrderActiveFullModel> gifts = (List<OrderActiveFullModel>) pick.intent.getSerializableExtra("list");
        // Choosing the second gift of the first activity switches the label to it.
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", gifts.get(0).products.get(1)));
        assertEquals("环保购物袋x2", text(R.id.tvGift));

        tap(R.id.payTypeWechatRb);
        tap(R.id.confirmBtn);
        // That gift is short of stock, so confirming first raises a dialog asking whether to go
        // on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("赠品库存不足，请确认是否继续下单", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        tap(dialog.findViewById(R.id.tvConfirm));
        JsonObject gift = placed(PayResultActivity.class).getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("presents").get(0).getAsJsonObject();
        assertEquals("环保购物袋", gift.get("skuTitle").getAsString());
        // The label showed x2, yet the present stored with the order has quantity 1.
        assertEquals(1, gift.get("quantity").getAsInt());
    }

    @Test
    public void walletPaysOnceThePasswordIsRight() {
        // 20000 covers the 15470 total, so using the wallet leaves ¥0.00 and hides the pay type
        // choice.
        wallet().addProperty("availableMoney", 20000);
        openFromCart();
        tap(R.id.llShopGold);
        assertEquals("¥0.00", text(R.id.totalTv));
        assertEquals(View.GONE, mActivity.findViewById(R.id.llSelectPayType).getVisibility());

        tap(R.id.confirmBtn);
        // The password dialog appears asynchronously, hence the wait for its input field.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etPassword) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("654321");
        tap(dialog.findViewById(R.id.tvConfirm));
        // After the wrong password, confirm is tapped again and the same Dialog object is shown
        // once more.
        Backend.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        tap(R.id.confirmBtn);
        Backend.waitUntil(dialog::isShowing);
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("123456");
        tap(dialog.findViewById(R.id.tvConfirm));
        JsonObject main = placed(OrderDetailActivity.class).getAsJsonObject("orderMain");
        assertEquals(2, main.get("status").getAsInt());
        // The wallet pays the whole 15470, leaving 4530, and the page then opens the order's
        // detail screen rather than the result page.
        assertEquals(20000 - 15470, wallet().get("availableMoney").getAsLong());
    }

    @Test
    public void aWalletShortOfTheTotalPaysPartAndTheChosenPayTypeTheRest() {
        wallet().addProperty("availableMoney", 10000);
        openFromCart();
        tap(R.id.llShopGold);
        // The 10000 wallet covers ¥100.00 of ¥154.70, so ¥54.70 remains and the pay type section
        // stays visible.
        assertEquals("¥54.70", text(R.id.totalTv));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.llSelectPayType).getVisibility());
        tap(R.id.payTypeAlipayRb);
        tap(R.id.confirmBtn);
        JsonObject main = placed(PayResultActivity.class).getAsJsonObject("orderMain");
        assertEquals(10000, main.get("shopGold").getAsLong());
        // The stored order splits the same way: 10000 from the wallet and 5470 left to pay by
        // Alipay.
        assertEquals(5470, main.get("waitPayMoney").getAsLong());
    }

    @Test
    public void aBargainIsOrderedAtTheTotalShownWithoutTheCoupon() {
        // The bargain entry passes sku 109, relation R1 and a ratioPrice of 6000 along with
        // FROM_BARGAIN.
        open(new Intent().putExtra("from", PayActivity.FROM_BARGAIN).putExtra("skuAmount", new SkuAmount("109", 1))
                .putExtra("relationId", "R1").putExtra("ratioPrice", 6000L));
        assertEquals("¥9.90", text(R.id.totalTv));
        tap(R.id.payTypeAlipayRb);
        tap(R.id.confirmBtn);
        // The order's totalMoney of 990 matches the ¥9.90 shown on the page.
        assertEquals(990, placed(PayResultActivity.class).getAsJsonObject("orderMain").get("totalMoney").getAsLong());
    }

    @Test
    public void idCardIsSavedOnTheAddress() {
        openFromCart();
        tap(R.id.tvSelectPickUp);
        tap(R.id.ivIdCardEdit);
        EditText card = mActivity.findViewById(R.id.etIdCard);
        // Too short, so saving is refused with a toast; the 18-digit number is then saved on
        // address A1.
        card.setText("4401");
        tap(R.id.tvCardSave);
        Backend.waitUntil(() -> "请输入正确的身份证号码".equals(ShadowToast.getTextOfLatestToast()));
        card.setText("440106199001011234");
        tap(R.id.tvCardSave);
        Backend.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("440106199001011234", Backend.server().store().find("addresses", "addressId", "A1").get("identityCard").getAsString());
    }

    @Test
    public void subsidyRowOpensItsNotice() {
        openFromCart();
        // The subsidy price row opens NoticeDetailsActivity with the notice's title and url as
        // extras.
        tap(R.id.tvYouXuanPrice);
        Intent notice = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("什么是补贴", notice.getStringExtra("title"));
        assertEquals("intro/ticket", notice.getStringExtra("url"));
    }
}

/*
 * Exercises the pick-up screen ShopAdminOrderSendActivity and the refund screen
 * ShopOderRefundActivity against orders kept in the test server's store. Tests that change an
 * order first clone a seed order under a new code with copyOf, so the change stays within that
 * test; the others open seed codes directly. Screens are driven by clicks that idle the main
 * looper, by the latest dialog from ShadowDialog and by toasts, and after a screen finishes the
 * helpers read product lines, their presents and orderMain fields straight from the store. Some
 * tests edit the stored order while the screen is open, so the server refuses a quantity the
 * screen still shows as available.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.stubs.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner hands over an order's products (or marks them short) and takes back or refunds
 * them; the server counts what is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopOrderPickUpRefundTest {
    /**
     * Counter shared by every test in the class and kept for the life of the JVM, so each copy
     * gets a distinct suffix: the first copy of SO1912010001 is SO1912010001-1, the next -2.
     */
    private static int sCopies;

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    /** A fresh copy of a seed order under a new code, so each test has its own. */
    private static String copyOf(String code) {
        // Deep copy, so setting the new code leaves the seed order untouched for other tests.
        JsonObject copy = order(code).deepCopy();
        // Pre-increment, so the first suffix is 1 and not 0.
        String newCode = code + "-" + ++sCopies;
        copy.getAsJsonObject("orderMain").addProperty("orderCode", newCode);
        Backend.server().store().add("orders", copy);
        return newCode;
    }

    /**
     * Linear search over the stored orders by orderMain.orderCode; the first match is returned,
     * and an unknown code fails the test with an AssertionError naming it.
     */
    private static JsonObject order(String code) {
        for (JsonElement e : Backend.server().store().list("orders")) {
            if (code.equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(code);
    }

    /** Line i of the order's products, or with present >= 0 that line's present. */
    private static int count(String code, int i, int present, String field) {
        // Products are indexed by i and presents by present; e.g. count(code, 0, 0,
        // "pickUpQuantity") reads the first present of the first product line, while present -1
        // reads the line itself.
        JsonObject line = order(code).getAsJsonArray("products").get(i).getAsJsonObject();
        if (present >= 0) {
            line = line.getAsJsonArray("presents").get(present).getAsJsonObject();
        }
        return line.get(field).getAsInt();
    }

    /**
     * Reads an int field of the order's orderMain object.
     */
    private static int main(String code, String field) {
        return order(code).getAsJsonObject("orderMain").get(field).getAsInt();
    }

    /**
     * The type extra is added only when given, so a null type opens the screen without it.
     */
    private static <T extends Activity> T open(Class<T> screen, String code, int rows, Integer type) {
        Intent intent = new Intent().putExtra("orderCode", code);
        if (type != null) {
            intent.putExtra("type", type);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The wait ends when the list shows exactly rows children, or when the screen finishes on
        // its own, as it does for an order with nothing left, opened with rows 0.
        Backend.waitUntil(() -> activity.isFinishing() || list.getChildCount() == rows);
        return activity;
    }

    /**
     * The i-th attached child of the list, which is not an adapter position once rows scroll out.
     */
    private static View row(Activity activity, int i) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a view; then lets ButterKnife take the next click. */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The most recently shown dialog, so it must be read right after the click that opens it.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void selectedProductsArePickedUp() {
        String code = copyOf("SO1912010001");
        ShopAdminOrderSendActivity activity = open(ShopAdminOrderSendActivity.class, code, 3, null);
        View screen = activity.getWindow().getDecorView();
        assertEquals(code, text(screen, R.id.tvOrderCode));
        assertEquals("x3", text(row(activity, 0), R.id.tvQuantity));
        // The order lays out as three rows: the first product with 3 items, its present (row 1,
        // labelled as a gift), and a second product with 2 items.
        assertEquals("赠品", text(row(activity, 1), R.id.itemPriceTv));

        click(screen, R.id.tvAllSelect);
        // With all rows selected, one minus on row 2 lowers the second product from 2 to 1, which
        // is why its line ends with 1 picked up and 1 still waiting.
        click(row(activity, 2), R.id.numberFieldMinusTv);
        // taking a row out and in again redraws the list; the lowered count stays
        click(row(activity, 0), R.id.itemSelectorIv);
        click(row(activity, 0), R.id.itemSelectorIv);
        // Opens the confirmation dialog; the pick-up request is sent only once its confirm button
        // is clicked.
        click(screen, R.id.tvPickUpOrderSend);
        assertEquals("请确认所有产品已提货", text(dialog().getWindow().getDecorView(), R.id.tvContent));
        click(dialog().getWindow().getDecorView(), R.id.tvConfirm);
        Backend.waitUntil(activity::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(code, 0, -1, "waitPickUpQuantity"));
        assertEquals(3, count(code, 0, -1, "pickUpQuantity"));
        assertEquals(1, count(code, 0, 0, "pickUpQuantity"));
        assertEquals(1, count(code, 1, -1, "pickUpQuantity"));
        assertEquals(1, count(code, 1, -1, "waitPickUpQuantity"));
        // The order status becomes 1 after this pick-up, unlike the 2 that a shortage sets.
        assertEquals(1, main(code, "pickUpShipStatus"));
    }

    @Test
    public void shortageIsMarkedOnlyBeforeAnyPickUp() {
        String code = copyOf("SO1912010001");
        ShopAdminOrderSendActivity activity = open(ShopAdminOrderSendActivity.class, code, 3, null);
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.tvAllSelect);
        click(screen, R.id.tvPickUpOrderShortage);
        assertEquals("请确认是否所有产品缺货", text(dialog().getWindow().getDecorView(), R.id.tvContent));
        click(dialog().getWindow().getDecorView(), R.id.tvConfirm);
        Backend.waitUntil(activity::isFinishing);
        assertEquals("标记缺货成功", ShadowToast.getTextOfLatestToast());
        // A shortage sets status 2 and leaves the waiting quantities as they were, e.g. 3 on the
        // first line.
        assertEquals(2, main(code, "pickUpShipStatus"));
        assertEquals(3, count(code, 0, -1, "waitPickUpQuantity"));

        // Uses an order that already has a pick-up, for which the shortage button must be hidden.
        ShopAdminOrderSendActivity partly = open(ShopAdminOrderSendActivity.class, "SO1912020002", 1, null);
        assertEquals(View.GONE, partly.findViewById(R.id.tvPickUpOrderShortage).getVisibility());
    }

    @Test
    public void anOrderWithNothingLeftCloses() {
        // An order with nothing left to hand over loads no rows and finishes by itself with a
        // toast.
        ShopAdminOrderSendActivity activity = open(ShopAdminOrderSendActivity.class, "SO1912030003", 0, null);
        Backend.waitUntil(activity::isFinishing);
        assertEquals("该订单已完成核销", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void morePickUpThanRemainsIsRefused() {
        String code = copyOf("SO1912010001");
        ShopAdminOrderSendActivity activity = open(ShopAdminOrderSendActivity.class, code, 3, null);
        // another clerk hands over two bottles meanwhile
        JsonObject line = order(code).getAsJsonArray("products").get(0).getAsJsonObject();
        // The stored line now has 1 waiting while the screen still offers 3, so the server must
        // refuse the request.
        line.addProperty("waitPickUpQuantity", 1);
        View screen = activity.getWindow().getDecorView();
        click(screen, R.id.tvAllSelect);
        click(screen, R.id.tvPickUpOrderSend);
        click(dialog().getWindow().getDecorView(), R.id.tvConfirm);
        Backend.waitUntil(() -> "提货数量超过待提货数量：洁净洗衣液 3kg".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The second line's pick-up is still 0, so the refused request left no part of the order
        // changed.
        assertEquals(0, count(code, 1, -1, "pickUpQuantity"));
    }

    @Test
    public void waitingProductsAreRefunded() {
        String code = copyOf("SO1912010001");
        ShopOderRefundActivity activity = open(ShopOderRefundActivity.class, code, 3, ShopOderRefundActivity.REFUND_MONEY);
        View screen = activity.getWindow().getDecorView();
        assertEquals("确认退款", text(screen, R.id.tvConfirm));
        // The six items are 3 of the first product, its 1 present and 2 of the second product.
        assertEquals("共计6件", text(screen, R.id.tvRefundNum));
        assertEquals("合计：¥207.7", text(screen, R.id.tvRefundMoney));

        click(row(activity, 0), R.id.numberFieldMinusTv);
        click(row(activity, 0), R.id.numberFieldMinusTv);
        assertEquals("共计4件", text(screen, R.id.tvRefundNum));
        // Two minus clicks on the first row drop two items and 59.8 of money, so one unit of the
        // first product costs 29.9: 207.7 - 59.8 = 147.9.
        assertEquals("合计：¥147.9", text(screen, R.id.tvRefundMoney));
        click(screen, R.id.tvConfirm);
        View form = dialog().getWindow().getDecorView();
        // The refund form is prefilled with the screen total; the test overrides it with 100
        // below.
        assertEquals("147.9", text(form, R.id.etRefundMoney));
        ((EditText) form.findViewById(R.id.etReason)).setText("顾客不要了");
        ((EditText) form.findViewById(R.id.etRefundMoney)).setText("100");
        click(form, R.id.tvConfirm);
        Backend.waitUntil(activity::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // The first line's waiting count drops from 3 to 2, by the one unit still chosen for
        // refund, while its present and the second line drop to 0.
        assertEquals(2, count(code, 0, -1, "waitPickUpQuantity"));
        assertEquals(0, count(code, 0, 0, "waitPickUpQuantity"));
        assertEquals(0, count(code, 1, -1, "waitPickUpQuantity"));
        JsonObject refund = last("shopRefunds");
        assertEquals(code, refund.get("orderCode").getAsString());
        assertEquals(4, refund.get("refundType").getAsInt());
        // The entered 100 is stored as 10000, so refundMoney is kept in hundredths.
        assertEquals(10000, refund.get("refundMoney").getAsLong());
        assertEquals("顾客不要了", refund.get("reason").getAsString());
    }

    /**
     * The last element of the collection, which the tests read as the refund just written.
     */
    private static JsonObject last(String collection) {
        Store store = Backend.server().store();
        return store.list(collection).get(store.list(collection).size() - 1).getAsJsonObject();
    }

    @Test
    public void pickedUpGoodsAreTakenBackInFull() {
        String code = copyOf("SO1912020002");
        // No type extra is passed here; this order's refund ends as refundType 1 with its goods
        // taken back.
        ShopOderRefundActivity activity = open(ShopOderRefundActivity.class, code, 2, null);
        View screen = activity.getWindow().getDecorView();
        // The first row offers 1 item to return.
        assertEquals("可退x1", text(row(activity, 0), R.id.itemRefundNum));
        assertEquals("合计：¥188.7", text(screen, R.id.tvRefundMoney));
        click(screen, R.id.tvConfirm);
        View form = dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etReason)).setText("包装破损");
        click(form, R.id.tvConfirm);
        Backend.waitUntil(activity::isFinishing);
        assertEquals("退货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(code, 0, -1, "refundGoodsQuantity"));
        assertEquals(3, count(code, 1, -1, "refundGoodsQuantity"));
        assertEquals(1, last("shopRefunds").get("refundType").getAsInt());
        // The shown total 188.7 is stored as 18870 hundredths.
        assertEquals(18870, last("shopRefunds").get("refundMoney").getAsLong());
    }

    @Test
    public void nothingChosenOrMoreThanRemainsIsRefused() {
        // This seed order has a single row for the product refund type.
        ShopOderRefundActivity done = open(ShopOderRefundActivity.class, "SO1912030003", 1, ShopOderRefundActivity.REFUND_PRODUCT);
        // Six minus clicks bring the row's count to zero when it starts at six or fewer, so
        // confirming finds nothing chosen.
        for (int i = 0; i < 6; i++) {
            click(row(done, 0), R.id.numberFieldMinusTv);
        }
        click(done.getWindow().getDecorView(), R.id.tvConfirm);
        assertEquals("至少选择一样商品", ShadowToast.getTextOfLatestToast());

        String code = copyOf("SO1912010001");
        ShopOderRefundActivity activity = open(ShopOderRefundActivity.class, code, 3, ShopOderRefundActivity.REFUND_MONEY);
        // a bag of rice is handed over meanwhile
        order(code).getAsJsonArray("products").get(1).getAsJsonObject().addProperty("waitPickUpQuantity", 1);
        click(activity.getWindow().getDecorView(), R.id.tvConfirm);
        View form = dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etReason)).setText("缺货");
        click(form, R.id.tvConfirm);
        Backend.waitUntil(() -> "退款数量超过待提货数量：东北大米 5kg".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The first line keeps its 3 waiting items, so the refused refund changed nothing.
        assertEquals(3, count(code, 0, -1, "waitPickUpQuantity"));
    }
}

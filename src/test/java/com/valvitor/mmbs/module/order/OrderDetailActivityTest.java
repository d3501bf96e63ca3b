/*
 * Drives the order list, order detail and refund screens through whole order flows against the
 * in-process backend's JSON store. Each flow copies a seed order under a new code for the member
 * it logs in as, so the shared seed orders are left as they were. order() and status() read that
 * copy straight from the store to check what the server saved. open() starts the detail page as
 * buyer, or as seller with mode 1, and waits for the order code to show. click, confirm and submit
 * press buttons or dialogs, then drain the main looper or wait for a status text. Refund tests
 * switch between buyer and shop-owner sessions and reopen the page each time to see the other
 * side.
 */
package com.valvitor.mmbs.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Order;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's orders: the list, and on an order's page paying, cancelling, confirming receipt and
 * refunds, which the shop owner answers from the seller's view of the same page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Counts copies so each one gets a code suffix no earlier copy used; nothing here resets it
     * between tests.
     */
    private static int sCopies;

    /** A fresh copy of a seed order of member 1002 under a new code, owned by the given member. */
    static String copyOf(String code, String memberId) {
        // deepCopy leaves the seed untouched when the copy's orderMain is edited. For example, if
        // these are the first two copies made, copyOf("X", "1002") called twice returns "X-1" and
        // then "X-2".
        JsonObject copy = order(code).deepCopy();
        String newCode = code + "-" + ++sCopies;
        copy.getAsJsonObject("orderMain").addProperty("orderCode", newCode);
        copy.getAsJsonObject("orderMain").addProperty("memberId", memberId);
        Backend.server().store().add("orders", copy);
        return newCode;
    }

    /**
     * Scans the orders collection for a matching orderMain.orderCode and returns the first hit. A
     * missing code fails the test with that code as the message instead of returning null.
     */
    static JsonObject order(String code) {
        for (JsonElement e : Backend.server().store().list("orders")) {
            if (code.equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(code);
    }

    private static int status(String code) {
        return order(code).getAsJsonObject("orderMain").get("status").getAsInt();
    }

    /**
     * Without the mode extra the page opens as the buyer's view. The wait on orderCodeTv makes
     * sure the order has loaded before any visibility check is made.
     */
    private static OrderDetailActivity open(String code, boolean seller) {
        Intent intent = new Intent().putExtra("orderCode", code);
        if (seller) {
            intent.putExtra("mode", 1);
        }
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Backend.waitUntil(() -> code.equals(text(activity, R.id.orderCodeTv)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling the main looper runs work posted by the click handler, such as showing a dialog,
     * before the caller looks for it.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.server();
    }

    /** Confirms the open WJDialog, then waits until the status reads the text. */
    private static void confirm(Activity activity, String status) {
        // Presses the confirm button of the latest dialog, then blocks until the status label
        // shows the expected text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Backend.waitUntil(() -> status.equals(text(activity, R.id.statusTv)));
        Backend.server();
    }

    /** Fills the inputs of the open input dialog and submits it. */
    private static void submit(String... values) {
        // Values are matched to EditTexts in the depth-first order of the dialog's view tree.
        // Passing more values than there are inputs throws IndexOutOfBoundsException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> inputs = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), inputs);
        for (int i = 0; i < values.length; i++) {
            inputs.get(i).setText(values[i]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks every ViewGroup down to its leaves; an EditText is collected and not searched further.
     */
    private static void collect(View view, List<EditText> inputs) {
        if (view instanceof EditText) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }

    @Test
    public void listShowsOneKindAndOpensTheOrder() {
        Backend.logIn("13800000002", "member123");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", "wait-pay")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Needs both laid-out rows and adapter data, so getChildAt(0) below has a row to click.
        Backend.waitUntil(() -> list.getChildCount() > 0 && activity.getAdapter().getData().size() > 0);
        assertEquals("待付款", activity.getTitle().toString());
        // Each order on the wait-pay list is expected to have status 1, the same kind the 待付款
        // title names.
        @SuppressWarnings("unchecked") List<Order> orders = ((BaseQuickAdapter<Order, ?>) activity.getAdapter()).getData();
        for (Order order : orders) {
            assertEquals(1, order.orderMain.status);
        }
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orders.get(0).orderMain.orderCode, detail.getStringExtra("orderCode"));
    }

    @Test
    public void theBuyerSeesEachProductFollowedByItsGift() {
        Backend.logIn("13800000002", "member123");
        // Three rows are expected: row 1 is the gift that follows the product at row 0, priced 赠品
        // instead of an amount.
        RecyclerView list = open("SO1912010001", false).findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("纯棉毛巾", ((TextView) list.getChildAt(1).findViewById(R.id.itemTitleTv)).getText().toString());
        assertEquals("赠品", ((TextView) list.getChildAt(1).findViewById(R.id.itemPriceTv)).getText().toString());
    }

    @Test
    public void unpaidOrderIsPaidOrCancelled() {
        Backend.logIn("13800000002", "member123");
        // Copies the unpaid seed for member 1002, so that cancelling it does not change the shared
        // seed order.
        String code = copyOf("D2026120100001", "1002");
        OrderDetailActivity activity = open(code, false);
        assertEquals("待付款：", text(activity, R.id.tvMoneyTag));
        assertTrue(shown(activity, R.id.itemPayBtn) && shown(activity, R.id.itemCancelBtn));
        assertFalse(shown(activity, R.id.itemApplyRefundMoneyBtn));

        // Payment is a stand-in that answers unpaid: the result page asks the server.
        click(activity, R.id.itemPayBtn);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.pay.PayResultActivity", result.getComponent().getClassName());
        assertEquals(code, result.getStringExtra("orderCode"));

        // The sku object is the live store entry, so its stock can be read again after the cancel
        // and compared with the value taken here.
        JsonObject milk = Backend.server().store().find("skus", "skuId", "101");
        int stock = milk.get("stock").getAsInt();
        click(activity, R.id.itemCancelBtn);
        confirm(activity, "已取消");
        assertEquals(6, status(code));
        // Cancelling puts stock back, and here the sku 101 stock rises by exactly one.
        assertEquals(stock + 1, milk.get("stock").getAsInt());
        assertFalse(shown(activity, R.id.orderBottomLayout) && shown(activity, R.id.itemCancelBtn));
    }

    @Test
    public void moneyRefundNeedsAReasonAndTheShopsConsent() {
        Backend.logIn("13800002002", "friend123");
        String code = copyOf("D2026120200002", "2002");
        OrderDetailActivity buyer = open(code, false);
        assertTrue(shown(buyer, R.id.itemShit));
        click(buyer, R.id.itemApplyRefundMoneyBtn);
        // A reason made only of spaces is refused with a toast, and no refundOrder is written to
        // the stored order.
        submit("  ");
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(order(code).has("refundOrder"));

        click(buyer, R.id.itemApplyRefundMoneyBtn);
        submit("买错了");
        Backend.waitUntil(() -> shown(buyer, R.id.refundLayout));
        assertEquals("退款申请待卖家处理", text(buyer, R.id.refundGoodTipsTv));
        assertEquals("买错了", text(buyer, R.id.refundReasonValueTv));
        assertTrue(shown(buyer, R.id.itemCancelRefundMoney));
        assertFalse(shown(buyer, R.id.itemApplyRefundMoneyBtn));

        // Switches to the shop owner and reopens the same code in seller mode, where the buyer's
        // cancel-refund button is expected to be hidden.
        Backend.openShopOwnerSession();
        OrderDetailActivity seller = open(code, true);
        assertFalse(shown(seller, R.id.itemCancelRefundMoney));
        click(seller, R.id.tvAgressRefundMoney);
        confirm(seller, "已退款");
        assertEquals(5, status(code));
        assertEquals("¥79.80", text(seller, R.id.refundMoneyValueTv));
        // The member's stored wallet balance reads 7980, which is the ¥79.80 refund counted in
        // hundredths.
        assertEquals(7980, Backend.server().store().find("wallets", "memberId", "2002").get("availableMoney").getAsLong());
    }

    @Test
    public void goodsComeBackBeforeTheRefund() {
        Backend.logIn("13800002003", "friend123");
        String code = copyOf("D2026120300003", "2003");
        OrderDetailActivity buyer = open(code, false);
        assertTrue(shown(buyer, R.id.layoutOrderExpressCode) && shown(buyer, R.id.itemViewExpressBtn));
        // Receipt is confirmed first, moving the order to 已完成, and only then is a goods refund
        // applied for.
        click(buyer, R.id.orderFinishBtn);
        confirm(buyer, "已完成");
        click(buyer, R.id.itemApplyRefundGoodsBtn);
        submit("大米受潮");
        Backend.waitUntil(() -> shown(buyer, R.id.itemCancelRefundGoods));

        Backend.openShopOwnerSession();
        OrderDetailActivity seller = open(code, true);
        click(seller, R.id.tvAgressRefundGoods);
        // The agreement is confirmed directly here, and the wait is on the tips text rather than
        // on the status label that confirm() watches.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Backend.waitUntil(() -> "卖家已同意退货，请寄回商品并填写快递单号".equals(text(seller, R.id.refundGoodTipsTv)));
        // The receive-goods button is hidden at this stage; it is pressed later, after the buyer
        // has filed a tracking number.
        assertFalse(shown(seller, R.id.tvReceiveRefundGodds));

        Backend.logIn("13800002003", "friend123");
        OrderDetailActivity back = open(code, false);
        click(back, R.id.addRefundGoodExpressBtn);
        // A two-letter tracking number is rejected with a toast, while the full number on the next
        // try is accepted and shown on the page.
        submit("中通快递", "ZT");
        Backend.waitUntil(() -> "请填写正确的快递公司和单号".equals(ShadowToast.getTextOfLatestToast()));
        click(back, R.id.addRefundGoodExpressBtn);
        submit("中通快递", "ZT7788990011");
        Backend.waitUntil(() -> shown(back, R.id.refundExpressCodeLayout));
        assertEquals("ZT7788990011", text(back, R.id.refundExpressCodeValueTv));

        Backend.openShopOwnerSession();
        // Opens a fresh seller page so that it reflects the buyer's tracking number and offers the
        // receive button.
        OrderDetailActivity received = open(code, true);
        click(received, R.id.tvReceiveRefundGodds);
        confirm(received, "已退款");

        Backend.logIn("13800002003", "friend123");
        // The buyer's refund list shows the finished refund. The intent started from its first row
        // is fed into RefundDetailActivity to check the same code, the type and the ¥89.90 amount.
        NewRefundsOrderListActivity refunds = Robolectric.buildActivity(NewRefundsOrderListActivity.class).setup().get();
        RecyclerView list = refunds.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> list.getChildCount() > 0 && refunds.getAdapter().getData().size() > 0);
        assertEquals("已退款", ((TextView) list.getChildAt(0).findViewById(R.id.statusTv)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(refunds).getNextStartedActivity();
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class, detail).setup().get();
        Backend.waitUntil(() -> code.equals(text(refund, R.id.orderCodeTv)));
        assertEquals("退货退款", text(refund, R.id.typeTv));
        assertEquals("¥89.90", text(refund, R.id.refundMoneyValueTv));
    }
}

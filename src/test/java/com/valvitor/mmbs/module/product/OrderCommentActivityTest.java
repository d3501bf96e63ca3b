/*
 * Runs the comment and add-comment screens against the backend's order store. Each test first
 * copies a seed order to the logged-in member under a new code, so order codes and line ids never
 * collide across tests. It opens a screen for one order line, fills the text and submits, then
 * checks the toast and whether the screen finishes. It also reads back the line's commentStatus
 * from the waiting and commented lists through IOrderService.
 */
package com.valvitor.mmbs.module.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MyCommentModel;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A member comments on a product of a finished order, adds to the comment once, and sees the
 * product move from "to comment" to "commented" (the lists of MyCommentListFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {
    /**
     * Counts copies across all tests in the class; callers read it right after copyOf to rebuild
     * the copied line id.
     */
    private static int sCopies;

    /** A copy of a seed order for the member under a new code, its lines under new ids. */
    private static String copyOf(String code, String memberId) {
        for (JsonElement e : Backend.server().store().list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (code.equals(order.getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                JsonObject copy = order.deepCopy();
                // The increment comes first, so the first copy of "D2026120400004" is coded
                // "D2026120400004-c1" and its line "D4-1" becomes "D4-1-c1".
                String newCode = code + "-c" + ++sCopies;
                copy.getAsJsonObject("orderMain").addProperty("orderCode", newCode);
                copy.getAsJsonObject("orderMain").addProperty("memberId", memberId);
                for (JsonElement line : copy.getAsJsonArray("products")) {
                    line.getAsJsonObject().addProperty("order1Id", line.getAsJsonObject().get("order1Id").getAsString() + "-c" + sCopies);
                }
                Backend.server().store().add("orders", copy);
                return newCode;
            }
        }
        // A seed code that is not in the store fails the test.
        throw new AssertionError(code);
    }

    private static List<MyCommentModel> lines(String path) {
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        // Only page 1 with 20 entries is read, so a line beyond those is reported as missing.
        return Backend.call(service.getOrderCommentList(path, 1, 20, "")).list;
    }

    private static MyCommentModel line(String path, String order1Id) {
        for (MyCommentModel line : lines(path)) {
            if (line.order1Id.equals(order1Id)) {
                return line;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> screen, String code, String order1Id) {
        // The skuId is fixed at "103" whatever the order holds.
        Intent intent = new Intent().putExtra("orderCode", code).putExtra("orderId", order1Id).putExtra("skuId", "103");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Backend.waitUntil(() -> !((TextView) activity.findViewById(R.id.tvTitle)).getText().toString().isEmpty());
        return activity;
    }

    private static void submit(Activity activity, String content) {
        ((EditText) activity.findViewById(R.id.etContent)).setText(content);
        activity.findViewById(R.id.tvSubmit).performClick();
        // Running queued main-looper work makes the result of the click, such as a toast, visible
        // before the caller asserts.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentThenAddToItOnce() {
        Backend.logIn("13800002001", "friend123");
        String code = copyOf("D2026120400004", "2001");
        String order1Id = "D4-1-c" + sCopies;
        // The line starts in the waiting list with status 0.
        assertEquals(0, line("order/getOrderWaitCommentList", order1Id).commentStatus);

        OrderCommentActivity comment = open(OrderCommentActivity.class, code, order1Id);
        assertEquals("五常大米 10kg", ((TextView) comment.findViewById(R.id.tvTitle)).getText().toString());
        // A single space is refused as empty.
        submit(comment, " ");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        submit(comment, "米粒饱满，很香");
        Backend.waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertNull(line("order/getOrderWaitCommentList", order1Id));
        assertEquals(1, line("order/getOrderCommentList", order1Id).commentStatus);
        JsonObject saved = null;
        // The last matching comment in the store is kept.
        for (JsonElement e : Backend.server().store().list("comments")) {
            if (order1Id.equals(e.getAsJsonObject().get("order1Id").getAsString())) {
                saved = e.getAsJsonObject();
            }
        }
        assertEquals(40, saved.get("descScore").getAsInt());
        assertEquals("13", saved.get("productId").getAsString());

        OrderAddCommentActivity more = open(OrderAddCommentActivity.class, code, order1Id);
        assertEquals(View.GONE, more.findViewById(R.id.ratingBar).getVisibility());
        submit(more, "吃了一周，依然满意");
        Backend.waitUntil(more::isFinishing);
        assertEquals("吃了一周，依然满意", saved.getAsJsonObject("addToComment").get("content").getAsString());
        // The status goes from 0 while waiting, to 1 once commented, to 2 after the addition.
        assertEquals(2, line("order/getOrderCommentList", order1Id).commentStatus);

        OrderAddCommentActivity again = open(OrderAddCommentActivity.class, code, order1Id);
        submit(again, "再追加一次");
        Backend.waitUntil(() -> "已经追加过评价了".equals(ShadowToast.getTextOfLatestToast()));
        // A second addition is refused, and the screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void onlyFinishedOrdersAreCommented() {
        Backend.logIn("13800002001", "friend123");
        String code = copyOf("D2026120300003", "2001");
        // This copied order is not finished, so commenting is refused.
        OrderCommentActivity comment = open(OrderCommentActivity.class, code, "D3-1-c" + sCopies);
        submit(comment, "还没收到");
        Backend.waitUntil(() -> "订单完成后才能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        // The line "D4-2" of a fresh copy has no comment yet, so an addition to it is refused.
        OrderAddCommentActivity more = open(OrderAddCommentActivity.class, copyOf("D2026120400004", "2001"), "D4-2-c" + sCopies);
        submit(more, "追加");
        Backend.waitUntil(() -> "请先评价该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(more.isFinishing());
    }
}

/*
 * Tests of CartActivity. Before each test the milk sale A4 is ended and one member logs in. That
 * member's cart lines are deleted from the store, and two fresh lines are added through
 * CartManager: sku 101 with 2 units and sku 102 with 1 unit. The activity then opens on exactly
 * two rows. Assertions compare the on-screen rows with the cartItems records in the store. click
 * idles the main looper after each press, so UI work posted by the click has run before the next
 * check.
 */
package com.valvitor.mmbs.module.cart;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.manager.CartManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member changes amounts in the cart, removes lines and checks out the ticked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    private CartActivity mActivity;
    private RecyclerView mList;

    @Before
    public void openCart() {
        // The milk's own price: its flash sale (A4) is over.
        Backend.server().store().find("activities", "activityId", "A4").addProperty("endDate", "2019-12-31 23:59:59");
        Backend.logIn("13800002005", "friend123");
        // A fresh cart of this member: two lines.
        for (JsonElement e : Backend.server().store().list("cartItems").deepCopy()) {
            if ("2005".equals(e.getAsJsonObject().get("memberId").getAsString())) {
                Backend.server().store().list("cartItems").remove(e);
            }
        }
        SkuInfo milk = new SkuInfo();
        milk.skuId = "101";
        SkuInfo apple = new SkuInfo();
        apple.skuId = "102";
        // A null context is passed. Waiting after each add keeps the order fixed, milk then apple,
        // and has both lines stored before the activity loads.
        CartManager.addToCart(null, milk, 2, false, "已加入购物车");
        Backend.waitUntil(() -> line("101") != null);
        CartManager.addToCart(null, apple, 1, false, "已加入购物车");
        Backend.waitUntil(() -> line("102") != null);
        mActivity = Robolectric.buildActivity(CartActivity.class).setup().get();
        mList = mActivity.findViewById(R.id.recyclerView);
        // Both rows must be attached, because the tests address them by child index: 0 is the milk
        // and 1 is the apple.
        Backend.waitUntil(() -> mList.getChildCount() == 2);
    }

    /**
     * Returns this member's store record for the sku, or null once the line has been deleted.
     */
    private static JsonObject line(String skuId) {
        for (JsonElement e : Backend.server().store().list("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if ("2005".equals(line.get("memberId").getAsString()) && skuId.equals(line.get("skuId").getAsString())) {
                return line;
            }
        }
        return null;
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tickedLinesGoToCheckout() {
        View milk = mList.getChildAt(0);
        assertEquals("有机纯牛奶 250ml*12盒", text(milk, R.id.tvTitle));
        click(milk, R.id.tvPlus);
        // The test waits for both the stored amount and the row text, since the plus press is sent
        // to the server first.
        Backend.waitUntil(() -> line("101").get("amount").getAsInt() == 3 && "3".equals(text(mList.getChildAt(0), R.id.tvAmount)));
        click(mList.getChildAt(0), R.id.ivSelect);
        // Only the milk line is ticked, so the total covers its three units alone.
        assertEquals("合计：¥179.7", text(mActivity.getWindow().getDecorView(), R.id.tvTotal));

        click(mActivity.getWindow().getDecorView(), R.id.tvCheckout);
        Intent pay = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.pay.PayActivity", pay.getComponent().getClassName());
        assertEquals("cart", pay.getStringExtra("from"));
        // The pay screen receives only the ticked sku, not every line in the cart.
        assertEquals(Arrays.asList("101"), pay.getStringArrayListExtra("skuIds"));
    }

    @Test
    public void amountStaysWithinStockAndAboveOne() {
        // The amount is written straight into the store and the adapter's data is cleared before
        // reloading, so the apple row shows 30. Thirty is the most the plus button accepts here.
        line("102").addProperty("amount", 30);
        mActivity.getAdapter().getData().clear();
        mActivity.getData(true);
        Backend.waitUntil(() -> "30".equals(text(mList.getChildAt(1), R.id.tvAmount)));
        click(mList.getChildAt(1), R.id.tvPlus);
        Backend.waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused plus press leaves the stored amount unchanged.
        assertEquals(30, line("102").get("amount").getAsInt());

        click(mList.getChildAt(0), R.id.tvMinus);
        Backend.waitUntil(() -> "1".equals(text(mList.getChildAt(0), R.id.tvAmount)));
        // The second minus press at 1 is checked right after the looper idles, with no wait. The
        // stored amount stays at 1.
        click(mList.getChildAt(0), R.id.tvMinus);
        assertEquals("数量不能少于1件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, line("101").get("amount").getAsInt());
    }

    @Test
    public void onlyTickedLinesAreRemoved() {
        View screen = mActivity.getWindow().getDecorView();
        // Checking out with nothing ticked only shows a toast and starts no activity.
        click(screen, R.id.tvCheckout);
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // Only the apple is ticked. After the confirm in the WJDialog, its store line and its row
        // both disappear, and the milk keeps its 2 units.
        click(mList.getChildAt(1), R.id.ivSelect);
        click(screen, R.id.tvDelete);
        WJDialog dialog = (WJDialog) ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.tvConfirm);
        Backend.waitUntil(() -> line("102") == null && mList.getChildCount() == 1);
        assertEquals(2, line("101").get("amount").getAsInt());
    }
}

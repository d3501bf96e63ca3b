/*
 * Opens BaragainDetailActivity for a logged-in member and checks two seeded bargains. One is at
 * its floor price and leads to payment; the other is still being cut and offers a share. Before
 * each test, the @Before step logs in and loads shop 1 into MyApplication.SHOP. The open helper
 * then waits until the action button has text. Orders are placed by calling IOrderService.create
 * with the map that order builds, and the results are checked in the Backend store.
 */
package com.valvitor.mmbs.module.bargain;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.activity.BaragainDetailActivity;
import com.valvitor.mmbs.module.pay.PayActivity;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.row;
import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A bargain's page: its cut so far and its helpers; a bargain at its floor price is bought at that
 * price, one still cutting invites friends.
 */
@RunWith(RobolectricTestRunner.class)
public class BaragainDetailActivityTest {

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        // The page reads the shop from the shared SHOP field, so it is loaded before each test
        // builds the activity.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
    }

    /**
     * Passes the bargain's collectCode and productId, and returns once the action button has text,
     * meaning the bargain's details have been applied.
     */
    private static BaragainDetailActivity open(String collectCode, String productId) {
        BaragainDetailActivity activity = Robolectric.buildActivity(BaragainDetailActivity.class,
                new Intent().putExtra("collectCode", collectCode).putExtra("productId", productId)).setup().get();
        Backend.waitUntil(() -> ((TextView) activity.findViewById(R.id.tvInvitation)).getText().length() > 0);
        return activity;
    }

    /** PayActivity's order map for a bargain bought at the shop. */
    private static HashMap<String, Object> order(String skuId, String relationId) {
        // Pickup status 1 with activity type 3 and a relationId places a shop-pickup order tied to
        // the bargain record; the single SkuAmount buys one unit of the sku.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pickUpStatus", 1);
        map.put("products", new SkuAmount[]{new SkuAmount(skuId, 1)});
        map.put("activityType", 3);
        map.put("relationId", relationId);
        return map;
    }

    private static String shown(BaragainDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bargainAtItsFloorIsBoughtAtThatPrice() {
        BaragainDetailActivity activity = open("BG0002", "19");
        assertEquals("花生油 5L", shown(activity, R.id.tvTitle));
        assertEquals("已砍价成功，9.9元获得商品", shown(activity, R.id.tvMoney));
        RecyclerView helpers = activity.findViewById(R.id.rvbaragainUser);
        // Helper rows are found by the helper's name, and each shows the amount that helper cut.
        assertEquals("砍30元", text(row(helpers, R.id.tvName, "王店长"), R.id.tvMoney));
        assertEquals("一刀砍了30元", text(row(helpers, R.id.tvName, "张店员"), R.id.tvTips));

        // At the floor price the action button asks for confirmation in a WJDialog. Confirming
        // starts PayActivity with from set to bargain, relation R1, a ratioPrice of 6000 and sku
        // 109.
        activity.findViewById(R.id.tvInvitation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WJDialog);
        assertEquals("是否立即去付款", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("bargain", pay.getStringExtra("from"));
        assertEquals("R1", pay.getStringExtra("relationId"));
        assertEquals(6000, pay.getLongExtra("ratioPrice", 0));
        assertEquals("109", ((SkuAmount) pay.getSerializableExtra("skuAmount")).skuId);

        // The order as PayActivity places it for a bargain; its createOrderSuccess closes this page.
        Backend.call(ServiceManager.getInstance().createService(IOrderService.class).create("order/create", APIManager.buildJsonBody(order("109", "R1"))));
        // Posting createOrderSuccess, as the pay flow does after placing an order, finishes this
        // page.
        EventBus.getDefault().post(new EventMessage(Event.createOrderSuccess));
        assertTrue(activity.isFinishing());
        JsonObject bargain = Backend.server().store().find("bargains", "collectCode", "BG0002");
        // Placing the order moves the bargain to collectStatus 3 and records its orderCode, which
        // the loop below uses to find the order.
        assertEquals(3, bargain.get("collectStatus").getAsInt());
        JsonObject order = null;
        for (JsonElement e : Backend.server().store().list("orders")) {
            JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
            if (main.get("orderCode").getAsString().equals(bargain.get("orderCode").getAsString())) {
                order = main;
            }
        }
        // The order totals 990 cents, the 9.9 floor price shown on the page rather than the
        // ratioPrice, and its orderType is 3.
        assertEquals(990, order.get("totalMoney").getAsLong());
        assertEquals(3, order.get("orderType").getAsInt());
    }

    @Test
    public void bargainStillCuttingInvitesFriendsAndIsNotSoldYet() {
        BaragainDetailActivity activity = open("BG0001", "12");
        // Helpers have cut 12 so far, and 8 remain before the floor price.
        assertEquals("已帮砍 12 元，还差 8元", shown(activity, R.id.tvMoney));
        assertEquals("邀请好友砍价", shown(activity, R.id.tvInvitation));
        assertEquals("一刀砍了12元", text(row(activity.findViewById(R.id.rvbaragainUser), R.id.tvName, "王店长"), R.id.tvTips));
        activity.findViewById(R.id.tvInvitation).performClick();
        // The share goes to WeChat's stand-in, which has no WeChat to share to.
        assertEquals("分享出错:sharing to WEIXIN is not available", ShadowToast.getTextOfLatestToast());
        // The other bargains below leave this one's product out.
        RecyclerView others = activity.findViewById(R.id.recyclerView);
        row(others, "五常大米 10kg");
        // Every bound row is checked: rows with no title, hidden titles and other products pass,
        // and only a visible title for this bargain's own product fails.
        for (int i = 0; i < others.getChildCount(); i++) {
            TextView title = others.getChildAt(i).findViewById(R.id.tvTitle);
            assertTrue(title == null || !title.isShown() || !"阿克苏苹果 5斤装".equals(title.getText().toString()));
        }

        // Not at its floor price yet: the server doesn't sell it at the bargain.
        RequestResult<?> result = ServiceManager.getInstance().createService(IOrderService.class)
                .create("order/create", APIManager.buildJsonBody(order("102", "R2"))).blockingFirst();
        assertEquals("还未砍至最低价", result.message);
    }
}

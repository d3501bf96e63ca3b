/*
 * Tests of GroupBuyActivity against the in-process Backend. Before each test a member logs in,
 * MyApplication.SHOP is set and the activity is built. Tab 0 of the activity lists group-buy
 * products and tab 1 lists the member's own group buys. Rows are found with the row and text
 * helpers of BargainListActivityTest. order sends an order/create request directly and returns
 * only the response message: an empty message is a success, and any other text is the refusal.
 */
package com.valvitor.mmbs.module.groupBuy;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.row;
import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 拼团: a group-buy product opens a group at its group price; my group buys invite to an open group
 * or open a new one after a full one.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyActivityTest {
    /**
     * The first test replaces this field with a freshly built activity so that its tab lists
     * reload.
     */
    private GroupBuyActivity mActivity;

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        mActivity = Robolectric.buildActivity(GroupBuyActivity.class).setup().get();
    }

    private RecyclerView list(int tab) {
        return mActivity.getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }

    /** PayActivity's order map for a group buy: opening a group, or joining one. */
    private static String order(String relationId, String groupCode) {
        // The body orders one unit of sku 103 with joinAmount 2. groupCode is added only when
        // joining an existing group; without it the order opens a new group.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pickUpStatus", 1);
        map.put("products", new SkuAmount[]{new SkuAmount("103", 1)});
        map.put("activityType", 1);
        map.put("relationId", relationId);
        map.put("joinAmount", 2);
        if (groupCode != null) {
            map.put("groupCode", groupCode);
        }
        // blockingFirst blocks the test thread until the service emits its first response.
        return ServiceManager.getInstance().createService(IOrderService.class)
                .create("order/create", APIManager.buildJsonBody(map)).blockingFirst().message;
    }

    @Test
    public void productOpensAGroupAtItsGroupPrice() {
        View rice = row(list(0), "五常大米 10kg");
        assertEquals("¥69.9", text(rice, R.id.tvPrice));
        assertEquals("去拼团", text(rice, R.id.tvGoCollect));
        // 去拼团 opens the product's SKU dialog (the product page's), whose 确定 does this:
        SkuInfo sku = Backend.call(ServiceManager.getInstance().createService(IProductService.class).getSkuById("103", "1"));
        // Setting activityId to A2 marks the fetched sku as the group-buy one before
        // CartManager.groupBuy uses it.
        sku.activityId = "A2";
        CartManager.groupBuy(mActivity, sku, 1);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line can still take it.
        Backend.waitUntil(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.pay.PayActivity", pay.getComponent().getClassName());
        assertEquals("groupBuy", pay.getStringExtra("from"));
        assertEquals("R3", pay.getStringExtra("activityRelationId"));
        assertEquals(7990, pay.getLongExtra("groupPrice", 0));

        // The group count is taken before the order, so the new group is the one at index groups.
        int groups = Backend.server().store().list("groups").size();
        assertEquals("", order("R3", null));
        assertEquals(groups + 1, Backend.server().store().list("groups").size());
        JsonObject opened = Backend.server().store().list("groups").get(groups).getAsJsonObject();
        assertEquals("1002", opened.get("leaderId").getAsString());
        // main stays null if no order matches the group's orderCode, and the assertion below then
        // throws.
        JsonObject main = null;
        for (JsonElement e : Backend.server().store().list("orders")) {
            if (opened.get("orderCode").getAsString().equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                main = e.getAsJsonObject().getAsJsonObject("orderMain");
            }
        }
        assertEquals(7990, main.get("totalMoney").getAsLong());
        // Her group's order is not paid yet: its row in my group buys offers 去支付.
        ActivityController<GroupBuyActivity> again = Robolectric.buildActivity(GroupBuyActivity.class).setup();
        mActivity = again.get();
        row(list(1), R.id.tvGoCollect, "去支付");
        again.destroy();
    }

    @Test
    public void myGroupBuysInviteOrOpenAgain() {
        RecyclerView mine = list(1);
        // The row is found by the 继续邀请 text in tvGoCollect, but the click goes to
        // tvGoCollectClick.
        View open = row(mine, R.id.tvGoCollect, "继续邀请");
        assertEquals("还差 1 人成团", text(open, R.id.tvCurrentMoney));
        open.findViewById(R.id.tvGoCollectClick).performClick();
        Intent invite = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(JoinGroupActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen opens with type 1, and its "id" extra is the code of a group that
        // lists member 1002.
        assertEquals(1, invite.getIntExtra("intenttypekey", 0));
        JsonObject group = Backend.server().store().find("groups", "groupCode", invite.getStringExtra("id"));
        // memberIds is matched on its JSON text, so the id is written with its quotes to avoid
        // matching a longer id.
        assertTrue(group.getAsJsonArray("memberIds").toString().contains("\"1002\""));

        // A full group's row offers 重新开团 and shows 拼团成功.
        View full = row(mine, R.id.tvGoCollect, "重新开团");
        assertEquals("拼团成功", text(full, R.id.tvCollectEnd));

        // A full group takes no one, and a member doesn't join her own group twice.
        assertEquals("该团已结束", order("R3", "G0003"));
        // The member is already in G0002, so a second join is refused.
        assertEquals("您已在该团中", order("R4", "G0002"));
    }
}

/*
 * Logs in the seeded shop owner and checks two screens fed by the test backend. The first is the
 * family list, whose rows open a member's order list. The second is the member-order list, which
 * merges the paid orders of every member.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.FamilyOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner's family (我的家人) and the paid orders of all their members (会员订单).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivitiesTest {

    @Test
    public void familyListsEveryMemberAndOpensTheirOrders() {
        Backend.logIn("13800000001", "shop123");
        FamilyActivity activity = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 4);
        assertEquals("我的家人(4)", activity.getTitle().toString());
        Family.DatasEntity first = (Family.DatasEntity) activity.getAdapter().getData().get(0);
        assertEquals("李小花", first.nickName);
        // The amount is in hundredths: 12300 is the 123 yuan that the member-detail test counts
        // for the same member.
        assertEquals(12300, first.meRetailMoney);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows must be laid out before findViewByPosition(1) can return the second one.
        Backend.waitUntil(() -> list.getChildCount() >= 2);
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFriendOrderListActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only inspected, not launched; the order screen would receive the
        // member's id as the memberId extra.
        assertEquals("2001", intent.getStringExtra("memberId"));
    }

    @Test
    public void memberOrdersAreThePaidOrdersOfAllMembersNewestFirst() {
        Backend.logIn("13800000001", "shop123");
        FamilyOrderActivity activity = Robolectric.buildActivity(FamilyOrderActivity.class).setup().get();
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 4);
        assertEquals("会员订单", activity.getTitle().toString());
        List<String> codes = new ArrayList<>();
        for (Object item : activity.getAdapter().getData()) {
            codes.add(((FamilyOrder.DatasEntity) item).orderCode);
        }
        // Newest first shows here as the codes in descending order.
        assertEquals("[D20261120003, D20261110005, D20261105002, D20261101001]", codes.toString());
    }
}

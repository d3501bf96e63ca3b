/*
 * Checks the member's draw history. A no-prize row reads as not won, and tapping it starts
 * nothing. Prize LT0001 is then received directly through IPointService with address A1, and its
 * order code is read from the store's lotteryRelationId. A fresh list shows the prize as received
 * and opens OrderDetailActivity with that code.
 */
package com.valvitor.mmbs.module.lottery;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.order.OrderDetailActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPointService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.row;
import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 中奖记录: the member's draws; a received prize opens its order, a draw without a prize opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NineLotteryLogsListActivityTest {

    @Test
    public void receivedPrizeOpensItsOrder() {
        Backend.logIn("13800000002", "member123");
        NineLotteryLogsListActivity activity = Robolectric.buildActivity(NineLotteryLogsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // This row helper takes the id of the field to match as well as the text.
        View nothing = row(list, R.id.tvProductName, "谢谢参与");
        assertEquals("未中奖", text(nothing, R.id.tvStatus));
        nothing.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The prize is received through the service rather than the screen, so only the list's
        // reaction is tested. A second activity is built afterwards because the first one already
        // shows the old status.
        Backend.call(ServiceManager.getInstance().createService(IPointService.class).receivePrize("LT0001", "A1"));
        String orderCode = Backend.server().store().find("lotteryLogs", "logId", "LT0001").get("lotteryRelationId").getAsString();
        NineLotteryLogsListActivity again = Robolectric.buildActivity(NineLotteryLogsListActivity.class).setup().get();
        View towel = row(again.findViewById(R.id.recyclerView), R.id.tvProductName, "纯棉毛巾");
        assertEquals("已领取", text(towel, R.id.tvStatus));
        towel.performClick();
        Intent order = shadowOf(again).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderCode, order.getStringExtra("orderCode"));
    }
}

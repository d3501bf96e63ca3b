/*
 * Opens the subsidy detail screen in two ways. With a "ticketLogId" extra plus a "type", the
 * screen loads the entry from the server, so the tests wait for a view that changes once the
 * answer arrives. With a Ticket passed as "data", the screen renders at once and the test asserts
 * without waiting. The third test checks that an id belonging to another user produces an error
 * toast and leaves the view blank.
 */
package com.valvitor.mmbs.module.ticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Ticket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * A member opens one entry of their subsidy log.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

    @Before
    public void logIn() {
        // Logs in before each test; entries are looked up under this member.
        Backend.logIn("13800000002", "member123");
    }

    /**
     * Builds, creates and resumes the detail activity from the given intent.
     */
    private static TicketDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
    }

    private static String text(TicketDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void subsidyPaidOnAnOrderShowsTheOrder() {
        // Type 3 is an entry paid on an order. The order section becoming visible is the signal
        // that the load has finished.
        TicketDetailActivity activity = open(new Intent().putExtra("ticketLogId", "L2").putExtra("type", 3));
        Backend.waitUntil(() -> activity.findViewById(R.id.orderDetailLayout).getVisibility() == View.VISIBLE);
        assertEquals("补贴详情", activity.getTitle().toString());
        assertEquals("支付成功", text(activity, R.id.titleTv));
        // Money is formatted with a sign and two decimals; a payment shows as negative.
        assertEquals("-5.00", text(activity, R.id.moneyTv));
        assertEquals("补贴账户", text(activity, R.id.transferTv));
        assertEquals("D20261101001", text(activity, R.id.orderCodeTv));
        LinearLayout items = activity.findViewById(R.id.orderItemLayout);
        // The order has two items, each inflated as its own child row. The gift text keeps a
        // trailing space.
        assertEquals(2, items.getChildCount());
        assertEquals("有机大米 5kg", ((TextView) items.getChildAt(0).findViewById(R.id.itemProductNameTv)).getText().toString());
        assertEquals("单价:¥89.00", ((TextView) items.getChildAt(0).findViewById(R.id.itemMoneyTv)).getText().toString());
        assertEquals("环保袋 ", ((TextView) items.getChildAt(0).findViewById(R.id.tvPresents)).getText().toString());
    }

    @Test
    public void otherEntriesShowAsRefundsAndPassedTicketsNeedNoRequest() {
        // Type 6 is a refund, shown with a plus sign and with the transfer row hidden.
        TicketDetailActivity refund = open(new Intent().putExtra("ticketLogId", "L3").putExtra("type", 6));
        Backend.waitUntil(() -> "退款成功".equals(text(refund, R.id.titleTv)));
        assertEquals("+29.90", text(refund, R.id.moneyTv));
        assertEquals("零钱支付退款", text(refund, R.id.typeTv));
        assertEquals(View.GONE, refund.findViewById(R.id.transferLayout).getVisibility());

        // This Ticket is built locally, so the screen shows it without any request. Its ticket
        // value of 2000 cents displays as +20.00.
        Ticket ticket = new Ticket();
        ticket.statusStr = "发放成功";
        ticket.typeStr = "补贴发放";
        ticket.ticket = 2000;
        TicketDetailActivity passed = open(new Intent().putExtra("data", ticket).putExtra("type", 1));
        assertEquals("+20.00", text(passed, R.id.moneyTv));
        // No remark was set on the locally built Ticket, and the remark row is hidden.
        assertEquals(View.GONE, passed.findViewById(R.id.remarkLayout).getVisibility());
    }

    @Test
    public void anotherUsersEntryIsNotShown() {
        // L5 exists but belongs to another user, so the server's error toast appears and the title
        // stays empty.
        TicketDetailActivity activity = open(new Intent().putExtra("ticketLogId", "L5").putExtra("type", 3));
        Backend.waitUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.titleTv));
    }
}

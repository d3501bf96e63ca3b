/*
 * Checks the subsidy log screen: the header row with its total, the order of entries, the link to
 * the explanation page, and how each kind of entry opens the detail screen. It also checks the
 * transfer button's gate on a payment password, once with a user who has none and once with one
 * who has. Started activities are read from the Robolectric shadow instead of being launched. Only
 * the granted entry is carried through to a real detail screen, because its data travels inside
 * the intent.
 */
package com.valvitor.mmbs.module.ticket.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.message.NoticeDetailsActivity;
import com.valvitor.mmbs.module.transfer.StepFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member reads their subsidy log, what a subsidy is, one entry, and starts a transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {

    /**
     * Reads a TextView's text under any root, whether the list itself or one row.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theLogIsNewestFirstUnderItsHeaderAndOpensItsEntries() {
        // Logs in as a member whose log holds exactly two entries.
        Backend.logIn("13800002001", "friend123");
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A row's type view appearing means the entries have been bound.
        Backend.waitUntil(() -> list.findViewById(R.id.tvType) != null);
        assertEquals("补贴", activity.getTitle().toString());
        // Child 0 is the header row with the total and the intro link; entries start at child 1.
        assertEquals("共2条记录", text(list, R.id.tvTotal));
        // Newest first: the -10.00 use comes before the +30.00 grant.
        assertEquals("补贴使用", text(list.getChildAt(1), R.id.tvType));
        assertEquals("-10.00", text(list.getChildAt(1), R.id.tvMoney));
        assertEquals("+30.00", text(list.getChildAt(2), R.id.tvMoney));

        list.findViewById(R.id.tvIntro).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), intro.getComponent().getClassName());
        // The intro link opens the notice page with a relative url.
        assertEquals("intro/ticket", intro.getStringExtra("url"));

        // An order's entry is fetched by its id; a grant is shown as it is.
        Backend.server();
        // An order entry passes only its log id, L5, and type 3, so the detail screen fetches it.
        list.getChildAt(1).performClick();
        Intent paid = shadowOf(activity).getNextStartedActivity();
        assertEquals("L5", paid.getStringExtra("ticketLogId"));
        assertEquals(3, paid.getIntExtra("type", 0));
        Backend.server();
        list.getChildAt(2).performClick();
        Intent granted = shadowOf(activity).getNextStartedActivity();
        // A grant passes no log id. The detail built from this intent shows +30.00 at once, so the
        // entry must travel in the intent.
        assertNull(granted.getStringExtra("ticketLogId"));
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, granted).setup().get();
        assertEquals("+30.00", ((TextView) detail.findViewById(R.id.moneyTv)).getText().toString());
    }

    @Test
    public void aTransferNeedsAPaymentPassword() {
        // The shop owner has no payment password set, so the tap ends in a toast.
        Backend.logIn("13800000001", "shop123");
        TicketListActivity owner = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        owner.findViewById(R.id.withdrawalTv).performClick();
        Backend.waitUntil(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()));
        // No transfer screen was started for the owner.
        assertNull(shadowOf(owner).getNextStartedActivity());

        Backend.logIn("13800000002", "member123");
        TicketListActivity member = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        member.findViewById(R.id.withdrawalTv).performClick();
        // The member has a password, so the first transfer step starts after the server's check.
        Backend.waitUntil(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent started = shadowOf(member).getNextStartedActivity();
        assertEquals(StepFirstActivity.class.getName(), started.getComponent().getClassName());
        // transferType 1 is the value the transfer screens receive from this list.
        assertEquals(1, started.getIntExtra("transferType", 0));
    }
}

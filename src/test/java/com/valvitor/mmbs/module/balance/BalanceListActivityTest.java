/*
 * Checks the two wallet list pages against the in-process Backend: BalanceListActivity for the
 * change balance, and ProfitListActivity for total profit, which the text helper also accepts. Row
 * 0 of each list is a header with the amount, and later rows are log entries read through the
 * layout manager.
 */
package com.valvitor.mmbs.module.balance;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.profit.ProfitListActivity;
import com.valvitor.mmbs.shared.bean.PayDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The wallet pages: the change and the total profit, each over its own log.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceListActivityTest {

    /**
     * Reads a view's text in the row at an adapter position; the layout manager returns null for
     * rows not laid out, which then fails.
     */
    private static String text(BalanceListActivity activity, int row, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void changeShowsTheWalletAndItsLogNewestFirst() {
        Backend.logIn("13800000002", "member123");
        // The stored balance is in cents: 6990 is shown as 69.90 in the header.
        Backend.server().store().find("wallets", "memberId", "1002").addProperty("availableMoney", 6990);
        BalanceListActivity activity = Robolectric.buildActivity(BalanceListActivity.class).setup().get();
        // Three data entries sit under the header in row 0, so rows 1 to 3 are the log, and
        // getData index 0 is the newest entry shown at row 1.
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 3 && text(activity, 0, R.id.tvMoney).equals("69.90"));
        assertEquals("零钱", activity.getTitle().toString());
        assertEquals("可用零钱(元)", text(activity, 0, R.id.tvMoneyTitle));
        PayDetail newest = (PayDetail) activity.getAdapter().getData().get(0);
        assertEquals("收益转入", newest.typeStr);
        // Entries carry a sign: outgoing amounts show as -10.00, incoming ones as +29.90.
        assertEquals("-10.00", text(activity, 2, R.id.tvMoney));
        assertEquals("+29.90", text(activity, 3, R.id.tvMoney));
    }

    @Test
    public void profitShowsItsTotalAndOnlyTheUsersEntries() {
        Backend.logIn("13800000001", "shop123");
        ProfitListActivity activity = Robolectric.buildActivity(ProfitListActivity.class).setup().get();
        // Only the logged-in user's four entries are listed under a total of 30.50, and row 1
        // names its order in the remark.
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 4 && text(activity, 0, R.id.tvMoney).equals("30.50"));
        assertEquals("收益", activity.getTitle().toString());
        assertEquals("累计收益(元)", text(activity, 0, R.id.tvMoneyTitle));
        assertEquals("订单D20261203007", text(activity, 1, R.id.tvRemark));
    }
}

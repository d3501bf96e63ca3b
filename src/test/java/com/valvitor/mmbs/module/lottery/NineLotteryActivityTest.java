/*
 * Tests the nine-grid lottery and prize receipt against the Backend's JSON store, logging the same
 * member in before each test. The first test presses the grid's centre cell until the remaining
 * count falls from 3 to 0, comparing the member's draw logs before and after. It then checks that
 * one more press only shows a toast and adds no log. The second test finds the member's unreceived
 * towel prize in WinnerListActivity and receives it in WinnerDetailsActivity. It locates the order
 * that was created, and checks that another member gets a not-found toast for the same prize.
 */
package com.valvitor.mmbs.module.lottery;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member draws in the nine-grid lottery until her draws run out, then receives a prize she won
 * at her default address.
 */
@RunWith(RobolectricTestRunner.class)
public class NineLotteryActivityTest {

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
    }

    /**
     * Counts the lotteryLogs whose memberId is 1002, the member these tests log in as; every log
     * must carry a memberId, or getAsString throws.
     */
    private static int logs() {
        int n = 0;
        for (JsonElement e : Backend.server().store().list("lotteryLogs")) {
            n += "1002".equals(((JsonObject) e).get("memberId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Reads a TextView inside the grid cell laid out at the given position.
     */
    private static String text(RecyclerView grid, int position, int id) {
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void drawsAreSpentUntilNoneIsLeft() {
        NineLotteryActivity activity = Robolectric.buildActivity(NineLotteryActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvLottery);
        Backend.waitUntil(() -> grid.getChildCount() == 9);
        // Cell 4 is the centre of the 3×3 grid (positions 0 to 8) and shows the remaining draws.
        assertEquals("剩余:3次", text(grid, 4, R.id.tvNum));
        int before = logs();
        // Worked case: starting from 3, the three presses must show 2, then 1, then 0. Each wait
        // also requires all nine cells to be laid out before the centre cell is read.
        for (int left = 2; left >= 0; left--) {
            // A new local is made in each round so the lambda can capture an effectively final
            // value.
            String expected = "剩余:" + left + "次";
            grid.getChildAt(4).performClick();
            Backend.waitUntil(() -> grid.getChildCount() == 9 && expected.equals(text(grid, 4, R.id.tvNum)));
        }
        assertEquals(before + 3, logs());
        assertEquals(0, Backend.server().store().find("lotteryChances", "memberId", "1002").get("availableNum").getAsInt());
        // The fourth press, with zero left, is answered with a toast and writes no log, as the
        // unchanged count below confirms.
        grid.getChildAt(4).performClick();
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 3, logs());

        // The header's right-hand text opens the list of draw logs.
        activity.getHeaderLayout().findViewById(R.id.headerRightTv).performClick();
        assertEquals("com.valvitor.mmbs.module.lottery.NineLotteryLogsListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wonPrizeIsReceivedAtTheDefaultAddress() {
        WinnerListActivity list = Robolectric.buildActivity(WinnerListActivity.class).setup().get();
        Backend.waitUntil(() -> list.mRecyclerView.getChildCount() > 0);
        // While searching, the loop also checks that no listed row is a no-prize draw; a row
        // without tvPrizeName counts as empty text. If no matching row is laid out, seeded stays
        // null and the click below throws.
        View seeded = null;
        for (int i = 0; i < list.mRecyclerView.getChildCount(); i++) {
            TextView name = list.mRecyclerView.getChildAt(i).findViewById(R.id.tvPrizeName);
            // A draw without a prize is not listed.
            assertNotEquals("谢谢参与", name == null ? "" : name.getText().toString());
            if (name != null && "纯棉毛巾".equals(name.getText().toString()) && "待领取".equals(
                    ((TextView) list.mRecyclerView.getChildAt(i).findViewById(R.id.tvStatus)).getText().toString())) {
                seeded = list.mRecyclerView.getChildAt(i);
            }
        }
        seeded.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("LT0001", intent.getStringExtra("logId"));

        WinnerDetailsActivity detail = Robolectric.buildActivity(WinnerDetailsActivity.class, intent).setup().get();
        // Polls until the address field holds the member's default address, showing that the
        // details have loaded.
        Backend.waitUntil(() -> detail.mPrizeDetailsAddressTv.getText().toString().contains("天河路1号"));
        assertEquals("待领取", detail.mPrizeDetailsState.getText().toString());
        detail.mTvSubmit.performClick();
        Backend.waitUntil(() -> "已领取".equals(detail.mPrizeDetailsState.getText().toString()));
        assertFalse(detail.mTvSubmit.isEnabled());
        JsonObject log = Backend.server().store().find("lotteryLogs", "logId", "LT0001");
        JsonObject order = null;
        for (JsonElement e : Backend.server().store().list("orders")) {
            // An order matches when its orderCode equals the log's lotteryRelationId; if several
            // match, the last one wins.
            if (log.get("lotteryRelationId").getAsString().equals(((JsonObject) e).getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                order = (JsonObject) e;
            }
        }
        assertNotNull(order);
        assertEquals("天河路1号", order.getAsJsonObject("orderMain").get("detail").getAsString());

        // Another member can't see or receive it.
        Backend.logIn("13800000003", "seller123");
        WinnerDetailsActivity other = Robolectric.buildActivity(WinnerDetailsActivity.class, intent).setup().get();
        Backend.waitUntil(() -> "奖品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.mTvSubmit.isEnabled());
    }
}

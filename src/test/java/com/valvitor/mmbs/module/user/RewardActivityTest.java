/*
 * Seeds profit logs for member 2004 in this month and last, opens RewardActivity and checks this
 * month's total and count. It then taps last month's row and checks that the total, count and
 * month title change. A second case asks for an impossible month and waits for the server's
 * refusal toast. Profit is stored in cents and shown in yuan.
 */
package com.valvitor.mmbs.module.user;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 果实奖励: this month's profit first, another month's when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    /**
     * Adds one profit log to the server's store, dated at the calendar's instant. The nanoTime id
     * keeps each log distinct, so several logs in one month never share an id.
     */
    private static void profit(Calendar month, long money) {
        JsonObject log = new JsonObject();
        log.addProperty("id", "T" + System.nanoTime());
        log.addProperty("memberId", "2004");
        log.addProperty("typeStr", "销售奖励");
        log.addProperty("money", money);
        log.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(month.getTime()));
        Backend.server().store().add("profitLogs", log);
    }

    @Test
    public void aMonthShowsItsProfitAndItsCount() {
        Calendar now = Calendar.getInstance();
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        profit(now, 1500);
        profit(now, 250);
        profit(before, 900);
        Backend.logIn("13800002004", "friend123");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tvMoney);
        TextView count = activity.findViewById(R.id.tvCount);
        // This month comes to 1500 + 250 = 1750 cents, shown as ¥17.50; last month's 900 is not
        // counted.
        Backend.waitUntil(() -> "¥17.50".equals(money.getText().toString()));
        assertEquals("共 2 笔奖励", count.getText().toString());

        // Rows: a year title, this month, then last month (after another title in January).
        RecyclerView months = activity.findViewById(R.id.recyclerView);
        // Row 0 is this year's title and row 1 is this month. In January, last month falls in the
        // previous year, so its year title takes row 2 and the month moves to row 3.
        int row = now.get(Calendar.MONTH) == Calendar.JANUARY ? 3 : 2;
        // Waiting for more children than the row index makes sure the row is laid out before
        // findViewByPosition looks it up.
        Backend.waitUntil(() -> months.getChildCount() > row);
        months.getLayoutManager().findViewByPosition(row).performClick();
        // 900 cents from last month's single log gives ¥9.00.
        Backend.waitUntil(() -> "¥9.00".equals(money.getText().toString()));
        assertEquals("共 1 笔奖励", count.getText().toString());
        assertEquals(String.format("%d年%d月", before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1),
                ((TextView) activity.findViewById(R.id.tvMonth)).getText().toString());
    }

    @Test
    public void aMalformedMonthIsRefused() {
        Backend.logIn("13800002004", "friend123");
        // Month 13 is out of range. The default BaseRequestListener toasts the server's error, and
        // that toast is what the wait watches for.
        APIManager.startRequest(
                ServiceManager.getInstance().createService(IUserService.class).getMemberProfitByMonth("2026-13"),
                new BaseRequestListener<>());
        Backend.waitUntil(() -> "月份格式不正确".equals(ShadowToast.getTextOfLatestToast()));
    }
}

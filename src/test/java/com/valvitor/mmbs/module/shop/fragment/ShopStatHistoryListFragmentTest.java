/*
 * Checks the shop statistics list fragment against the test server's stored daily stats, for both
 * the day page and the month page. Each test opens the fragment with a page id, then polls the
 * adapter's rows until the expected count arrives, since loading is asynchronous. The day test
 * also checks that scrolling to the end pulls a second page. The month test compares the header
 * and rows with sums worked out directly from the stored days. Because sum reads the same store
 * the server answers from, the expected totals follow the data rather than fixed numbers.
 */
package com.valvitor.mmbs.module.shop.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.ShopStat;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The shop owner reads the shop's statistics by day and by month.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStatHistoryListFragmentTest {

    @Before
    public void openSession() {
        // Runs before each test so that every request the fragment makes goes out under the shop
        // owner's session.
        Backend.openShopOwnerSession();
    }

    /**
     * The page id is used as both fields of the Page argument under the key "page". commitNow
     * attaches the fragment synchronously, so getView is non-null when this returns.
     */
    private static ShopStatHistoryListFragment open(String pageId) {
        ShopStatHistoryListFragment fragment = new ShopStatHistoryListFragment();
        Bundle args = new Bundle();
        args.putSerializable("page", new Page(pageId, pageId));
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private static List<ShopStat> rows(ShopStatHistoryListFragment fragment) {
        // The adapter's data list is cast to ShopStat rows; the tests only read it.
        return (List<ShopStat>) fragment.getAdapter().getData();
    }

    @Test
    public void daysArePagedNewestFirst() {
        ShopStatHistoryListFragment fragment = open("day");
        // The first page holds ten days, ordered from newest to oldest.
        Backend.waitUntil(() -> rows(fragment).size() == 10);
        assertEquals("2026年12月16日统计", rows(fragment).get(0).date);
        assertEquals("2026年11月02日统计", rows(fragment).get(9).date);

        // Scrolled to its end, the list asks for the next page: the last two days.
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Moving to the last position is what triggers the load of the next page. Twelve rows
        // afterwards means the second page added two.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.waitUntil(() -> rows(fragment).size() == 12);
        assertEquals("2026年10月08日统计", rows(fragment).get(11).date);
    }

    @Test
    public void monthsSumTheirDaysAndTheNewestFillsTheHeader() {
        ShopStatHistoryListFragment fragment = open("month");
        // Only two month rows appear although three months are summed below, because the newest
        // month goes into the header instead.
        Backend.waitUntil(() -> rows(fragment).size() == 2);
        assertEquals("2026年11月", rows(fragment).get(0).date);
        assertEquals("2026年10月", rows(fragment).get(1).date);
        TextView type = fragment.getView().findViewById(R.id.tvStatType);
        TextView pickUp = fragment.getView().findViewById(R.id.tvPickUpMoney);
        assertEquals("本月核销额", type.getText().toString());
        // The header shows the 202612 total converted from cents by MoneyUtil, while row 0 holds
        // the raw cent total for 202611.
        assertEquals(MoneyUtil.centToYuanStrNoZero(sum("202612", "pickUpMoney")), pickUp.getText().toString());
        assertEquals(sum("202611", "pickUpMoney"), rows(fragment).get(0).pickUpMoney);
    }

    /**
     * Adds up one numeric field over every stored daily stat whose dayIndex starts with the given
     * month prefix, such as "202611". A month with no matching days returns 0.
     */
    private static long sum(String month, String field) {
        long sum = 0;
        for (JsonElement day : Backend.server().store().list("shopStats")) {
            if (day.getAsJsonObject().get("dayIndex").getAsString().startsWith(month)) {
                sum += day.getAsJsonObject().get(field).getAsLong();
            }
        }
        return sum;
    }
}

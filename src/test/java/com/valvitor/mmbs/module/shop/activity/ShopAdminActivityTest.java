/*
 * Robolectric test of the shop admin hub: it checks the daily statistics the hub loads, switches
 * them to monthly, and follows one admin tile to its screen. Statistics load asynchronously into a
 * list inside the statistics layout, so `stats` tolerates that list not existing yet and the test
 * polls until rows arrive. Taps go through ShopAdminTaps, which waits for the text to show and
 * then clicks its clickable holder.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.v7.widget.RecyclerView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ShopStat;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 门店管理: the hub opens the admin screens and shows the shop's statistics by day and by month.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAdminActivityTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    @SuppressWarnings("unchecked")
    private static List<ShopStat> stats(ShopAdminActivity hub) {
        RecyclerView list = hub.findViewById(R.id.statLayout).findViewById(R.id.recyclerView);
        return list == null ? java.util.Collections.emptyList()
                : ((com.chad.library.adapter.base.BaseQuickAdapter<ShopStat, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theHubOpensAnAdminScreenAndSwitchesTheStatistics() {
        ShopAdminActivity hub = Robolectric.buildActivity(ShopAdminActivity.class).setup().get();
        // The daily view shows ten rows, the first one dated 2026年12月16日.
        Backend.waitUntil(() -> stats(hub).size() == 10);
        assertEquals("2026年12月16日统计", stats(hub).get(0).date);

        tap(hub, "月统计");
        // After switching, the first row's date must look like "2026年12月", four digits for the
        // year and two for the month, and the month tab is marked selected.
        Backend.waitUntil(() -> stats(hub).size() > 0 && stats(hub).get(0).date.matches("\\d{4}年\\d{2}月"));
        assertTrue(hub.findViewById(R.id.tvStatMonth).isSelected());

        tap(hub, "核销记录");
        // The 核销记录 tile must start the pick-up record list.
        assertEquals(PickUpShopOrderListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}

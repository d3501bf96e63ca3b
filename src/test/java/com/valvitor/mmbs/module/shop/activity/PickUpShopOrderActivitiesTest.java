/*
 * Robolectric tests that follow the shop's pick-up records from the year and month summary, to one
 * month's pick-ups, to a single pick-up's lines, each screen opened with the intent that the
 * previous screen started. Data comes from the backend under the shop owner's session, and lists
 * are checked through their adapters' data once polling shows it has arrived. One test records a
 * new pick-up through `IShopService` directly on a copied order and then checks that the current
 * month's total on the summary grew by its amount. Another logs in as a member to check that the
 * records are refused.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.PickUpOrder;
import com.valvitor.mmbs.shared.bean.PickUpYearModel;
import com.valvitor.mmbs.shared.bean.body.PickUpOrderBody;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.tap;
import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.text;
import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's pick-up records (核销记录): by year and month, a month's pick-ups, one pick-up's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpShopOrderActivitiesTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Builds and drives the activity to resumed with the intent that an earlier screen
        // started, so the extras it carries are the ones under test.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aMonthLeadsToItsPickUpsAndAPickUpToItsLines() {
        PickUpShopOrderListActivity years = Robolectric.buildActivity(PickUpShopOrderListActivity.class).setup().get();
        // 2019-12: 1 × 129.00 + 3 × 19.90 and 6 × 3.00
        tap(years, "2019年");
        assertNull(shadowOf(years).getNextStartedActivity());
        // The month row shows the sum of December's pick-ups: 129.00 + 59.70 + 18.00 = 206.70.
        tap(years, "¥206.70");
        Intent month = shadowOf(years).getNextStartedActivity();
        // The month is passed on as yyyyMM.
        assertEquals("201912", month.getStringExtra("MONTH"));

        PickUpShopOrderMonthListActivity pickUps = open(PickUpShopOrderMonthListActivity.class, month);
        // The title is built from the month number alone.
        assertEquals("12月核销记录", pickUps.getTitle().toString());
        RecyclerView list = pickUps.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rows(list).size() == 2);
        // `findViewById` returns the first date view, so the 12-03 pick-up is listed ahead of the
        // 12-02 one.
        assertEquals("2019-12-03 11:40:00", text(pickUps, R.id.tvDate));
        tap(pickUps, "2019-12-02 19:10:00");
        Intent batch = shadowOf(pickUps).getNextStartedActivity();
        // The detail screen is keyed by the member's id, which the row passes as shopMemberId.
        assertEquals("1002", batch.getStringExtra("shopMemberId"));

        PickUpShopOrderDetailActivity detail = open(PickUpShopOrderDetailActivity.class, batch);
        // The detail loads asynchronously; the order code showing marks that it has arrived.
        Backend.waitUntil(() -> "SO1912020002".equals(text(detail, R.id.orderCodeTv)));
        // The member is shown as name(phone).
        assertEquals("李小花(13800000002)", text(detail, R.id.storeNameTv));
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        List<OrderProduct> products = rows(lines);
        assertEquals(2, products.size());
        // what this pick-up handed over, not what was bought
        Backend.waitUntil(() -> withText(lines, "x3") != null && withText(lines, "x1") != null);
    }

    @Test
    public void aPickUpAtTheCounterIsRecordedInItsMonth() {
        // The service is called directly here, not through any screen, to both read the totals and
        // record a pick-up.
        IShopService service = ServiceManager.getInstance().createService(IShopService.class);
        // The year is formatted as a string and the month as a number without a leading zero, to
        // match `y.year` and `m.month` as compared below.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        int month = Integer.parseInt(new SimpleDateFormat("M").format(new Date()));
        // Adds up the current month's total across all years; if the current month is absent, the
        // total stays 0.
        long before = 0;
        for (PickUpYearModel y : Backend.call(service.getPickUpShopOrderByMonth())) {
            for (PickUpYearModel.MonthListEntity m : y.monthList) {
                before += y.year.equals(year) && m.month == month ? m.totalMoney : 0;
            }
        }
        // a copy of a waiting order, one of its two bags of rice (59.00) handed over
        JsonObject copy = null;
        // Deep-copies the matching waiting order so the original order in the store stays
        // untouched; if several match, the last one found is kept.
        for (JsonElement e : Backend.server().store().list("orders")) {
            if ("SO1912010001".equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                copy = e.getAsJsonObject().deepCopy();
            }
        }
        // The new code makes the copy a separate order, so the pick-up below lands on it and not
        // on the original.
        copy.getAsJsonObject("orderMain").addProperty("orderCode", "SO1912010001-records");
        Backend.server().store().add("orders", copy);
        PickUpOrder line = new PickUpOrder();
        line.order1Id = "100013";
        line.pickUpQuantity = 1;
        Backend.call(service.pickUpOrder(new PickUpOrderBody(new ArrayList<>(Collections.singletonList(line)), 1, "SO1912010001-records")));

        PickUpShopOrderListActivity years = Robolectric.buildActivity(PickUpShopOrderListActivity.class).setup().get();
        // Totals are in cents, so the month row must now show the old total plus 5900, formatted
        // by MoneyUtil the way the screen formats it.
        tap(years, MoneyUtil.centToYuan¥StrNo00End(before + 5900));
        // The row found with the new total must be the current month's row.
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), shadowOf(years).getNextStartedActivity().getStringExtra("MONTH"));
    }

    @Test
    public void aMemberMayNotReadTheRecords() {
        // Logging in as a member replaces the owner's session for the rest of this test.
        Backend.logIn("13800000002", "member123");
        PickUpShopOrderListActivity years = Robolectric.buildActivity(PickUpShopOrderListActivity.class).setup().get();
        // The refusal arrives asynchronously as a toast, and the list stays empty.
        Backend.waitUntil(() -> "无权管理门店".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows((RecyclerView) years.findViewById(R.id.recyclerView)).size());
    }
}

/*
 * Robolectric tests of the clerk management screens: the clerk list, one clerk's months, one
 * month's days, and the clerk search. Each screen is opened with the intent the previous screen
 * started, so the extras sellerId, month and title are checked as they pass from one screen to the
 * next. Rows load asynchronously from the backend under the shop owner's session and are read from
 * the adapter's data after polling shows them. One test hands the month screen another shop's
 * clerk id and expects a refusal.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.SellerDaily;
import com.valvitor.mmbs.shared.bean.Seller;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.tap;
import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner's clerks (店员管理): the list and its filter, a clerk's months, one month's days, the search.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerActivitiesTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aClerksMonthLeadsToItsDays() {
        SellerMembeListActicity clerks = Robolectric.buildActivity(SellerMembeListActicity.class).setup().get();
        // The shop has two clerks, and the total label counts them.
        Backend.waitUntil(() -> rows(clerks).size() == 2);
        assertEquals("合计2人", text(clerks, R.id.tvTotal));
        // Tapping a clerk's name opens that clerk's detail, identified by the sellerId extra.
        tap(clerks, "张店员");
        Intent detail = shadowOf(clerks).getNextStartedActivity();
        assertEquals("1003", detail.getStringExtra("sellerId"));

        SellerDetailActivity months = Robolectric.buildActivity(SellerDetailActivity.class, detail).setup().get();
        // Waits until both the three month rows and the phone header have loaded, so neither
        // assertion below races the load.
        Backend.waitUntil(() -> rows(months).size() == 3 && !text(months, R.id.tvPhone).isEmpty());
        assertEquals("(13800000003)", text(months, R.id.tvPhone));
        // The month rows are SellerDaily beans; the first one is December, with an amount of 9800.
        SellerDaily december = (SellerDaily) rows(months).get(0);
        assertEquals(9800, december.amount);
        tap(months, "2026年12月");
        Intent month = shadowOf(months).getNextStartedActivity();
        // The month extra is passed on as yyyyMM.
        assertEquals("202612", month.getStringExtra("month"));

        SellerMonthDetailActivity days = Robolectric.buildActivity(SellerMonthDetailActivity.class, month).setup().get();
        // The title adds 业绩 to the title extra the month row passes, the same "2026年12月" seen on
        // that row.
        assertEquals("2026年12月业绩", days.getTitle().toString());
        Backend.waitUntil(() -> rows(days).size() == 2);
        // The 9800 amount shows as "98", a whole amount in yuan without decimals.
        assertEquals("98", text(days, R.id.tvAmount));
        assertEquals("9.8", text(days, R.id.tvProfit));
        // The first day row is 2026-12-16.
        assertEquals("2026-12-16", ((SellerDaily) rows(days).get(0)).dayIndex);
    }

    @Test
    public void aMonthOfAnotherShopsClerkIsRefused() {
        // The intent is built by hand with the same three extras the month row passes, so only the
        // clerk id differs from a normal visit.
        Intent intent = new Intent().putExtra("sellerId", "2004").putExtra("month", "202612").putExtra("title", "2026年12月");
        SellerMonthDetailActivity days = Robolectric.buildActivity(SellerMonthDetailActivity.class, intent).setup().get();
        // The server refuses the clerk with a toast, and no day rows load.
        Backend.waitUntil(() -> "店员不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(days).size());
    }

    @Test
    public void clerksAreSearchedByName() {
        SellerMemberSearchActivity search = Robolectric.buildActivity(SellerMemberSearchActivity.class).setup().get();
        // This click is not done through a helper, so the main looper is idled by hand before the
        // toast is read.
        search.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.layoutContent).getVisibility());

        ((EditText) search.findViewById(R.id.keywordEt)).setText("王");
        // A single character is enough as a keyword; 王 matches only 王店长.
        search.findViewById(R.id.tvSearch).performClick();
        Backend.waitUntil(() -> rows(search).size() == 1);
        assertEquals("王店长", ((Seller) rows(search).get(0)).nickname);
        assertEquals("合计1人", text(search, R.id.tvTotal));
    }
}

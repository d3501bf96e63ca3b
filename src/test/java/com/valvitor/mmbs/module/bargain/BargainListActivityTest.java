/*
 * Robolectric tests of the bargain list screen. Each test logs a member in against the in-process
 * Backend, stores the shop's info in MyApplication.SHOP and builds BargainListActivity, then reads
 * the lists inside its two tab fragments. Tab 0 holds the bargain products and tab 1 the member's
 * own bargains. The public static row and text helpers are also imported by GroupBuyActivityTest,
 * so changing their signatures affects both classes.
 */
package com.valvitor.mmbs.module.bargain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.activity.BaragainDetailActivity;
import com.valvitor.mmbs.module.bargain.activity.BargainListActivity;
import com.valvitor.mmbs.shared.component.dialog.BargainConfiemDialog;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 砍价: the bargain products and my bargains, each row leading to its bargain; a member with none is
 * sent back to the products.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainListActivityTest {

    /**
     * Login and the shop lookup finish before setup(), so the activity is created with a logged-in
     * member and a shop already in place.
     */
    private static BargainListActivity open(String phone, String password) {
        Backend.logIn(phone, password);
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        return Robolectric.buildActivity(BargainListActivity.class).setup().get();
    }

    /**
     * The fragment's view exists only after setup() has run. Index 0 is the products tab and index
     * 1 is the member's own bargains.
     */
    private static RecyclerView list(BargainListActivity activity, int tab) {
        return activity.getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }

    public static View row(RecyclerView list, String title) {
        return row(list, R.id.tvTitle, title);
    }

    /** The shown row whose view of the id reads so, scrolling the list down until it shows. */
    public static View row(RecyclerView list, int id, String title) {
        // A one-element array lets the lambda hand back the match, because a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        Backend.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(id);
                // tv is null for a child whose layout lacks the id. isShown skips views that are
                // attached but hidden, so only a visible matching text counts.
                if (tv != null && tv.isShown() && title.equals(tv.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            // On a miss, scrolling 200 pixels attaches further rows, and Backend.waitUntil calls
            // the predicate again on the next try.
            list.scrollBy(0, 200);
            return false;
        });
        return found[0];
    }

    /**
     * The view with this id must exist and be a TextView, or the cast or the dereference throws.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheirBargainOrStartOne() {
        BargainListActivity activity = open("13800000002", "member123");
        assertEquals("砍价", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        RecyclerView products = list(activity, 0);

        View apple = row(products, "阿克苏苹果 5斤装");
        assertEquals("继续砍价", text(apple, R.id.tvGoCollect));
        apple.findViewById(R.id.tvGoCollect).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this click.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaragainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BG0001", detail.getStringExtra("collectCode"));
        assertEquals("12", detail.getStringExtra("productId"));

        View rice = row(products, "五常大米 10kg");
        assertEquals("发起砍价", text(rice, R.id.tvGoCollect));
        rice.findViewById(R.id.tvGoCollect).performClick();
        // A product with no bargain yet opens the confirm dialog instead of starting an activity.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BargainConfiemDialog);

        // An activity that hasn't started can't be bargained yet.
        View upcoming = row(products, "不锈钢保温杯 500ml");
        assertEquals("即将开始", text(upcoming, R.id.tvGoCollect));
        assertFalse(upcoming.findViewById(R.id.tvGoCollect).isEnabled());

        // The member's own bargains show progress text in tvCurrentMoney, both for a bargain still
        // being cut and for one already won.
        RecyclerView mine = list(activity, 1);
        assertEquals("已砍 12 元，还差 8 元", text(row(mine, "阿克苏苹果 5斤装"), R.id.tvCurrentMoney));
        assertEquals("已砍价成功，9.9元获得商品", text(row(mine, "花生油 5L"), R.id.tvCurrentMoney));
    }

    @Test
    public void memberWithoutBargainsIsSentToTheProducts() {
        // This account has no bargain in progress, so its second tab shows the empty view.
        BargainListActivity activity = open("13800000003", "seller123");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Switching to tab 1 is what makes its empty view shown, and the wait below polls isShown.
        pager.setCurrentItem(1);
        RecyclerView mine = list(activity, 1);
        Backend.waitUntil(() -> activity.findViewById(R.id.tvGoMain) != null && activity.findViewById(R.id.tvGoMain).isShown());
        // The no-data label sits in the RecyclerView's grandparent rather than in the list itself.
        View empty = ((View) mine.getParent().getParent()).findViewById(R.id.noDataLabel);
        assertEquals("没有在砍价中的商品", ((TextView) empty).getText().toString());
        assertEquals("发起砍价", text(row(list(activity, 0), "阿克苏苹果 5斤装"), R.id.tvGoCollect));
        // tvGoMain moves the pager back to item 0, so the products list becomes the shown one.
        activity.findViewById(R.id.tvGoMain).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(list(activity, 0).isShown());
    }
}

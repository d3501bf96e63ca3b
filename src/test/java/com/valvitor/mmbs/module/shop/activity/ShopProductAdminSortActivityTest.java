/*
 * Tests the drag-to-sort screen for products. @Before opens the activity, waits until both
 * fragments have a RecyclerView whose adapter holds rows, checks the starting category, and then
 * registers the test on the default EventBus so that onEvent records each EventMessage's event in
 * mEvents; @After unregisters it. Touches are built as MotionEvents, dispatched straight to a
 * view, and followed by a main-looper idle so their handlers run. Results are checked through
 * titles, read from each fragment's adapter data, and through the sortIndex values in the server
 * store.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.fragment.ShopProductAdminSortFragment;
import com.valvitor.mmbs.shared.bean.SortShopSku;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner reorders the shown products of a category by dragging, and saves the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProductAdminSortActivityTest {
    private final List<Event> mEvents = new ArrayList<>();
    private ShopProductAdminSortActivity mActivity;

    @Subscribe
    public void onEvent(EventMessage message) {
        mEvents.add(message.getEvent());
    }

    @Before
    public void open() {
        Backend.openShopOwnerSession();
        mActivity = Robolectric.buildActivity(ShopProductAdminSortActivity.class).setup().get();
        // Both fragments must exist and both adapters must hold data before any test runs, since
        // titles reads adapter data directly and would see an empty list otherwise.
        Backend.waitUntil(() -> mActivity.mFragments.size() == 2 && page(0).mRecyclerView != null
                && !titles(page(0)).isEmpty() && page(1).mRecyclerView != null && !titles(page(1)).isEmpty());
        assertEquals("生鲜", ((TextView) mActivity.findViewById(R.id.tvCategory)).getText().toString());
        // Registering after the load means only events posted once the screen is ready are
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    private ShopProductAdminSortFragment page(int index) {
        return (ShopProductAdminSortFragment) mActivity.mFragments.get(index);
    }

    /**
     * Returns the titles in adapter order, so a list's toString shows the current order.
     */
    private static List<String> titles(ShopProductAdminSortFragment page) {
        List<String> titles = new ArrayList<>();
        for (Object sku : ((BaseQuickAdapter<?, ?>) page.mRecyclerView.getAdapter()).getData()) {
            titles.add(((SortShopSku) sku).skuTitle);
        }
        return titles;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no modifier keys; x and y are
        // in the coordinates of the view that receives the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void chooseCategory(String name) {
        // Advances the looper clock by a second before opening the category popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mActivity.findViewById(R.id.rlCategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The category list lives in the latest popup window, not in the activity's layout.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // All rows are scanned; each row whose title equals name gets a tap at its centre,
        // measured relative to the list through getTop.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
                touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
            }
        }
    }

    @Test
    public void showOrderIsDraggedAndSaved() {
        ShopProductAdminSortFragment shown = page(0);
        assertEquals("[红富士苹果 5斤装, 海南香蕉 3斤装, 赣南脐橙 5斤装]", titles(shown).toString());

        // long press on the first row, then drag it below the second
        RecyclerView rows = shown.mRecyclerView;
        View first = rows.getChildAt(0);
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // Press at the centre of the first row, then hold for a second so the long press starts
        // the drag before any move.
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Four moves of a third of a row each end 4/3 of a row below the start, past the centre of
        // the second row (one row below), so the first item settles after the second.
        for (int step = 1; step <= 4; step++) {
            touch(rows, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * step / 3f);
        }
        touch(rows, MotionEvent.ACTION_UP, x, y + first.getHeight() * 4 / 3f);
        assertEquals("[海南香蕉 3斤装, 红富士苹果 5斤装, 赣南脐橙 5斤装]", titles(shown).toString());

        shown.getView().findViewById(R.id.tvSort).performClick();
        Backend.waitUntil(mActivity::isFinishing);
        assertEquals("排序成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mEvents.contains(Event.sortSuccess));
        // After saving, each sortIndex equals the item's position in the new order: s102 at 0,
        // s101 at 1, s103 at 2.
        String[] skuIds = {"s102", "s101", "s103"};
        for (int i = 0; i < skuIds.length; i++) {
            assertEquals(i, Backend.server().store().find("shopSkus", "skuId", skuIds[i]).get("sortIndex").getAsInt());
        }
    }

    @Test
    public void categoryChoiceReloadsBothTabs() {
        // The second fragment starts with two products of the first category.
        assertEquals("[海南香蕉 3斤装, 红富士苹果 5斤装]", titles(page(1)).toString());
        chooseCategory("粮油");
        assertEquals("粮油", ((TextView) mActivity.findViewById(R.id.tvCategory)).getText().toString());
        // Choosing a category reloads both tabs, so the wait requires the new category's product
        // in each.
        Backend.waitUntil(() -> titles(page(0)).contains("东北大米 10kg") && titles(page(1)).contains("东北大米 10kg"));
        assertFalse(titles(page(0)).contains("海南香蕉 3斤装"));

        // a category with nothing shown has nothing to sort
        chooseCategory("日用百货");
        // Waits until the shown tab is empty for this category, so the sort click below has
        // nothing to save.
        Backend.waitUntil(() -> titles(page(0)).isEmpty());
        page(0).getView().findViewById(R.id.tvSort).performClick();
        // lets ButterKnife take clicks again, in later tests too
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list gives a toast and leaves the screen open.
        assertEquals("暂无排序数据", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
    }
}

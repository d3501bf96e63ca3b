/*
 * Exercises the flash-sale list screen. @Before logs a member in, loads shop 1 and clears sticky
 * EventBus events, so a MsgInstant left by an earlier test cannot satisfy the later assertNotNull.
 * The first test finds one running sale and one upcoming sale. Tapping the upcoming one starts
 * nothing, while the running one opens NewProductDetailActivity and leaves a sticky MsgInstant.
 * The second test opens a single sale through its id extra.
 */
package com.valvitor.mmbs.module.instant;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member opens the flash sales and snaps up a running one; one that hasn't started only waits.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantActivityTest {

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void runningSaleIsSnappedUpOnItsProductPage() {
        InstantActivity activity = Robolectric.buildActivity(InstantActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and the two laid-out rows, because getChildAt sees only
        // views that have been laid out.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView running = list.getChildAt(0).findViewById(R.id.tvGo);
        TextView upcoming = list.getChildAt(1).findViewById(R.id.tvGo);
        assertEquals("马上抢", running.getText().toString());
        assertEquals("即将开抢", upcoming.getText().toString());

        upcoming.performClick();
        // getNextStartedActivity returns null when nothing started, which shows that the upcoming
        // sale's tap does nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        running.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.product.NewProductDetailActivity", next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("skuId"));
        // Along with the start intent, the sale is posted as a sticky MsgInstant, which stays
        // readable after the post.
        assertNotNull(EventBus.getDefault().getStickyEvent(MsgInstant.class));
    }

    @Test
    public void oneSaleIsShownByItsId() {
        InstantActivity activity = Robolectric.buildActivity(InstantActivity.class, new Intent().putExtra("id", "A6")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the single row exists and contains a tvGo view, so the cast below finds it.
        Backend.waitUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tvGo) != null);
        assertEquals("即将开抢", ((TextView) list.getChildAt(0).findViewById(R.id.tvGo)).getText().toString());
    }
}

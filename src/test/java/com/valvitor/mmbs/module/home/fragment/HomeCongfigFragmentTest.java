/*
 * Checks the home page's first tab. HomeCongfigFragment is added to a bare FragmentActivity and
 * posts its tab title on the default EventBus. Its RecyclerView fills with one page row, whose
 * nested lists hold the recommend blocks and their products. A Titles subscriber collects the
 * posted titles; it is registered before the fragment exists and unregistered in finally, so it
 * doesn't outlive the test. Product order is read with CustomPageActivityTest.skuIds.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvitor.mmbs.module.page.CustomPageActivityTest.skuIds;
import static org.junit.Assert.assertEquals;

/**
 * The home page's first tab lists the shop's recommend blocks and names the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCongfigFragmentTest {

    /**
     * Subscriber that records the data of each homeCongfiginitDataSuccess event in arrival order
     * and ignores every other event.
     */
    public static class Titles {
        final List<Object> mTitles = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            if (message.getEvent() == Event.homeCongfiginitDataSuccess) {
                mTitles.add(message.getData());
            }
        }
    }

    @Test
    public void theRecommendBlocksComeGroupBuyFlashSaleThenBestSellers() {
        Backend.server();
        // Clears any shop left in the static field by an earlier test that ran in the same JVM.
        MyApplication.SHOP = null;
        Titles titles = new Titles();
        // Registered before the fragment is created, so a title posted during its first load is
        // not missed.
        EventBus.getDefault().register(titles);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HomeCongfigFragment fragment = new HomeCongfigFragment();
            // commitNow attaches the fragment synchronously, so getView is non-null on the next
            // line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            Backend.waitUntil(() -> !titles.mTitles.isEmpty());
            assertEquals(Arrays.asList("本店优选"), titles.mTitles);
            // One row, the page, whose inner list holds a row per block, each listing its products.
            Backend.waitUntil(() -> list.getChildCount() > 0);
            RecyclerView blocks = list.getChildAt(0).findViewById(R.id.recyclerViewRecommends);
            assertEquals(3, blocks.getAdapter().getItemCount());
            List<String> firsts = new ArrayList<>();
            // Joins the product ids of each laid-out block in block order, so the first five
            // expected ids come from the leading blocks in display order.
            for (int i = 0; i < blocks.getChildCount(); i++) {
                firsts.addAll(skuIds(blocks.getChildAt(i).findViewById(R.id.recyclerViewRecommends)));
            }
            assertEquals(Arrays.asList("103", "102", "101", "110", "105"), firsts.subList(0, 5));
            // The flash sale's 阿克苏苹果 has no start date: its sale runs.
            View apple = ((RecyclerView) blocks.getChildAt(1).findViewById(R.id.recyclerViewRecommends)).getChildAt(0);
            assertEquals("阿克苏苹果 5斤装", ((TextView) apple.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("马上抢", ((TextView) apple.findViewById(R.id.tvGoInstan)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(titles);
        }
    }
}

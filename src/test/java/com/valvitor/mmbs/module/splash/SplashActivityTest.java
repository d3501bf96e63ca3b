/*
 * Drives the launch flow on Robolectric's main looper: the splash screen's ad and its skip
 * countdown, then the choice between the guide and the main page. That choice depends on the
 * boolean "ontStart" in the SharedPreferences file named after GuideActivity. The first test
 * follows a first launch through the guide and checks that the flag is set. The second presets the
 * flag and lets the countdown run out. The third makes the stored ad expire and checks that
 * nothing ad-related is shown.
 */
package com.valvitor.mmbs.module.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: the splash ad with its 跳过 countdown, then the guide on the first launch, the main page later.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theFirstLaunchShowsTheAdThenTheGuideWhoseLastPageOpensTheMainPage() {
        // The returned server is dropped; the call is made before the splash is built and starts
        // its requests.
        Backend.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView jump = splash.findViewById(R.id.jumpBtn);
        // The skip button becomes visible only once the ad answer has arrived, so its visibility
        // is the signal to wait for.
        Backend.waitUntil(() -> jump.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.adIv).getVisibility());
        assertEquals("跳过(3)", jump.getText().toString());
        // One second of main-looper time takes the countdown from 3 to 2, so it ticks once per
        // second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("跳过(2)", jump.getText().toString());
        // Skipping finishes the splash before the countdown reaches zero.
        jump.performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no "ontStart" flag stored, the splash goes to the guide rather than the main page.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        LinearLayout dots = guide.findViewById(R.id.layoutDot);
        // The guide has two pages with one dot each, and the first dot starts out selected.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // Changing the page moves the selection to that page's dot.
        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
        // Only the last page opens the main page; it marks the guide as gone through.
        View first = pager.getChildAt(0);
        View last = pager.getChildAt(1);
        // performClick returns false on the first page, which shows that it has no click listener.
        assertFalse(first.performClick());
        last.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Tapping the last page stores "ontStart" as true, which later launches read.
        assertTrue(new SPUtils(GuideActivity.class.getName()).getBoolean("ontStart", false));
    }

    @Test
    public void laterLaunchesGoStraightToTheMainPageWhenTheCountdownEnds() {
        Backend.server();
        // Presetting the flag makes this launch count as a later one.
        new SPUtils(GuideActivity.class.getName()).putBoolean("ontStart", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds outlasts the three-second countdown, so the splash leaves on its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAdTheSplashKeepsItsImageAndSkipButtonHidden() {
        // Moves ad a1's end date into the past so the server offers no current ad.
        JsonObject ad = Backend.server().store().find("ads", "adId", "a1");
        ad.addProperty("endDate", "2020-01-01 00:00:00");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Long enough for the answer, which a test of the ad waits for in well under this.
            int[] rounds = {0};
            // The lambda counts its own calls and becomes true on the 50th, so this is a fixed
            // wait with no condition to watch for.
            Backend.waitUntil(() -> ++rounds[0] == 50);
            assertEquals(View.GONE, splash.findViewById(R.id.adIv).getVisibility());
            assertEquals(View.GONE, splash.findViewById(R.id.jumpBtn).getVisibility());
        } finally {
            // Restores the end date in finally, so the stored ad is back even if an assertion
            // above fails.
            ad.addProperty("endDate", "2027-12-31 23:59:59");
        }
    }
}

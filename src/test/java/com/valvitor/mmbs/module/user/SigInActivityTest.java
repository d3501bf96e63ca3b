/*
 * Seeds a sign-in for yesterday so that member 1003 starts on a one-day run. The test signs in
 * through SigInActivity and checks the points, the run and the disabled button. It then opens a
 * fresh screen and forces a second click on the same day, to see the server refuse it. The score
 * is read back from the server store to show nothing more was added.
 */
package com.valvitor.mmbs.module.user;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Daily sign-in: once a day, points growing with the run of days.
 */
@RunWith(RobolectricTestRunner.class)
public class SigInActivityTest {

    /**
     * Returns today's date moved by offset days, in the device's time zone, formatted as a
     * yyyy-MM-dd day; an offset of -1 gives yesterday.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void signingInOnADayAfterAnotherEarnsTheRunsPointsOnce() {
        // The seller signed in yesterday.
        JsonObject yesterday = new JsonObject();
        yesterday.addProperty("memberId", "1003");
        yesterday.addProperty("date", day(-1));
        // The seeded record's 5 points do not count toward the user's total: after today's 10
        // points the total reads 10, not 15.
        yesterday.addProperty("score", 5);
        Backend.server().store().add("signIns", yesterday);
        Backend.logIn("13800000003", "seller123");
        SigInActivity activity = Robolectric.buildActivity(SigInActivity.class).setup().get();
        TextView sign = activity.findViewById(R.id.tvSignIn);
        TextView run = activity.findViewById(R.id.tvContinuous);
        Backend.waitUntil(() -> "已连续签到 1 天".equals(run.getText().toString()));
        assertEquals("签到", sign.getText().toString());

        sign.performClick();
        Backend.waitUntil(() -> "今日已签到".equals(sign.getText().toString()));
        assertEquals("签到成功，获得 10 积分", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到 2 天", run.getText().toString());
        assertEquals("我的积分：10", ((TextView) activity.findViewById(R.id.tvTotalScore)).getText().toString());
        assertFalse(sign.isEnabled());

        // A second sign-in the same day is refused by the server, and earns nothing.
        SigInActivity again = Robolectric.buildActivity(SigInActivity.class).setup().get();
        TextView signAgain = again.findViewById(R.id.tvSignIn);
        // After the first sign-in the button is disabled, so it is enabled by hand to let the
        // click reach the server, which must refuse it.
        signAgain.setEnabled(true);
        signAgain.performClick();
        Backend.waitUntil(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        // The score is still 10, because the refused sign-in left it untouched.
        assertEquals(10, Backend.server().store().find("users", "id", "1003").get("score").getAsInt());
    }
}

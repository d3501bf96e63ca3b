/*
 * Opens the member-detail screen for two seeded users. For the member, the upgrade targets and
 * ring progress arrive from the backend after the screen is set up. For the shop owner, the
 * upgrade section is hidden.
 */
package com.valvitor.mmbs.module.user;

import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.RinglikeProgressView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A member sees their level and how far they are from the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {

    private static String text(MemberDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String ring(MemberDetailActivity activity, int id) throws Exception {
        // The ring's text lives in the private field mTitle and is read by reflection. Renaming
        // that field makes this throw NoSuchFieldException.
        Field title = RinglikeProgressView.class.getDeclaredField("mTitle");
        title.setAccessible(true);
        return (String) title.get(activity.findViewById(id));
    }

    @Test
    public void memberSeesUpgradeProgress() throws Exception {
        Backend.logIn("13800000002", "member123");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class).setup().get();
        // Name and date are checked before any wait, so they must already be filled during setup.
        assertEquals("李小花", text(activity, R.id.tvName));
        assertEquals("注册日期： 2019年05月01日", text(activity, R.id.tvDate));
        assertEquals("成为铂金店主", text(activity, R.id.tvUpdateTitle));
        Backend.waitUntil(() -> !text(activity, R.id.tvUpdate2).isEmpty());
        assertEquals("自己+直属下级累计总消费额达到1000元", text(activity, R.id.tvUpdate1));
        assertEquals("直属店主达到3个", text(activity, R.id.tvUpdate2));
        // Spent by the member and the two direct members: 123 + 389 + 28 yuan; one of them is a shop owner.
        assertEquals("540", ring(activity, R.id.pvUpdate1));
        // One of the three shop owners named in tvUpdate2.
        assertEquals("1", ring(activity, R.id.pvUpdate2));

        activity.findViewById(R.id.ivBack).performClick();
        // The back arrow closes the screen.
        Backend.waitUntil(activity::isFinishing);
    }

    @Test
    public void shopOwnerSeesTheTopSectionWithoutProgress() {
        Backend.logIn("13800000001", "shop123");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class).setup().get();
        // A shop owner gets the partner block in place of the upgrade block.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutPartner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutUpdate).getVisibility());
    }
}

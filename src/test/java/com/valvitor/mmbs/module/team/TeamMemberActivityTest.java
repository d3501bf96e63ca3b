/*
 * Builds the team page and checks that its tab indicator and its pager are both present in the
 * layout.
 */
package com.valvitor.mmbs.module.team;

import com.valvitor.mmbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * The team page shows its tab page.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberActivityTest {

    @Test
    public void opensOnTheTabPage() {
        // No session or server set-up is needed, because the test checks only the views and not
        // any loaded data.
        TeamMemberActivity activity = Robolectric.buildActivity(TeamMemberActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.magicIndicator));
        assertNotNull(activity.findViewById(R.id.viewPager));
    }
}

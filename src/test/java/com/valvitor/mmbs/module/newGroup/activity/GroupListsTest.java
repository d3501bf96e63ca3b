/*
 * Checks the community list screens against the test server's data, including records these tests
 * do not add. list() waits until a fragment's list has items and its refresh has stopped, then
 * lays the list out so rows can be searched. One test tells the two share lists apart by a
 * fragment argument. The others read a tab's fragment and follow a row to its detail.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;
import com.valvitor.mmbs.module.newGroup.fragment.GanhuoListFragment;
import com.valvitor.mmbs.module.newGroup.fragment.GroupListFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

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
 * The lists behind the community header's shortcuts (COMM-2, COMM-15): 我的分享 with the member's
 * own and their referrer's posts, and the 干货 / 工具 articles by category.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListsTest {

    @Before
    public void logIn() {
        Backend.logIn("13800000002", "member123");
    }

    private static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Waiting for the refresh to stop as well as for items keeps the list from being laid out
        // mid-load.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 0 && !((android.support.v4.widget.SwipeRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).isRefreshing());
        Community.layOut(list);
        return list;
    }

    @Test
    public void myShareShowsMyOwnApprovedPostsAndMyReferrersShares() {
        // A new approved post by member 1002 must appear in the own list and not in the
        // referrer's.
        Community.post("1002", 0, "我的新分享", 1, 4);
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        GroupListFragment own = null;
        GroupListFragment upper = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The isUpShare argument marks the referrer's list. Every fragment without it is taken
            // as the own list, and the last of each kind wins.
            if (fragment.getArguments().getBoolean("isUpShare")) {
                upper = (GroupListFragment) fragment;
            } else {
                own = (GroupListFragment) fragment;
            }
        }
        RecyclerView ownList = list(own);
        assertNotNull(Community.withText(ownList, "我的新分享"));
        // These texts are not created by this test; they are records the server already holds.
        assertNotNull(Community.withText(ownList, "今天收到的口红颜色很正，推荐给姐妹们。"));
        assertNull("a rejected post stays out", Community.withText(ownList, "加我微信领取优惠券。"));
        RecyclerView upperList = list(upper);
        assertNotNull(Community.withText(upperList, "店长分享：这款面膜我自己用了一个月，补水效果很好。"));
        assertNull(Community.withText(upperList, "我的新分享"));

        // The own list carries the publish button.
        View fab = ((android.view.ViewGroup) own.getView()).getChildAt(2);
        // The publish button is found by position, as the third child of the own fragment's root
        // view.
        assertEquals("发布", fab.getContentDescription());
    }

    @Test
    public void articlesAreListedByCategoryAndOpenTheirDetail() {
        GanhuoActivity activity = Robolectric.buildActivity(GanhuoActivity.class).setup().get();
        MagicIndicator tabs = activity.findViewById(R.id.magicIndicator);
        // Tabs come from the server, so the test waits for one category before checking the rest.
        Backend.waitUntil(() -> Community.withText(tabs, "彩妆") != null);
        assertNotNull(Community.withText(tabs, "全部"));
        assertNotNull(Community.withText(tabs, "护肤"));
        assertNull("工具 is another type", Community.withText(tabs, "工具"));

        // Fragment 0 is the 全部 tab.
        GanhuoListFragment all = (GanhuoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = list(all);
        View row = Community.withText(list, "秋冬护肤三步走");
        // Climbs from the title to the list's direct child, the row, which also shows a comment.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertNotNull(Community.withText(row, "干货满满，收藏了。"));
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GanhuoDetailActivity.class.getName(), started.getComponent().getClassName());
        // Opening an article passes its id and type 3 to the detail screen.
        assertEquals("g7", started.getStringExtra("postId"));
        assertEquals(3, started.getIntExtra("type", 0));
    }

    @Test
    public void toolsShowOnlyToolArticles() {
        // postType 4 switches the screen to tool articles: the header and tab read 工具, and
        // articles of other types are left out.
        GanhuoActivity activity = Robolectric.buildActivity(GanhuoActivity.class, new Intent().putExtra("postType", 4)).setup().get();
        MagicIndicator tabs = activity.findViewById(R.id.magicIndicator);
        Backend.waitUntil(() -> Community.withText(tabs, "工具") != null);
        assertEquals("工具", ((android.widget.TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        RecyclerView list = list(activity.getSupportFragmentManager().getFragments().get(0));
        assertNotNull(Community.withText(list, "美妆蛋怎么清洗"));
        assertNull(Community.withText(list, "秋冬护肤三步走"));
    }
}

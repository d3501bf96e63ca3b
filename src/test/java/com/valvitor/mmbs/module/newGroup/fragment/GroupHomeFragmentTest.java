/*
 * Hosts the community fragment in a bare FragmentActivity and checks its feed, banner and header
 * shortcuts against the in-process backend. open() adds the fragment and waits until a known
 * official post has rendered and the refresh indicator has stopped, so each assertion after it
 * sees a finished load. The first test logs a member in and loads the shop info into
 * MyApplication.SHOP before opening. The second does not log in and expects the guest path. It
 * also backdates the stored banner's end date and restores it in a finally block so later tests
 * see the seed value.
 */
package com.valvitor.mmbs.module.newGroup.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.dialog.GroupMenuDialog;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 社区 tab (COMM-1): the header with its banner and shortcuts (COMM-2), the official feed, and
 * the publish button (COMM-10).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupHomeFragmentTest {

    private static FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the very
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GroupHomeFragment.newInstance()).commitNow();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Waiting on the row text alone would let assertions run while the refresh indicator is
        // still on; both conditions must hold.
        Backend.waitUntil(() -> Community.withText(activity.findViewById(R.id.recyclerView), "新品到店：春季护肤套装，会员价限时优惠。") != null
                && !refresh.isRefreshing());
        return activity;
    }

    /**
     * Climbs from the view that holds the text to the list's direct child, which is the row that
     * contains tvName.
     */
    private static View row(RecyclerView list, String text) {
        View row = Community.withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theFeedShowsOfficialPostsUnderTheBannerAndItsShortcuts() {
        Backend.logIn("13800000002", "member123");
        // The shop info is fetched through the service layer and stored before the fragment is
        // created, so it is in place when the fragment loads.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class)
                .getShopInfo("1"));
        FragmentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Forces layout so rows further down the feed are bound and can be found by their text.
        Community.layOut(list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());
        assertNotNull(Community.withText(list, "门店周年庆现场视频，欢迎到店体验。"));
        // The member's share is in the store but is expected to stay out of this feed, which shows
        // official posts.
        assertNull("a member's share is not official", Community.withText(list, "今天收到的口红颜色很正，推荐给姐妹们。"));

        row(list, "新品到店：春季护肤套装，会员价限时优惠。").findViewById(R.id.tvName).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("postId"));
        // The detail intent carries the clicked row's post id and type 1; the tools shortcut below
        // sends postType 4 instead.
        assertEquals(1, detail.getIntExtra("type", 0));

        activity.findViewById(R.id.tvUtil).performClick();
        Intent tools = shadowOf(activity).getNextStartedActivity();
        assertEquals(GanhuoActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals(4, tools.getIntExtra("postType", 0));

        ViewGroup content = activity.findViewById(R.id.layoutContent);
        // The third child of the content layout acts as the publish button, whose click is
        // expected to show a GroupMenuDialog.
        content.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GroupMenuDialog);
    }

    @Test
    public void myShareAsksAGuestToLogInAndAPastBannerStaysHidden() {
        // The banner object from the store is edited in place, so the backend serves the changed
        // date without any reload.
        JsonObject banner = Backend.server().store().list("groupBanners").get(0).getAsJsonObject();
        String endDate = banner.get("endDate").getAsString();
        // An end date in the past makes the banner expired, and the fragment is then expected to
        // keep the banner view hidden.
        banner.addProperty("endDate", "2019-01-01 00:00:00");
        try {
            FragmentActivity activity = open();
            // the banner comes by its own request, which may answer after the feed
            Backend.waitUntil(() -> activity.findViewById(R.id.bannerView).getVisibility() == View.GONE);
            activity.findViewById(R.id.tvMyGroup).performClick();
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Puts the seed date back so other tests sharing the store still see the banner.
            banner.addProperty("endDate", endDate);
        }
    }
}

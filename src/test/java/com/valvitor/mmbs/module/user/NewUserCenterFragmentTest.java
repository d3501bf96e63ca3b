/*
 * Hosts the 我的 fragment in a bare AppCompatActivity and checks it against the test backend. open
 * adds the fragment, then waits for both the user data and the status data, judged by the nickname
 * and the coupon badge. Tiles are found by their visible text, climbed up to their row in a link
 * list and touched. Each tap is checked by popping the next started activity from the host. The
 * bank-card step runs through goBindCard for three account states in turn, with the store edited
 * between them.
 */
package com.valvitor.mmbs.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.AuthPhoneActivity2;
import com.valvitor.mmbs.module.auth.SubmitStatusActivity;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.module.balance.BalanceListActivity;
import com.valvitor.mmbs.module.collect.CollectListActivity;
import com.valvitor.mmbs.module.order.OrderListActivity;
import com.valvitor.mmbs.module.ticket.activity.TicketListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab: the account overview from the server, its tiles and the bank card step that the
 * card's state picks.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserCenterFragmentTest {

    private static View badge(View item) {
        return item.findViewById(R.id.itemWithIconBadgeTv);
    }

    private static int row(RecyclerView links, String title) {
        // withText returns null when the title is absent, and the loop below then fails with a
        // NullPointerException.
        View v = Views.withText(links, title);
        // Climbs from the text view to the list's direct child, which is the view
        // getChildAdapterPosition expects.
        while (v.getParent() != links) {
            v = (View) v.getParent();
        }
        return links.getChildAdapterPosition(v);
    }

    /** Opens the page and waits for the user and the status (its coupon badge), whichever lands first. */
    private static NewUserCenterFragment open(AppCompatActivity host) {
        NewUserCenterFragment fragment = new NewUserCenterFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        Backend.waitUntil(() -> ((TextView) view.findViewById(R.id.nicknameTv)).length() > 0);
        RecyclerView links = view.findViewById(R.id.rvMeLinks);
        Backend.waitUntil(() -> Views.withText(links, "优惠券") != null
                && badge((View) Views.withText(links, "优惠券").getParent()).getVisibility() == View.VISIBLE);
        return fragment;
    }

    @Test
    public void overviewShowsTheAccountAndItsTilesOpenTheirScreens() {
        Backend.logIn("13800000002", "member123");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewUserCenterFragment fragment = open(host);
        View view = fragment.getView();
        Backend.waitUntil(() -> "累计已省 ¥12".contentEquals(((TextView) view.findViewById(R.id.tvTotalDiscount)).getText()));
        assertEquals("李小花", ((TextView) view.findViewById(R.id.nicknameTv)).getText().toString());
        assertEquals("会员", ((TextView) view.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals("69.9", ((TextView) view.findViewById(R.id.balanceTv)).getText().toString());
        assertEquals("8", ((TextView) view.findViewById(R.id.tvTicket)).getText().toString());
        assertEquals("3", ((TextView) view.findViewById(R.id.pointTv)).getText().toString());
        assertEquals("1", ((TextView) badge(view.findViewById(R.id.layoutMeOrderWaitPay))).getText().toString());
        assertEquals("1", ((TextView) badge(view.findViewById(R.id.layoutMeOrderHasShip))).getText().toString());
        assertEquals("1", ((TextView) badge(((View) Views.withText(view.findViewById(R.id.rvMeLinks), "优惠券").getParent()))).getText().toString());

        // Pull to refresh: the status now at hand shows the sign-in and the exam tile.
        fragment.onRefresh();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvSignIn).getVisibility());
        RecyclerView links = view.findViewById(R.id.rvMeLinks);
        // Once every adapter item has a laid-out child, row and touchRow can reach any tile.
        Backend.waitUntil(() -> links.getChildCount() == links.getAdapter().getItemCount() && Views.withText(links, "升级答题") != null);

        RecyclerView red = view.findViewById(R.id.rvMeLinksRed);
        // 我的会员 sits in the separate red tile list, not in rvMeLinks.
        Views.touchRow(red, row(red, "我的会员"));
        assertEquals(MyMemberListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Views.touchRow(links, row(links, "收藏"));
        assertEquals(CollectListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Views.touchRow(links, row(links, "升级答题"));
        // The exam tile asks for confirmation first; only the dialog's confirm button starts the
        // exam screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您准备好了吗？", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals(AnswerListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The two arrays are parallel: the view tapped at index i must start the class at index i.
        int[] taps = {R.id.tvSignIn, R.id.layoutTicket, R.id.balanceLayout, R.id.viewMeUserClick, R.id.layoutMeOrderWaitPay};
        Class<?>[] opened = {SigInActivity.class, TicketListActivity.class, BalanceListActivity.class, ProfileActivity.class, OrderListActivity.class};
        for (int i = 0; i < taps.length; i++) {
            Backend.server();
            view.findViewById(taps[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by its own tap.
            assertEquals(opened[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theBankCardStepFollowsThePhoneAndTheCardsState() {
        // No card yet: the card form.
        Backend.logIn("13800000002", "member123");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        open(host).goBindCard();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AuthPhoneActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(10004, started.getIntExtra("intenttypekey", 0));

        // A refused card: the review page with the reason.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("memberId", "1003");
        coupon.addProperty("couponId", "C1");
        coupon.addProperty("status", 0);
        Backend.server().store().add("memberCoupons", coupon);
        Backend.logIn("13800000003", "seller123");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        open(host).goBindCard();
        // host is reassigned, so the lambda below needs this effectively final copy.
        AppCompatActivity seller = host;
        // peek only looks and leaves the intent for getNextStartedActivity below. The start comes
        // after goBindCard has returned, so it is waited for.
        Backend.waitUntil(() -> shadowOf(seller).peekNextStartedActivity() != null);
        assertEquals(SubmitStatusActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Taking the sticky event off the bus reads it and also keeps it out of the next step,
        // whose null check needs an empty slot.
        MsgStatus status = EventBus.getDefault().removeStickyEvent(MsgStatus.class);
        assertEquals(105, status.getAction());
        assertEquals("持卡人姓名与实名信息不符", status.getTips());

        // No phone: bind one first.
        Backend.server().store().find("users", "id", "1003").addProperty("phone", "");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        open(host).goBindCard();
        assertEquals("请先绑定手机", ShadowToast.getTextOfLatestToast());
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The missing-phone path leads to phone binding without posting a MsgStatus.
        assertNull(EventBus.getDefault().getStickyEvent(MsgStatus.class));
    }
}

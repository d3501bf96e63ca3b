/*
 * Drives the main page with Robolectric against the in-process Backend, one scenario per test.
 * Each test seeds the store or logs in through Backend, then builds MainActivity. Most tests use
 * open, which waits until the home tab's category bar has loaded. The test then taps views, posts
 * EventBus messages and polls with Backend.waitUntil until the asynchronous loads land. The
 * helpers turn views, shown dialogs and started intents into plain strings, so assertions compare
 * text and class names. Tests also share static state with the app: MyApplication.SHOP, the store
 * behind Backend.server(), and Robolectric's toast and dialog shadows.
 */
package com.valvitor.mmbs.module;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.home.fragment.HomeFragment;
import com.valvitor.mmbs.module.search.SearchActivity;
import com.valvitor.mmbs.module.shop.activity.NearShopListActivity;
import com.valvitor.mmbs.module.shop.activity.ShopDetailActivity;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page: its five tabs, the popups on opening it, the badges, and the home tab of the current shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds and fully sets up the activity with the given intent, then blocks until the home
     * fragment's category bar holds at least two children, so callers always start from a loaded
     * home tab; index 0 of mFragments is the home fragment in every test here.
     */
    private static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View home = activity.mFragments.get(0).getView();
        Backend.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.magicIndicator)).getChildCount() > 1);
        return activity;
    }

    /**
     * Reads the text of the view with that id under root; a missing id fails with a
     * NullPointerException, and a view that is not a TextView fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects the title of each child the RecyclerView has laid out, in screen order; entries
     * scrolled out of view are not included, so the list reflects bound rows, not the whole
     * adapter.
     */
    private static List<String> titles(RecyclerView bar) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(text(bar.getChildAt(i), R.id.title));
        }
        return titles;
    }

    /** The open dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        // Walks every dialog Robolectric recorded as shown and skips those since dismissed; it
        // returns the first whose content holds the view, or null when none does, which the
        // waitUntil polls rely on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A tap; the click debouncing of the bindings lets the next one through after the looper runs. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String started(MainActivity activity) {
        // Pops the next intent the activity started; each call consumes one, so consecutive calls
        // see successive starts in order, and with none left getComponent fails on null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutTheHomeTabShowsTheDirectShopAndTheLoginTabsAskForLogin() {
        // Clearing SHOP leaves the logged-out home tab without a shop, and the test expects
        // loading to fill it with shop 1.
        Backend.server();
        MyApplication.SHOP = null;
        MainActivity activity = open(new Intent());
        View home = activity.mFragments.get(0).getView();
        Backend.waitUntil(() -> "本店优选".equals(titles(home.findViewById(R.id.magicIndicator)).get(0)));
        assertEquals("嘛嘛帮手", text(home, R.id.tvTitle));
        assertEquals(View.GONE, home.findViewById(R.id.rlShop).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ivScan).getVisibility());
        assertEquals("1", MyApplication.SHOP.shopId);
        assertEquals(Arrays.asList("本店优选", "生鲜", "粮油", "日用百货"), titles(home.findViewById(R.id.magicIndicator)));

        // The main ad pops up over the page and closes.
        Backend.waitUntil(() -> dialogWith(R.id.mainAdCloseTv) != null);
        Dialog ad = dialogWith(R.id.mainAdCloseTv);
        tap(ad.findViewById(R.id.mainAdCloseTv));
        assertFalse(ad.isShowing());

        // 我的 and 消息 need a log-in; 社区 and 扫码 don't.
        shadowOf(activity).clearNextStartedActivities();
        tap(activity.findViewById(R.id.tabMeLayout));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(activity));
        // The 我的 tap shows the login toast and starts LoginActivity without switching pages, so
        // the pager stays on index 0.
        assertEquals(0, activity.mViewPager.getCurrentItem());
        tap(activity.findViewById(R.id.tabCommunityLayout));
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tabCommunityLayout).isSelected());
        assertFalse(activity.findViewById(R.id.tabHomeLayout).isSelected());
        // The scan button on the tab bar selects page 2 even when logged out.
        tap(activity.findViewById(R.id.ivScan));
        assertEquals(2, activity.mViewPager.getCurrentItem());
        // Resetting makes the next assertion see the toast raised by the viewCart event rather
        // than the one left from the 我的 tap.
        ShadowToast.reset();
        EventBus.getDefault().post(new EventMessage(Event.viewCart));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.mViewPager.getCurrentItem());

        // The home page's cart button asks for a log-in too; search and nearby shops don't.
        tap(home.findViewById(R.id.ivFabMenu));
        // Each started() consumes one intent, so this line checks the cart button's start, and the
        // next two check search and nearby shops in turn.
        assertEquals(LoginActivity.class.getName(), started(activity));
        tap(home.findViewById(R.id.et_search));
        assertEquals(SearchActivity.class.getName(), started(activity));
        tap(home.findViewById(R.id.tvNearShop));
        assertEquals(NearShopListActivity.class.getName(), started(activity));
    }

    @Test
    public void loggedInTheHomeTabShowsTheUsersShopAndATappedCategoryShowsItsProducts() {
        Backend.logIn("13800000001", "shop123");
        MainActivity activity = open(new Intent());
        View home = activity.mFragments.get(0).getView();
        // The header switches to the user's shop name only after its shop loads, so the assertions
        // below wait for that.
        Backend.waitUntil(() -> "幸福生活超市（天河店）".equals(text(home, R.id.tvTitle)));
        assertEquals("新鲜好货，邻里之选", text(home, R.id.tvShopHours));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlShop).getVisibility());
        // The shop owner can scan a customer's order code.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivScan).getVisibility());

        RecyclerView bar = home.findViewById(R.id.magicIndicator);
        View fresh = bar.getChildAt(1);
        // A synthetic down and up, 50 ms apart at the centre of the second entry and sharing
        // downTime t, goes through the RecyclerView's own touch handling rather than calling
        // performClick on the child.
        long t = SystemClock.uptimeMillis();
        float x = fresh.getLeft() + fresh.getWidth() / 2f;
        float y = fresh.getTop() + fresh.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Entry 1 of the bar maps to page 1 of the inner pager.
        assertEquals(1, pager.getCurrentItem());
        int red = activity.getResources().getColor(R.color.red);
        // The selected entry's title turns red, and its underline shows while entry 0's hides; the
        // colour changes after the tap, hence the wait.
        Backend.waitUntil(() -> ((TextView) bar.getChildAt(1).findViewById(R.id.title)).getCurrentTextColor() == red);
        assertEquals(View.VISIBLE, bar.getChildAt(1).findViewById(R.id.line).getVisibility());
        assertFalse(bar.getChildAt(0).findViewById(R.id.line).getVisibility() == View.VISIBLE);

        // Its page lists the category's products on sale (蔬菜 and 水果 under 生鲜).
        RecyclerView products = null;
        // Finds the child page whose categoryId argument is c1; if none matches, products stays
        // null and the wait below fails.
        for (android.support.v4.app.Fragment page : ((HomeFragment) activity.mFragments.get(0)).getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && "c1".equals(page.getArguments().getString("categoryId"))) {
                products = page.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into an effectively final local so the lambda can capture it.
        RecyclerView list = products;
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(Arrays.asList("105", "106", "107", "111"), com.valvitor.mmbs.module.page.CustomPageActivityTest.skuIds(list));
        assertEquals("红富士苹果 5斤装", text(list.getChildAt(0), R.id.tvTitle));
        // A row's cart button puts one in the cart.
        tap(list.getChildAt(0).findViewById(R.id.itemAddCart));
        Backend.waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart row is matched as serialized JSON text, so the field order memberId, skuId,
        // amount must match how the store writes it.
        assertTrue(Backend.server().store().list("cartItems").toString().contains("\"memberId\":\"1001\",\"skuId\":\"105\",\"amount\":1"));

        tap(home.findViewById(R.id.rlShop));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop tile passes the current shop's id, here 1, to the detail page.
        assertEquals("1", shop.getStringExtra("shopId"));

        // Logged in, 我的 opens.
        tap(activity.findViewById(R.id.tabMeLayout));
        // Logged in, the 我的 tab switches the pager to index 4 instead of starting LoginActivity.
        assertEquals(4, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void theBadgesFollowTheCartAndTheUnreadMessagesAndPaidOrdersPopUp() {
        Backend.logIn("13800000002", "member123");
        MainActivity activity = open(new Intent());
        TextView badge = activity.findViewById(R.id.cartBadgeTv);
        // The member's seeded cart holds 2 + 1.
        Backend.waitUntil(() -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        Backend.waitUntil(() -> activity.findViewById(R.id.viewMsgDot).getVisibility() == View.VISIBLE);
        // While the page shows, the latest paid orders pop up one at a time (at most 10 s apart; fetched after 10 s).
        ShadowToast.reset();
        // Each poll advances the main looper's clock by 2 s, so the delayed fetch and the spaced
        // popups fire without real waiting; the loop ends once the first expected purchase toast
        // has shown.
        Backend.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            return ShadowToast.showedToast("李小花 刚刚购买了 阿克苏苹果 5斤装");
        });
        // showedToast checks every toast since the reset, so the second popup is found even though
        // a later one may be the latest.
        assertTrue(ShadowToast.showedToast("李小花 刚刚购买了 五常大米 10kg"));
        // A count of 120 has more than two digits and is capped as 99+; a count of 0 hides the
        // badge altogether.
        EventBus.getDefault().post(new EventMessage(Event.cartAmountUpdate, 120));
        assertEquals("99+", badge.getText().toString());
        EventBus.getDefault().post(new EventMessage(Event.cartAmountUpdate, 0));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aNewMemberGetsTheRegisterGiftOnceAndTheRedEnvelopeCount() {
        // The stored user object is changed in place before login, so the server sees this
        // member's new creation date when the main page loads.
        JsonObject member = Backend.server().store().find("users", "id", "2005");
        member.addProperty("createDate", "2026-06-01 10:00:00");
        Backend.logIn("13800002005", "friend123");
        MainActivity activity = open(new Intent());
        // Both popups must be showing at the same time: the red envelope count and the register
        // gift list.
        Backend.waitUntil(() -> dialogWith(R.id.redDialogNumTv) != null && dialogWith(R.id.registerCouponListLayout) != null);
        assertEquals("您有2个红包待领取", text(dialogWith(R.id.redDialogNumTv).getWindow().getDecorView(), R.id.redDialogNumTv));
        View gift = dialogWith(R.id.registerCouponListLayout).getWindow().getDecorView();
        List<String> coupons = new ArrayList<>();
        for (int i = 0; i < ((android.view.ViewGroup) gift.findViewById(R.id.registerCouponListLayout)).getChildCount(); i++) {
            coupons.add(text(((android.view.ViewGroup) gift.findViewById(R.id.registerCouponListLayout)).getChildAt(i), R.id.registerCouponNameTv));
        }
        assertEquals(Arrays.asList("新人无门槛券", "全场满50减5"), coupons);
        // Counts the memberCoupons rows owned by member 2005; two rows match the two coupons
        // listed in the gift dialog.
        int given = 0;
        for (com.google.gson.JsonElement e : Backend.server().store().list("memberCoupons")) {
            if ("2005".equals(e.getAsJsonObject().get("memberId").getAsString())) {
                given++;
            }
        }
        assertEquals(2, given);
        // The gift is given once: a second look lists no coupons.
        com.valvitor.mmbs.shared.bean.RegsiterCoupon again = Backend.call(com.valvitor.mmbs.shared.manager.ServiceManager.getInstance()
                .createService(com.valvitor.mmbs.shared.service.contract.IAdService.class).getRegisterSendCoupon());
        // A second request for the register gift returns an empty coupon list, so the gift is not
        // granted twice.
        assertTrue(again.couponList.isEmpty());
    }

    @Test
    public void anotherScreenPicksTheTabByNameAndAnUnknownNameGivesTheHomeTab() {
        // Logged out, the 我的 page sends the main page home as it opens, so the member is logged in.
        Backend.logIn("13800000002", "member123");
        // The tab extra names a page: category opens index 1, user-center opens index 4, and an
        // unknown name falls back to index 0.
        MainActivity activity = open(new Intent().putExtra("tab", "category"));
        assertEquals(1, activity.mViewPager.getCurrentItem());
        // viewUserCenter and viewHome events switch the pager synchronously, so no wait is needed
        // before the assertions.
        EventBus.getDefault().post(new EventMessage(Event.viewUserCenter));
        assertEquals(4, activity.mViewPager.getCurrentItem());
        EventBus.getDefault().post(new EventMessage(Event.viewHome));
        assertEquals(0, activity.mViewPager.getCurrentItem());
        assertEquals(4, open(new Intent().putExtra("tab", "user-center")).mViewPager.getCurrentItem());
        MainActivity other = open(new Intent().putExtra("tab", "nowhere"));
        assertEquals(0, other.mViewPager.getCurrentItem());
    }

    @Test
    public void aShopThatCantBeLoadedShowsTheNoDataPageWhoseButtonRetries() {
        // Pointing this user's record at shop 9, which the store does not yet hold, makes the home
        // tab's shop load fail.
        Backend.server().store().find("users", "id", "1003").addProperty("shopId", "9");
        Backend.logIn("13800000003", "seller123");
        // Built directly rather than through open, since open waits for category entries and this
        // page shows the no-data layout instead.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.mFragments.get(0).getView();
        Backend.waitUntil(() -> home.findViewById(R.id.layoutNodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.viewPager).getVisibility());
        assertEquals("这个页面去火星了", text(home, R.id.tvNoData));
        // A deep copy of shop 1 with id 9 and a new name is added to the store, so the retry
        // button's reload now finds the shop.
        JsonObject shop = Backend.shop("1").deepCopy();
        shop.addProperty("shopId", "9");
        shop.addProperty("shopName", "新开的店");
        Backend.server().store().add("shops", shop);
        tap(home.findViewById(R.id.tvGoMain));
        Backend.waitUntil(() -> "新开的店".equals(text(home, R.id.tvStoreName)));
        assertEquals(View.GONE, home.findViewById(R.id.layoutNodata).getVisibility());
        // The successful retry also replaces MyApplication.SHOP with the reloaded shop.
        assertEquals("9", MyApplication.SHOP.shopId);
    }
}

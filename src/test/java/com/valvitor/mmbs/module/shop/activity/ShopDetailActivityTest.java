/*
 * Drives the shop page and the nearby-shop list under Robolectric against the Backend test helper.
 * Each test builds an activity, polls with Backend.waitUntil until the views filled by
 * asynchronous loads show data, then clicks views and checks the started intents and the latest
 * toast. The @Before step opens a shop-owner session and sets touch mode before any activity is
 * built. Tests change shared state (MyApplication.SHOP, the stored record of shop "1" and the
 * "mmbs.location" system property), and only the property is cleared again, in a finally block.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.SessionUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 门店主页 (and sharing it) and 入驻门店, the shops near the phone's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
        // a phone is used by touch: a focusable moment takes no focus and so scrolls no header away
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Idles the main looper after the click so that work posted by the handler, such as toasts and
     * activity starts, has run before the next assertion reads it.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOwnerSeesHisShopItsMomentsAndItsPlaceOnTheMap() {
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
        // The null check keeps text() from reading the name view before the layout holds it; the
        // wait ends only when the loaded shop's name is shown.
        Backend.waitUntil(() -> page.findViewById(R.id.tvShopName) != null && "幸福生活超市（天河店）".equals(text(page, R.id.tvShopName)));
        assertEquals(MyApplication.SHOP.phone, text(page, R.id.tvShopPhone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivEdit).getVisibility());
        RecyclerView moments = page.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> moments.getAdapter().getItemCount() > 2);

        click(page.findViewById(R.id.tvAddress));
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent's data must carry the shop's lag value; the data string doubles as the
        // failure message so a mismatch shows what was sent.
        assertTrue(map.getDataString(), map.getDataString().contains(MyApplication.SHOP.lag));

        // the map shows the shop on the page, whatever the app's current shop holds
        String lag = MyApplication.SHOP.lag;
        // With the app-level shop's lag blanked, the next click must still send the old value,
        // which shows the address click reads the shop the page loaded.
        MyApplication.SHOP.lag = "";
        click(page.findViewById(R.id.tvAddress));
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains(lag));

        // Blanking lag in the stored record means a page built afterwards loads a shop without a
        // position, so the click yields the error toast instead of starting an activity.
        Backend.shop("1").addProperty("lag", "");
        ShopDetailActivity noPlace = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
        Backend.waitUntil(() -> noPlace.findViewById(R.id.tvShopName) != null && "幸福生活超市（天河店）".equals(text(noPlace, R.id.tvShopName)));
        click(noPlace.findViewById(R.id.tvAddress));
        assertEquals("定位数据出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberOfAnotherShopMayLookButNotComment() {
        // The current shop becomes shop "2" while the extra opens shop "1", so the viewer belongs
        // to another shop: the edit icon is gone and the comment menu answers with a refusal
        // toast.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("2"));
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("shopId", "1")).setup().get();
        Backend.waitUntil(() -> page.findViewById(R.id.tvShopName) != null && "幸福生活超市（天河店）".equals(text(page, R.id.tvShopName)));
        assertEquals(View.GONE, page.findViewById(R.id.ivEdit).getVisibility());
        RecyclerView moments = page.findViewById(R.id.recyclerView);
        // Waits until at least one moment row has inflated its comment menu before clicking it.
        Backend.waitUntil(() -> moments.findViewById(R.id.tvMenuComment) != null);
        click(moments.findViewById(R.id.tvMenuComment));
        assertEquals("不同门店不能评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingNeedsALogIn() {
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
        // The login user is cleared after the page is built, so only the share click sees the
        // missing user and shows the login prompt.
        SessionUtil.getInstance().setLoginUser(null);
        click(page.findViewById(R.id.ivShare));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyShopsComeNearestFirstAndOpenTheirPage() {
        // Supplies a fixed location through a system property; it is cleared in finally because
        // the no-fix test below builds the same list and expects no location.
        System.setProperty("mmbs.location", "120.13,30.27");
        try {
            // Grants the location and storage permissions before the activity is built, so the
            // list starts with them already held.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            NearShopListActivity near = Robolectric.buildActivity(NearShopListActivity.class).setup().get();
            RecyclerView shops = near.findViewById(R.id.recyclerView);
            Backend.waitUntil(() -> shops.findViewById(R.id.tvDistance) != null);
            // Position 0 of the layout manager is the first adapter item, so checking its name
            // checks that the nearest shop comes first; clicking it must start a page for shop
            // "2".
            View first = shops.getLayoutManager().findViewByPosition(0);
            assertEquals("幸福生活超市（西湖店）", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
            click(first);
            assertEquals("2", shadowOf(near).getNextStartedActivity().getStringExtra("shopId"));
        } finally {
            System.clearProperty("mmbs.location");
        }
    }

    @Test
    public void withoutAFixTheListAsksToTryAgain() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NearShopListActivity near = Robolectric.buildActivity(NearShopListActivity.class).setup().get();
        // Polls the whole window for a view showing the retry message, which appears once locating
        // has failed.
        Backend.waitUntil(() -> ShopAdminTaps.withText(near.getWindow().getDecorView(), "获取位置信息失败，请重试") != null);
        // Only the prefix is compared, since the rest of the toast text follows the failure
        // detail.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败 "));
    }
}

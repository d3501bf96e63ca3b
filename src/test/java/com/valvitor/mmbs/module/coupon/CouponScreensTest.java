/*
 * Tests of the coupon screens against the in-process Backend. The first test gives a member two
 * coupons in the store and checks the state shown on each row. It then opens the products of the
 * usable coupon and the detail page of one product. The second test sets a coupon's stock to 1 and
 * checks that one member's claim takes it. A second member is then refused, and that member's row
 * stays claimable.
 */
package com.valvitor.mmbs.module.coupon;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's coupons, the coupon centre where coupons are claimed, and a coupon's products.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only attached children are searched, with no scrolling. A row that is not laid out yet gives
     * null, so callers wait until it is non-null.
     */
    private static View rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvTitle) != null && title.equals(text(list.getChildAt(i), R.id.tvTitle))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void myCouponsShowTheirStateAndTheirProducts() {
        Backend.logIn("13800002002", "friend123");
        // Both coupons are stored for member 2002 with status 0 before the list activity loads.
        for (String couponId : new String[]{"C2", "C4"}) {
            JsonObject owned = new JsonObject();
            owned.addProperty("memberId", "2002");
            owned.addProperty("couponId", couponId);
            owned.addProperty("status", 0);
            Backend.server().store().add("memberCoupons", owned);
        }
        CouponListActivity mine = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rowOf(list, "双十一满100减20") != null);
        assertEquals("我的优惠券", mine.getTitle().toString());
        // The expired coupon shows 已过期, while the milk coupon offers 去使用 and shows its spending
        // threshold.
        assertEquals("已过期", text(rowOf(list, "双十一满100减20"), R.id.tvAction));
        assertEquals("去使用", text(rowOf(list, "牛奶专享券"), R.id.tvAction));
        assertEquals("满100元可用", text(rowOf(list, "牛奶专享券"), R.id.tvLimit));

        rowOf(list, "双十一满100减20").performClick();
        // Clicking an expired coupon starts no activity.
        assertNull(shadowOf(mine).getNextStartedActivity());
        rowOf(list, "牛奶专享券").performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // The intent from the click is fed directly into the coupon's product list screen.
        CouponProductListActivity products = Robolectric.buildActivity(CouponProductListActivity.class, intent).setup().get();
        RecyclerView rows = products.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("有机纯牛奶 250ml*12盒", text(rows.getChildAt(0), R.id.tvTitle));
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.product.NewProductDetailActivity", detail.getComponent().getClassName());
        // Tapping a product row opens its detail page with the row's sku id.
        assertEquals("101", detail.getStringExtra("skuId"));
    }

    @Test
    public void centreGivesEachMemberOneWhileStockLasts() {
        // With stock set to 1, the first claim empties the coupon.
        Backend.server().store().find("coupons", "couponId", "C3").addProperty("stock", 1);
        Backend.logIn("13800002004", "friend123");
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rowOf(list, "新人无门槛券") != null);
        rowOf(list, "新人无门槛券").findViewById(R.id.tvAction).performClick();
        // The wait covers both the row being rebound and its action text changing to 已领取. The
        // stored stock then reads 0.
        Backend.waitUntil(() -> rowOf(list, "新人无门槛券") != null && "已领取".equals(text(rowOf(list, "新人无门槛券"), R.id.tvAction)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.server().store().find("coupons", "couponId", "C3").get("stock").getAsInt());

        Backend.logIn("13800002005", "friend123");
        CouponCenterActivity other = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        RecyclerView otherList = other.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rowOf(otherList, "新人无门槛券") != null);
        // Here the whole row is clicked rather than its tvAction view, and the claim is refused
        // because the stock is gone.
        rowOf(otherList, "新人无门槛券").performClick();
        Backend.waitUntil(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        // After the looper idles, the failed claim leaves the row at 领取.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("领取", text(rowOf(otherList, "新人无门槛券"), R.id.tvAction));
    }
}

package com.valvitor.mmbs.module.page;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visitor opens decorated pages: a store's page, the shopkeeper's gift page, and one that does not exist.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageActivityTest {

    @Before
    public void visitor() {
        Backend.server();
        MyApplication.SHOP = null;
    }

    private CustomPageActivity open(Intent intent) {
        return Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static List<String> skuIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (SkuInfo sku : ((BaseQuickAdapter<SkuInfo, ?>) list.getAdapter()).getData()) {
            ids.add(sku.skuId);
        }
        return ids;
    }

    @Test
    public void aStorePageShowsItsElementsInOrderAndOpensAProduct() {
        CustomPageActivity activity = open(new Intent().putExtra("pageId", "st1"));
        LinearLayout elements = activity.findViewById(R.id.layoutElement);
        Backend.waitUntil(() -> elements.getChildCount() == 2);
        assertEquals("幸福生活自营店", activity.getTitle().toString());
        RecyclerView first = (RecyclerView) elements.getChildAt(0);
        // 112 is off the shelf, so the page leaves it out.
        assertEquals(Arrays.asList("105", "106", "107"), skuIds(first));
        assertEquals(Arrays.asList("108"), skuIds((RecyclerView) elements.getChildAt(1)));

        shadowOf(Looper.getMainLooper()).idle();
        first.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.product.NewProductDetailActivity", next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("skuId"));

        // The cart asks a visitor to log in first.
        View cart = activity.findViewById(R.id.ivFabMenu);
        assertEquals(View.VISIBLE, cart.getVisibility());
        cart.performClick();
        assertEquals("com.valvitor.mmbs.module.user.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGiftPageHidesTheCart() {
        CustomPageActivity activity = open(new Intent().putExtra("pageId", "to_be_shopkeeper").putExtra("hiddCart", true));
        LinearLayout elements = activity.findViewById(R.id.layoutElement);
        Backend.waitUntil(() -> elements.getChildCount() == 1);
        assertEquals("帮手礼包", activity.getTitle().toString());
        assertEquals(Arrays.asList("108", "105"), skuIds((RecyclerView) elements.getChildAt(0)));
        assertEquals(View.GONE, activity.findViewById(R.id.ivFabMenu).getVisibility());
    }

    @Test
    public void anUnknownPageIsRefused() {
        CustomPageActivity activity = open(new Intent().putExtra("pageId", "no-such-page"));
        Backend.waitUntil(() -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layoutElement)).getChildCount());
    }
}

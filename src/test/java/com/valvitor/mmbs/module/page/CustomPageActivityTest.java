/*
 * Drives CustomPageActivity in Robolectric against the in-process Backend. Each test opens the
 * activity with a page id extra and waits until the layoutElement container holds the expected
 * number of element views. The setup clears MyApplication.SHOP, so every test starts as a
 * logged-out visitor. The titles helper idles the main looper and reads each attached row's title.
 * The tests then click rows, the cart button and add-to-cart buttons, and check the started
 * activity, the toast or the stored cart line.
 */
package com.valvitor.mmbs.module.page;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.module.user.LoginActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Decorated pages: a store's page, the shopkeeper's gift page with its add-to-cart rows, and one that does not exist.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageActivityTest {

    @Before
    public void visitor() {
        // Touches the shared test server before any page loads; clearing SHOP below leaves no shop
        // selected.
        Backend.server();
        MyApplication.SHOP = null;
    }

    private CustomPageActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static List<String> skuIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data list, not the attached views, so it yields every item in
        // adapter order; the cast assumes a BaseQuickAdapter of SkuInfo and throws
        // ClassCastException for any other adapter.
        for (SkuInfo sku : ((BaseQuickAdapter<SkuInfo, ?>) list.getAdapter()).getData()) {
            ids.add(sku.skuId);
        }
        return ids;
    }

    /** The titles a page element shows, row by row. */
    static List<String> titles(View element) {
        // Runs pending main-thread work so the list has laid out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = element.findViewById(R.id.eleListRv);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only attached row views, so a long list would report just the rows
        // it has laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitleTv);
            // Falls back to tvTitle when a row has no itemTitleTv; a row with neither throws a
            // NullPointerException here.
            titles.add((title != null ? title : (TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aStorePageShowsItsElementsInOrderAndOpensAProduct() {
        CustomPageActivity activity = open(new Intent().putExtra("pageId", "st1"));
        LinearLayout elements = activity.findViewById(R.id.layoutElement);
        // The page fills in asynchronously, so the test waits for both elements before reading
        // either.
        Backend.waitUntil(() -> elements.getChildCount() == 2);
        assertEquals("幸福生活自营店", activity.getTitle().toString());
        View first = elements.getChildAt(0);
        // Two columns; 112 is off the shelf, so the page leaves it out.
        assertEquals(Arrays.asList("红富士苹果 5斤装", "海南香蕉 3斤装", "有机菠菜 500g"), titles(first));
        // The first element lays its rows out in a two-span grid.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) first.findViewById(R.id.eleListRv)).getLayoutManager()).getSpanCount());
        TextView sales = ((RecyclerView) first.findViewById(R.id.eleListRv)).getChildAt(0).findViewById(R.id.itemSalesTv);
        assertEquals("销量：66件", sales.getText().toString());
        assertEquals(Arrays.asList("东北大米 10kg"), titles(elements.getChildAt(1)));

        ((RecyclerView) first.findViewById(R.id.eleListRv)).getChildAt(1).performClick();
        // The second row's click starts NewProductDetailActivity with that row's sku, 106, as its
        // extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("skuId"));

        // The cart asks a visitor to log in first.
        View cart = activity.findViewById(R.id.ivFabMenu);
        assertEquals(View.VISIBLE, cart.getVisibility());
        cart.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGiftPageHidesTheCartAndItsRowsAddToTheCart() {
        // The hiddCart extra is what hides the floating cart button checked below.
        CustomPageActivity activity = open(new Intent().putExtra("pageId", "to_be_shopkeeper").putExtra("hiddCart", true));
        LinearLayout elements = activity.findViewById(R.id.layoutElement);
        Backend.waitUntil(() -> elements.getChildCount() == 1);
        assertEquals("帮手礼包", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ivFabMenu).getVisibility());
        View element = elements.getChildAt(0);
        assertEquals(Arrays.asList("东北大米 10kg", "红富士苹果 5斤装"), titles(element));
        // A plain row: no group buy, flash sale, bargain or delete.
        View row = ((RecyclerView) element.findViewById(R.id.eleListRv)).getChildAt(0);
        // Each of these per-row controls must be GONE on this page.
        for (int id : new int[]{R.id.tvGoGroup, R.id.progressBar, R.id.tvGoInstan, R.id.tvGoCollect, R.id.itemTrashBtn}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }

        View addRice = ((RecyclerView) element.findViewById(R.id.eleListRv)).getChildAt(0).findViewById(R.id.itemAddCart);
        // As a visitor the click only raises a login toast; after Backend.logIn the same attached
        // view sends the add-to-cart request.
        addRice.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Backend.logIn("13800000002", "member123");
        addRice.performClick();
        Backend.waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Matched as a substring of the serialized list, so it depends on the property order
        // memberId, skuId, amount; the first row is sku 108, added once for member 1002.
        assertTrue(Backend.server().store().list("cartItems").toString().contains("{\"memberId\":\"1002\",\"skuId\":\"108\",\"amount\":1}"));
    }

    @Test
    public void anUnknownPageIsRefused() {
        CustomPageActivity activity = open(new Intent().putExtra("pageId", "no-such-page"));
        Backend.waitUntil(() -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast the container still has no element views.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layoutElement)).getChildCount());
    }
}

/*
 * Tests that browse products by category as a visitor: no member logs in and MyApplication.SHOP is
 * cleared. CategoryListActivity and CategoryActivity are built with a categoryId extra. The shown
 * skus are read with skuIds, a helper imported from CustomPageActivityTest. Server calls finish
 * asynchronously, so every check on a list is preceded by a wait.
 */
package com.valvitor.mmbs.module.category;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Category;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valvitor.mmbs.module.page.CustomPageActivityTest.skuIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visitor browses the current shop's products by category: one category's list, and the
 * category screen with its category bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivitiesTest {

    @Before
    public void visitor() {
        // The call is made only for its effect; its result is dropped and no login follows.
        Backend.server();
        // This clears any shop that an earlier test left in the static field.
        MyApplication.SHOP = null;
    }

    @Test
    public void aCategoryListsTheShopsProductsOnSaleInItAndUnderIt() {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class,
                new Intent().putExtra("categoryId", "c1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The test waits until the list is non-empty, then checks the exact skus in the order
        // shown.
        Backend.waitUntil(() -> !skuIds(list).isEmpty());
        assertEquals("分类商品", activity.getTitle().toString());
        // 112 is off the shelf and 201 is another shop's.
        assertEquals(Arrays.asList("105", "106", "107", "111"), skuIds(list));
    }

    @Test
    public void anUnknownCategoryIsRefused() {
        // An unknown category id leads only to a toast.
        Robolectric.buildActivity(CategoryListActivity.class, new Intent().putExtra("categoryId", "c9")).setup();
        Backend.waitUntil(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCategoryScreenStartsOnTheGivenCategoryAndSwitches() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("categoryId", "c2")).setup().get();
        RecyclerView bar = activity.findViewById(R.id.rvCategory);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The unchecked cast gives access to the category bar's data list and its selection flags.
        BaseQuickAdapter<Category, ?> categories = (BaseQuickAdapter<Category, ?>) bar.getAdapter();
        // The screen opens on category c2, which is the second entry in the bar and has two
        // products.
        Backend.waitUntil(() -> skuIds(list).size() == 2);
        assertEquals("分类", activity.getTitle().toString());
        List<Category> shown = categories.getData();
        assertEquals(3, shown.size());
        assertEquals("生鲜", shown.get(0).name);
        assertEquals(4, shown.get(0).count);
        assertTrue(shown.get(1).isSelected);
        assertEquals(Arrays.asList("108", "109"), skuIds(list));

        // Idling the looper lets the bar lay out its items, because
        // findViewHolderForAdapterPosition returns null for an item that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        bar.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicking the third category reloads the list with that category's single product.
        Backend.waitUntil(() -> skuIds(list).equals(Arrays.asList("110")));
        // The selection flag moves in the model from the second category to the third.
        assertTrue(shown.get(2).isSelected && !shown.get(1).isSelected);
        // The second idle lets the rebound item view show its selected state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }
}

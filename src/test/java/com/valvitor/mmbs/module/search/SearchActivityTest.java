/*
 * Covers the search screen for shop 1: typed keywords, hot keyword tags, the hint used as a
 * default keyword, and the search history kept on the device and, for a logged-in member, on the
 * server. Tests type into the keyword field and fire the IME search action, or call search
 * directly, then read results with rows and tags with tags. History outlives an activity, so
 * several tests open a fresh SearchActivity to see what was kept.
 */
package com.valvitor.mmbs.module.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product search in the current shop: by keyword, by hot keyword, and again from the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void shopOne() {
        Backend.server();
        // Shop 1 is set as the current shop, the one the searches run against.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
    }

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    }

    /** The titles of the result rows on screen. */
    static List<String> rows(SearchActivity activity) {
        // Idles first so results posted to the main looper get laid out; only rows on screen are
        // counted, and children without a tvTitle are skipped.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Each child is cast to TextView, so the layout must hold only text tags.
     */
    static List<String> tags(SearchActivity activity, int layout) {
        ViewGroup tags = activity.findViewById(layout);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private static void searchTyped(SearchActivity activity, String keyword) {
        EditText field = activity.findViewById(R.id.keywordEt);
        field.setText(keyword);
        // Fires the field's editor action with the search id, so the screen's keyboard-search
        // handling runs.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aKeywordFindsTheShopsProductsAndOpensOne() {
        SearchActivity activity = open();
        searchTyped(activity, "苹果");
        Backend.waitUntil(() -> rows(activity).size() == 2);
        assertEquals(Arrays.asList("阿克苏苹果 5斤装", "红富士苹果 5斤装"), rows(activity));
        // Once results show, the keyword suggestions are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.keywordsLayout).getVisibility());

        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.item).performClick();
        // The second row, 红富士苹果, opens SKU 105.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("skuId"));

        // Nothing in the shop's name list: the empty view says so.
        searchTyped(activity, "榴莲");
        // noDataLabel is checked for null first, so the wait keeps polling until the view exists
        // and is shown.
        Backend.waitUntil(() -> rows(activity).isEmpty()
                && activity.findViewById(R.id.noDataLabel) != null && activity.findViewById(R.id.noDataLabel).isShown());
        assertEquals("暂时没有找到您想要的产品哦", ((TextView) activity.findViewById(R.id.noDataLabel)).getText().toString());
    }

    @Test
    public void anEmptyFieldIsNotSearched() {
        SearchActivity activity = open();
        searchTyped(activity, "");
        // An empty field gives a toast and leaves the keyword suggestions showing.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keywordsLayout).getVisibility());
    }

    @Test
    public void hotKeywordsAreTagsAndTheDefaultOneIsSearchedOnce() {
        SearchActivity activity = open();
        Backend.waitUntil(() -> tags(activity, R.id.hotKeywordsLayout).size() == 3);
        assertEquals(Arrays.asList("苹果", "大米", "牛奶"), tags(activity, R.id.hotKeywordsLayout));
        ViewGroup hot = activity.findViewById(R.id.hotKeywordsLayout);
        // The first hot tag starts selected and the second does not.
        assertTrue(hot.getChildAt(0).isSelected() && !hot.getChildAt(1).isSelected());
        EditText field = activity.findViewById(R.id.keywordEt);
        // The hint carries the default keyword.
        assertEquals("香蕉", field.getHint().toString());

        // 搜索 on the empty field searches the default keyword, once.
        activity.findViewById(R.id.tvSearch).performClick();
        Backend.waitUntil(() -> rows(activity).equals(Collections.singletonList("海南香蕉 3斤装")));
        // Searching the default keyword also writes it into the field.
        assertEquals("香蕉", field.getText().toString());
        activity.findViewById(R.id.cleanBtn).performClick();
        // After clearing, a second tap neither searches the default keyword again nor toasts about
        // the empty field.
        activity.findViewById(R.id.tvSearch).performClick();
        assertEquals("", field.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Tapping the second hot tag searches 大米.
        hot.getChildAt(1).performClick();
        Backend.waitUntil(() -> rows(activity).equals(Arrays.asList("五常大米 10kg", "东北大米 10kg")));
    }

    @Test
    public void theHistoryKeepsTheNewestTenAndClears() {
        SearchActivity activity = open();
        // Searching 苹果 a second time leaves it in place: the history reads 大米, 苹果, so a repeat is
        // not moved to the front.
        for (String keyword : new String[]{"苹果", "大米", "苹果"}) {
            activity.search(keyword);
        }
        // A new activity reads the history saved by the previous one.
        SearchActivity again = open();
        assertEquals(Arrays.asList("大米", "苹果"), tags(again, R.id.layoutHistoryTags));
        ((ViewGroup) again.findViewById(R.id.layoutHistoryTags)).getChildAt(1).performClick();
        Backend.waitUntil(() -> rows(again).size() == 2);

        // Ten more keywords push the older ones out: ten are kept, newest first, from k10 down to
        // k1.
        for (int i = 1; i <= 10; i++) {
            again.search("k" + i);
        }
        List<String> kept = tags(open(), R.id.layoutHistoryTags);
        assertEquals(10, kept.size());
        assertEquals("k10", kept.get(0));
        assertEquals("k1", kept.get(9));

        SearchActivity third = open();
        third.findViewById(R.id.cleanHistoryBtn).performClick();
        // Clearing hides the history block on this screen, and the fresh open shows it stays
        // cleared for later screens.
        assertEquals(View.GONE, third.findViewById(R.id.layoutHistoryTop).getVisibility());
        assertEquals(View.GONE, open().findViewById(R.id.layoutHistoryTop).getVisibility());
    }

    @Test
    public void aMembersHistoryFromTheServerFollowsTheLocalOneAndClearsOnBoth() {
        Backend.logIn("13800000002", "member123");
        SearchActivity activity = open();
        // The member's two keywords from the server appear with no local history yet.
        Backend.waitUntil(() -> tags(activity, R.id.layoutHistoryTags).size() == 2);
        assertEquals(Arrays.asList("鸡蛋", "抽纸"), tags(activity, R.id.layoutHistoryTags));

        activity.search("牛奶");
        Backend.waitUntil(() -> rows(activity).size() == 1);
        // the server's history is in before the clean tap, as on a phone a moment after opening
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SearchActivity again;
        try {
            again = open();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        Backend.waitUntil(() -> tags(again, R.id.layoutHistoryTags).size() == 3);
        // The local 牛奶 comes first, then the server's two.
        assertEquals(Arrays.asList("牛奶", "鸡蛋", "抽纸"), tags(again, R.id.layoutHistoryTags));

        again.findViewById(R.id.cleanHistoryBtn).performClick();
        Backend.waitUntil(() -> again.findViewById(R.id.layoutHistoryTop).getVisibility() == View.GONE);
        // Clearing also removes the member's entries from the store's searchHistory, checked by
        // finding no 1002 in it.
        assertTrue(Backend.server().store().list("searchHistory").toString(), !Backend.server().store().list("searchHistory").toString().contains("1002"));
        assertEquals(View.GONE, open().findViewById(R.id.layoutHistoryTop).getVisibility());
    }
}

/*
 * Walks community search against the test server: a typed keyword, results grouped by post type,
 * then the full list of one type loaded page by page. The 22 posts of type 2 exceed one page of
 * 20, so the second page has to load when the end of the list is laid out.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community search (COMM-2, COMM-9): hits by part, then all hits of a part, 20 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {

    @Test
    public void hitsByPartThenAllOfAPartPageAfterPage() {
        Backend.server();
        // Twenty-two material posts and one share post match the keyword, giving two groups with
        // counts 22 and 1.
        for (int i = 0; i < 22; i++) {
            Community.post("1001", 2, "玫瑰精油素材" + i, 1, 4);
        }
        Community.post("1001", 0, "玫瑰精油试用", 1, 4);
        GroupSearchAllActivity search = Robolectric.buildActivity(GroupSearchAllActivity.class).setup().get();
        View hot = search.findViewById(R.id.layoutHot);
        // The hot keywords load from the server, and waiting for one marks the screen as ready.
        Backend.waitUntil(() -> Community.withText(hot, "口红") != null);

        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.keywordEt)).setText("玫瑰精油");
        search.findViewById(R.id.tvSearch).performClick();
        RecyclerView parts = search.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> ((BaseQuickAdapter) parts.getAdapter()).getData().size() == 2);
        Community.layOut(parts);
        assertNotNull(Community.withText(parts, "分享 · 共1条"));
        // The count label's parent is the tappable group header. It opens the full list for that
        // type, carrying the keyword.
        TextView material = Community.withText(parts, "素材 · 共22条");
        ((View) material.getParent()).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals("玫瑰精油", more.getStringExtra("keyWord"));
        assertEquals(2, more.getIntExtra("type", 0));

        GroupSearchAllMoreActivity results = Robolectric.buildActivity(GroupSearchAllMoreActivity.class, more).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 20 of the 22 posts, while the total label already reports all 22.
        Backend.waitUntil(() -> adapter.getData().size() == 20);
        assertEquals("共22条素材", ((TextView) results.findViewById(R.id.total)).getText().toString());
        Community.layOut(list);
        // Laying the list out reaches its end, which requests the next page with the last two.
        Backend.waitUntil(() -> adapter.getData().size() == 22);

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
    }
}

/*
 * Fills one post with 25 likes, then checks the liker list's title count, its first page of 20,
 * its order and the load of the second page.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Who liked a post (COMM-7): 20 a page, the second page follows the first.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest {

    @Test
    public void listsEveryoneWhoLikedPageAfterPage() {
        Backend.server();
        String postId = Community.post("1001", 1, "点赞多的帖子", 1, 4);
        // Member 1003 gives 24 likes, then member 1002 gives one, which is the newest and so is
        // expected in the first row.
        for (int i = 0; i < 24; i++) {
            Community.like(postId, "1003");
        }
        Community.like(postId, "1002");
        LikeActivity activity = Robolectric.buildActivity(LikeActivity.class, new Intent().putExtra("postId", postId)).setup().get();
        TextView title = activity.findViewById(R.id.headerTitleTv);
        Backend.waitUntil(() -> "点赞列表(25)".contentEquals(title.getText()));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Before layout, only the first page of 20 of the 25 likes has loaded.
        assertEquals(20, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());
        // The newest like comes first.
        Community.layOut(list);
        assertNotNull(Community.withText(list.getChildAt(0), "李小花"));

        // Reaching the end asks for page 2, which holds the last five.
        Backend.waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size() == 25);
    }
}

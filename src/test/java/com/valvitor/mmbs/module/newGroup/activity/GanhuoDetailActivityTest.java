/*
 * Drives the article detail screen against the test server. Before each test an article is stored
 * with two top-level comments and one reply. Each test opens the screen, waits for its data and
 * acts as the member who owns comment c. open() returns a loaded, laid-out screen, and row() turns
 * a shown text into its list row.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member reads an article (COMM-8): its text and comments; a comment's replies open its thread,
 * and a comment of one's own can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GanhuoDetailActivityTest {
    /**
     * Id of the article stored before each test. The comment ids are built from it with the
     * suffixes -a, -b and -c.
     */
    private String mPostId;

    @Before
    public void logIn() {
        Backend.logIn("13800000002", "member123");
        mPostId = Community.post("1001", 3, "面膜的正确用法", 1, 1);
        // Comments a and c are top-level, and b replies to a.
        Community.comment(mPostId, mPostId + "-a", "1003", "", "学到了");
        Community.comment(mPostId, mPostId + "-b", "1001", mPostId + "-a", "欢迎常来");
        Community.comment(mPostId, mPostId + "-c", "1002", "", "我的评论");
    }

    private GanhuoDetailActivity open() {
        GanhuoDetailActivity activity = Robolectric.buildActivity(GanhuoDetailActivity.class,
                new Intent().putExtra("postId", mPostId).putExtra("memberId", "1001").putExtra("type", 3)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for two list entries, the top-level comments a and c, because the reply b is not a
        // row of its own. It also waits for the title to fill, and only then lays out the list so
        // its rows exist.
        Backend.waitUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2
                && ((TextView) activity.findViewById(R.id.tvTitle)).length() > 0);
        Community.layOut(list);
        return activity;
    }

    private static View row(RecyclerView list, String text) {
        View row = Community.withText(list, text);
        // Climbs from the matching text view to the list's direct child, which is the row. If the
        // text is not shown in the list, withText returns null and this loop throws.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void showsTheArticleAndOpensACommentsReplies() {
        GanhuoDetailActivity activity = open();
        assertEquals("面膜的正确用法", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The count of 3 includes the reply, although the list shows two rows.
        assertEquals("评论 3", ((TextView) activity.findViewById(R.id.tvMenuComment)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View first = row(list, "学到了");
        TextView replies = first.findViewById(R.id.tvComment);
        assertEquals("回复1", replies.getText().toString());
        // Comment a belongs to member 1003, so its delete icon stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ivDelete).getVisibility());
        replies.performClick();
        // The reply count's click starts the thread screen, passing the ids plus the comment and
        // the article as serializable extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mPostId + "-a", started.getStringExtra("commentId"));
        assertEquals(mPostId, started.getStringExtra("postId"));
        assertEquals("学到了", ((GroupItem.CommentBeansEntity) started.getSerializableExtra("comment")).content);
        assertEquals(mPostId, ((GroupItem) started.getSerializableExtra("group")).postId);
    }

    @Test
    public void aCommentOnTheArticleIsSent() {
        GanhuoDetailActivity activity = open();
        activity.findViewById(R.id.tvMenuComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("收藏了");
        dialog.findViewById(R.id.tvSubmit).performClick();
        TextView count = activity.findViewById(R.id.tvMenuComment);
        // The count rising from 3 to 4 shows the screen took in the send. The store then holds the
        // three seeded comments plus the new one.
        Backend.waitUntil(() -> "评论 4".contentEquals(count.getText()));
        assertEquals(4, Community.comments(mPostId).size());
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() {
        GanhuoDetailActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View mine = row(list, "我的评论");
        mine.findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(Community.withText(confirm.getWindow().getDecorView(), "删除评论"));
        Community.withText(confirm.getWindow().getDecorView(), "确认").performClick();
        Backend.waitUntil(() -> "删除评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting c leaves a and its reply b in the store, and the list drops to the single row
        // of a.
        assertEquals(2, Community.comments(mPostId).size());
        Backend.waitUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        assertTrue(!confirm.isShowing());
    }
}

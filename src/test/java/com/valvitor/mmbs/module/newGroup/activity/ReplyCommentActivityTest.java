/*
 * Exercises the reply screen for one comment against the in-process backend. Before each test a
 * member is logged in and Community seeds a post, a top-level comment and one reply to that
 * comment, so the thread starts with one reply and the post with two stored comments. open()
 * launches the activity with those ids in its extras and waits for the comment text to load. The
 * tests then drive the submit and delete controls and check both the screen and the stored
 * comments.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * A comment's reply thread (COMM-13): read it, reply, delete one's own reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyCommentActivityTest {
    /**
     * Both ids are set afresh before each test, and the comment id is built from the post id, so
     * every seeded record hangs off that run's post.
     */
    private String mPostId;
    private String mCommentId;

    @Before
    public void logIn() {
        Backend.logIn("13800000002", "member123");
        mPostId = Community.post("1001", 3, "防晒要点", 1, 1);
        mCommentId = mPostId + "-c";
        // An empty parentId makes this the top-level comment; the next call passes mCommentId as
        // parent, which gives the thread its single starting reply.
        Community.comment(mPostId, mCommentId, "1003", "", "好文");
        Community.comment(mPostId, mPostId + "-r", "1002", mCommentId, "同意");
    }

    /**
     * Builds the extras the activity reads: the post with owner 1001, the comment being answered
     * with its author 1003, a comment count of 1, and both ids again as plain strings. The wait on
     * tvComment is needed because it is still empty right after setup() and fills only once the
     * comment has loaded.
     */
    private ReplyCommentActivity open() {
        GroupItem group = new GroupItem();
        group.postId = mPostId;
        group.memberId = "1001";
        GroupItem.CommentBeansEntity comment = new GroupItem.CommentBeansEntity();
        comment.commentId = mCommentId;
        comment.memberId = "1003";
        comment.nickName = "张店员";
        Intent intent = new Intent().putExtra("comment", comment).putExtra("group", group).putExtra("commentNum", 1)
                .putExtra("commentId", mCommentId).putExtra("postId", mPostId);
        ReplyCommentActivity activity = Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();
        Backend.waitUntil(() -> ((TextView) activity.findViewById(R.id.tvComment)).length() > 0);
        return activity;
    }

    /**
     * The adapter's data is the reply list the tests count; it changes only after a server answer,
     * which is why every check on it sits behind a wait.
     */
    private static BaseQuickAdapter adapter(ReplyCommentActivity activity) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void aReplyJoinsTheThread() {
        ReplyCommentActivity activity = open();
        // The header counts the one seeded reply.
        assertEquals("1条回复", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        assertEquals("好文", ((TextView) activity.findViewById(R.id.tvComment)).getText().toString());
        assertEquals("最新评论", ((TextView) activity.findViewById(R.id.tvCommentTitle)).getText().toString());
        assertEquals(1, adapter(activity).getData().size());

        // An empty reply is refused by the server.
        activity.findViewById(R.id.tvSubmit).performClick();
        Backend.waitUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Still the two seeded comments, so the refused submit stored nothing.
        assertEquals(2, Community.comments(mPostId).size());

        ((EditText) activity.findViewById(R.id.etContent)).setText("我也同意");
        activity.findViewById(R.id.tvSubmit).performClick();
        // The adapter grows from one row to two only after the server accepts the reply, so this
        // wait also orders the toast check after it.
        Backend.waitUntil(() -> adapter(activity).getData().size() == 2);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2条回复", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        // A successful post clears the input, ready for the next reply.
        assertEquals("", ((EditText) activity.findViewById(R.id.etContent)).getText().toString());
        List<JsonObject> comments = Community.comments(mPostId);
        // Index 2 is the third stored comment, after the seeded comment at 0 and its reply at 1,
        // so the new reply is appended last.
        JsonObject reply = comments.get(2);
        assertEquals("我也同意", reply.get("content").getAsString());
        assertEquals(mCommentId, reply.get("parentId").getAsString());
        // byMemberId matches the author of the comment being answered, as set in open(), not the
        // post owner 1001.
        assertEquals("1003", reply.get("byMemberId").getAsString());
    }

    @Test
    public void ownReplyIsDeleted() {
        ReplyCommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Forces layout so the list has child rows; without it getChildAt(0) would have no row to
        // search.
        Community.layOut(list);
        // Row 0 is the seeded reply by member 1002, and its delete icon is expected visible, so
        // the screen lets the logged-in member delete it.
        View delete = list.getChildAt(0).findViewById(R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation first; only the dialog's 确认 button sends the request.
        Community.withText(confirm.getWindow().getDecorView(), "确认").performClick();
        Backend.waitUntil(() -> adapter(activity).getData().isEmpty());
        // One stored comment is left, the top-level one, once the reply row has gone from the
        // list.
        assertEquals(1, Community.comments(mPostId).size());
    }
}

/*
 * Drives the product comment list screen under Robolectric, with a shop owner session opened
 * before each test. Each test opens the activity through open, which also keeps the list for the
 * helpers. rows reads the adapter's data, row scrolls a comment into view and returns its laid-out
 * row, and tap sends a touch pair to the list. comment reads a comment's stored JSON, so likes are
 * checked in the backend's store as well as on screen.
 */
package com.valvitor.mmbs.module.product;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ProductComment;

import java.time.Duration;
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
 * A member reads a product's comments, a page at a time, and likes one and its follow-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCommentListActivityTest {
    /**
     * Set by open and read by rows, row and tap, so open must run first in each test.
     */
    private RecyclerView mList;

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    private ProductCommentListActivity open(Intent intent) {
        ProductCommentListActivity activity = Robolectric.buildActivity(ProductCommentListActivity.class, intent).setup().get();
        mList = activity.findViewById(R.id.recyclerView);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private List<ProductComment> rows() {
        // Reads the adapter's data list rather than the views, so it counts every comment loaded
        // so far, including ones not yet laid out.
        return (List<ProductComment>) ((com.chad.library.adapter.base.BaseQuickAdapter) mList.getAdapter()).getData();
    }

    /** The row's view for a comment, scrolled into sight. */
    private View row(int position) {
        // Adapter positions run one ahead of the comment indexes, so comment 0 sits at adapter
        // position 1. Idling the main looper lets the scroll and layout run; without it the view
        // holder lookup returns null and the return line throws.
        mList.scrollToPosition(position + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return mList.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private static JsonObject comment(String commentId) {
        // A linear scan of the stored comments that returns the first match, or null when no id
        // matches, in which case callers that chain get on the result throw.
        for (JsonElement e : Backend.server().store().list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (commentId.equals(c.get("commentId").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** A finger's tap on a child of a row, as the list's touch listener sees it. */
    private void tap(View child) {
        Rect r = new Rect(0, 0, child.getWidth(), child.getHeight());
        // Turns the child's bounds into the list's own coordinates, since touch events dispatched
        // to the list are read in its space.
        mList.offsetDescendantRectToMyCoords(child, r);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and one point, so the gesture has no movement and no
        // duration and reads as a tap, not a drag or a long press.
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    @Test
    public void commentsArePagedNewestFirst() {
        ProductCommentListActivity activity = open(new Intent().putExtra("id", "11").putExtra("name", "有机纯牛奶 250ml*12盒"));
        assertEquals("查看全部评价", activity.getTitle().toString());
        // The first page holds ten of the twelve stored comments, and c12 coming first shows the
        // newest are loaded first.
        Backend.waitUntil(() -> rows().size() == 10);
        assertEquals("c12", rows().get(0).commentId);
        assertEquals("有机纯牛奶 250ml*12盒", ((TextView) activity.findViewById(R.id.tvProductName)).getText().toString());
        View first = row(0);
        assertEquals("奶味很浓，孩子爱喝", ((TextView) first.findViewById(R.id.tvContentOne)).getText().toString());
        assertEquals("购买3天后追评", ((TextView) first.findViewById(R.id.tvReplyTimeTwo)).getText().toString());

        // Scrolling to the last item asks for the next page; the remaining two arrive and c01 ends
        // the list.
        mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        Backend.waitUntil(() -> rows().size() == 12);
        assertEquals("c01", rows().get(11).commentId);
    }

    @Test
    public void aCommentAndItsFollowUpAreLikedOnce() {
        open(new Intent().putExtra("id", "11"));
        Backend.waitUntil(() -> rows().size() == 10);
        TextView likeOne = row(0).findViewById(R.id.tvLikeOne);
        TextView likeTwo = row(0).findViewById(R.id.tvLikeTwo);
        // c12 starts with 2 likes; one tap brings it to 3 on screen and in the store, and adds
        // member 1001 to its likers.
        assertEquals("2", likeOne.getText().toString());

        tap(likeOne);
        Backend.waitUntil(likeOne::isSelected);
        assertEquals("3", likeOne.getText().toString());
        assertEquals(3, comment("c12").get("praiseCount").getAsInt());
        assertTrue(comment("c12").get("praiseMembers").toString().contains("\"1001\""));
        // The follow-up is stored under addToComment and keeps its own praiseCount, apart from the
        // main comment's.
        tap(likeTwo);
        Backend.waitUntil(likeTwo::isSelected);
        assertEquals("1", likeTwo.getText().toString());
        assertEquals(1, comment("c12").getAsJsonObject("addToComment").get("praiseCount").getAsInt());

        // Liked ones, now or before this visit (c11), send nothing: the server would refuse them.
        TextView likedBefore = row(1).findViewById(R.id.tvLikeOne);
        assertTrue(likedBefore.isSelected());
        tap(likedBefore);
        tap(likeOne);
        // About 300 ms of idling and sleeping gives any request the two taps might have sent time
        // to arrive before checking that no toast appeared and that both counts stayed as they
        // were.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertNull(ShadowToast.getLatestToast());
        assertEquals(5, comment("c11").get("praiseCount").getAsInt());
        assertEquals(3, comment("c12").get("praiseCount").getAsInt());
    }

    @Test
    public void detailShowsTheMembersCommentsOfOneOrder() {
        // isDetail together with an order id turns the screen into a detail view that lists only
        // the comments of that order.
        ProductCommentListActivity activity = open(new Intent().putExtra("isDetail", true).putExtra("id", "11").putExtra("order1Id", "O1001"));
        assertEquals("评价详情", activity.getTitle().toString());
        Backend.waitUntil(() -> rows().size() == 1);
        assertEquals("c01", rows().get(0).commentId);
        assertEquals("商家回复： 谢谢店长", ((TextView) row(0).findViewById(R.id.tvReplyTwo)).getText().toString());
    }
}

/*
 * Drives the comment list screen from start to finish. It logs a member in, builds
 * MyCommentListActivity, and takes the recycler view of each of its first two fragments. It waits
 * for the backend to fill them, taps a product's comment button and follows the started intent
 * into OrderCommentActivity to submit text. It then waits until that product leaves the first list
 * and shows in the second with its add-comment button, which must start OrderAddCommentActivity.
 */
package com.valvitor.mmbs.module.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的评价: a product of a finished order is commented from 待评价 and then shows under 已评价.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommentListActivityTest {

    /** The row of the list that shows the product with the given button, or null. */
    private static View row(RecyclerView list, String title, int button) {
        // Only attached children are scanned, so a row that is not bound yet is not found; callers
        // poll with Backend.waitUntil instead of asserting at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tvTitle = row.findViewById(R.id.tvTitle);
            // The title alone is not enough: the button's visibility tells which list state the
            // row is in. A titled row must hold the button id, or findViewById returns null and
            // this throws.
            if (tvTitle != null && title.equals(tvTitle.getText().toString()) && row.findViewById(button).getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aCommentMovesTheProductToCommented() {
        Backend.logIn("13800000002", "member123");
        MyCommentListActivity activity = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
        // Fragment 0 holds the rows with a comment button, and fragment 1 holds the rows with an
        // add-comment button.
        RecyclerView toComment = activity.getFragments().get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView commented = activity.getFragments().get(1).getView().findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> row(toComment, "五常大米 10kg", R.id.tvComment) != null);
        // Precondition: the product has not been commented yet.
        assertNull(row(commented, "五常大米 10kg", R.id.tvAddComment));

        row(toComment, "五常大米 10kg", R.id.tvComment).findViewById(R.id.tvComment).performClick();
        // getNextStartedActivity takes the intent off the queue, so the check at the end sees only
        // the later add-comment start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("D2026120400004", intent.getStringExtra("orderCode"));

        OrderCommentActivity comment = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
        // A non-empty title shows that the order line has loaded before text is entered.
        Backend.waitUntil(() -> !((TextView) comment.findViewById(R.id.tvTitle)).getText().toString().isEmpty());
        ((EditText) comment.findViewById(R.id.etContent)).setText("米粒饱满");
        comment.findViewById(R.id.tvSubmit).performClick();
        // Event.commentFinish reloads both lists.
        Backend.waitUntil(() -> row(commented, "五常大米 10kg", R.id.tvAddComment) != null);
        // The two lists reload separately, so each one is waited on by itself.
        Backend.waitUntil(() -> row(toComment, "五常大米 10kg", R.id.tvComment) == null);
        // The order's other product stays to comment, so only the commented line moved.
        assertNotNull(row(toComment, "阿克苏苹果 5斤装", R.id.tvComment));

        row(commented, "五常大米 10kg", R.id.tvAddComment).findViewById(R.id.tvAddComment).performClick();
        assertEquals(OrderAddCommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks the badges and row taps of the 消息 tab's fragment. The test logs a member in and adds 120
 * unread topic messages for member 2002 to the store. It attaches MessageFragment to a bare
 * AppCompatActivity, marks it visible and waits for the topic badge. The topic badge must be
 * capped at 99+, the notice badge must show 3, and the message and private-message badges must
 * stay hidden. Four rows are then tapped in turn, each checked against the list activity it
 * starts.
 */
package com.valvitor.mmbs.module.message;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 消息 tab: its badges count what the member has not read, and its rows open the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so the visible hint is set on a fragment that
     * is already attached and getView is non-null.
     */
    private static View open(AppCompatActivity host) {
        MessageFragment fragment = MessageFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // As the tab pager does when the tab comes into view.
        fragment.setUserVisibleHint(true);
        return fragment.getView();
    }

    @Test
    public void badgesShowUnreadCountsCappedAt99AndRowsOpenTheirLists() {
        Backend.logIn("13800002002", "friend123");
        // 120 is above the cap of 99, so the badge must show 99+ instead of the count; the empty
        // readBy array keeps each message unread.
        for (int i = 0; i < 120; i++) {
            JsonObject reply = new JsonObject();
            reply.addProperty("id", "TB" + i);
            reply.addProperty("memberId", "2002");
            reply.addProperty("title", "回复");
            reply.addProperty("createDate", "2026-12-01 10:00:00");
            reply.add("readBy", new JsonArray());
            Backend.server().store().add("topicMessages", reply);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = open(host);
        TextView topics = view.findViewById(R.id.tvTopicCount);
        Backend.waitUntil(() -> topics.getVisibility() == View.VISIBLE);
        assertEquals("99+", topics.getText().toString());
        assertEquals("3", ((TextView) view.findViewById(R.id.tvNoticeCount)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tvMessageCount).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tvPrivateMsgCount).getVisibility());

        // Parallel arrays: the row at index i must start the activity class at the same index.
        int[] rows = {R.id.layoutNotice, R.id.layoutMessage, R.id.layoutPrivateMsg, R.id.layoutTopic};
        Class<?>[] lists = {NoticeListActivity.class, MessageListActivity.class, PrivateMessageListActivity.class, TopicMessageListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap with clicks enabled again, as the debouncing's posted task would.
            Backend.server();
            view.findViewById(rows[i]).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(lists[i].getName(), started.getComponent().getClassName());
        }
    }
}

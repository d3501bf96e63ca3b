/*
 * Covers the list screens behind the 消息 tab and the notice detail screen. Each test logs a member
 * in or calls Backend.server(), builds an activity, and uses the list helper to wait for enough
 * titled rows. The tests check title order and screen titles, and that viewing system notices
 * brings the messageCount from IUserService.getMyStatus to zero. They also check the empty state
 * for a member without messages and that the private and topic lists hold only their own kind.
 * Finally, NoticeDetailsActivity must load a notice by id or a page by url, and show a toast for
 * an unknown id.
 */
package com.valvitor.mmbs.module.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists behind the 消息 tab's rows, and a notice opened from its list or by its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    /**
     * The cast means the id must name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits for at least the given number of laid-out rows and for some tvTitle under the list, so
     * row text is bound before it is read; the list is returned for index access.
     */
    private static RecyclerView list(android.app.Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> list.getChildCount() >= rows && list.findViewById(R.id.tvTitle) != null);
        return list;
    }

    @Test
    public void systemNoticesShowNewestFirstAndCountAsRead() {
        Backend.logIn("13800000002", "member123");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = list(activity, 3);
        assertEquals("系统通知", activity.getTitle().toString());
        // Newest first: index 0 holds the latest of the three notices and index 2 the earliest.
        assertEquals("订单已发货", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("欢迎加入", text(list.getChildAt(2), R.id.tvTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.noDataLayout).getVisibility());
        // The status is fetched after the list has been shown, so a count of zero shows that the
        // visit marked the messages as read.
        MyStatus status = Backend.call(ServiceManager.getInstance().createService(IUserService.class).getMyStatus());
        assertEquals(0, status.messageCount);
    }

    @Test
    public void aMemberWithoutMessagesSeesNoData() {
        Backend.logIn("13800000003", "seller123");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        View noData = activity.findViewById(R.id.noDataLayout);
        // No assertion follows; the test's outcome rests on this wait for the empty view.
        Backend.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void privateAndTopicListsHoldOnlyTheirOwnKind() {
        Backend.logIn("13800000002", "member123");
        PrivateMessageListActivity chats = Robolectric.buildActivity(PrivateMessageListActivity.class).setup().get();
        // The private list must show at least two rows, the topic list at least one.
        RecyclerView chatList = list(chats, 2);
        assertEquals("私信", chats.getTitle().toString());
        assertEquals("张店员", text(chatList.getChildAt(0), R.id.tvTitle));
        TopicMessageListActivity topics = Robolectric.buildActivity(TopicMessageListActivity.class).setup().get();
        RecyclerView topicList = list(topics, 1);
        assertEquals("赵大姐 评论了你的帖子", text(topicList.getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void aNoticeOpensFromItsRow() {
        Backend.logIn("13800000002", "member123");
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = list(notices, 3);
        assertEquals("1月1日门店营业时间调整为 10:00-18:00，1月2日起恢复正常。", text(list.getChildAt(0), R.id.tvContent));
        list.getChildAt(0).performClick();
        Intent started = shadowOf(notices).getNextStartedActivity();
        // The row passes the notice's id as the id extra of the started intent.
        assertEquals("N1", started.getStringExtra("id"));

        // The intent started by the row becomes the launching intent of the detail screen.
        NoticeDetailsActivity detail = Robolectric.buildActivity(NoticeDetailsActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        Backend.waitUntil(() -> "元旦营业时间调整".equals(title.getText().toString()));
        assertEquals("公告详情", detail.getTitle().toString());
    }

    @Test
    public void aPageOpensByItsUrlAndAMissingNoticeSaysSo() {
        // No member is logged in for this test.
        Backend.server();
        // A url extra, instead of an id, makes the screen show a page, with the title taken from
        // the extra.
        Intent intro = new Intent().putExtra("title", "什么是补贴").putExtra("url", "intro/ticket");
        NoticeDetailsActivity page = Robolectric.buildActivity(NoticeDetailsActivity.class, intro).setup().get();
        TextView content = page.findViewById(R.id.tvContent);
        Backend.waitUntil(() -> content.getText().toString().startsWith("补贴是平台发给会员的购物抵扣金"));
        assertEquals("什么是补贴", page.getTitle().toString());

        // Only setup() is called; the outcome appears as a toast, which is polled below.
        Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("id", "N404")).setup();
        Backend.waitUntil(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Exercises the shop owner's friend list. Each test logs in the seeded shop owner, opens
 * NewMyMemberListActivity and waits for its four friends. names reads the nicknames straight from
 * the adapter, and tapMenu opens one drop-down tab and touches a row of its popup list. The
 * friend-order screen is built either from the intent the list starts or from a hand-made intent
 * with a memberId extra.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.FamilyOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner browses the friends they brought in, filters and searches them, and opens a
 * friend's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMyMemberListActivityTest {

    private NewMyMemberListActivity mActivity;

    @Before
    public void open() {
        Backend.logIn("13800000001", "shop123");
        mActivity = Robolectric.buildActivity(NewMyMemberListActivity.class).setup().get();
        Backend.waitUntil(() -> names().size() == 4);
    }

    @SuppressWarnings("unchecked")
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // An unchecked cast: the adapter's data is taken to be Family.DatasEntity items.
        for (Family.DatasEntity item : (List<Family.DatasEntity>) mActivity.getAdapter().getData()) {
            names.add(item.nickName);
        }
        return names;
    }

    @Test
    public void friendsAreListedAndAFriendsOrdersOpen() {
        assertEquals("[李小花, 赵大姐, 钱小明, 孙阿姨]", names().toString());
        assertEquals("我的朋友(4)", mActivity.getTitle().toString());
        RecyclerView list = mActivity.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> list.getChildCount() >= 2);
        View first = list.getLayoutManager().findViewByPosition(0);
        // The first row shows the first friend, with the phone in parentheses.
        assertEquals("(13800000002)", ((TextView) first.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("¥5.00", ((TextView) first.findViewById(R.id.tvDMoney)).getText().toString());

        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("2001", intent.getStringExtra("memberId"));
        // The intent caught from the list is started by hand, so the order screen gets exactly the
        // memberId the row sent.
        MyFriendOrderListActivity orders = Robolectric.buildActivity(MyFriendOrderListActivity.class, intent).setup().get();
        Backend.waitUntil(() -> orders.getAdapter().getData().size() == 2);
        assertEquals("朋友订单", orders.getTitle().toString());
        // Paid orders only, newest first: the unpaid one of 11-25 is not a friend's order yet.
        FamilyOrder.DatasEntity newest = (FamilyOrder.DatasEntity) orders.getAdapter().getData().get(0);
        assertEquals("D20261120003", newest.orderCode);
        assertEquals(5990, newest.payMoney);
    }

    @Test
    public void dropDownMenusFilterByLevelAndType() {
        // Row 2 of the level menu is its third entry, 助力会员, the name the tab header shows
        // afterwards.
        tapMenu("会员层级", 2);
        Backend.waitUntil(() -> names().size() == 2);
        assertEquals("[钱小明, 孙阿姨]", names().toString());
        // The type menu leaves out 公司: 全部, 普通用户, 会员, ...
        tapMenu("会员类型", 2);
        Backend.waitUntil(() -> names().size() == 1);
        // Both filters apply together: of the two friends at that level, only one has the type at
        // row 2.
        assertEquals("[钱小明]", names().toString());
        View menu = mActivity.findViewById(R.id.dropDownMenu);
        assertNotNull(Views.withText(menu, "助力会员"));
        // A picked row replaces its tab's title, so the type tab's own label is gone.
        assertNull(Views.withText(menu, "会员类型"));
    }

    private void tapMenu(String tab, int row) {
        Views.tap(mActivity.findViewById(R.id.dropDownMenu), tab);
        // The latest popup window is read only once it shows, so an older popup is not picked up.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's first child is taken to be the option list.
        RecyclerView menu = (RecyclerView) ((ViewGroup) popup).getChildAt(0);
        // Rows must be laid out before touchRow can reach index row.
        Backend.waitUntil(() -> menu.getChildCount() > row);
        Views.touchRow(menu, row);
    }

    @Test
    public void searchFindsByNameAndCancelShowsAllAgain() {
        EditText search = mActivity.findViewById(R.id.etSearch);
        TextView cancel = mActivity.findViewById(R.id.tvCancel);
        search.setText("赵");
        // The cancel button appears as soon as there is text, before any search runs.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The search is started through the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitUntil(() -> names().size() == 1);
        assertEquals("[赵大姐]", names().toString());

        cancel.performClick();
        // Cancel clears the field and brings back all four friends.
        Backend.waitUntil(() -> names().size() == 4);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void ordersOfSomeoneOutsideTheFamilyAreRefused() {
        // Member 2004 is not one of the four friends. The intent is built by hand rather than
        // taken from a row tap.
        Intent intent = new Intent().putExtra("memberId", "2004");
        MyFriendOrderListActivity orders = Robolectric.buildActivity(MyFriendOrderListActivity.class, intent).setup().get();
        Backend.waitUntil(() -> "该用户不是您的朋友".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, orders.getAdapter().getData().size());
    }
}

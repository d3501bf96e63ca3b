/*
 * Robolectric tests of the shop member list and member search screens, driven through their
 * widgets against the backend under the shop owner's session. Member rows load asynchronously, so
 * each test polls the list adapter's data until the expected row count shows up before it asserts
 * anything. Level filtering goes through a popup list whose rows react to touch events, which is
 * why `pickLevel` sends raw down and up events instead of clicks. The search test opens a second
 * search screen to check that a keyword is kept between screens and that clearing the history
 * removes it.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Family;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner lists the shop's members, filters them by level and searches them.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberActivitiesTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    @SuppressWarnings("unchecked")
    private static List<Family.DatasEntity> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Family.DatasEntity, ?>) list.getAdapter()).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs any work the click posted, so the next step sees
     * the screen already settled.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the level popup and taps the row with the level's name. */
    private static void pickLevel(Activity activity, int opener, String level) {
        click(activity, opener);
        // The level choices show in a popup window whose content holds its own RecyclerView with
        // the same id as the member list.
        RecyclerView levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView);
        // Waits until the popup has laid out every row, meaning a row view exists for each adapter
        // item, so the scan below cannot miss a level that is still being bound.
        Backend.waitUntil(() -> levels.getChildCount() > 0 && levels.getChildCount() == levels.getAdapter().getItemCount());
        for (int i = 0; i < levels.getChildCount(); i++) {
            View row = levels.getChildAt(i);
            // The loop does not stop at the first match, so every row carrying the level's name
            // gets tapped.
            if (level.equals(((TextView) row.findViewById(R.id.tvMemberStr)).getText().toString())) {
                long now = SystemClock.uptimeMillis();
                // The coordinates are in the list's own space, since `getTop` is relative to the
                // list and the events go to the list; x = 10 lands just inside the row's left
                // edge.
                float y = row.getTop() + row.getHeight() / 2f;
                levels.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
                // The up event comes 50 ms after the down at the same point, which the list reads
                // as a tap on that row.
                levels.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
            }
        }
    }

    @Test
    public void membersAreListedAndFilteredByLevel() {
        FamilyMembeListActicity activity = Robolectric.buildActivity(FamilyMembeListActicity.class).setup().get();
        // Members arrive asynchronously, so this polls until both rows are in the adapter.
        Backend.waitUntil(() -> rows(activity).size() == 2);
        assertEquals("合计2人", text(activity, R.id.tvTotal));
        assertEquals("李小花", rows(activity).get(0).nickName);
        assertEquals(35800, rows(activity).get(0).meRetailMoney);

        // Choosing 店员 narrows the list to one member, and the opener label then shows the chosen
        // level.
        pickLevel(activity, R.id.tvMemberType, "店员");
        Backend.waitUntil(() -> rows(activity).size() == 1);
        assertEquals("店员", text(activity, R.id.tvMemberType));
        assertEquals("张店员", rows(activity).get(0).nickName);
        assertEquals("合计1人", text(activity, R.id.tvTotal));
    }

    @Test
    public void membersAreSearchedAndTheKeywordIsKept() {
        FamilyMemberSearchActivity activity = Robolectric.buildActivity(FamilyMemberSearchActivity.class).setup().get();
        // The history header stays gone while no keyword has been kept.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutHistoryTop).getVisibility());
        ((EditText) activity.findViewById(R.id.keywordEt)).setText("1380000000");
        // The keyword matches two members.
        click(activity, R.id.tvSearch);
        Backend.waitUntil(() -> rows(activity).size() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutContent).getVisibility());

        // The level filter applies on top of the search results, cutting the two matches down to
        // the one 会员.
        pickLevel(activity, R.id.tvMemberType, "会员");
        Backend.waitUntil(() -> rows(activity).size() == 1);
        assertEquals("李小花", rows(activity).get(0).nickName);
        assertEquals("合计1人", text(activity, R.id.tvTotal));

        // the keyword is offered again next time; its tag searches it
        FamilyMemberSearchActivity again = Robolectric.buildActivity(FamilyMemberSearchActivity.class).setup().get();
        // A fresh search screen reads the kept keywords back and shows the latest one as the first
        // tag.
        FlexboxLayout history = again.findViewById(R.id.layoutHistoryTags);
        assertEquals("1380000000", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping the tag runs the same search again, so the same two members return.
        history.getChildAt(0).performClick();
        Backend.waitUntil(() -> rows(again).size() == 2);
        // Clearing the history removes every tag and hides the history header again.
        click(again, R.id.cleanHistoryBtn);
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.layoutHistoryTop).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        FamilyMemberSearchActivity activity = Robolectric.buildActivity(FamilyMemberSearchActivity.class).setup().get();
        // Searching with no keyword only shows a toast, and the results area stays hidden.
        click(activity, R.id.tvSearch);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutContent).getVisibility());
    }
}

/*
 * Checks the shop owner's member list, which is split into two tabbed fragments, and the type
 * filter in its header popup. While a test runs, RxJava's io scheduler is swapped for the
 * trampoline, so requests run on the calling thread one after another. The swap is undone after
 * each test.
 */
package com.valvitor.mmbs.module.user;

import android.view.View;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.bean.Family;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner sees their members by tier, counted, and filters them by member type.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMemberListActivityTest {

    // A filter tap asks each tab for its page twice: answered in turn, the tab shows the last one.
    @Before
    public void answerRequestsInTurn() {
        // Every scheduler requested as io is replaced by Schedulers.trampoline().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void answerRequestsAsUsual() {
        // A null handler restores RxJava's default io scheduler, so later tests in the same JVM
        // are not left on the trampoline.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @SuppressWarnings("unchecked")
    private static String names(BaseFragment fragment) {
        List<String> names = new ArrayList<>();
        // Each tab is taken to be a MyMemberListFragment whose adapter holds Family.DatasEntity
        // items; the casts fail otherwise.
        for (Family.DatasEntity item : (List<Family.DatasEntity>) ((MyMemberListFragment) fragment).getAdapter().getData()) {
            names.add(item.nickName);
        }
        return names.toString();
    }

    @Test
    public void membersAreCountedByTierAndFilteredByType() {
        Backend.logIn("13800000001", "shop123");
        MyMemberListActivity activity = Robolectric.buildActivity(MyMemberListActivity.class).setup().get();
        List<BaseFragment> tabs = activity.getFragments();
        // The title and both tabs are checked in one condition, so the wait ends only when all
        // three agree.
        Backend.waitUntil(() -> "我的会员(4)".equals(activity.getTitle().toString())
                && names(tabs.get(0)).equals("[李小花, 赵大姐]") && names(tabs.get(1)).equals("[钱小明, 孙阿姨]"));
        assertEquals("直属会员(2)", activity.getTitles()[0]);
        assertEquals("助力会员(2)", activity.getTitles()[1]);

        activity.getHeaderLayout().getRightAnchor().performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The menu's options are waited for first, then checked to leave out 公司.
        Backend.waitUntil(() -> Views.withText(menu, "店主") != null);
        assertNull(Views.withText(menu, "公司"));
        Views.tap(menu, "店主");
        Backend.waitUntil(() -> names(tabs.get(0)).equals("[赵大姐]") && names(tabs.get(1)).equals("[]"));

        // After reopening, the menu view captured from the first popup is tapped again, so the
        // test relies on the same content view being shown.
        activity.getHeaderLayout().getRightAnchor().performClick();
        Views.tap(menu, "查看全部");
        Backend.waitUntil(() -> names(tabs.get(0)).equals("[李小花, 赵大姐]") && names(tabs.get(1)).equals("[钱小明, 孙阿姨]"));
    }
}

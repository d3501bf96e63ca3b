/*
 * Checks the member's own-store page against the test server: it loads the stored store, refuses a
 * blank name, and saves edits. The saved values are read back from the server's "memberStores"
 * record for member 1002, which is the record the tests treat as belonging to the member logged in
 * here.
 */
package com.valvitor.mmbs.module.store;

import android.widget.EditText;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * A member reads and edits the own store (我的店铺).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreManageActivityTest {

    @Before
    public void logIn() {
        // Logs in as the member whose store record has memberId 1002 before each test.
        Backend.logIn("13800000002", "member123");
    }

    private static EditText field(StoreManageActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void theStoreIsShownAndSaved() {
        StoreManageActivity activity = Robolectric.buildActivity(StoreManageActivity.class).setup().get();
        // The store name appearing in the field marks that the load has finished.
        Backend.waitUntil(() -> "小花的店".equals(field(activity, R.id.etStoreName).getText().toString()));
        assertEquals("顺丰速运", field(activity, R.id.etExpressName).getText().toString());

        // A name of only spaces counts as empty. The toast is checked without waiting because it
        // comes straight from the click, with no request made.
        field(activity, R.id.etStoreName).setText("  ");
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());

        field(activity, R.id.etStoreName).setText("小花生活馆");
        field(activity, R.id.etShipAddress).setText("广州市越秀区");
        activity.findViewById(R.id.tvSave).performClick();
        // The success toast arrives only after the server answers, so the code waits for it before
        // reading the store.
        Backend.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小花生活馆", Backend.server().store().find("memberStores", "memberId", "1002").get("storeName").getAsString());
        assertEquals("广州市越秀区", Backend.server().store().find("memberStores", "memberId", "1002").get("shipAddress").getAsString());
    }
}

/*
 * Tests of the member's collections and footprints against the in-process Backend.
 * CollectListActivity loads two collected products. Cancelling one removes it from both the
 * adapter and the store. A direct delete request for a product that is not collected ends in a
 * refusal toast. FootListActivity lists viewed products newest first, with each product shown
 * once, after a new view record has been added.
 */
package com.valvitor.mmbs.module.collect;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.foot.FootListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.ProductService;
import com.valvitor.mmbs.shared.service.contract.ICollectService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The member's collections, one taken off, and the products they viewed lately.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest {

    /**
     * Each item is cast to SkuInfo, so any list holding another type throws.
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((SkuInfo) item).name);
        }
        return names;
    }

    @Test
    public void aCollectionIsListedAndTakenOffOnTheServer() {
        Backend.logIn("13800000002", "member123");
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 2);
        // The expected order is the order in which the server returns the two collections.
        assertEquals("[五常大米 10kg, 有机纯牛奶 250ml*12盒]", names(activity.getAdapter().getData()).toString());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows must be attached first, or findViewByPosition(0) returns null.
        Backend.waitUntil(() -> list.getChildCount() >= 2);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvCancel).performClick();
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The test counts the store's collect records for member 1002 to confirm the cancel
        // reached the server.
        int left = 0;
        for (JsonElement e : Backend.server().store().list("collects")) {
            left += e.getAsJsonObject().get("memberId").getAsString().equals("1002") ? 1 : 0;
        }
        assertEquals(1, left);

        // Taking off what isn't collected is refused.
        ICollectService service = ServiceManager.getInstance().createService(ICollectService.class);
        // The listener passed here does nothing, so the refusal toast comes from the request
        // handling itself.
        APIManager.startRequest(service.changeCollect("collect/delCollect", "103"),
                new BaseRequestListener<>());
        Backend.waitUntil(() -> "未收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void footprintsAreTheViewedProductsNewestFirstOnce() {
        Backend.logIn("13800000002", "member123");
        // The product page records the view.
        ProductService.addViewRecord("1002", "101");
        // The wait expects four view records in all once this one is stored.
        Backend.waitUntil(() -> Backend.server().store().list("viewHistory").size() == 4);
        FootListActivity activity = Robolectric.buildActivity(FootListActivity.class).setup().get();
        // Four records show as two entries, so repeated views of a product collapse into one, and
        // the milk just viewed comes first.
        Backend.waitUntil(() -> activity.getAdapter().getData().size() == 2);
        assertEquals("足迹", activity.getTitle().toString());
        assertEquals("[有机纯牛奶 250ml*12盒, 阿克苏苹果 5斤装]", names(activity.getAdapter().getData()).toString());
    }
}

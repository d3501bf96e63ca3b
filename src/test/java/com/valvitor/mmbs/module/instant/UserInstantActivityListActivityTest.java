/*
 * Checks the member's own flash-sale list, finding rows by product title with
 * BargainListActivityTest.row and reading them with its text helper. The milk row shows a running
 * sale at progress 60, and tapping its item opens NewProductDetailActivity for sku 101; the apple
 * row is upcoming. The stock of relation R6 is then set to zero directly in the server's store. A
 * fresh activity is built, and its milk row shows the sold-out label with the button disabled.
 */
package com.valvitor.mmbs.module.instant;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.row;
import static com.valvitor.mmbs.module.bargain.BargainListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 秒杀 (我的 ▸ 秒杀): each sale's products with how much is snapped up; a row opens its product.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInstantActivityListActivityTest {

    @Test
    public void salesShowTheirStateAndOpenTheProduct() {
        Backend.logIn("13800000002", "member123");
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        UserInstantActivityListActivity activity = Robolectric.buildActivity(UserInstantActivityListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View milk = row(list, "有机纯牛奶 250ml*12盒");
        assertEquals("马上抢", text(milk, R.id.tvGoInstan));
        // The progressBar id names a container; its first child is the ProgressBar whose value is
        // checked.
        assertEquals(60, ((ProgressBar) ((ViewGroup) milk.findViewById(R.id.progressBar)).getChildAt(0)).getProgress());
        milk.findViewById(R.id.item).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("skuId"));
        assertEquals("即将开抢", text(row(list, "阿克苏苹果 5斤装"), R.id.tvGoInstan));

        // Sold out: nothing left to snap up.
        Backend.server().store().find("activityRelations", "activityRelationId", "R6").addProperty("stock", 0);
        UserInstantActivityListActivity again = Robolectric.buildActivity(UserInstantActivityListActivity.class).setup().get();
        View soldOut = row(again.findViewById(R.id.recyclerView), "有机纯牛奶 250ml*12盒");
        assertEquals("抢光了", text(soldOut, R.id.tvGoInstan));
        assertFalse(soldOut.findViewById(R.id.tvGoInstan).isEnabled());
    }
}

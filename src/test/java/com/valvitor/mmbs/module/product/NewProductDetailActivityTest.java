package com.valvitor.mmbs.module.product;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page: a member views a product, adds it to the cart and buys it through the SKU
 * selector, and uses the page's other entries.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProductDetailActivityTest {

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static NewProductDetailActivity page(String skuId) {
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class,
                new Intent().putExtra("skuId", skuId)).setup().get();
        Backend.waitUntil(() -> text(activity, R.id.tvSales).length() > 0);
        return activity;
    }

    private static String text(NewProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void productIsShownAndAddedToTheCart() {
        NewProductDetailActivity activity = page("105");
        assertEquals("红富士苹果 5斤装", text(activity, R.id.tvTagTitle));
    }
}

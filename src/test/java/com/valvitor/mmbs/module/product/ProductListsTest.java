/*
 * Checks three product screens shown to a visitor with no shop set: the new-product list, the sale
 * list, and the picture ad built from a product's ad data. Each list test builds its activity,
 * waits until skuIds reports rows, and checks order and labels. assertOpensProduct then reads the
 * intent a tap started and checks its target and SKU.
 */
package com.valvitor.mmbs.module.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ProductAdModel;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvitor.mmbs.module.page.CustomPageActivityTest.skuIds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visitor opens the new products, the sale products, and a product's picture ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {

    @Before
    public void visitor() {
        // Backend.server() runs before each test and MyApplication.SHOP is cleared, so no shop
        // carries over from an earlier test.
        Backend.server();
        MyApplication.SHOP = null;
    }

    private static void assertOpensProduct(Activity activity, String skuId) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.product.NewProductDetailActivity", next.getComponent().getClassName());
        assertEquals(skuId, next.getStringExtra("skuId"));
    }

    @Test
    public void newProductsComeNewestFirst() {
        NewUpPriductListActivity activity = Robolectric.buildActivity(NewUpPriductListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the first non-empty result, so the order below is checked on the loaded list.
        Backend.waitUntil(() -> !skuIds(list).isEmpty());
        assertEquals("新品上架", activity.getTitle().toString());
        // 112 is off the shelf and 201 is another shop's.
        assertEquals(Arrays.asList("106", "105", "107"), skuIds(list));
    }

    @Test
    public void saleProductsShowTheirSaleStateAndAnEndedSaleIsGone() {
        SalePriductListActivity activity = Robolectric.buildActivity(SalePriductListActivity.class).setup().get();
        Backend.waitUntil(() -> !skuIds(activity.mRvList).isEmpty());
        assertEquals("限时特卖", activity.getTitle().toString());
        assertEquals(Arrays.asList("108", "111", "109"), skuIds(activity.mRvList));
        // Idling lets the list lay out its rows; findViewHolderForAdapterPosition returns null for
        // a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        TextView go = activity.mRvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGo);
        assertEquals("马上抢", go.getText().toString());
        // Rows 1 and 2 carry the sold-out and the not-yet-started labels, so each row's label
        // follows its own sale's state.
        assertEquals("抢光了", text(activity.mRvList, 1));
        assertEquals("即将开抢", text(activity.mRvList, 2));
        go.performClick();
        assertOpensProduct(activity, "108");
    }

    /**
     * Like the tvGo lookup in the sale test, this needs the row at position to be laid out
     * already.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvGo)).getText().toString();
    }

    @Test
    public void aPictureAdOpensItsProductAndAnAdOfAProductOffTheShelfIsDropped() {
        // Backend.call runs the service call and hands back its result, so the ad data is checked
        // before any view uses it.
        ProductAdModel ads = Backend.call(ServiceManager.getInstance().createService(IProductService.class).getAdData("11"));
        // A single advertisement is left, and the recommend block carries four SKUs.
        assertEquals(1, ads.advertisement.size());
        assertEquals("看了又看", ads.recommend.get(0).title);
        assertEquals(4, ads.recommend.get(0).recommendSkuBeans.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument becomes the view's id, which the assertion below checks.
        ProductAdImgView view = new ProductAdImgView(activity, 4321);
        activity.setContentView(view);
        view.setData(ads.advertisement.get(0));
        assertEquals(4321, view.getId());
        View image = view.findViewById(R.id.ivAd);
        image.performClick();
        assertOpensProduct(activity, "108");
    }
}

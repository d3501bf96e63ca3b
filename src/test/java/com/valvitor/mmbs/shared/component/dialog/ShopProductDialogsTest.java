/*
 * Opens a shop owner session and builds a bare Activity to host ShopProductEditDialog and
 * ShopProductInfoEditDialog. The tests type into their fields and tap save. Empty or partial input
 * is checked against the validation toast. Successful saves are checked twice: in the server's
 * shopSkus store, where prices are kept in cents, and in the EventBus message the dialog posts.
 * The test subscribes itself to EventBus around each test to capture those messages.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner edits a product's price and subsidy, puts a platform product on the shelf, and
 * edits a product's title and tag, in the dialogs the product admin screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProductDialogsTest {
    /**
     * Holds the latest ShopSku posted for each event type; a later post of the same event replaces
     * the earlier one.
     */
    private final Map<Event, ShopSku> mPosted = new HashMap<>();
    private Activity mHost;

    @Subscribe
    public void onEvent(EventMessage message) {
        // Every message received is read as carrying a ShopSku payload.
        mPosted.put(message.getEvent(), (ShopSku) message.getData());
    }

    @Before
    public void open() {
        Backend.openShopOwnerSession();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        // The @After unregister stops this instance from receiving events posted in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans the stored SKUs for one that matches both skuId and the current shop's id, and returns
     * null when none matches.
     */
    private static JsonObject stored(String skuId) {
        for (com.google.gson.JsonElement e : Backend.server().store().list("shopSkus")) {
            JsonObject sku = e.getAsJsonObject();
            if (skuId.equals(sku.get("skuId").getAsString()) && MyApplication.SHOP.shopId.equals(sku.get("shopId").getAsString())) {
                return sku;
            }
        }
        return null;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs pending main-thread work so that a validation toast raised by the click is present
        // for the next assert. Saves that go to the server wait with waitUntil instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit dialog of a shop product, as a product row's 编辑 opens it. */
    private ShopProductEditDialog editDialog(ShopSku sku) {
        ShopProductEditDialog dialog = new ShopProductEditDialog(mHost);
        dialog.show();
        // PRODUCT_ITEM is the mode for a product already in the shop; in this mode the scan
        // section llScan is hidden.
        dialog.setType(ShopProductEditDialog.PRODUCT_ITEM);
        dialog.setData(sku);
        return dialog;
    }

    @Test
    public void priceAndSubsidyAreSaved() {
        // Loads s104 for the current shop so the dialog starts from the stored values.
        ShopSku sku = Backend.call(ServiceManager.getInstance().createService(IShopService.class).getShopSkuDetail("s104", MyApplication.SHOP.shopId));
        ShopProductEditDialog dialog = editDialog(sku);
        assertEquals(View.GONE, dialog.findViewById(R.id.llScan).getVisibility());
        assertEquals("¥8.9", ((TextView) dialog.findViewById(R.id.tvBaseRetailPrice)).getText().toString());
        assertEquals("8.9", ((TextView) dialog.findViewById(R.id.etRetailPrice)).getText().toString());

        type(dialog, R.id.etRetailPrice, "");
        tap(dialog, R.id.tvSave);
        assertEquals("请输入销售价", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.etRetailPrice, "9.5");
        type(dialog, R.id.etBaseDiscountMoney, "");
        tap(dialog, R.id.tvSave);
        assertEquals("请输入补贴金额", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.etBaseDiscountMoney, "0.8");
        // The distribution profit is recomputed as the subsidy is typed, before any save.
        assertEquals("1.2", ((TextView) dialog.findViewById(R.id.tvDistributionProfit)).getText().toString());

        dialog.findViewById(R.id.tvSave).performClick();
        Backend.waitUntil(() -> !dialog.isShowing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = stored("s104");
        // Typed yuan are saved as cents: 9.5 becomes 950 and 0.8 becomes 80.
        assertEquals(950, saved.get("retailPrice").getAsLong());
        assertEquals(80, saved.get("discountMoney").getAsLong());
        // Visibility is carried over from the loaded SKU; the price edit does not reset it.
        assertEquals(sku.isShow, saved.get("isShow").getAsInt());
        assertEquals(950, mPosted.get(Event.updateShopSkuSuccess).retailPrice);
    }

    @Test
    public void pricesAreSavedToTheCent() {
        ShopProductEditDialog dialog = editDialog(Backend.call(ServiceManager.getInstance().createService(IShopService.class).getShopSkuDetail("s104", MyApplication.SHOP.shopId)));
        // a subsidy begun with its decimal point is no amount yet
        type(dialog, R.id.etBaseDiscountMoney, ".");
        tap(dialog, R.id.tvSave);
        assertEquals("请输入补贴金额", ShadowToast.getTextOfLatestToast());

        // In double arithmetic, 19.99 × 100 and 0.29 × 100 come to 1998.999… and 28.999…. These
        // inputs therefore separate rounding to the cent from truncating.
        type(dialog, R.id.etRetailPrice, "19.99");
        type(dialog, R.id.etBaseDiscountMoney, "0.29");
        dialog.findViewById(R.id.tvSave).performClick();
        Backend.waitUntil(() -> !dialog.isShowing());
        assertEquals(1999, stored("s104").get("retailPrice").getAsLong());
        assertEquals(29, stored("s104").get("discountMoney").getAsLong());
    }

    @Test
    public void platformProductIsShelvedAndRecommended() {
        // as the scan result screen builds it from the platform product
        ShopSku open = new ShopSku();
        // Platform prices are in cents: 8990 is a base retail price of ¥89.90 and 800 a base
        // subsidy of ¥8.00.
        open.skuId = "s106";
        open.baseRetailPrice = 8990;
        open.baseDiscountMoney = 800;
        ShopProductEditDialog dialog = new ShopProductEditDialog(mHost);
        dialog.show();
        // The scan-result mode hides the item section llItem.
        dialog.setType(ShopProductEditDialog.PRODUCT_SCAN_REUSLT);
        dialog.setData(open);
        assertEquals(View.GONE, dialog.findViewById(R.id.llItem).getVisibility());

        type(dialog, R.id.etRetailPrice, "85");
        type(dialog, R.id.etBaseDiscountMoney, "8");
        // ivRemmends saves the product and puts it on the shelf as recommended in one step.
        dialog.findViewById(R.id.ivRemmends).performClick();
        Backend.waitUntil(() -> !dialog.isShowing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject shelved = stored("s106");
        assertEquals(8500, shelved.get("retailPrice").getAsLong());
        // A bitwise AND of the three flags is 1 only when each has its lowest bit set. With 0/1
        // flags, status, isShow and isRecommend must therefore all be on.
        assertEquals(1, shelved.get("status").getAsInt() & shelved.get("isShow").getAsInt() & shelved.get("isRecommend").getAsInt());
        // The posted SKU carries the status text of the recommended state.
        assertEquals("推荐中", mPosted.get(Event.updateShopSkuSuccess).statusStr);
    }

    @Test
    public void titleAndTagAreSaved() {
        ShopProductInfoEditDialog dialog = new ShopProductInfoEditDialog(mHost, "s104");
        dialog.show();
        // An empty tag starts the tag field blank; the pageId given here returns later in the
        // posted SKU.
        dialog.setData("有机菠菜 500g", "", "page-1");
        type(dialog, R.id.etTitle, "");
        tap(dialog, R.id.tvSave);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(dialog, R.id.etTitle, "有机菠菜 精选500g");
        type(dialog, R.id.etTag, "新品");
        dialog.findViewById(R.id.tvSave).performClick();
        Backend.waitUntil(() -> !dialog.isShowing());
        JsonObject saved = stored("s104");
        assertEquals("有机菠菜 精选500g", saved.get("skuTitle").getAsString());
        // The single typed tag is stored as the first entry of the tags array, under the key name.
        assertEquals("新品", saved.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        ShopSku posted = mPosted.get(Event.updateShopProductSuccess);
        assertEquals("有机菠菜 精选500g", posted.skuTitle);
        // The pageId passed to setData comes back unchanged in the posted event.
        assertEquals("page-1", posted.pageId);
    }

    @Test
    public void refusedEditClosesWithTheServersMessage() {
        // This sku id is not held by the shop, so the server refuses the save.
        ShopProductInfoEditDialog dialog = new ShopProductInfoEditDialog(mHost, "s106-not-in-shop");
        dialog.show();
        dialog.setData("某产品", "", "page-1");
        dialog.findViewById(R.id.tvSave).performClick();
        // The dialog closes even though the save fails, and the toast then carries the server's
        // own message.
        Backend.waitUntil(() -> !dialog.isShowing());
        Backend.waitUntil(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No success event is posted when the save is refused.
        assertFalse(mPosted.containsKey(Event.updateShopProductSuccess));
    }
}

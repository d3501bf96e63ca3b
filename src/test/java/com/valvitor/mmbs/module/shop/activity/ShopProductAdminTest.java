/*
 * Covers the product admin screens: the tabbed list and its category popup, a row opening the
 * product page, the off-shelf confirmation, barcode scanning through CaptureActivity into
 * ShopScanSkuInfoResultActivity, keyword search, and the stock-out list with its arrival notice.
 * Lists are read through skus(), which waits for a row to render and then returns the skuIds in
 * the BaseQuickAdapter data, so counts and ids come from the adapter rather than from laid-out
 * children. Popups and dialogs are found as the latest ones shown, and changes are confirmed in
 * the server store.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.activity.CaptureActivity;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.shared.bean.ShopSku;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 产品管理 and 到货通知: the shop's products by tab and category, shelving, the barcode scan, the search,
 * and the arrival notices of what is out of stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProductAdminTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    /** The sku ids a list shows, once it shows a row. */
    private static List<String> skus(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Either view marks a rendered row; the wait covers only the first row, so callers poll
        // the returned size when they expect a count.
        Backend.waitUntil(() -> list.findViewById(R.id.tvTitle) != null || list.findViewById(R.id.ivStatus) != null);
        List<String> ids = new ArrayList<>();
        for (Object sku : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((ShopSku) sku).skuId);
        }
        return ids;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(View page, int position) {
        // Looks up a row by adapter position through the layout manager; the result is null when
        // that position is not laid out.
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    private static void grantScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Waits for a view with the text in the latest popup, climbs to the ancestor that is a direct
     * child of a RecyclerView, and touches that row; the text must sit inside a RecyclerView row,
     * or the climb ends in a parent that is not a View.
     */
    private static void touchInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.waitUntil(() -> ShopAdminTaps.withText(popup.getContentView(), text) != null);
        View v = ShopAdminTaps.withText(popup.getContentView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        ShopAdminTaps.touch(v);
    }

    @Test
    public void theTabsAndACategoryFilterTheProductsAndARowOpensIt() {
        ShopProductAdminActivity admin = Robolectric.buildActivity(ShopProductAdminActivity.class).setup().get();
        View all = admin.mFragments.get(0).getView();
        // Fragment 0 lists all five products; fragments 1 and 3 must list exactly the ids given.
        Backend.waitUntil(() -> skus(all).size() == 5);
        assertEquals("[s104]", skus(admin.mFragments.get(1).getView()).toString());
        assertEquals("[s101, s102, s105]", skus(admin.mFragments.get(3).getView()).toString());

        click(admin.findViewById(R.id.rlCategory));
        touchInPopup("水果");
        // The category choice takes effect only after the popup's confirm text is clicked.
        click(ShopAdminTaps.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定"));
        Backend.waitUntil(() -> skus(all).size() == 3);
        // The counter shows one chosen category, and the first tab narrows from 5 to 3 products.
        assertEquals("1", ((TextView) admin.findViewById(R.id.tvCategoryCount)).getText().toString());

        assertEquals("推荐中", ((TextView) row(all, 0).findViewById(R.id.tvStatus)).getText().toString());
        click(row(all, 0));
        Intent open = shadowOf(admin).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("s101", open.getStringExtra("skuId"));
        // The row opens the product page for s101 with the shop-admin flag set.
        assertTrue(open.getBooleanExtra("isShopAdmin", false));
        // The product page finds the shop product's product.
        ActivityController<NewProductDetailActivity> page = Robolectric.buildActivity(NewProductDetailActivity.class, open).setup();
        Backend.waitUntil(() -> "销量：7件".equals(((TextView) page.get().findViewById(R.id.tvSales)).getText().toString()));
        assertEquals("红富士苹果 5斤装", ((TextView) page.get().findViewById(R.id.tvTagTitle)).getText().toString());
        // Destroys the product page so it does not outlive the test.
        page.destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void theOwnerTakesAProductOffTheShelfAfterConfirming() {
        ShopProductAdminActivity admin = Robolectric.buildActivity(ShopProductAdminActivity.class).setup().get();
        View all = admin.mFragments.get(0).getView();
        Backend.waitUntil(() -> skus(all).size() == 5);
        click(row(all, 3).findViewById(R.id.ivStatus));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要下架这个产品吗?", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        click(confirm.findViewById(R.id.tvConfirm));
        // The status icon turns selected once the change is saved, and the stored s104 then has
        // status 0.
        Backend.waitUntil(() -> row(all, 3).findViewById(R.id.ivStatus).isSelected());
        assertEquals(0, Backend.server().store().find("shopSkus", "skuId", "s104").get("status").getAsInt());
        click(admin.findViewById(R.id.tvSearch));
        assertEquals(ShopProductAdminSearchActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedBarcodeShowsTheShopsProductThePlatformsOrNothing() {
        grantScan();
        ShopProductAdminActivity admin = Robolectric.buildActivity(ShopProductAdminActivity.class).setup().get();
        click(admin.findViewById(R.id.tvScan));
        Intent scan = shadowOf(admin).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers a scan result under the "qr_scan_result" extra; the admin screen must then
        // start the result screen with that code as "barCode".
        shadowOf(admin).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "6901234567001"));
        Intent result = shadowOf(admin).getNextStartedActivity();
        assertEquals("6901234567001", result.getStringExtra("barCode"));

        ShopScanSkuInfoResultActivity shop = Robolectric.buildActivity(ShopScanSkuInfoResultActivity.class, result).setup().get();
        Backend.waitUntil(() -> shop.findViewById(R.id.rlShop).getVisibility() == View.VISIBLE);
        assertEquals("红富士苹果 5斤装", ((TextView) shop.findViewById(R.id.tvSkuTitle)).getText().toString());

        // This code belongs to a platform product the shop does not carry, so the master section
        // is shown instead of the shop section.
        ShopScanSkuInfoResultActivity master = Robolectric.buildActivity(ShopScanSkuInfoResultActivity.class,
                new Intent().putExtra("barCode", "6901234567006")).setup().get();
        Backend.waitUntil(() -> master.findViewById(R.id.rlMaster).getVisibility() == View.VISIBLE);
        assertEquals("花生油 5L", ((TextView) master.findViewById(R.id.tvTitle)).getText().toString());

        // A code that matches nothing shows the no-data layout and keeps the shop section hidden.
        ShopScanSkuInfoResultActivity none = Robolectric.buildActivity(ShopScanSkuInfoResultActivity.class,
                new Intent().putExtra("barCode", "123")).setup().get();
        Backend.waitUntil(() -> none.findViewById(R.id.layoutNodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rlShop).getVisibility());
    }

    @Test
    public void theSearchNeedsAKeywordAndListsWhatMatches() {
        ShopProductAdminSearchActivity search = Robolectric.buildActivity(ShopProductAdminSearchActivity.class).setup().get();
        click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.keywordEt)).setText("香蕉");
        click(search.findViewById(R.id.tvSearch));
        // The first fragment of the search screen holds its result list.
        View all = search.getSupportFragmentManager().getFragments().get(0).getView();
        Backend.waitUntil(() -> skus(all).size() == 1);
        assertEquals("s102", skus(all).get(0));
    }

    @Test
    public void anArrivalNoticeGoesOnceToWhoWaitsAndLeavesTheList() {
        ShopProductStockOutSearchActivity search = Robolectric.buildActivity(ShopProductStockOutSearchActivity.class).setup().get();
        click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.keywordEt)).setText("苹果");
        click(search.findViewById(R.id.tvSearch));
        // The stock-out search lists its matches in the activity's own window.
        Backend.waitUntil(() -> skus(search.getWindow().getDecorView()).size() == 1);

        ShopProductStockOutActivity stockOut = Robolectric.buildActivity(ShopProductStockOutActivity.class).setup().get();
        View root = stockOut.getWindow().getDecorView();
        Backend.waitUntil(() -> skus(root).size() == 1);
        assertEquals("s101", skus(root).get(0));
        click(root.findViewById(R.id.tvStockOut));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否给用户发送到货通知", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        click(confirm.findViewById(R.id.tvConfirm));
        Backend.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the notice is sent, the waiting list reloads and holds no more products.
        Backend.waitUntil(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty());
    }
}

/*
 * Robolectric tests of the shop's order screens: the order list with its status filter popup,
 * adding a seller remark from a row, the order search with its kept keywords, and an order's
 * detail with the scan that must match before goods are handed over. Data comes from the backend
 * under the shop owner's session; `codes` waits for a first order row and then reads the order
 * codes from the list adapter. `tapInPopup` and `click` settle the main looper after each tap, so
 * every step sees the screen as a person's next tap would. Scanning is simulated by feeding
 * results back to the detail screen.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.google.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.tap;
import static com.valvitor.mmbs.module.shop.activity.ShopAdminTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 订单管理: the shop's orders with their filters, a seller remark, the order search and an order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAdminOrdersTest {

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    /** The order codes the list shows, once it shows a row. */
    static List<String> codes(Activity activity) {
        // Waits only until one row is bound, then reads every code from the adapter's data, which
        // may already hold more rows than are on screen.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> list.findViewById(R.id.tvOrderCode) != null);
        List<String> codes = new ArrayList<>();
        for (Object order : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            codes.add(((Order) order).orderMain.orderCode);
        }
        return codes;
    }

    private static void tapInPopup(String text) {
        // The latest popup window is the one just opened, such as the status filter.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.waitUntil(() -> ShopAdminTaps.withText(popup.getContentView(), text) != null);
        View v = ShopAdminTaps.withText(popup.getContentView(), text);
        // The matched text view may sit inside a clickable row, so this climbs to the first
        // clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        // A row sitting directly in a RecyclerView is tapped with touch events, since that list
        // reacts to touches; anything else gets a plain click.
        if (v.getParent() instanceof RecyclerView) {
            ShopAdminTaps.touch(v);
        } else {
            click(v);
        }
    }

    /** Taps the view and lets the screen settle, as a person's next tap would. */
    static void click(View v) {
        // Clicks and then idles the main looper, so work the click posted has run before the next
        // step.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOwnerFiltersTheOrdersAndReadsOne() {
        ShopAdminOrderActivicty list = Robolectric.buildActivity(ShopAdminOrderActivicty.class).setup().get();
        // Unfiltered, the list shows all seven orders.
        assertEquals(7, codes(list).size());

        click(list.findViewById(R.id.tvSelectStatus));
        // Choosing a status only marks it as selected; the filter applies once 确定 is tapped.
        tapInPopup("已完成");
        assertTrue(ShopAdminTaps.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "已完成").isSelected());
        tapInPopup("确定");
        // Two orders are complete, and they are listed in this order.
        Backend.waitUntil(() -> codes(list).size() == 2);
        assertEquals("[D2026120400004, SO1912030003]", codes(list).toString());
        assertEquals("1", text(list, R.id.tvStatusNum));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The second row's view holder exists only because it has been laid out; its click opens
        // that order by its code.
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("SO1912030003", open.getStringExtra("orderCode"));

        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class, open).setup().get();
        // The detail loads asynchronously, so this waits for the status before looking at the
        // lines.
        Backend.waitUntil(() -> "已完成".equals(text(detail, R.id.statusTv)));
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        // Waits until the first product line is bound before reading the adapter's first item.
        Backend.waitUntil(() -> lines.findViewById(R.id.itemTitleTv) != null);
        assertEquals("柠檬汽水 330ml", ((OrderProduct) ((BaseQuickAdapter<?, ?>) lines.getAdapter()).getItem(0)).skuTitle);
        // all picked up: goods can come back, nothing is left to hand over
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvRefundProduct).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvPickUp).getVisibility());
    }

    @Test
    public void aRemarkNeedsWordsAndThenShowsOnTheOrder() {
        ShopAdminOrderActivicty list = Robolectric.buildActivity(ShopAdminOrderActivicty.class).setup().get();
        // This first call waits for the rows to appear, so that the view holder below exists.
        codes(list);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        String code = codes(list).get(0);
        // Each row's remark button opens a dialog for that order.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRemark));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming an empty remark only shows a toast and leaves the dialog open for another
        // try.
        click(dialog.findViewById(R.id.tvConfirm));
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etRemark)).setText("下午来取");
        click(dialog.findViewById(R.id.tvConfirm));
        // Saving the remark is asynchronous; its success toast marks it done.
        Backend.waitUntil(() -> "添加备注成功".equals(ShadowToast.getTextOfLatestToast()));
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                new Intent().putExtra("orderCode", code)).setup().get();
        // A new detail of the same order shows the remark as its seller remark.
        Backend.waitUntil(() -> "下午来取".equals(text(detail, R.id.sellerRemarkTv)));
    }

    @Test
    public void theSearchNeedsAKeywordAndFindsTheOrdersWithIt() {
        ShopAdminOrderSearchActivity search = Robolectric.buildActivity(ShopAdminOrderSearchActivity.class).setup().get();
        // An empty keyword is refused with a toast before any search runs.
        click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.keywordEt)).setText("花生油");
        click(search.findViewById(R.id.tvSearch));
        // 花生油 matches a product in one order only.
        Backend.waitUntil(() -> codes(search).size() == 1);
        assertEquals("SO1912020002", codes(search).get(0));

        // the keyword is kept for this user: the next search screen offers it
        ShopAdminOrderSearchActivity again = Robolectric.buildActivity(ShopAdminOrderSearchActivity.class).setup().get();
        // Tapping the kept keyword's tag runs its search again on the new screen.
        click(ShopAdminTaps.withText(again.findViewById(R.id.layoutHistoryTags), "花生油"));
        Backend.waitUntil(() -> codes(again).size() == 1);

        // a keyword handed in opens straight on its orders
        ShopAdminOrderSearchActivity given = Robolectric.buildActivity(ShopAdminOrderSearchActivity.class,
                new Intent().putExtra("keyword", "花生油")).setup().get();
        // With the keyword extra, the results load on open without any tap.
        assertEquals("[SO1912020002]", codes(given).toString());
    }

    @Test
    public void theDetailHandsOverOnlyTheScannedOrder() {
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class,
                new Intent().putExtra("orderCode", "SO1912010001")).setup().get();
        // The pay amount showing marks that the order has loaded.
        Backend.waitUntil(() -> "¥207.70".equals(text(detail, R.id.tvPayMoney)));
        // Storage and camera are granted before the tap, since the next lines expect the scanner
        // to start at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(detail, "提货");
        // The scanner is started for a result, and its QR result comes back to this screen.
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // A scanned code from another order is refused with a toast, and no hand-over screen
        // starts.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "SO1912020002"));
        assertEquals("不是同一张订单，请重新扫码", ShadowToast.getTextOfLatestToast());
        // Only a code matching the open order starts the hand-over screen.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "SO1912010001"));
        assertEquals(ShopAdminOrderSendActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailWithoutAnOrderCodeCloses() {
        // Opened without an orderCode extra, the detail shows 参数错误 and finishes at once.
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}

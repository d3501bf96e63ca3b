/*
 * Exercises the product share screen, which takes an SKU and its product as extras, shows the
 * product card and a pager of posters, and saves or shares the current poster. extras builds the
 * same objects the product page passes by reading them from the backend's store with Gson. open
 * starts the activity and keeps it in mActivity for text and the assertions. saved counts the JPEG
 * files in the public DCIM folder, so saving and sharing are measured by the change in that count.
 * The last test points the client at a socket that never answers to reach the reload state.
 */
package com.valvitor.mmbs.module.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.ShareDialog;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member opens a product's share screen: its card and posters, saves one, tries to share one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductQrcodeShowActivityTest {
    /**
     * Replaced by each call to open, so text and the visibility checks read whichever activity was
     * opened last.
     */
    private ProductQrcodeShowActivity mActivity;

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    /** The extras the product page hands over: the SKU and its product as the server keeps them. */
    private static Intent extras(String skuId) {
        Gson gson = new Gson();
        // The SKU is found by skuId, then its product by the SKU's productId, so the pair matches
        // as stored.
        SkuInfo sku = gson.fromJson(Backend.server().store().find("skus", "skuId", skuId), SkuInfo.class);
        Product spu = gson.fromJson(Backend.server().store().find("products", "productId", sku.productId), Product.class);
        return new Intent().putExtra("sku", sku).putExtra("spu", spu);
    }

    private ViewPager open(Intent intent) {
        mActivity = Robolectric.buildActivity(ProductQrcodeShowActivity.class, intent).setup().get();
        return mActivity.findViewById(R.id.viewPager);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private static File[] saved() {
        // listFiles returns null when the folder does not exist yet; that becomes an empty array,
        // so the count starts at zero.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles((d, n) -> n.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void postersAreShownPagedAndSaved() {
        ViewPager pager = open(extras("101"));
        assertEquals("分享", mActivity.getTitle().toString());
        assertEquals("有机纯牛奶 250ml*12盒", text(R.id.tvName));
        assertEquals("牧场直供，营养早餐", text(R.id.tvDesc));
        assertEquals("会员价：", text(R.id.tvTagPrice));
        // Prices are compared through MoneyUtil, so 5990 and 6990 cents are checked in whatever
        // form the screen's formatter gives them.
        assertEquals(MoneyUtil.centToYuan¥StrNoZero(5990), text(R.id.tvProducePrice));
        assertEquals("原价：" + MoneyUtil.centToYuan¥StrNoZero(6990), text(R.id.tvMarketPrice));
        SimpleDraweeView qrCode = mActivity.findViewById(R.id.ivQrCode);
        // The poster adapter and the QR code image both come from backend calls, so the test waits
        // for both before counting pages.
        Backend.waitUntil(() -> pager.getAdapter() != null && qrCode.getController() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, mActivity.findViewById(R.id.tvLoading).getVisibility());

        // The poster drawn by the server (750 x 1334) fills the screen's width at its own ratio.
        View poster = pager.getChildAt(0).findViewById(R.id.ivPoster);
        int width = ScreenUtils.getScreenWidth();
        Backend.waitUntil(() -> poster.getLayoutParams().width == width);
        // Height is the width scaled by 1334 / 750 and truncated; for a 480 px width that is 480 /
        // 750 * 1334 = 853.76, kept as 853.
        assertEquals((int) ((double) width / 750 * 1334), poster.getLayoutParams().height);

        // On the first poster the previous button only shows a toast.
        mActivity.findViewById(R.id.ivLast).performClick();
        assertEquals("没有上一张了", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // With two posters, moving to page 1 reaches the end, so the next button hides and the
        // previous one shows.
        mActivity.findViewById(R.id.ivNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, mActivity.findViewById(R.id.ivNext).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.ivLast).getVisibility());

        int before = saved().length;
        // Saving writes one new .jpg to DCIM; the toast is waited for as the sign the write has
        // finished.
        mActivity.findViewById(R.id.tvSave).performClick();
        Backend.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, saved().length);
    }

    @Test
    public void shareReportsThatSharingFailed() {
        ViewPager pager = open(extras("101"));
        Backend.waitUntil(() -> pager.getAdapter() != null);
        int before = saved().length;
        mActivity.findViewById(R.id.tvShare).performClick();
        // The share dialog appears only after the tap's work is done, so the test waits for a
        // ShareDialog that is showing.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tvShareWeixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message of the failed share attempt is shown after a fixed prefix.
        assertEquals("分享出错:sharing to WEIXIN is not available", ShadowToast.getTextOfLatestToast());
        // The poster file made for the share is gone again.
        assertEquals(before, saved().length);
    }

    @Test
    public void priceLabelFollowsTheKindOfSale() {
        // Each open replaces mActivity, so the checks that follow read the new screen; 102, 103
        // and 104 each get their own price label.
        open(extras("102"));
        assertEquals("秒杀价：", text(R.id.tvTagPrice));
        assertEquals(MoneyUtil.centToYuan¥StrNoZero(3990), text(R.id.tvProducePrice));
        open(extras("103"));
        assertEquals("团购价：", text(R.id.tvTagPrice));
        assertEquals(MoneyUtil.centToYuan¥StrNoZero(7990), text(R.id.tvProducePrice));
        // For 103 the description is hidden, and for 104 the market price is hidden.
        assertEquals(View.GONE, mActivity.findViewById(R.id.tvDesc).getVisibility());
        open(extras("104"));
        assertEquals("价值：", text(R.id.tvTagPrice));
        assertEquals(MoneyUtil.centToYuan¥StrNoZero(12900), text(R.id.tvProducePrice));
        assertEquals(View.GONE, mActivity.findViewById(R.id.tvMarketPrice).getVisibility());
    }

    @Test
    public void aSkuOutsideTheShopGetsTheServersMessage() {
        Intent intent = extras("101");
        ((SkuInfo) intent.getSerializableExtra("sku")).skuId = "999";
        // The sku extra's skuId is set to 999 while the product stays the real one, so the
        // server's not-found message reaches a toast and the loading text stays as it was.
        open(intent);
        Backend.waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正在加载...", text(R.id.tvLoading));
    }

    @Test
    public void aTimeoutOffersAReload() throws IOException {
        // A backend that takes calls and never answers: the client gives up after its read timeout.
        List<Socket> calls = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; the backlog of 50 and the loopback address keep the listener
        // on this machine.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Accepts connections and holds them unanswered; closing the server socket at the end
            // of the try makes accept throw and the loop end.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        calls.add(silent.accept());
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            // As a daemon, the thread does not keep the JVM alive while it is blocked in accept.
            accept.setDaemon(true);
            accept.start();
            Intent intent = extras("101");
            // Every later request from the screen goes to the silent socket.
            System.setProperty("mmbs.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/api/");
            open(intent);
            // waitUntil can give up with an AssertionError before the 10 s read timeout passes, so
            // it is retried up to three times.
            for (int i = 0; i < 3 && !"请求超时".equals(ShadowToast.getTextOfLatestToast()); i++) {
                try {
                    Backend.waitUntil(() -> "请求超时".equals(ShadowToast.getTextOfLatestToast()));
                } catch (AssertionError notYet) {
                    // the read timeout is 10 s
                }
            }
            // The poster call times out at about the same moment: wait for its answer too.
            TextView loading = mActivity.findViewById(R.id.tvLoading);
            Backend.waitUntil(() -> {
                // Each check moves the main looper's clock 8 s on, so delayed UI work on that
                // looper runs without real waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
                return "点击重新加载...".equals(loading.getText().toString());
            });

            int before = calls.size();
            // A tap on the reload text shows the loading text at once and opens exactly one new
            // connection.
            loading.performClick();
            assertEquals("正在加载...", loading.getText().toString());
            Backend.waitUntil(() -> calls.size() == before + 1);
            // Closing the held sockets ends the hung calls.
            for (Socket s : calls) {
                s.close();
            }
        } finally {
            // Backend.server() runs again whether the test passed or failed.
            Backend.server();
        }
    }
}

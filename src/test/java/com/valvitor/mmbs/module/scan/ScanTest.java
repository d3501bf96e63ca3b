/*
 * Tests the scan tab, hosted by ScanFragment in a bare FragmentActivity, and the typed-code
 * screen. A logged-in member's scanned or typed barcode goes to the backend. milk reads the cart
 * row of member 1002 for SKU 101 straight from the store before and after, and waitForCart waits
 * for the cart screen to be started. Permission results come from granting them on the shadow
 * application or from answering the RxPermissions fragment by hand, and a visitor who has not
 * logged in is sent to the login screen.
 */
package com.valvitor.mmbs.module.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.scan.activity.InputCodeActivity;
import com.valvitor.mmbs.module.scan.fragment.ScanFragment;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 扫码 tab: a scanned or typed barcode puts one of its product in the cart, which then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Granted together before scanning, and used as the permission order when the request is
     * answered by hand.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Before
    public void shopOne() {
        Backend.server();
        // Each test starts from the backend's state, with shop 1 fetched through the page service
        // as the current shop.
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
    }

    private static FragmentActivity scanTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScanFragment()).commitNow();
        return host;
    }

    private static int milk() {
        for (com.google.gson.JsonElement e : Backend.server().store().list("cartItems")) {
            // Matches the row on its JSON text, so memberId must come directly before skuId in the
            // stored object; 0 means there is no such row yet.
            if (e.toString().contains("\"memberId\":\"1002\",\"skuId\":\"101\"")) {
                return e.getAsJsonObject().get("amount").getAsInt();
            }
        }
        return 0;
    }

    private static void waitForCart(Activity activity) {
        Backend.waitUntil(() -> {
            // peekNextStartedActivity leaves the intent in place, so the wait can poll it many
            // times.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && CartActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aScannedCodeAddsItsProductAndOpensTheCart() {
        Backend.logIn("13800000002", "member123");
        // With all three permissions granted up front, the tap goes straight to CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FragmentActivity host = scanTab();
        host.findViewById(R.id.tvGoScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra("isSend", false));

        int before = milk();
        // Delivers the scanner's result with the code under qr_scan_result; the cart row's amount
        // must then rise by exactly one.
        shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "6901234567101"));
        waitForCart(host);
        assertEquals(before + 1, milk());
    }

    @Test
    public void anUnknownCodeOrARefusedCameraAddsNothing() {
        Backend.logIn("13800000002", "member123");
        FragmentActivity host = scanTab();
        host.findViewById(R.id.tvGoScan).performClick();
        // Idling lets RxPermissions add its request fragment before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        RxPermissions.PermissionFragment ask = (RxPermissions.PermissionFragment) host.getFragmentManager().findFragmentByTag("RxPermissions");
        // Answers with only the camera denied; that one refusal is enough for the toast and for
        // opening the app's settings screen.
        ask.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("无法获得必要的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        // Granting and idling before the second tap lets the scan start without a new request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tvGoScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        int before = milk();
        shadowOf(host).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "0000000000000"));
        Backend.waitUntil(() -> "未找到该条码的商品".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every started intent and checks that none of them is the cart.
        for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next.getComponent()).contains(CartActivity.class.getName()));
        }
        assertEquals(before, milk());
    }

    @Test
    public void theTabAsksAVisitorToLogIn() {
        FragmentActivity host = scanTab();
        // Without logIn, the typed-code button sends the visitor to login.
        host.findViewById(R.id.tvInput).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Idling between the taps lets the first tap's work finish before the second.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.ivFabMenu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypedCodeAddsItsProductAndOpensTheCart() {
        Backend.logIn("13800000002", "member123");
        FragmentActivity host = scanTab();
        host.findViewById(R.id.tvInput).performClick();
        assertEquals(InputCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not run the started intent, so the input screen is built directly.
        InputCodeActivity activity = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        assertEquals("输入条码", activity.getTitle().toString());
        // Confirm stays disabled until the field holds text.
        assertFalse(activity.findViewById(R.id.tvConfirm).isEnabled());
        ((EditText) activity.findViewById(R.id.edCode)).setText("6901234567101");
        assertTrue(activity.findViewById(R.id.tvConfirm).isEnabled());
        int before = milk();
        activity.findViewById(R.id.tvConfirm).performClick();
        waitForCart(activity);
        assertEquals(before + 1, milk());
    }

    @Test
    public void aTypedCodeOfAProductOffTheShelfIsRefused() {
        Backend.logIn("13800000002", "member123");
        InputCodeActivity activity = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edCode)).setText("6901234567112");
        // 6901234567112 is the code of a product off the shelf: the server's refusal comes as a
        // toast and no screen starts.
        activity.findViewById(R.id.tvConfirm).performClick();
        Backend.waitUntil(() -> "本店暂无该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

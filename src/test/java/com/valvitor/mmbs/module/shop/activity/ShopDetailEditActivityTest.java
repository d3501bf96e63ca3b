/*
 * Tests the shop edit hub and its photo editor. Each test opens the hub with openHub, which waits
 * for the shop name and compares it with the server-side record read through stored(). Picking an
 * image is simulated by pick(): it writes IMAGE to a cache file, hands its Uri to a real
 * MatisseActivity, and delivers that activity's result back to the screen that asked for it. After
 * saving, assertServes fetches the stored URL from the test server and compares the bytes, so each
 * test checks that the saved URL serves exactly the picked content.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner changes the shop's avatar and photos: picked with Matisse, uploaded, saved on the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailEditActivityTest {
    /**
     * Content of the picked file; assertServes requires the server to return exactly these bytes.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Before
    public void openSession() {
        Backend.openShopOwnerSession();
    }

    /**
     * Waits until the name view has any text, then requires it to equal the stored shopName, so
     * the hub is known to show the current record before a test clicks.
     */
    private static ShopDetailEditActivity openHub() {
        ShopDetailEditActivity activity = Robolectric.buildActivity(ShopDetailEditActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.shopNameTv);
        Backend.waitUntil(() -> name.getText().length() > 0);
        assertEquals(stored().get("shopName").getAsString(), name.getText().toString());
        return activity;
    }

    /**
     * Reads the record for the session shop's id straight from the backend store, so it reflects
     * whatever the screens have saved.
     */
    private static com.google.gson.JsonObject stored() {
        return Backend.shop(MyApplication.SHOP.shopId);
    }

    /** Hands a picture file to the picker the screen started, and the picker's answer back to the screen. */
    private static void pick(Activity activity) throws Exception {
        // The screen must have started the picker for result with request code 2456; the result is
        // later delivered against that same intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2456, started.requestCode);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(IMAGE);
        }
        // The selection list goes onto the intent that started the picker; building
        // MatisseActivity from it lets the picker set its own result code and intent, which
        // receiveResult then hands back as if the picker had returned.
        Intent intent = started.intent.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION,
                new ArrayList<>(Collections.singletonList(Uri.fromFile(file))));
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, intent).setup().get();
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void assertServes(String url) throws Exception {
        // The URL must point under the test server's img/ path; its body is then read in full with
        // Okio and compared with IMAGE.
        assertTrue(url, url.startsWith(Backend.server().baseUrl() + "img/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(IMAGE, Okio.buffer(Okio.source(in)).readByteArray());
        }
    }

    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        ShopDetailEditActivity activity = openHub();
        // The thumbUrl from before the pick; the first wait below ends only once the upload has
        // saved a different URL.
        String before = stored().get("thumbUrl").getAsString();
        activity.findViewById(R.id.avatarLayout).performClick();
        pick(activity);

        Backend.waitUntil(() -> !before.equals(stored().get("thumbUrl").getAsString()));
        Backend.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertServes(stored().get("thumbUrl").getAsString());
    }

    @Test
    public void photoIsAddedUploadedAndSaved() throws Exception {
        ShopDetailEditActivity hub = openHub();
        // Stored image count before the change; the editor grid shows one row per image plus an
        // add tile, hence count + 1 children, e.g. 2 images give 3 rows with the tile at index 2.
        int count = stored().getAsJsonArray("images").size();
        hub.findViewById(R.id.shopPhotoLayout).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        EditShopPhotoActivity activity = Robolectric.buildActivity(EditShopPhotoActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Lets the grid lay out its rows before the child count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count + 1, grid.getChildCount());

        // The add tile is the last child, at index count; after the pick the adapter holds count +
        // 2 items, the new image plus the tile.
        grid.getChildAt(count).findViewById(R.id.tvUploadAdd).performClick();
        pick(activity);
        Backend.waitUntil(() -> grid.getAdapter().getItemCount() == count + 2);
        activity.findViewById(R.id.confirmBtn).performClick();

        // The editor finishes once saving is done, so the stored images are read only after that.
        Backend.waitUntil(activity::isFinishing);
        JsonArray images = stored().getAsJsonArray("images");
        // The new image is appended, so it sits at index count of the stored array.
        assertEquals(count + 1, images.size());
        assertServes(images.get(count).getAsString());
        // the hub reloads on shopUpdate and shows the photo grid
        RecyclerView photos = hub.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> photos.getAdapter().getItemCount() == count + 1);
        assertTrue(photos.isShown());
    }

    @Test
    public void rowsOpenTheirEditors() {
        ShopDetailEditActivity activity = openHub();
        int[] rows = {R.id.shopNameLayout, R.id.shopPhoneLayout, R.id.shopSignLayout, R.id.shopTimeLayout};
        Class<?>[] editors = {EditShopPhoneOrNameActivity.class, EditShopPhoneOrNameActivity.class,
                EditShopSignActivity.class, EditShopHoursActivity.class};
        // The arrays run in parallel: row i must start editors[i] with the int extra "type" equal
        // to types[i]; -1 is also the default read, so it holds when no type extra is sent.
        int[] types = {EditShopPhoneOrNameActivity.EDIT_TYPE_NAME, EditShopPhoneOrNameActivity.EDIT_TYPE_PHONE, -1, -1};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(editors[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type", -1));
            // Idles the main looper between rows, as the other tests do before a further click is
            // taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Robolectric tests that open each shop edit screen, change one field through its widgets, tap
 * confirm and then read the shop record straight from the backend to check the server kept the new
 * value. The `stored` helper reads that record, so each test compares the screen's starting text
 * with the server and later confirms the write landed. Saving runs asynchronously: every test
 * waits for the activity to finish before reading the record back, because finishing is the sign
 * that the save completed. The shop-owner session must be opened before each test, which
 * `openSession` does.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop owner edits the shop's sign, name, phone and hours; the server keeps the change.
 */
@RunWith(RobolectricTestRunner.class)
public class EditShopActivitiesTest {

    @Before
    public void openSession() {
        // Runs before every test, so each screen and each read through `stored` happens under the
        // shop owner's session.
        Backend.openShopOwnerSession();
    }

    /**
     * Reads the field from the backend's copy of the current shop rather than from any screen, so
     * assertions see what the server actually holds.
     */
    private static String stored(String field) {
        return Backend.shop(MyApplication.SHOP.shopId).get(field).getAsString();
    }

    @Test
    public void signIsEditedWithItsLengthShown() {
        // `setup()` takes the activity through create, start and resume, so its views are bound
        // and filled before they are looked up.
        EditShopSignActivity activity = Robolectric.buildActivity(EditShopSignActivity.class).setup().get();
        EditText sign = activity.findViewById(R.id.etSign);
        TextView length = activity.findViewById(R.id.tvSignLength);
        TextView confirm = activity.findViewById(R.id.confirmBtn);
        String slogan = stored("slogan");
        assertEquals(slogan, sign.getText().toString());
        // The counter reads current length over the 100-character limit; a 12-character slogan
        // would show "12/100".
        assertEquals(slogan.length() + "/100", length.getText().toString());

        // Clearing the text resets the counter to "0/100" and disables confirm, so an empty sign
        // cannot be saved.
        sign.setText("");
        assertEquals("0/100", length.getText().toString());
        assertFalse(confirm.isEnabled());
        // Each full-width character counts as one, the comma included, so these nine characters
        // give "9/100" and enable confirm again.
        sign.setText("社区好店，欢迎光临");
        assertEquals("9/100", length.getText().toString());
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        // The save is asynchronous, so this polls until the screen closes; reading `stored` any
        // earlier could still return the old slogan.
        Backend.waitUntil(activity::isFinishing);
        assertEquals("社区好店，欢迎光临", stored("slogan"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameIsEdited() {
        // Without a "type" extra the screen edits the shop name.
        EditShopPhoneOrNameActivity activity = Robolectric.buildActivity(EditShopPhoneOrNameActivity.class).setup().get();
        // Name and phone editing share this one EditText id; only the mode chosen by the intent
        // differs.
        EditText name = activity.findViewById(R.id.nicknameEt);
        assertEquals(stored("shopName"), name.getText().toString());

        name.setText("幸福生活超市（新店）");
        activity.findViewById(R.id.confirmBtn).performClick();
        Backend.waitUntil(activity::isFinishing);
        assertEquals("幸福生活超市（新店）", stored("shopName"));
    }

    @Test
    public void phoneIsEdited() {
        // The "type" extra switches the same screen to phone editing, which also changes the tip
        // label to 联系号码.
        Intent intent = new Intent().putExtra("type", EditShopPhoneOrNameActivity.EDIT_TYPE_PHONE);
        EditShopPhoneOrNameActivity activity = Robolectric.buildActivity(EditShopPhoneOrNameActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.nicknameEt);
        assertEquals("联系号码", ((TextView) activity.findViewById(R.id.tvEditTip)).getText().toString());
        assertEquals(stored("phone"), phone.getText().toString());

        phone.setText("020123456789");
        activity.findViewById(R.id.confirmBtn).performClick();
        Backend.waitUntil(activity::isFinishing);
        assertEquals("020123456789", stored("phone"));
    }

    @Test
    public void hoursArePickedAndSaved() {
        EditShopHoursActivity activity = Robolectric.buildActivity(EditShopHoursActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.tvStartHours);
        // Hours are stored as "start-end" and split on the dash, so "08:00-22:00" gives the start
        // "08:00" and the end "22:00".
        String[] hours = stored("shopHours").split("-");
        assertEquals(hours[0], start.getText().toString());
        assertEquals(hours[1], ((TextView) activity.findViewById(R.id.tvEndHours)).getText().toString());

        start.performClick();
        // Tapping the start time opens a TimePickerDialog, and that is the most recent dialog
        // shown.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 7:05 and confirming must come out zero-padded as "07:05".
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", start.getText().toString());
        // lets ButterKnife take clicks again after the one on the start time
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.confirmBtn).performClick();
        Backend.waitUntil(activity::isFinishing);
        // Only the start time was changed, so the end time stored before the edit must survive
        // unchanged.
        assertEquals("07:05-" + hours[1], stored("shopHours"));
    }
}

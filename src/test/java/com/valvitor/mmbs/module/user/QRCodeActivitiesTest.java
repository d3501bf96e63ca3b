/*
 * Logs in as a member, opens the invite-code screen, and checks the code shown as text. It then
 * checks that the bitmap in ivQrCode decodes back to that same code, and opens QrCodeShowActivity
 * in its follow-us mode. Each check first waits for a text view to fill, because the screens load
 * their data after setup returns.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.qrcode.QrCodeShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The invite code as words and as a QR code that reads back as the code, and the follow-us code.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivitiesTest {

    @Test
    public void theQrCodeReadsAsTheUsersInviteCode() throws Exception {
        Backend.logIn("13800000002", "member123");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.tvCode);
        // The code text is filled only once the user data arrives, so without this wait the
        // asserts below would see an empty view.
        Backend.waitUntil(() -> code.getText().length() > 0);
        assertEquals("邀请码：A1002", code.getText().toString());
        assertEquals("李小花", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        // The cast relies on the image view holding a BitmapDrawable; any other drawable makes it
        // throw.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels copies every pixel as a packed ARGB int, row by row, using the bitmap width as
        // stride, into the array that RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white modules; decode throws if it
        // finds no QR code, which fails the test.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("A1002", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void followUsShowsTheOfficialAccount() {
        Backend.logIn("13800000002", "member123");
        // The extra intenttypekey set to 1 selects the follow-us content, which the title asserts
        // below check.
        QrCodeShowActivity activity = Robolectric.buildActivity(QrCodeShowActivity.class,
                new Intent().putExtra("intenttypekey", 1)).setup().get();
        TextView title = activity.findViewById(R.id.tvTitle);
        Backend.waitUntil(() -> title.getText().length() > 0);
        assertEquals("关注我们", activity.getTitle().toString());
        assertEquals("关注官方公众号", title.getText().toString());
    }
}

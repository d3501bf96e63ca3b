/*
 * Checks the video preview screen using Robolectric's media shadow instead of real decoding. The
 * test registers a bitmap as the frame at time 0 of a content URI and launches the activity with
 * that URI string under the "key" extra. It expects the player's cover image to hold that exact
 * bitmap, with the title and fullscreen controls hidden. Clicking 重置 in the header must finish the
 * activity with RESULT_OK.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.mmbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member previews the video picked for a post: its first frame stands in the player; 重置 drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreViewActivityTest {

    @Test
    public void pickedVideoShowsItsFirstFrameAndResetReturnsOk() {
        Uri video = Uri.parse("content://media/external/video/media/7");
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        // The shadow hands back this bitmap when the activity asks for the frame at time 0 of this
        // URI, which lets the cover be compared pixel by pixel below.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), video, 0, frame);
        VideoPreViewActivity activity = Robolectric.buildActivity(VideoPreViewActivity.class,
                new Intent().putExtra("key", video.toString())).setup().get();

        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_item_player);
        // The cover image is reached as the first child of the player's first child, so this path
        // depends on the player's view layout.
        ImageView thumb = (ImageView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so an equal 64x36 copy passes as well as the
        // same object.
        assertTrue(frame.sameAs(shown));
        assertEquals(View.GONE, player.getTitleTextView().getVisibility());
        assertEquals(View.GONE, player.getFullscreenButton().getVisibility());

        View reset = activity.findViewById(R.id.headerRightTv);
        assertEquals("重置", ((TextView) reset).getText().toString());
        reset.performClick();
        // The result code is read from the activity's shadow, which records what was set before
        // finishing.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

/*
 * Exercises publishing as the member whose posts are stored under id 2005. It covers the publish
 * menu, the picture and video editor, the records screens and resubmitting a rejected post. pick()
 * plays the media picker's part: it writes fixed bytes to cache files and routes the picker's
 * result back to the waiting screen. assertServes() reads an uploaded URL and checks the same
 * bytes come back. postsOf() lets each test compare the member's newest record with what was typed
 * and picked.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing (COMM-10): the menu, a post with pictures, one with a video; the records (COMM-11);
 * a rejected post edited and sent again (COMM-12).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Fixed bytes written into picked image files. assertServes compares uploads against them byte
     * for byte.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
    /**
     * Fixed bytes for picked video files, distinct from IMAGE, so a mix-up between the video and
     * cover uploads would fail the comparison.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    @Before
    public void logIn() {
        Backend.logIn("13800002005", "friend123");
    }

    /**
     * Keeps store order, so the last entry is the member's most recently added post.
     */
    private static List<JsonObject> postsOf(String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Backend.server().store().list("posts")) {
            if (memberId.equals(e.getAsJsonObject().get("memberId").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Hands files to the picker the screen started, and the picker's answer back to the screen. */
    private static void pick(Activity activity, int requestCode, byte[] content, String... names) throws Exception {
        // The screen must already have asked for a result. The request code shows which picker was
        // meant: 1001 for media and 1002 for the video cover in these tests.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a file in the app's cache directory holding the given bytes, and
            // an existing file of that name is overwritten.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            uris.add(Uri.fromFile(file));
        }
        // The selection is added to the intent the screen sent, and MatisseActivity is run with
        // it. Its result code and intent are then handed back to the screen as if the picker had
        // finished.
        Intent intent = started.intent.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, intent).setup().get();
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void assertServes(String url, byte[] content) throws Exception {
        // Reads the whole body at the stored URL, so the check covers both the upload and the
        // server returning it.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(content, Okio.buffer(Okio.source(in)).readByteArray());
        }
    }

    private static void tapAdd(PublishPicActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.gv_pic_or_video);
        // The add cell is a grid row, so the grid is laid out first. The click goes to the parent
        // of tvAdd, which is the cell itself.
        Community.layOut(grid);
        ((View) activity.findViewById(R.id.tvAdd).getParent()).performClick();
    }

    @Test
    public void theMenuOnMyShareOpensTheEditors() {
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // Fragment 0 is taken as the own share list, whose third child is the publish button.
        Fragment own = activity.getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) own.getView()).getChildAt(2).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Choosing 视频 opens the editor in video mode with share type 0 and category 0, and closes
        // the menu.
        Community.withText(menu.getWindow().getDecorView(), "视频").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishPicActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("key_video", false));
        assertEquals(0, started.getIntExtra("type", -1));
        assertEquals("0", started.getStringExtra("categoryId"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void aPostWithPicturesIsUploadedAndWaitsForReview() throws Exception {
        // Counted first because the store may already hold posts of this member.
        int before = postsOf("2005").size();
        PublishPicActivity activity = Robolectric.buildActivity(PublishPicActivity.class,
                new Intent().putExtra("type", 0).putExtra("categoryId", "0").putExtra("key_video", false)).setup().get();
        assertEquals("发布图文", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        tapAdd(activity);
        // Two images picked with request code 1001 give three grid items: the two pictures and the
        // add cell.
        pick(activity, 1001, IMAGE, "a.png", "b.png");
        RecyclerView grid = activity.findViewById(R.id.gv_pic_or_video);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Without text the server refuses it, and the screen stays.
        activity.findViewById(R.id.headerRightTv).performClick();
        Backend.waitUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.input_code_et)).setText("新到的护手霜");
        // Six characters typed out of a 500-character limit.
        assertEquals("6/500", ((TextView) activity.findViewById(R.id.length)).getText().toString());
        activity.findViewById(R.id.headerRightTv).performClick();
        Backend.waitUntil(activity::isFinishing);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        List<JsonObject> posts = postsOf("2005");
        assertEquals(before + 1, posts.size());
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("新到的护手霜", post.get("content").getAsString());
        // A new post waits for review with status 0, unlike post()'s approved 1. exts type 4 marks
        // a picture post, and iocUrl holds the two uploads.
        assertEquals(0, post.get("auditStatus").getAsInt());
        JsonArray urls = post.getAsJsonObject("exts").getAsJsonArray("iocUrl");
        assertEquals(2, urls.size());
        assertEquals(4, post.getAsJsonObject("exts").get("type").getAsInt());
        assertServes(urls.get(0).getAsString(), IMAGE);
    }

    @Test
    public void aVideoIsUploadedWithItsCoverAndCanBeDroppedInItsPreview() throws Exception {
        // No categoryId is passed here, unlike in the picture test.
        PublishPicActivity activity = Robolectric.buildActivity(PublishPicActivity.class,
                new Intent().putExtra("type", 0).putExtra("key_video", true)).setup().get();
        tapAdd(activity);
        pick(activity, 1001, VIDEO, "clip.mp4");
        assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.tvVideoTitle)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.gv_pic_or_video);
        Community.layOut(grid);
        assertEquals("one video at most", View.GONE, ((View) activity.findViewById(R.id.tvAdd).getParent()).getVisibility());

        // The preview's 重置 drops the video.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPreViewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview receives the picked file's path.
        assertTrue(preview.intent.getStringExtra("key").endsWith("clip.mp4"));
        // An OK result with an empty intent drops the video and resets the title.
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        assertEquals("未选择视频", ((TextView) activity.findViewById(R.id.tvVideoTitle)).getText().toString());

        tapAdd(activity);
        pick(activity, 1001, VIDEO, "clip2.mp4");
        // Tapping the cover preview starts a second picker, with request code 1002, for one image.
        activity.findViewById(R.id.iv_cover_preview).performClick();
        pick(activity, 1002, IMAGE, "cover.png");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cover_delete).getVisibility());
        ((EditText) activity.findViewById(R.id.input_code_et)).setText("上妆过程");
        activity.findViewById(R.id.headerRightTv).performClick();
        Backend.waitUntil(activity::isFinishing);
        List<JsonObject> posts = postsOf("2005");
        JsonObject exts = posts.get(posts.size() - 1).getAsJsonObject("exts");
        // exts type 3 marks a video post: iocUrl's first entry is the video upload and videoImage
        // is the cover.
        assertEquals(3, exts.get("type").getAsInt());
        assertServes(exts.getAsJsonArray("iocUrl").get(0).getAsString(), VIDEO);
        assertServes(exts.get("videoImage").getAsString(), IMAGE);
    }

    @Test
    public void recordsShowTheReviewAndARejectedPostOpensItsReason() {
        // Two posts by this member: one approved with 2 pictures, and one with 5 pictures then
        // marked rejected with status 2 and a reason.
        String approved = Community.post("2005", 0, "已发布的分享", 2, 4);
        String rejected = Community.post("2005", 0, "被驳回的分享", 5, 4);
        Community.stored(rejected).addProperty("auditStatus", 2);
        Community.stored(rejected).addProperty("reason", "图片与内容不符");
        PublishHisActivity activity = Robolectric.buildActivity(PublishHisActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for either the member header or more than two rows, both signs that the records
        // have loaded.
        Backend.waitUntil(() -> Community.withText(list, "吴同学") != null || list.getAdapter().getItemCount() > 2);
        Community.layOut(list);
        assertEquals("发布记录", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        assertNotNull(Community.withText(list, "吴同学"));
        assertNotNull(Community.withText(list, "图文  1       视频  0"));
        View row = Community.withText(list, "被驳回的分享");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The rejected row shows its state and its picture count of 5.
        assertNotNull(Community.withText(row, "审核失败"));
        assertNotNull(Community.withText(row, "共5张"));
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishFailActivity.class.getName(), started.getComponent().getClassName());
        // The fail screen gets the post id under key_library and type 0 under textTpe.
        assertEquals(rejected, started.getStringExtra("key_library"));
        assertEquals(0, started.getIntExtra("textTpe", -1));

        // A member's page lists only what passed review, and opens it.
        PublishHisActivity page = Robolectric.buildActivity(PublishHisActivity.class, new Intent().putExtra("memberId", "2005")).setup().get();
        RecyclerView pageList = page.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> pageList.getAdapter().getItemCount() >= 2);
        Community.layOut(pageList);
        // The memberId extra switches the same activity to a member's page, titled 个人主页.
        assertEquals("个人主页", ((TextView) page.findViewById(R.id.headerTitleTv)).getText().toString());
        assertTrue(Community.withText(pageList, "被驳回的分享") == null);
        View shown = Community.withText(pageList, "已发布的分享");
        while (shown.getParent() != pageList) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        // Opening an approved post from the page goes to the article detail screen with that
        // post's id.
        assertEquals(GanhuoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(approved, detail.getStringExtra("postId"));
    }

    @Test
    public void aRejectedPostIsEditedAndSentForReviewAgain() {
        // A rejected post with five pictures, set up as in the records test.
        String rejected = Community.post("2005", 0, "链接在评论区", 5, 4);
        Community.stored(rejected).addProperty("auditStatus", 2);
        Community.stored(rejected).addProperty("reason", "含有外部链接");
        PublishFailActivity fail = Robolectric.buildActivity(PublishFailActivity.class,
                new Intent().putExtra("key_library", rejected).putExtra("textTpe", 0)).setup().get();
        TextView reason = fail.findViewById(R.id.tvReason);
        Backend.waitUntil(() -> reason.length() > 0);
        assertEquals("含有外部链接", reason.getText().toString());
        assertEquals("审核失败原因", ((TextView) fail.findViewById(R.id.headerTitleTv)).getText().toString());
        // The creation date and picture count share one text view, and post() fixes the date.
        assertEquals("2019-11-01 10:00:00    共5张", ((TextView) fail.findViewById(R.id.item_hour_num_tv)).getText().toString());
        // The image strip holds four views for the five pictures.
        assertEquals(4, ((LinearLayout) fail.findViewById(R.id.item_image_gv)).getChildCount());

        fail.findViewById(R.id.tvResubmit).performClick();
        // Resubmit closes the fail screen and starts the editor in edit mode.
        assertTrue(fail.isFinishing());
        Intent edit = shadowOf(fail).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("isEdit", false));
        // The editor is built from the intent the fail screen sent, so it loads the same post.
        PublishPicActivity activity = Robolectric.buildActivity(PublishPicActivity.class, edit).setup().get();
        EditText content = activity.findViewById(R.id.input_code_et);
        Backend.waitUntil(() -> content.length() > 0);
        assertEquals("重新编辑", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        // Six grid items: the five stored pictures and the add cell.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.gv_pic_or_video)).getAdapter().getItemCount());
        content.setText("到店咨询");
        activity.findViewById(R.id.headerRightTv).performClick();
        Backend.waitUntil(activity::isFinishing);
        JsonObject post = Community.stored(rejected);
        assertEquals("到店咨询", post.get("content").getAsString());
        assertEquals(0, post.get("auditStatus").getAsInt());
        // The edit updates the same record rather than adding one: new content, status back to 0
        // for review, and the five picture URLs kept.
        assertEquals(5, post.getAsJsonObject("exts").getAsJsonArray("iocUrl").size());
    }
}

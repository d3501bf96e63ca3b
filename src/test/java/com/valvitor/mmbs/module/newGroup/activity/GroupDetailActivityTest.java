/*
 * Drives the detail screen of a shop post against the test server. Before each test a post is
 * stored with two pictures, plus one comment and one like from member 1003. open() starts the
 * screen with the post id and an optional shopId, and returns once the author's name is shown.
 * Each test then uses the bar or the header and checks both the screen and the server's records.
 * Comments sent here are stored as member 1002, the logged-in account.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.Community;
import com.valvitor.mmbs.shared.bean.Shop;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member reads a post (COMM-8) and works it from its bar: like (COMM-3), comment (COMM-4), save
 * (COMM-5) and share (COMM-6).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    private String mPostId;

    @Before
    public void logIn() {
        Backend.logIn("13800000002", "member123");
        // Type 1 with two pictures and exts type 4. The seeded like makes the starting count 1.
        mPostId = Community.post("1001", 1, "到店自提更优惠", 2, 4);
        Community.comment(mPostId, mPostId + "-c", "1003", "", "请问营业到几点？");
        Community.like(mPostId, "1003");
    }

    private GroupDetailActivity open(String shopId) {
        // open(null) leaves the shopId extra out, and open("2") adds it for the cross-shop test.
        Intent intent = new Intent().putExtra("postId", mPostId).putExtra("memberId", "1001").putExtra("type", 1);
        if (shopId != null) {
            intent.putExtra("shopId", shopId);
        }
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        // A non-empty name is the sign the tests use that the detail has loaded.
        Backend.waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    private static TextView view(GroupDetailActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsThePostItsPicturesLikesAndComments() {
        GroupDetailActivity activity = open(null);
        assertEquals("王店长", view(activity, R.id.tvName).getText().toString());
        assertTrue(Community.withText(activity.findViewById(R.id.tvContent), "到店自提更优惠") != null);
        LinearLayout images = activity.findViewById(R.id.layoutImages);
        // The pictures sit inside the first child of layoutImages, one view per image: two here.
        assertEquals(2, ((LinearLayout) images.getChildAt(0)).getChildCount());
        // One liker view for the single seeded like.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.layoutLikeUsers)).getChildCount());
        assertEquals("1", view(activity, R.id.tvMenuLike).getText().toString());
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        // The comment list fills separately from the name, so the test waits for its one item
        // before laying it out.
        Backend.waitUntil(() -> comments.getAdapter().getItemCount() == 1);
        Community.layOut(comments);
        assertTrue(Community.withText(comments, "请问营业到几点？") != null);
    }

    @Test
    public void likeThenUnlikeIsHeldByTheServer() {
        GroupDetailActivity activity = open(null);
        TextView like = view(activity, R.id.tvMenuLike);
        like.performClick();
        // Each tap waits on the shown count rather than a fixed delay: 1 becomes 2, the button is
        // selected, and the stored praises follow.
        Backend.waitUntil(() -> "2".contentEquals(like.getText()));
        assertTrue(like.isSelected());
        assertEquals(2, Community.stored(mPostId).getAsJsonArray("praises").size());

        // A second tap removes the like, so the count and the stored praises return to 1.
        like.performClick();
        Backend.waitUntil(() -> "1".contentEquals(like.getText()));
        assertEquals(1, Community.stored(mPostId).getAsJsonArray("praises").size());
    }

    @Test
    public void anotherShopsPostCanBeNeitherLikedNorCommented() {
        // The member's shop is set to 1 and the post is opened with shopId 2, so the two differ.
        MyApplication.SHOP = new Shop();
        MyApplication.SHOP.shopId = "1";
        GroupDetailActivity activity = open("2");
        view(activity, R.id.tvMenuLike).performClick();
        assertEquals("不同门店不能点赞", ShadowToast.getTextOfLatestToast());
        view(activity, R.id.tvMenuComment).performClick();
        assertEquals("不同门店不能评论", ShadowToast.getTextOfLatestToast());
        // Neither tap changes anything: no comment dialog opens and the stored like count stays at
        // the seeded 1.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, Community.stored(mPostId).getAsJsonArray("praises").size());
    }

    @Test
    public void aCommentIsSentAndTheDetailReloads() {
        GroupDetailActivity activity = open(null);
        view(activity, R.id.tvMenuComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.etContent);
        assertEquals("发表一下你的感想吧......", input.getHint().toString());

        // An empty comment is refused by the server and the dialog stays.
        dialog.findViewById(R.id.tvSubmit).performClick();
        Backend.waitUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        input.setText("周末有活动吗");
        // The counter shows typed characters over the limit, so the six characters typed give
        // 6/140.
        assertEquals("6/140", ((TextView) dialog.findViewById(R.id.tvCount)).getText().toString());
        dialog.findViewById(R.id.tvSubmit).performClick();
        Backend.waitUntil(() -> !dialog.isShowing());
        List<JsonObject> comments = Community.comments(mPostId);
        // The new comment follows the seeded one in store order and is stored under the logged-in
        // member 1002.
        assertEquals(2, comments.size());
        assertEquals("周末有活动吗", comments.get(1).get("content").getAsString());
        assertEquals("1002", comments.get(1).get("memberId").getAsString());
        TextView count = view(activity, R.id.tvMenuComment);
        // Count and list are awaited separately because each updates on its own after the send.
        Backend.waitUntil(() -> "2".contentEquals(count.getText()));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void savingDownloadsThePicturesToTheCameraFolderAndCopiesTheText() {
        Application app = RuntimeEnvironment.getApplication();
        // Providers are created and storage permissions granted before the screen opens, so saving
        // runs without a permission prompt.
        Community.installProviders();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GroupDetailActivity activity = open(null);
        view(activity, R.id.tvMenuSave).performClick();
        Backend.waitUntil(() -> "图文已保存复制".equals(ShadowToast.getTextOfLatestToast()));
        // Each picture is saved under DCIM/Camera, named after the last part of its URL, so
        // img/p-red becomes p-red. A non-zero length shows bytes were written.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(new File(camera, "p-red").length() > 0);
        assertTrue(new File(camera, "p-blue").length() > 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The post's text goes to the clipboard's first item.
        assertEquals("到店自提更优惠", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savingWithoutStorageAccessSendsToTheSettings() {
        GroupDetailActivity activity = open(null);
        view(activity, R.id.tvMenuSave).performClick();
        // No permission is granted here. Idling the main looper lets the request attach its
        // fragment tagged RxPermissions, whose callback the test then calls directly with a denial
        // for write storage.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Fragment asking = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授予应用读写本地储存权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingGoesToTheShareStandIn() {
        GroupDetailActivity activity = open(null);
        activity.findViewById(R.id.headerRightTv).performClick();
        // Only the toast's opening is fixed, so any text after 分享 passes.
        Backend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("分享"));
    }
}

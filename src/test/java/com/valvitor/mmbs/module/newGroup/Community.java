/*
 * Builds community records in the test server's store and finds views on the screens under test.
 * post(), comment() and like() write JSON posts, comments and praises that the screens then read
 * from the server. stored() and comments() read those records back, so tests can check what a
 * screen sent. installProviders() readies the app's content providers, and withText() and layOut()
 * let tests reach rendered rows. Post ids come from one static counter shared by every call in the
 * JVM.
 */
package com.valvitor.mmbs.module.newGroup;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Community posts for the tests, added to the server replacement, and what a person would read or
 * tap on the community screens.
 */
public final class Community {
    /**
     * Counts post() calls for the life of the class and is never reset, so ids keep growing across
     * tests in one JVM.
     */
    private static int sCount;

    private Community() {
    }

    /** An approved post of the member, with images img/p-red... (type 3 of exts for a video). */
    public static String post(String memberId, int type, String content, int images, int extType) {
        JsonObject post = new JsonObject();
        // The counter plus System.nanoTime() keeps ids distinct even when the store holds earlier
        // posts: the first call gives t1- followed by the nanosecond reading.
        String postId = "t" + (++sCount) + "-" + System.nanoTime();
        post.addProperty("postId", postId);
        post.addProperty("memberId", memberId);
        post.addProperty("shopId", "1");
        post.addProperty("type", type);
        post.addProperty("categoryId", "");
        post.addProperty("title", content);
        post.addProperty("content", content);
        post.addProperty("createDate", "2019-11-01 10:00:00");
        post.addProperty("updateDate", "2019-11-01 10:00:00");
        // Status 1 marks an approved post. The publishing tests expect 0 for a fresh submission
        // and set 2 for a rejected one.
        post.addProperty("auditStatus", 1);
        post.addProperty("auditDate", "2019-11-01 11:00:00");
        post.addProperty("reason", "");
        post.addProperty("browseNum", 0);
        JsonObject exts = new JsonObject();
        JsonArray urls = new JsonArray();
        // URLs alternate by index, so images = 5 gives red, blue, red, blue, red, and images = 2
        // gives one of each.
        for (int i = 0; i < images; i++) {
            urls.add(i % 2 == 0 ? "img/p-red" : "img/p-blue");
        }
        exts.add("iocUrl", urls);
        exts.addProperty("videoImage", "");
        exts.addProperty("type", extType);
        post.add("exts", exts);
        // Starts empty. like() appends to this array, so a post's like count equals the number of
        // like() calls made on it.
        post.add("praises", new JsonArray());
        Backend.server().store().add("posts", post);
        return postId;
    }

    /**
     * like() and the tests call methods on the result straight away, so the id must be one that
     * post() returned.
     */
    public static JsonObject stored(String postId) {
        return Backend.server().store().find("posts", "postId", postId);
    }

    /** The post's comments as the server holds them. */
    public static List<JsonObject> comments(String postId) {
        // Keeps this post's comments in store order, replies included, so a reply counts the same
        // as a top-level comment.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Backend.server().store().list("postComments")) {
            if (postId.equals(e.getAsJsonObject().get("postId").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * An empty parentId makes a top-level comment, while another comment's id makes it a reply to
     * that comment.
     */
    public static void comment(String postId, String commentId, String memberId, String parentId, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", commentId);
        comment.addProperty("postId", postId);
        comment.addProperty("memberId", memberId);
        comment.addProperty("parentId", parentId);
        comment.addProperty("byMemberId", "");
        comment.addProperty("content", content);
        comment.addProperty("createDate", "2019-11-02 10:00:00");
        Backend.server().store().add("postComments", comment);
    }

    /**
     * Each call adds one entry even for the same member. The like-list test relies on this to
     * build 25 praises from two members.
     */
    public static void like(String postId, String memberId) {
        JsonObject like = new JsonObject();
        like.addProperty("memberId", memberId);
        like.addProperty("createDate", "2019-11-02 10:00:00");
        stored(postId).getAsJsonArray("praises").add(like);
    }

    /** Creates the manifest's content providers, as the phone does when the app starts (okdownload's among them). */
    public static void installProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                @SuppressWarnings("unchecked") Class<ContentProvider> cls = (Class<ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(cls, provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A missing package or a provider class that cannot be loaded fails the test at once.
            throw new AssertionError(e);
        }
    }

    /** The first shown view under root with the text, or null. */
    public static TextView withText(View root, String text) {
        // An INVISIBLE or GONE view hides its whole subtree, so text inside a hidden container
        // never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Pre-order walk in child order: a view is checked before its children, and a child's
            // whole subtree before its next sibling.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out at a phone's size, so that its rows exist. */
    public static void layOut(RecyclerView list) {
        // A RecyclerView creates only the rows that fit its laid-out area. Measuring it 1080
        // pixels wide and up to 20000 high, then laying it out at the measured height, creates
        // every row that fits well beyond one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
}

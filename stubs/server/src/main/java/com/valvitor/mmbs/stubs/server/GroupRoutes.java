// Stand-in for the app's backend (not the real server): the community: posts and articles, their likes, comments and replies, search, publishing and review.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class GroupRoutes {
    /** Post types: 0 share, 1 official, 2 material, 3 article (干货), 4 tool. */
    private static final String[] TYPES = {"分享", "官方", "素材", "干货", "工具"};
    private static final int PENDING = 0;
    private static final int APPROVED = 1;
    private static final int REJECTED = 2;
    private static final int MAX_COMMENT = 140;

    private GroupRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("posts/bannerJumps", r -> {
            JsonObject banner = store.list("groupBanners").size() > 0 ? store.list("groupBanners").get(0).getAsJsonObject() : null;
            JsonObject answer = new JsonObject();
            if (banner != null) {
                JsonObject head = new JsonObject();
                head.addProperty("endDate", StubServer.str(banner, "endDate"));
                answer.add("banner", head);
                JsonArray jumps = new JsonArray();
                for (JsonElement e : banner.getAsJsonArray("jumps")) {
                    JsonObject jump = e.getAsJsonObject().deepCopy();
                    jump.addProperty("backUrl", url(server, StubServer.str(jump, "backUrl")));
                    jumps.add(jump);
                }
                answer.add("bannerJumps", jumps);
            }
            return answer;
        });
        server.on("config/circle-banners", r -> {
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"share", "info"}) {
                JsonObject entry = new JsonObject();
                entry.addProperty("image", url(server, orEmpty(store.find("circleBanners", "key", key), "image")));
                answer.add(key, entry);
            }
            return answer;
        });
        server.on("posts/official-shop-moments", r -> feed(server, store, r, p -> type(p) == 1));
        server.on("posts/shop-moments", r -> feed(server, store, r, p -> type(p) == 1 && StubServer.str(p, "shopId").equals(r.param("shopId"))));
        server.on("posts/list", r -> {
            int type = StubServer.intParam(r, "type", 3);
            String category = r.param("categoryId");
            String keyword = r.param("keyword");
            return feed(server, store, r, p -> type(p) == type
                    && (category == null || category.isEmpty() || category.equals(StubServer.str(p, "categoryId")))
                    && (keyword == null || text(p).contains(keyword)));
        });
        server.on("posts/beautyCircle", r -> {
            String userId = StubServer.str(r.requireUser(), "id");
            int type = StubServer.intParam(r, "type", 0);
            return feed(server, store, r, p -> type(p) == type && userId.equals(StubServer.str(p, "memberId")));
        });
        server.on("posts/referrerBeautyCircle", r -> {
            String referrer = referrerOf(store, StubServer.str(r.requireUser(), "id"));
            int type = StubServer.intParam(r, "type", 0);
            return feed(server, store, r, p -> type(p) == type && StubServer.str(p, "memberId").equals(referrer));
        });
        server.on("posts/postCategory", r -> {
            JsonArray list = new JsonArray();
            int type = StubServer.intParam(r, "type", -1);
            for (JsonElement e : store.list("postCategories")) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) {
                    list.add(e);
                }
            }
            return list;
        });
        server.on("posts/keyWords", r -> store.list("postKeywords"));
        server.on("posts/postsDetail", r -> {
            JsonObject post = approvedPost(store, r.param("postsId"));
            synchronized (store) {
                post.addProperty("browseNum", post.get("browseNum").getAsInt() + 1);
            }
            return item(server, store, post, r.user());
        });
        server.on("posts/addPraise", r -> praise(store, r, true));
        server.on("posts/cancelPraise", r -> praise(store, r, false));
        server.on("posts/praiseList", r -> {
            JsonObject post = approvedPost(store, r.param("postsId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : post.getAsJsonArray("praises")) {
                JsonObject like = e.getAsJsonObject();
                JsonObject user = store.find("users", "id", StubServer.str(like, "memberId"));
                JsonObject row = new JsonObject();
                row.addProperty("memberId", StubServer.str(like, "memberId"));
                row.addProperty("nickName", orEmpty(user, "nickname"));
                row.addProperty("headImage", orEmpty(user, "avatar"));
                row.addProperty("createDate", StubServer.str(like, "createDate"));
                rows.add(0, row);
            }
            return StubServer.page(rows, r, null);
        });
        server.on("posts/commentDetail", r -> {
            JsonObject post = approvedPost(store, r.param("postsId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : comments(store, StubServer.str(post, "postId"), "")) {
                rows.add(0, comment(store, comment));
            }
            return StubServer.page(rows, r, null);
        });
        server.on("posts/getCommentReplyList", r -> {
            JsonObject parent = store.find("postComments", "commentId", r.param("commentId"));
            if (parent == null || !StubServer.str(parent, "postId").equals(r.param("postId"))) {
                throw ApiError.fail("评论不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject reply : comments(store, r.param("postId"), r.param("commentId"))) {
                rows.add(0, comment(store, reply));
            }
            return StubServer.page(rows, r, comment(store, parent));
        });
        server.on("posts/publishComment", r -> {
            JsonObject user = r.requireUser();
            JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            JsonObject post = approvedPost(store, StubServer.str(body, "postsId"));
            String content = StubServer.str(body, "content").trim();
            if (content.isEmpty()) {
                throw ApiError.fail("评论内容不能为空");
            }
            if (content.codePointCount(0, content.length()) > MAX_COMMENT) {
                throw ApiError.fail("评论不能超过" + MAX_COMMENT + "字");
            }
            String parentId = "";
            String byMemberId = "";
            if (!StubServer.str(body, "commentId").isEmpty()) {
                JsonObject replyTo = store.find("postComments", "commentId", StubServer.str(body, "commentId"));
                if (replyTo == null || !StubServer.str(replyTo, "postId").equals(StubServer.str(post, "postId"))) {
                    throw ApiError.fail("评论不存在");
                }
                // A reply joins the thread of the top comment it answers.
                parentId = StubServer.str(replyTo, "parentId").isEmpty() ? StubServer.str(replyTo, "commentId") : StubServer.str(replyTo, "parentId");
                byMemberId = StubServer.str(replyTo, "memberId");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", Store.randomHex(6));
            comment.addProperty("postId", StubServer.str(post, "postId"));
            comment.addProperty("memberId", orEmpty(user, "id"));
            comment.addProperty("parentId", parentId);
            comment.addProperty("byMemberId", byMemberId);
            comment.addProperty("content", content);
            comment.addProperty("createDate", now());
            store.add("postComments", comment);
            return comment(store, comment);
        });
        server.on("posts/deleteComment", r -> {
            JsonObject user = r.requireUser();
            JsonObject comment = store.find("postComments", "commentId", r.param("commentId"));
            if (comment == null || !StubServer.str(comment, "postId").equals(r.param("postsId"))) {
                throw ApiError.fail("评论不存在");
            }
            if (!StubServer.str(comment, "memberId").equals(orEmpty(user, "id"))) {
                throw ApiError.fail("只能删除自己的评论");
            }
            synchronized (store) {
                JsonArray all = store.list("postComments");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject c = all.get(i).getAsJsonObject();
                    if (c == comment || StubServer.str(c, "parentId").equals(StubServer.str(comment, "commentId"))) {
                        all.remove(i);
                    }
                }
            }
            return null;
        });
        server.on("posts/searchPost", r -> {
            String keys = keyword(r.param("keys"));
            JsonArray answer = new JsonArray();
            for (int type = 0; type < TYPES.length; type++) {
                List<JsonObject> hits = hits(store, keys, type);
                if (hits.isEmpty()) {
                    continue;
                }
                JsonObject category = new JsonObject();
                category.addProperty("type", type);
                category.addProperty("typeStr", TYPES[type]);
                category.addProperty("total", hits.size());
                JsonArray list = new JsonArray();
                for (int i = 0; i < hits.size() && i < 3; i++) {
                    list.add(details(server, hits.get(i)));
                }
                category.add("list", list);
                answer.add(category);
            }
            return answer;
        });
        server.on("posts/search", r -> {
            String keyword = keyword(r.param("keyword"));
            int type = StubServer.intParam(r, "type", 0);
            if (type < 0 || type >= TYPES.length) {
                throw ApiError.fail("分类不存在");
            }
            String cursor = cursor(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject post : hits(store, keyword, type)) {
                if (StubServer.str(post, "createDate").compareTo(cursor) <= 0) {
                    rows.add(details(server, post));
                }
            }
            JsonObject ex = new JsonObject();
            ex.addProperty("createDate", cursor);
            ex.addProperty("typeStr", TYPES[type]);
            return StubServer.page(rows, r, ex);
        });
        server.on("posts/releaseRecords", r -> records(server, store, r, StubServer.str(r.requireUser(), "id"), true));
        server.on("posts/getMemberArticleIndex", r -> {
            String memberId = r.param("memberId");
            if (store.find("users", "id", memberId) == null) {
                throw ApiError.fail("用户不存在");
            }
            return records(server, store, r, memberId, false);
        });
        server.on("posts/notThrough", r -> {
            JsonObject post = store.find("posts", "postId", r.param("postsId"));
            if (post == null || !StubServer.str(post, "memberId").equals(StubServer.str(r.requireUser(), "id"))) {
                throw ApiError.fail("内容不存在");
            }
            if (post.get("auditStatus").getAsInt() != REJECTED) {
                throw ApiError.fail("该内容未被驳回");
            }
            return details(server, post);
        });
        server.on("posts/publish", r -> publish(store, r, null));
        server.on("posts/editPost", r -> {
            JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            JsonObject post = store.find("posts", "postId", StubServer.str(body, "postId"));
            if (post == null || !StubServer.str(post, "memberId").equals(StubServer.str(r.requireUser(), "id"))) {
                throw ApiError.fail("内容不存在");
            }
            if (post.get("auditStatus").getAsInt() != REJECTED) {
                throw ApiError.fail("只能编辑被驳回的内容");
            }
            return publish(store, r, post);
        });
        server.on("upload/uploadVideo", r -> {
            JsonObject user = r.requireUser();
            String[] video = UploadRoutes.parts(r).get("imgFile");
            if (video == null || video[1].isEmpty()) {
                throw ApiError.fail("请选择要上传的视频");
            }
            if (!video[0].startsWith("video/")) {
                throw ApiError.fail("只能上传视频");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("id", Store.randomHex(8));
            upload.addProperty("userId", orEmpty(user, "id"));
            upload.addProperty("type", video[0]);
            upload.addProperty("data", java.util.Base64.getEncoder().encodeToString(video[1].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
            store.add("uploads", upload);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", server.baseUrl() + "img/" + StubServer.str(upload, "id"));
            return answer;
        });
    }

    private interface Filter {
        boolean test(JsonObject post);
    }

    /**
     * Approved posts that pass the filter, newest first, no newer than the cursor (createDate), so
     * that posts added meanwhile do not shift the pages; ex carries the cursor.
     */
    private static JsonObject feed(StubServer server, Store store, Request r, Filter filter) {
        String cursor = cursor(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : posts(store)) {
            if (post.get("auditStatus").getAsInt() == APPROVED && StubServer.str(post, "createDate").compareTo(cursor) <= 0
                    && filter.test(post)) {
                rows.add(item(server, store, post, r.user()));
            }
        }
        JsonObject ex = new JsonObject();
        ex.addProperty("createDate", cursor);
        return StubServer.page(rows, r, ex);
    }

    private static JsonObject records(StubServer server, Store store, Request r, String memberId, boolean own) {
        List<JsonObject> rows = new ArrayList<>();
        int articles = 0;
        int videos = 0;
        for (JsonObject post : posts(store)) {
            if (!memberId.equals(StubServer.str(post, "memberId")) || !own && post.get("auditStatus").getAsInt() != APPROVED) {
                continue;
            }
            rows.add(details(server, post));
            if (post.get("auditStatus").getAsInt() == APPROVED) {
                if (isVideo(post)) {
                    videos++;
                } else {
                    articles++;
                }
            }
        }
        JsonObject member = store.find("users", "id", memberId);
        JsonObject ex = new JsonObject();
        ex.addProperty("id", memberId);
        ex.addProperty("nickname", orEmpty(member, "nickname"));
        ex.addProperty("avatar", orEmpty(member, "avatar"));
        ex.addProperty("articleTotal", articles);
        ex.addProperty("videoTotal", videos);
        return StubServer.page(rows, r, ex);
    }

    private static Object publish(Store store, Request r, JsonObject old) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
        String content = StubServer.str(body, "content").trim();
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        JsonObject exts = body.has("exts") && body.get("exts").isJsonObject() ? body.getAsJsonObject("exts") : new JsonObject();
        JsonArray urls = exts.has("iocUrl") && exts.get("iocUrl").isJsonArray() ? exts.getAsJsonArray("iocUrl") : new JsonArray();
        boolean video = exts.has("type") && exts.get("type").getAsInt() == 3;
        if (type < 0 || type >= TYPES.length) {
            throw ApiError.fail("分类不存在");
        }
        if (type == 1 && user.get("memberType").getAsInt() != 4) {
            throw ApiError.fail("没有发布官方内容的权限");
        }
        if (content.isEmpty()) {
            throw ApiError.fail("请输入内容");
        }
        if (video && urls.size() != 1) {
            throw ApiError.fail("请选择一个视频");
        }
        if (!video && urls.size() > 9) {
            throw ApiError.fail("最多只能上传9张图片");
        }
        // The community lists' publish button sends the post type's own number as the category: none.
        String category = StubServer.str(body, "categoryId").equals(String.valueOf(type)) ? "" : StubServer.str(body, "categoryId");
        if (!category.isEmpty() && (store.find("postCategories", "categoryId", category) == null
                || store.find("postCategories", "categoryId", category).get("type").getAsInt() != type)) {
            throw ApiError.fail("分类不存在");
        }
        // The row layout follows the post: a video, a circle post's image grid, or an article's picture(s).
        int extType = video ? 3 : type < 3 ? 4 : urls.size() >= 3 ? 2 : 1;
        JsonObject newExts = new JsonObject();
        newExts.add("iocUrl", urls);
        newExts.addProperty("videoImage", StubServer.str(exts, "videoImage"));
        newExts.addProperty("type", extType);
        synchronized (store) {
            JsonObject post = old != null ? old : new JsonObject();
            if (old == null) {
                post.addProperty("postId", Store.randomHex(6));
                post.addProperty("memberId", orEmpty(user, "id"));
                post.addProperty("shopId", orEmpty(user, "shopId"));
                post.addProperty("createDate", now());
                post.addProperty("browseNum", 0);
                post.add("praises", new JsonArray());
                store.add("posts", post);
            }
            post.addProperty("type", type);
            post.addProperty("categoryId", category);
            post.addProperty("title", StubServer.str(body, "title"));
            post.addProperty("content", content);
            post.add("exts", newExts);
            post.addProperty("updateDate", now());
            post.addProperty("auditStatus", PENDING);
            post.addProperty("reason", "");
        }
        return null;
    }

    private static Object praise(Store store, Request r, boolean add) {
        String userId = StubServer.str(r.requireUser(), "id");
        JsonObject post = approvedPost(store, r.param("postsId"));
        synchronized (store) {
            JsonArray praises = post.getAsJsonArray("praises");
            int at = -1;
            for (int i = 0; i < praises.size(); i++) {
                if (userId.equals(StubServer.str(praises.get(i).getAsJsonObject(), "memberId"))) {
                    at = i;
                }
            }
            if (add && at >= 0) {
                throw ApiError.fail("已经点过赞了");
            }
            if (!add && at < 0) {
                throw ApiError.fail("还没有点赞");
            }
            if (add) {
                JsonObject like = new JsonObject();
                like.addProperty("memberId", userId);
                like.addProperty("createDate", now());
                praises.add(like);
            } else {
                praises.remove(at);
            }
        }
        return null;
    }

    /** A post in the app's GroupItem shape, as the given user sees it. */
    private static JsonObject item(StubServer server, Store store, JsonObject post, JsonObject viewer) {
        JsonObject member = store.find("users", "id", StubServer.str(post, "memberId"));
        JsonObject item = new JsonObject();
        for (String field : new String[]{"postId", "memberId", "createDate", "content", "title"}) {
            item.addProperty(field, StubServer.str(post, field));
        }
        item.addProperty("type", type(post));
        item.addProperty("nickName", orEmpty(member, "nickname"));
        item.addProperty("headImage", url(server, orEmpty(member, "avatar")));
        item.addProperty("browseNum", post.get("browseNum").getAsInt());
        item.add("exts", exts(server, post));
        String postId = StubServer.str(post, "postId");
        JsonArray comments = new JsonArray();
        int commentNum = 0;
        for (JsonObject comment : comments(store, postId, null)) {
            commentNum++;
            if (StubServer.str(comment, "parentId").isEmpty()) {
                comments.add(comment(store, comment));
            }
        }
        JsonArray latest = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            latest.add(comments.get(i));
        }
        item.add("commentBeans", latest);
        item.addProperty("commentNum", commentNum);
        JsonArray persons = new JsonArray();
        boolean liked = false;
        for (JsonElement e : post.getAsJsonArray("praises")) {
            String memberId = StubServer.str(e.getAsJsonObject(), "memberId");
            liked |= viewer != null && memberId.equals(StubServer.str(viewer, "id"));
            JsonObject person = new JsonObject();
            person.addProperty("headImage", url(server, orEmpty(store.find("users", "id", memberId), "avatar")));
            persons.add(person);
        }
        item.add("praisePersions", persons);
        item.addProperty("praiseNum", persons.size());
        item.addProperty("isPraise", liked ? 1 : 0);
        return item;
    }

    /** A post in the app's SearchCategoryDetails shape (search hits and publishing records). */
    private static JsonObject details(StubServer server, JsonObject post) {
        JsonObject details = new JsonObject();
        for (String field : new String[]{"postId", "memberId", "content", "reason", "auditDate", "updateDate"}) {
            details.addProperty(field, StubServer.str(post, field));
        }
        details.addProperty("type", type(post));
        details.addProperty("postType", isVideo(post) ? 1 : 0);
        details.addProperty("auditStatus", post.get("auditStatus").getAsInt());
        JsonObject exts = exts(server, post);
        details.addProperty("imageTotal", isVideo(post) ? 0 : exts.getAsJsonArray("iocUrl").size());
        details.add("exts", exts);
        return details;
    }

    private static JsonObject comment(Store store, JsonObject comment) {
        JsonObject member = store.find("users", "id", StubServer.str(comment, "memberId"));
        JsonObject by = store.find("users", "id", StubServer.str(comment, "byMemberId"));
        JsonObject row = new JsonObject();
        for (String field : new String[]{"commentId", "memberId", "content", "createDate", "byMemberId"}) {
            row.addProperty(field, StubServer.str(comment, field));
        }
        row.addProperty("nickName", orEmpty(member, "nickname"));
        row.addProperty("headImage", orEmpty(member, "avatar"));
        row.addProperty("byNickName", orEmpty(by, "nickname"));
        row.addProperty("replyCommentNum", comments(store, StubServer.str(comment, "postId"), StubServer.str(comment, "commentId")).size());
        return row;
    }

    /** The comments of a post, oldest first: all (parentId null), top ones (""), or one thread. */
    private static List<JsonObject> comments(Store store, String postId, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("postComments")) {
            JsonObject comment = e.getAsJsonObject();
            if (StubServer.str(comment, "postId").equals(postId)
                    && (parentId == null || StubServer.str(comment, "parentId").equals(parentId))) {
                list.add(comment);
            }
        }
        return list;
    }

    /** All posts, newest first. */
    private static List<JsonObject> posts(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("posts")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
        return list;
    }

    private static List<JsonObject> hits(Store store, String keyword, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject post : posts(store)) {
            if (post.get("auditStatus").getAsInt() == APPROVED && type(post) == type && text(post).contains(keyword)) {
                list.add(post);
            }
        }
        return list;
    }

    private static JsonObject approvedPost(Store store, String postId) {
        JsonObject post = store.find("posts", "postId", postId);
        if (post == null || post.get("auditStatus").getAsInt() != APPROVED) {
            throw ApiError.fail("内容不存在或未通过审核");
        }
        return post;
    }

    private static String referrerOf(Store store, String userId) {
        for (JsonElement e : store.list("families")) {
            JsonObject relation = e.getAsJsonObject();
            if (userId.equals(StubServer.str(relation, "memberId")) && relation.get("level").getAsInt() == 1) {
                return StubServer.str(relation, "userId");
            }
        }
        return null;
    }

    private static JsonObject exts(StubServer server, JsonObject post) {
        JsonObject exts = post.getAsJsonObject("exts").deepCopy();
        JsonArray urls = new JsonArray();
        for (JsonElement e : exts.getAsJsonArray("iocUrl")) {
            urls.add(url(server, e.getAsString()));
        }
        exts.add("iocUrl", urls);
        exts.addProperty("videoImage", url(server, StubServer.str(exts, "videoImage")));
        return exts;
    }

    private static String keyword(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.fail("请输入关键词");
        }
        return value.trim();
    }

    private static String cursor(Request r) {
        String cursor = r.param("createDate");
        return cursor == null || cursor.isEmpty() ? now() : cursor;
    }

    private static int type(JsonObject post) {
        return post.get("type").getAsInt();
    }

    private static boolean isVideo(JsonObject post) {
        return post.getAsJsonObject("exts").get("type").getAsInt() == 3;
    }

    private static String text(JsonObject post) {
        return StubServer.str(post, "title") + "\n" + StubServer.str(post, "content");
    }

    /** Seeded images are kept as paths on this server ("img/<id>"); the app gets full urls. */
    private static String url(StubServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.baseUrl() + path;
    }

    private static String orEmpty(JsonObject o, String field) {
        return o == null ? "" : StubServer.str(o, field);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

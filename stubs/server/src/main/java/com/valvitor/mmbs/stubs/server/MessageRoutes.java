// Stand-in for the app's backend (not the real server): the member's message lists, the notices and their unread counts.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("message/getMessageList", r -> page(store, "messages", r, r.requireUser()));
        server.on("message/getPrivateMessageList", r -> page(store, "privateMessages", r, r.requireUser()));
        server.on("message/getTopicMessageList", r -> page(store, "topicMessages", r, r.requireUser()));
        // Notices are for everyone; a logged-in reader's copy counts as read.
        server.on("message/getNoticeList", r -> page(store, "notices", r, r.user()));
        server.on("notice/*", r -> {
            JsonObject notice = store.find("notices", "id", r.path().substring("notice/".length()));
            if (notice == null) {
                throw ApiError.fail("公告不存在");
            }
            markRead(store, notice, r.user());
            return notice;
        });
        server.on("intro/*", r -> {
            JsonObject intro = store.find("intros", "path", r.path());
            if (intro == null) {
                throw ApiError.fail("页面不存在");
            }
            return intro;
        });
        server.on("stat/myStat", r -> {
            JsonObject user = r.requireUser();
            JsonObject status = new JsonObject();
            status.addProperty("notesCount", unread(store, "notices", user));
            status.addProperty("messageCount", unread(store, "messages", user));
            status.addProperty("chatCount", unread(store, "privateMessages", user));
            status.addProperty("hdCount", unread(store, "topicMessages", user));
            synchronized (store) {
                status.addProperty("couponCount", usableCoupons(store, user));
                // No card yet is 3; else the card's review state (0 under review, 1 bound, 2 refused).
                JsonObject account = store.find("accounts", "memberId", StubServer.str(user, "id"));
                status.addProperty("bindBankStatus", account == null ? 3 : account.get("status").getAsInt());
                boolean passed = user.has("examPassed") && user.get("examPassed").getAsBoolean();
                status.addProperty("canJoinExam", !passed && user.get("memberType").getAsInt() != 4);
                status.addProperty("hasSignInActivity", running(store, "signIn"));
            }
            return status;
        });
    }

    private static int usableCoupons(Store store, JsonObject user) {
        int count = 0;
        for (JsonElement e : store.list("memberCoupons")) {
            JsonObject owned = e.getAsJsonObject();
            JsonObject coupon = store.find("coupons", "couponId", StubServer.str(owned, "couponId"));
            if (StubServer.str(owned, "memberId").equals(StubServer.str(user, "id")) && owned.get("status").getAsInt() == 0
                    && coupon != null && StubServer.str(coupon, "limitEndDate").compareTo(CartRoutes.now()) >= 0) {
                count++;
            }
        }
        return count;
    }

    /** Whether an activity of the type is on now. */
    private static boolean running(Store store, String type) {
        String now = CartRoutes.now();
        for (JsonElement e : store.list("activities")) {
            JsonObject activity = e.getAsJsonObject();
            if (StubServer.str(activity, "type").equals(type) && activity.get("status").getAsInt() == 1
                    && StubServer.str(activity, "startDate").compareTo(now) <= 0 && StubServer.str(activity, "endDate").compareTo(now) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The collection's items for the reader (all of them for notices), newest first; the page sent counts as read. */
    private static JsonObject page(Store store, String collection, Request r, JsonObject reader) {
        synchronized (store) {
            List<JsonObject> items = visible(store, collection, reader);
            JsonObject page = StubServer.page(items, r, new JsonObject());
            for (JsonElement item : page.getAsJsonArray("list")) {
                markRead(store, item.getAsJsonObject(), reader);
            }
            return page;
        }
    }

    private static List<JsonObject> visible(Store store, String collection, JsonObject reader) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : store.list(collection)) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("memberId") || StubServer.str(item, "memberId").equals(StubServer.str(reader, "id"))) {
                items.add(item);
            }
        }
        items.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
        return items;
    }

    private static void markRead(Store store, JsonObject item, JsonObject reader) {
        if (reader == null) {
            return;
        }
        synchronized (store) {
            JsonPrimitive id = new JsonPrimitive(StubServer.str(reader, "id"));
            JsonArray readBy = item.getAsJsonArray("readBy");
            if (!readBy.contains(id)) {
                readBy.add(id);
            }
        }
    }

    private static int unread(Store store, String collection, JsonObject reader) {
        synchronized (store) {
            int count = 0;
            for (JsonObject item : visible(store, collection, reader)) {
                if (!item.getAsJsonArray("readBy").contains(new JsonPrimitive(StubServer.str(reader, "id")))) {
                    count++;
                }
            }
            return count;
        }
    }
}

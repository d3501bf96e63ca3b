// Stand-in for the app's backend (not the real server): the splash and main-page ads, the guide pages, the register-gift coupons and the red-envelope popup.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AdRoutes {

    private AdRoutes() {
    }

    static void register(StubServer server, Store store) {
        // The splash ad on now; none is a failed answer, which the splash screen skips.
        server.on("ad/getSplashAd", r -> {
            JsonObject ad = current(store, "splash");
            if (ad == null) {
                throw ApiError.fail("暂无广告");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("backUrl", url(server, StubServer.str(ad, "backUrl")));
            answer.addProperty("event", StubServer.str(ad, "event"));
            answer.addProperty("target", StubServer.str(ad, "target"));
            return answer;
        });
        // The main page's ad on now; an empty backUrl means none.
        server.on("ad/getMainAd", r -> {
            JsonObject ad = current(store, "main");
            JsonObject answer = new JsonObject();
            answer.addProperty("backUrl", ad == null ? "" : url(server, StubServer.str(ad, "backUrl")));
            return answer;
        });
        server.on("ad/getGuide", r -> {
            JsonObject ad = current(store, "guide");
            JsonArray images = new JsonArray();
            if (ad != null) {
                for (JsonElement e : ad.getAsJsonArray("images")) {
                    images.add(url(server, e.getAsString()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("images", images);
            return answer;
        });
        // A member who registered since the gift began gets its coupons once; later calls list none.
        server.on("ad/getRegisterSendCoupon", r -> {
            JsonObject user = r.requireUser();
            String memberId = StubServer.str(user, "id");
            JsonObject answer = new JsonObject();
            JsonArray coupons = new JsonArray();
            synchronized (store) {
                JsonObject gift = current(store, "register");
                if (gift != null && StubServer.str(user, "createDate").compareTo(StubServer.str(gift, "startDate")) >= 0
                        && !gift.getAsJsonArray("given").contains(user.get("id"))) {
                    gift.getAsJsonArray("given").add(memberId);
                    for (JsonElement id : gift.getAsJsonArray("couponIds")) {
                        JsonObject coupon = store.find("coupons", "couponId", id.getAsString());
                        if (coupon != null) {
                            JsonObject owned = new JsonObject();
                            owned.addProperty("memberId", memberId);
                            owned.addProperty("couponId", id.getAsString());
                            owned.addProperty("status", 0);
                            store.add("memberCoupons", owned);
                            coupons.add(coupon.deepCopy());
                        }
                    }
                }
                JsonObject activity = new JsonObject();
                activity.addProperty("rule", gift == null ? "" : StubServer.str(gift, "rule"));
                answer.add("activity", activity);
            }
            answer.add("couponList", coupons);
            return answer;
        });
        server.on("ad/getRedDialog", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            int count = 0;
            synchronized (store) {
                for (JsonElement e : store.list("redEnvelopes")) {
                    JsonObject envelope = e.getAsJsonObject();
                    if (memberId.equals(StubServer.str(envelope, "memberId")) && envelope.get("status").getAsInt() == 0) {
                        count++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("redEnvelopeNum", count);
            return answer;
        });
    }

    /** The first ad of the position whose dates hold now. */
    private static JsonObject current(Store store, String position) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonElement e : store.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (position.equals(StubServer.str(ad, "position")) && StubServer.str(ad, "startDate").compareTo(now) <= 0
                    && StubServer.str(ad, "endDate").compareTo(now) > 0) {
                return ad;
            }
        }
        return null;
    }

    /** Seeded images are paths on this server ("img/<id>"); the app gets full urls. */
    private static String url(StubServer server, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : server.baseUrl() + path;
    }
}

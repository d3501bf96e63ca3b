// Stand-in for the app's backend (not the real server): the member's cart, what checkout sums and offers (reductions, gifts, coupons), addresses, wallet and payment password.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartRoutes {

    private CartRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("cart/add", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                JsonObject sku = onSale(store, r.param("skuId"));
                int amount = StubServer.intParam(r, "amount", 1);
                if (amount < 1) {
                    throw ApiError.fail("数量不能少于1件");
                }
                JsonObject line = cartLine(store, memberId, r.param("skuId"));
                int total = amount + (line == null ? 0 : line.get("amount").getAsInt());
                if (total > sku.get("stock").getAsInt()) {
                    throw ApiError.fail("库存不足");
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("memberId", memberId);
                    line.addProperty("skuId", r.param("skuId"));
                    store.add("cartItems", line);
                }
                line.addProperty("amount", total);
            }
            return new JsonObject();
        });
        server.on("cart/getAmount", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            int amount = 0;
            synchronized (store) {
                for (JsonElement e : store.list("cartItems")) {
                    if (memberId.equals(StubServer.str(e.getAsJsonObject(), "memberId"))) {
                        amount += e.getAsJsonObject().get("amount").getAsInt();
                    }
                }
            }
            return amount;
        });
        server.on("cart/getList", r -> cartStores(store, StubServer.str(r.requireUser(), "id"), null));
        server.on("cart/getListBySkuIds", r -> {
            List<String> skuIds = new ArrayList<>();
            for (String id : (r.param("skuIds") == null ? "" : r.param("skuIds")).split(",")) {
                if (!id.trim().isEmpty()) {
                    skuIds.add(id.trim());
                }
            }
            JsonArray stores = cartStores(store, StubServer.str(r.requireUser(), "id"), skuIds);
            if (stores.size() == 0) {
                throw ApiError.fail("请选择产品");
            }
            return stores;
        });
        server.on("cart/updateAmount", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                JsonObject line = cartLine(store, memberId, r.param("skuId"));
                if (line == null) {
                    throw ApiError.fail("购物车中没有该产品");
                }
                int amount = StubServer.intParam(r, "amount", 0);
                if (amount < 1) {
                    throw ApiError.fail("数量不能少于1件");
                }
                if (amount > onSale(store, r.param("skuId")).get("stock").getAsInt()) {
                    throw ApiError.fail("库存不足");
                }
                line.addProperty("amount", amount);
            }
            return null;
        });
        server.on("cart/delete", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            List<String> skuIds = java.util.Arrays.asList((r.param("skuIds") == null ? "" : r.param("skuIds")).split(","));
            removeFromCart(store, memberId, skuIds);
            return null;
        });
        server.on("cart/getActiveReduce", r -> {
            r.requireUser();
            Map<JsonObject, Integer> skus = skuAmounts(store, r.json(), true);
            JsonObject reduce = new JsonObject();
            reduce.addProperty("discount", reduceDiscount(store, skus));
            reduce.addProperty("ticket", subsidy(skus));
            return reduce;
        });
        server.on("cart/getOrderPresentActiveFull", r -> {
            r.requireUser();
            Map<JsonObject, Integer> skus = skuAmounts(store, r.json(), true);
            JsonArray activities = new JsonArray();
            if (skus.isEmpty()) {
                return activities;
            }
            String shopId = StubServer.str(skus.keySet().iterator().next(), "shopId");
            for (JsonElement e : store.list("giftActivities")) {
                JsonObject activity = e.getAsJsonObject();
                // A gift activity is reached when the goods' retail total is at least its minimum.
                if (shopId.equals(StubServer.str(activity, "shopId")) && retailTotal(skus) >= activity.get("minMoney").getAsLong()) {
                    JsonObject answer = activity.deepCopy();
                    answer.remove("minMoney");
                    activities.add(answer);
                }
            }
            return activities;
        });

        server.on("coupon/automaticChooseCoupon", r -> {
            JsonObject best = null;
            for (JsonObject coupon : usableCoupons(store, r)) {
                if (best == null || coupon.get("cost").getAsLong() > best.get("cost").getAsLong()) {
                    best = coupon;
                }
            }
            return best == null ? JsonNull.INSTANCE : best;
        });
        server.on("coupon/getOrderCouponList", r -> {
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : usableCoupons(store, r)) {
                coupons.add(coupon);
            }
            return coupons;
        });
        server.on("coupon/getMyCouponList", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            List<JsonObject> mine = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("memberCoupons")) {
                    JsonObject owned = e.getAsJsonObject();
                    JsonObject coupon = store.find("coupons", "couponId", StubServer.str(owned, "couponId"));
                    if (coupon != null && memberId.equals(StubServer.str(owned, "memberId"))) {
                        JsonObject row = coupon.deepCopy();
                        int status = owned.get("status").getAsInt();
                        row.addProperty("status", status == 0 && expired(coupon) ? 2 : status);
                        mine.add(row);
                    }
                }
            }
            // Unused first, then used, then expired.
            mine.sort((a, b) -> a.get("status").getAsInt() - b.get("status").getAsInt());
            return StubServer.page(mine, r, null);
        });
        server.on("coupon/getCouponCenterList", r -> {
            String shopId = r.param("shopId") == null ? "" : r.param("shopId");
            String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
            List<JsonObject> offered = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if ((shopId.isEmpty() || shopId.equals(StubServer.str(coupon, "shopId"))) && !expired(coupon)) {
                        JsonObject row = coupon.deepCopy();
                        row.addProperty("status", owned(store, memberId, StubServer.str(coupon, "couponId")) == null ? 0 : 1);
                        offered.add(row);
                    }
                }
            }
            return StubServer.page(offered, r, null);
        });
        server.on("coupon/receiveCoupon", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                JsonObject coupon = store.find("coupons", "couponId", r.param("couponId"));
                if (coupon == null || expired(coupon)) {
                    throw ApiError.fail("优惠券不存在或已过期");
                }
                if (owned(store, memberId, r.param("couponId")) != null) {
                    throw ApiError.fail("您已经领过这张优惠券了");
                }
                if (coupon.get("stock").getAsInt() <= 0) {
                    throw ApiError.fail("优惠券已领完");
                }
                coupon.addProperty("stock", coupon.get("stock").getAsInt() - 1);
                JsonObject owned = new JsonObject();
                owned.addProperty("memberId", memberId);
                owned.addProperty("couponId", r.param("couponId"));
                owned.addProperty("status", 0);
                store.add("memberCoupons", owned);
            }
            return null;
        });
        server.on("coupon/getCouponProductList", r -> {
            JsonObject coupon = store.find("coupons", "couponId", r.param("couponId"));
            if (coupon == null) {
                throw ApiError.fail("优惠券不存在");
            }
            List<JsonObject> skus = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("skus")) {
                    if (reaches(coupon, e.getAsJsonObject()) && e.getAsJsonObject().get("status").getAsInt() == 1) {
                        skus.add(e.getAsJsonObject());
                    }
                }
            }
            return StubServer.page(skus, r, null);
        });

        server.on("address/getList", r -> addresses(store, StubServer.str(r.requireUser(), "id")));
        server.on("address/getDefaultAddress", r -> {
            JsonArray addresses = addresses(store, StubServer.str(r.requireUser(), "id"));
            for (JsonElement e : addresses) {
                if (e.getAsJsonObject().get("isDefault").getAsInt() == 1) {
                    return e;
                }
            }
            return addresses.size() > 0 ? addresses.get(0) : JsonNull.INSTANCE;
        });
        server.on("address/saveIdentityCard", r -> {
            JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            String card = StubServer.str(body, "identityCard").trim();
            if (!card.matches("\\d{17}[\\dXx]")) {
                throw ApiError.fail("请输入正确的身份证号码");
            }
            synchronized (store) {
                JsonObject address = store.find("addresses", "addressId", StubServer.str(body, "addressId"));
                if (address == null || !StubServer.str(address, "memberId").equals(StubServer.str(r.requireUser(), "id"))) {
                    throw ApiError.fail("地址不存在");
                }
                address.addProperty("identityCard", card.toUpperCase());
            }
            return null;
        });

        server.on("balance/get", r -> {
            JsonObject wallet = wallet(store, r.requireUser());
            JsonObject data = new JsonObject();
            for (String field : new String[]{"availableMoney", "availableTicket", "profitSumMoney", "totalDiscount"}) {
                data.addProperty(field, num(wallet, field));
            }
            return data;
        });
        server.on("sysConfig/getMemberRatio", r -> store.list("memberRatios"));
        server.on("sysConfig/getScoreStat", r -> {
            JsonObject score = new JsonObject();
            score.addProperty("totalScore", num(r.requireUser(), "score"));
            JsonObject stat = new JsonObject();
            stat.add("memberScore", score);
            return stat;
        });
        server.on("user/hasPassword", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("hasPassword", !StubServer.str(wallet(store, r.requireUser()), "payPassword").isEmpty());
            return data;
        });
        server.on("user/check-password", r -> {
            String saved = StubServer.str(wallet(store, r.requireUser()), "payPassword");
            if (saved.isEmpty()) {
                throw ApiError.fail("请先设置支付密码");
            }
            // The app sends the password's MD5 in hex.
            if (!md5(saved).equalsIgnoreCase(String.valueOf(r.param("password")))) {
                throw ApiError.fail("支付密码错误");
            }
            return null;
        });
    }

    /** The SKU by id, on sale; else refused. */
    static JsonObject onSale(Store store, String skuId) {
        JsonObject sku = store.find("skus", "skuId", skuId);
        if (sku == null) {
            throw ApiError.fail("产品不存在");
        }
        if (sku.get("status").getAsInt() != 1) {
            throw ApiError.fail("产品已下架：" + StubServer.str(sku, "name"));
        }
        return sku;
    }

    private static JsonObject cartLine(Store store, String memberId, String skuId) {
        for (JsonElement e : store.list("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if (memberId.equals(StubServer.str(line, "memberId")) && StubServer.str(line, "skuId").equals(skuId)) {
                return line;
            }
        }
        return null;
    }

    static void removeFromCart(Store store, String memberId, List<String> skuIds) {
        synchronized (store) {
            JsonArray lines = store.list("cartItems");
            for (int i = lines.size() - 1; i >= 0; i--) {
                JsonObject line = lines.get(i).getAsJsonObject();
                if (memberId.equals(StubServer.str(line, "memberId")) && skuIds.contains(StubServer.str(line, "skuId"))) {
                    lines.remove(i);
                }
            }
        }
    }

    /** The member's cart lines (only skuIds when given), one store per shop, each line with its SKU's fields. */
    private static JsonArray cartStores(Store store, String memberId, List<String> skuIds) {
        Map<String, JsonObject> stores = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement e : store.list("cartItems")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject sku = store.find("skus", "skuId", StubServer.str(line, "skuId"));
                if (sku == null || !memberId.equals(StubServer.str(line, "memberId")) || skuIds != null && !skuIds.contains(StubServer.str(sku, "skuId"))) {
                    continue;
                }
                String shopId = StubServer.str(sku, "shopId");
                if (!stores.containsKey(shopId)) {
                    JsonObject cartStore = new JsonObject();
                    JsonObject shop = store.find("shops", "shopId", shopId);
                    cartStore.addProperty("id", shopId);
                    cartStore.addProperty("shopName", shop == null ? "" : StubServer.str(shop, "shopName"));
                    cartStore.add("products", new JsonArray());
                    stores.put(shopId, cartStore);
                }
                JsonObject item = ProductDetailRoutes.sold(store, sku).deepCopy();
                item.addProperty("amount", line.get("amount").getAsInt());
                stores.get(shopId).getAsJsonArray("products").add(item);
            }
        }
        JsonArray answer = new JsonArray();
        stores.values().forEach(answer::add);
        return answer;
    }

    /** The body's [{skuId, amount}] as SKUs (on sale; as their running flash sales sell them when asked) and their amounts. */
    static Map<JsonObject, Integer> skuAmounts(Store store, JsonElement items, boolean sale) {
        Map<JsonObject, Integer> skus = new LinkedHashMap<>();
        for (int i = 0; items != null && items.isJsonArray() && i < items.getAsJsonArray().size(); i++) {
            JsonObject item = items.getAsJsonArray().get(i).getAsJsonObject();
            int amount = item.has("amount") ? item.get("amount").getAsInt() : 0;
            if (amount < 1) {
                throw ApiError.fail("产品数量不正确");
            }
            JsonObject sku = onSale(store, StubServer.str(item, "skuId"));
            skus.merge(sale ? ProductDetailRoutes.sold(store, sku) : sku, amount, Integer::sum);
        }
        return skus;
    }

    static long retailTotal(Map<JsonObject, Integer> skus) {
        long total = 0;
        for (Map.Entry<JsonObject, Integer> e : skus.entrySet()) {
            total += num(e.getKey(), "retailPrice") * e.getValue();
        }
        return total;
    }

    /** The subsidy the goods carry: each SKU's discountMoney times its amount. */
    static long subsidy(Map<JsonObject, Integer> skus) {
        long total = 0;
        for (Map.Entry<JsonObject, Integer> e : skus.entrySet()) {
            total += num(e.getKey(), "discountMoney") * e.getValue();
        }
        return total;
    }

    /** The largest discount of the shop's reduce rules that the retail total reaches. */
    static long reduceDiscount(Store store, Map<JsonObject, Integer> skus) {
        if (skus.isEmpty()) {
            return 0;
        }
        String shopId = StubServer.str(skus.keySet().iterator().next(), "shopId");
        long best = 0;
        for (JsonElement e : store.list("reduceRules")) {
            JsonObject rule = e.getAsJsonObject();
            if (shopId.equals(StubServer.str(rule, "shopId")) && retailTotal(skus) >= num(rule, "minMoney")) {
                best = Math.max(best, num(rule, "discount"));
            }
        }
        return best;
    }

    /** The member's unused, unexpired coupons that the body's goods (CalcOrderCouponListBody) may use; none for a group buy. */
    private static List<JsonObject> usableCoupons(Store store, Request r) {
        String memberId = StubServer.str(r.requireUser(), "id");
        JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
        List<JsonObject> usable = new ArrayList<>();
        if (body.has("isGroupBuy") && body.get("isGroupBuy").getAsBoolean()) {
            return usable;
        }
        Map<JsonObject, Integer> skus = skuAmounts(store, body.get("skuAmounts"), true);
        synchronized (store) {
            for (JsonElement e : store.list("memberCoupons")) {
                JsonObject owned = e.getAsJsonObject();
                JsonObject coupon = store.find("coupons", "couponId", StubServer.str(owned, "couponId"));
                if (coupon != null && memberId.equals(StubServer.str(owned, "memberId")) && owned.get("status").getAsInt() == 0
                        && usable(coupon, skus)) {
                    usable.add(coupon.deepCopy());
                }
            }
        }
        return usable;
    }

    /** Not expired, and the goods it reaches reach its minimum. */
    static boolean usable(JsonObject coupon, Map<JsonObject, Integer> skus) {
        long reached = 0;
        for (Map.Entry<JsonObject, Integer> e : skus.entrySet()) {
            if (reaches(coupon, e.getKey())) {
                reached += num(e.getKey(), "retailPrice") * e.getValue();
            }
        }
        return !expired(coupon) && reached > 0 && reached >= num(coupon, "minOrderMoney");
    }

    /** Type 0 reaches its listed products, type 1 the whole shop. */
    private static boolean reaches(JsonObject coupon, JsonObject sku) {
        if (!StubServer.str(coupon, "shopId").equals(StubServer.str(sku, "shopId"))) {
            return false;
        }
        return coupon.get("couponType").getAsInt() != 0 || coupon.getAsJsonArray("productIds").contains(sku.get("productId"));
    }

    private static boolean expired(JsonObject coupon) {
        return StubServer.str(coupon, "limitEndDate").compareTo(now()) < 0;
    }

    static JsonObject owned(Store store, String memberId, String couponId) {
        for (JsonElement e : store.list("memberCoupons")) {
            JsonObject owned = e.getAsJsonObject();
            if (memberId.equals(StubServer.str(owned, "memberId")) && StubServer.str(owned, "couponId").equals(couponId)) {
                return owned;
            }
        }
        return null;
    }

    private static JsonArray addresses(Store store, String memberId) {
        JsonArray mine = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("addresses")) {
                if (memberId.equals(StubServer.str(e.getAsJsonObject(), "memberId"))) {
                    mine.add(e);
                }
            }
        }
        return mine;
    }

    /** The member's wallet (change, subsidy, points, payment password); an empty one is made on first use. */
    static JsonObject wallet(Store store, JsonObject user) {
        synchronized (store) {
            JsonObject wallet = store.find("wallets", "memberId", StubServer.str(user, "id"));
            if (wallet == null) {
                wallet = new JsonObject();
                wallet.addProperty("memberId", StubServer.str(user, "id"));
                store.add("wallets", wallet);
            }
            return wallet;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

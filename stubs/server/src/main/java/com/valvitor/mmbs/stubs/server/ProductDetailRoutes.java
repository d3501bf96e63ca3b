// Stand-in for the app's backend (not the real server): the product page: a SKU as the member sees it, its product with its specs and activity, and the coupons for it.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class ProductDetailRoutes {

    /** A product's extType and the type of the activities it takes part in. */
    private static final String[][] KINDS = {{"1", "instant"}, {"2", "group"}, {"3", "bargain"}, {"8", "like"}};

    private ProductDetailRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("product/getDetailById", r -> {
            shop(store, r.param("shopId"));
            synchronized (store) {
                return product(store, r, r.param("productId"));
            }
        });
        server.on("coupon/getProductCouponList", r -> {
            shop(store, r.param("shopId"));
            String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.list("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    JsonArray products = coupon.getAsJsonArray("productIds");
                    boolean fits = products == null || products.size() == 0 || products.toString().contains("\"" + r.param("productId") + "\"");
                    if (StubServer.str(coupon, "shopId").equals(r.param("shopId")) && fits
                            && StubServer.str(coupon, "limitEndDate").compareTo(CartRoutes.now()) >= 0) {
                        JsonObject row = coupon.deepCopy();
                        row.addProperty("status", CartRoutes.owned(store, memberId, StubServer.str(coupon, "couponId")) == null ? 0 : 1);
                        list.add(row);
                    }
                }
            }
            return list;
        });
    }

    /** product/getSkuById: the shop's SKU as it is sold, with the member's favourite mark and its activity's dates. */
    static JsonObject sku(Store store, Request r) {
        shop(store, r.param("shopId"));
        synchronized (store) {
            JsonObject found = store.find("skus", "skuId", r.param("skuId"));
            if (found == null || !StubServer.str(found, "shopId").equals(r.param("shopId"))) {
                throw ApiError.fail("商品不存在");
            }
            JsonObject sku = sold(store, found).deepCopy();
            String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
            boolean fav = false;
            for (JsonObject collect : BargainRoutes.items(store, "collects", "memberId", memberId)) {
                fav |= StubServer.str(collect, "skuId").equals(StubServer.str(sku, "skuId"));
            }
            sku.addProperty("favStatus", fav ? 1 : 0);
            JsonObject product = product(store, r, StubServer.str(sku, "productId"));
            JsonObject relation = relation(store, sku, kind(product.get("extType").getAsInt()));
            if (relation != null) {
                JsonObject activity = store.find("activities", "activityId", StubServer.str(relation, "activityId"));
                sku.add("activityId", activity.get("activityId"));
                sku.add("startDate", activity.get("startDate"));
                sku.add("endDate", activity.get("endDate"));
            }
            // The shop's full-purchase gifts and reductions apply to each of its SKUs.
            JsonArray tags = new JsonArray();
            for (JsonObject gift : BargainRoutes.items(store, "giftActivities", "shopId", r.param("shopId"))) {
                tags.add(tag("满赠", StubServer.str(gift, "title"), 1, StubServer.str(gift, "activityId"), gift.getAsJsonArray("products")));
            }
            for (JsonObject reduce : BargainRoutes.items(store, "reduceRules", "shopId", r.param("shopId"))) {
                tags.add(tag("满减", StubServer.str(reduce, "title"), 2, "", new JsonArray()));
            }
            sku.add("activityTag", tags);
            return sku;
        }
    }

    /** The SKU as its flash sale sells it while the sale runs (the sale's price, stock and relation), else the SKU itself. */
    static JsonObject sold(Store store, JsonObject sku) {
        for (JsonObject relation : BargainRoutes.items(store, "activityRelations", "skuId", StubServer.str(sku, "skuId"))) {
            JsonObject activity = store.find("activities", "activityId", StubServer.str(relation, "activityId"));
            if (activity != null && "instant".equals(StubServer.str(activity, "type")) && activity.get("status").getAsInt() == 1
                    && BargainRoutes.past(StubServer.str(activity, "startDate")) && !BargainRoutes.past(StubServer.str(activity, "endDate"))) {
                JsonObject copy = sku.deepCopy();
                copy.add("retailPrice", relation.get("instantPrice"));
                copy.add("stock", relation.get("stock"));
                copy.add("instantRelationId", relation.get("activityRelationId"));
                return copy;
            }
        }
        return sku;
    }

    /** The product with one spec (规格) whose values are its SKUs, and the activity its kind says. */
    private static JsonObject product(Store store, Request r, String productId) {
        JsonObject seed = store.find("products", "productId", productId);
        List<JsonObject> skus = BargainRoutes.items(store, "skus", "productId", productId);
        if (skus.isEmpty()) {
            throw ApiError.fail("商品不存在");
        }
        JsonObject first = skus.get(0);
        JsonObject product = seed == null ? new JsonObject() : seed.deepCopy();
        product.addProperty("productId", productId);
        if (!product.has("extType")) {
            product.add("extType", first.get("extType"));
            product.add("thumb", first.get("thumb"));
            product.addProperty("content", StubServer.str(first, "desc"));
            product.add("saleCount", first.get("sales"));
        }
        if (!product.has("images") || product.getAsJsonArray("images").size() == 0) {
            product.add("images", first.has("images") ? first.get("images") : new JsonArray());
        }
        JsonArray values = new JsonArray();
        JsonArray pvIds = new JsonArray();
        for (JsonObject sku : skus) {
            JsonObject value = new JsonObject();
            value.addProperty("id", "pv" + StubServer.str(sku, "skuId"));
            value.add("value", sku.get("properties"));
            values.add(value);
            JsonObject pv = new JsonObject();
            pv.add("skuId", sku.get("skuId"));
            pv.add("pvIds", value.get("id"));
            pvIds.add(pv);
        }
        JsonObject property = new JsonObject();
        property.addProperty("name", "规格");
        property.add("values", values);
        JsonArray properties = new JsonArray();
        properties.add(property);
        product.add("properties", properties);
        product.add("skus", pvIds);

        int extType = product.get("extType").getAsInt();
        // A product of no kind that is in a flash sale not yet over is sold as a flash-sale product.
        JsonObject instant = relation(store, first, "instant");
        if (extType == 0 && instant != null && !BargainRoutes.past(StubServer.str(store.find("activities", "activityId", StubServer.str(instant, "activityId")), "endDate"))) {
            extType = 1;
            product.addProperty("extType", 1);
        }
        JsonObject relation = relation(store, first, kind(extType));
        if (relation != null) {
            JsonObject activity = store.find("activities", "activityId", StubServer.str(relation, "activityId"));
            JsonObject entity = new JsonObject();
            for (String key : new String[]{"activityId", "startDate", "endDate"}) {
                entity.add(key, activity.get(key));
            }
            product.add("activity", entity);
            if (extType == 1) {
                JsonObject kill = new JsonObject();
                kill.add("status", activity.get("status"));
                product.add("secondKillInfo", kill);
            } else if (extType == 8) {
                product.add("collectLikeInfo", likeInfo(store, r, activity, relation));
            }
        }
        JsonObject sold = store.find("stores", "storeId", StubServer.str(first, "storeId"));
        if (sold != null) {
            product.add("store", sold.deepCopy());
        }
        return product;
    }

    /** The like-collect state of the member: 1 while her collect of the relation runs, else 0. */
    private static JsonObject likeInfo(Store store, Request r, JsonObject activity, JsonObject relation) {
        JsonObject info = new JsonObject();
        info.addProperty("memberCollectStatus", 0);
        String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
        for (JsonObject collect : BargainRoutes.items(store, "likeCollects", "memberId", memberId)) {
            if (StubServer.str(collect, "activityRelationId").equals(StubServer.str(relation, "activityRelationId"))
                    && !BargainRoutes.past(StubServer.str(collect, "expiresDate"))) {
                info.addProperty("memberCollectStatus", 1);
                info.add("collectCode", collect.get("collectCode"));
            }
        }
        JsonObject entity = new JsonObject();
        for (String key : new String[]{"status", "startDate", "endDate", "memberType", "memberTypeStr"}) {
            entity.add(key, activity.get(key));
        }
        info.add("activity", entity);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"skuId", "activityRelationId", "stock"}) {
            row.add(key, relation.get(key));
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        info.add("relation", rows);
        return info;
    }

    private static JsonObject tag(String title, String content, int type, String activityId, JsonArray products) {
        JsonObject config = new JsonObject();
        config.addProperty("activityId", activityId);
        config.add("products", products.deepCopy());
        JsonObject tag = new JsonObject();
        tag.addProperty("iconUrl", "");
        tag.addProperty("title", title);
        tag.addProperty("content", content);
        tag.addProperty("type", type);
        tag.add("config", config);
        return tag;
    }

    private static String kind(int extType) {
        for (String[] kind : KINDS) {
            if (kind[0].equals(String.valueOf(extType))) {
                return kind[1];
            }
        }
        return "";
    }

    /** The SKU's relation in an activity of the type, the first in the data's order, or null. */
    private static JsonObject relation(Store store, JsonObject sku, String type) {
        for (JsonObject relation : BargainRoutes.items(store, "activityRelations", "skuId", StubServer.str(sku, "skuId"))) {
            JsonObject activity = store.find("activities", "activityId", StubServer.str(relation, "activityId"));
            if (activity != null && type.equals(StubServer.str(activity, "type"))) {
                return relation;
            }
        }
        return null;
    }

    private static void shop(Store store, String shopId) {
        if (store.find("shops", "shopId", shopId) == null) {
            throw ApiError.fail("门店不存在");
        }
    }
}

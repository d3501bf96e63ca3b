// Stand-in for the app's backend (not the real server): a shop's products: categories, order, prices, shelf state, title and tags.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShopProductEditRoutes {

    private ShopProductEditRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("category/getChooseList", r -> {
            String shopId = r.param("shopId");
            if (store.find("shops", "shopId", shopId) == null) {
                throw ApiError.fail("门店不存在");
            }
            JsonArray chooses = new JsonArray();
            for (JsonObject top : children(store, "")) {
                JsonArray childList = new JsonArray();
                for (JsonObject child : children(store, StubServer.str(top, "id"))) {
                    childList.add(category(store, shopId, child));
                }
                JsonObject choose = new JsonObject();
                choose.add("category", category(store, shopId, top));
                choose.add("childCategoryList", childList);
                chooses.add(choose);
            }
            return chooses;
        });
        server.on("shopProduct/getProducts", r -> sortList(store, r, "sortIndex", false));
        server.on("shopProduct/recommend-products", r -> sortList(store, r, "recommendSortIndex", true));
        server.on("shopProduct/sort/normal", r -> sort(store, r, "sortIndex"));
        server.on("shopProduct/sort/recommend", r -> sort(store, r, "recommendSortIndex"));
        server.on("product/getShopSkuDetail", r -> {
            JsonObject sku = shopSku(store, r.param("shopId"), r.param("skuId"));
            // The platform's SKU (its name, market price, images) as the shop sells it.
            JsonObject platform = store.find("skus", "skuId", r.param("skuId"));
            JsonObject detail = platform == null ? new JsonObject() : platform.deepCopy();
            for (Map.Entry<String, JsonElement> e : sku.entrySet()) {
                detail.add(e.getKey(), e.getValue().deepCopy());
            }
            detail.addProperty("statusStr", statusStr(sku));
            return detail;
        });
        server.on("shopProduct/updateShopSku", r -> {
            JsonObject body = body(r);
            JsonObject sku = shopSku(store, ownerShop(r), StubServer.str(body, "skuId"));
            synchronized (store) {
                setSale(sku, body);
            }
            return null;
        });
        server.on("shopProduct/addSkuToShop", r -> {
            String shopId = ownerShop(r);
            JsonObject body = body(r);
            JsonObject platform = store.find("platformSkus", "skuId", StubServer.str(body, "skuId"));
            if (platform == null) {
                throw ApiError.fail("产品不存在");
            }
            synchronized (store) {
                if (find(store, shopId, StubServer.str(platform, "skuId")) != null) {
                    throw ApiError.fail("该产品已在门店中");
                }
                JsonObject sku = platform.deepCopy();
                sku.addProperty("shopId", shopId);
                sku.addProperty("saleCount", 0);
                sku.addProperty("sortIndex", store.list("shopSkus").size());
                sku.addProperty("recommendSortIndex", store.list("shopSkus").size());
                sku.add("tags", new JsonArray());
                setSale(sku, body);
                store.add("shopSkus", sku);
            }
            return null;
        });
        server.on("shopProduct/update-title-tags", r -> {
            String title = r.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw ApiError.fail("请输入标题");
            }
            JsonObject sku = shopSku(store, ownerShop(r), r.param("skuId"));
            JsonArray tags = new JsonArray();
            for (String tag : (r.param("tags") == null ? "" : r.param("tags")).split(",")) {
                if (!tag.trim().isEmpty()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("name", tag.trim());
                    tags.add(t);
                }
            }
            synchronized (store) {
                sku.addProperty("skuTitle", title.trim());
                sku.add("tags", tags);
            }
            return null;
        });
    }

    /** A shop product's state as its label says it. */
    static String statusStr(JsonObject sku) {
        return sku.get("status").getAsInt() == 0 ? "下架中" : sku.get("isShow").getAsInt() == 0 ? "隐藏中"
                : sku.get("isRecommend").getAsInt() == 1 ? "推荐中" : "显示中";
    }

    /** The shown (and, for the recommend list, recommended) products on sale in the category, in their order. */
    private static List<JsonObject> sortList(Store store, Request r, String indexField, boolean recommended) {
        String shopId = ownerShop(r);
        String categoryId = r.param("categoryId");
        List<JsonObject> skus = new ArrayList<>();
        for (JsonElement e : store.list("shopSkus")) {
            JsonObject sku = e.getAsJsonObject();
            if (shopId.equals(StubServer.str(sku, "shopId")) && sku.get("status").getAsInt() == 1 && sku.get("isShow").getAsInt() == 1
                    && (!recommended || sku.get("isRecommend").getAsInt() == 1) && inCategory(store, sku, categoryId)) {
                skus.add(sku);
            }
        }
        skus.sort(Comparator.comparingInt(sku -> sku.get(indexField).getAsInt()));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sku : skus.subList(0, Math.min(skus.size(), StubServer.intParam(r, "amount", 100)))) {
            JsonObject item = new JsonObject();
            item.addProperty("productId", StubServer.str(sku, "productId"));
            item.addProperty("skuId", StubServer.str(sku, "skuId"));
            item.addProperty("skuTitle", StubServer.str(sku, "skuTitle"));
            list.add(item);
        }
        return list;
    }

    private static Object sort(Store store, Request r, String indexField) {
        String shopId = ownerShop(r);
        String categoryId = r.param("categoryId");
        if (r.json() == null || !r.json().isJsonArray() || r.json().getAsJsonArray().size() == 0) {
            throw ApiError.fail("暂无排序数据");
        }
        synchronized (store) {
            List<JsonObject> skus = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject sku = shopSku(store, shopId, StubServer.str(e.getAsJsonObject(), "skuId"));
                if (!inCategory(store, sku, categoryId)) {
                    throw ApiError.fail("产品不在该分类中");
                }
                skus.add(sku);
            }
            for (int i = 0; i < skus.size(); i++) {
                skus.get(i).addProperty(indexField, r.json().getAsJsonArray().get(i).getAsJsonObject().get("sortIndex").getAsInt());
            }
        }
        return null;
    }

    private static void setSale(JsonObject sku, JsonObject body) {
        long retailPrice = body.has("retailPrice") ? body.get("retailPrice").getAsLong() : 0;
        long discountMoney = body.has("discountMoney") ? body.get("discountMoney").getAsLong() : 0;
        if (retailPrice <= 0) {
            throw ApiError.fail("销售价必须大于0");
        }
        if (discountMoney < 0) {
            throw ApiError.fail("补贴金额不能小于0");
        }
        sku.addProperty("retailPrice", retailPrice);
        sku.addProperty("discountMoney", discountMoney);
        sku.addProperty("distributionProfit", body.has("distributionProfit") ? body.get("distributionProfit").getAsLong() : 0);
        for (String flag : new String[]{"status", "isShow", "isRecommend"}) {
            sku.addProperty(flag, body.has(flag) && body.get(flag).getAsInt() == 1 ? 1 : 0);
        }
    }

    /** The logged-in owner's shop id; only a shop owner manages its products. */
    private static String ownerShop(Request r) {
        JsonObject user = r.requireUser();
        if (!user.has("memberType") || user.get("memberType").getAsInt() != 4 || StubServer.str(user, "shopId").isEmpty()) {
            throw ApiError.fail("无权管理门店产品");
        }
        return StubServer.str(user, "shopId");
    }

    private static JsonObject body(Request r) {
        if (r.json() == null || !r.json().isJsonObject()) {
            throw ApiError.fail("参数错误");
        }
        return r.json().getAsJsonObject();
    }

    private static JsonObject shopSku(Store store, String shopId, String skuId) {
        JsonObject sku = find(store, shopId, skuId);
        if (sku == null) {
            throw ApiError.fail("产品不存在");
        }
        return sku;
    }

    private static JsonObject find(Store store, String shopId, String skuId) {
        synchronized (store) {
            for (JsonElement e : store.list("shopSkus")) {
                JsonObject sku = e.getAsJsonObject();
                if (StubServer.str(sku, "shopId").equals(shopId) && StubServer.str(sku, "skuId").equals(skuId)) {
                    return sku;
                }
            }
        }
        return null;
    }

    /** No category (null or "") holds every product; a top category holds its children's. */
    private static boolean inCategory(Store store, JsonObject sku, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) {
            return true;
        }
        String own = StubServer.str(sku, "categoryId");
        JsonObject category = store.find("categories", "id", own);
        return categoryId.equals(own) || (category != null && categoryId.equals(StubServer.str(category, "parentId")));
    }

    private static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("categories")) {
            if (parentId.equals(StubServer.str(e.getAsJsonObject(), "parentId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The category with the count of the shop's products in it. */
    private static JsonObject category(Store store, String shopId, JsonObject category) {
        int count = 0;
        for (JsonElement e : store.list("shopSkus")) {
            if (shopId.equals(StubServer.str(e.getAsJsonObject(), "shopId"))
                    && inCategory(store, e.getAsJsonObject(), StubServer.str(category, "id"))) {
                count++;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", StubServer.str(category, "id"));
        item.addProperty("name", StubServer.str(category, "name"));
        item.addProperty("count", count);
        return item;
    }
}

// Stand-in for the app's backend (not the real server): decorated pages, the home page's recommend blocks, the new and sale product lists and a product's ads.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PageRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The recommend blocks by the app's promotion type: 0 group buys, 1 flash sales, 2 the rest. */
    private static final int[][] BLOCKS = {{0, 2}, {1, 1}, {2, 0}};

    private PageRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("page/getHomeConfig", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            JsonObject home = store.find("homeConfigs", "shopId", shopId);
            JsonObject answer = new JsonObject();
            answer.addProperty("title", home == null ? "" : StubServer.str(home, "title"));
            JsonArray recommends = new JsonArray();
            for (int[] block : BLOCKS) {
                List<JsonObject> skus = CategoryRoutes.onShelf(store, shopId, sku -> sku.get("extType").getAsInt() == block[1]);
                skus.sort(Comparator.comparingInt((JsonObject sku) -> sku.get("sales").getAsInt()).reversed());
                if (!skus.isEmpty()) {
                    JsonObject promotion = new JsonObject();
                    promotion.addProperty("type", block[0]);
                    promotion.add("list", array(skus.subList(0, Math.min(10, skus.size()))));
                    promotion.add("posters", new JsonArray());
                    recommends.add(promotion);
                }
            }
            answer.add("recommends", recommends);
            answer.add("config", elements(store, shopId, home));
            return answer;
        });
        server.on("page/getCustomPage", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            JsonObject page = store.find("pages", "pageId", r.param("pageId"));
            if (page == null) {
                throw ApiError.fail("页面不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("title", StubServer.str(page, "title"));
            answer.add("config", elements(store, shopId, page));
            return answer;
        });
        server.on("product/getNewProductList", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            List<JsonObject> skus = CategoryRoutes.onShelf(store, shopId, sku -> !StubServer.str(sku, "createDate").isEmpty());
            skus.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
            return StubServer.page(skus, r, null);
        });
        server.on("product/getSaleProductList", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            String now = LocalDateTime.now().format(TIME);
            // Sales on now or still to come, the earliest start first; an ended sale is left out.
            List<JsonObject> skus = CategoryRoutes.onShelf(store, shopId, sku -> !StubServer.str(sku, "sellBegin").isEmpty()
                    && StubServer.str(sku, "sellEnd").compareTo(now) > 0);
            skus.sort(Comparator.comparing((JsonObject sku) -> StubServer.str(sku, "sellBegin")));
            return StubServer.page(skus, r, null);
        });
        server.on("product/getAdData", r -> {
            JsonObject ads = store.find("productAds", "productId", r.param("productId"));
            JsonObject answer = new JsonObject();
            JsonArray recommend = new JsonArray();
            JsonArray advertisement = new JsonArray();
            if (ads != null) {
                for (JsonElement e : ads.getAsJsonArray("recommend")) {
                    JsonObject block = e.getAsJsonObject();
                    JsonArray presents = new JsonArray();
                    for (JsonObject sku : skus(store, null, block.getAsJsonArray("skuIds"))) {
                        JsonObject present = new JsonObject();
                        present.addProperty("skuId", StubServer.str(sku, "skuId"));
                        present.addProperty("skuTitle", StubServer.str(sku, "name"));
                        present.addProperty("thumbUrl", StubServer.str(sku, "thumb"));
                        present.addProperty("retailPrice", sku.get("retailPrice").getAsLong());
                        presents.add(present);
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("pageStatus", block.get("pageStatus").getAsInt());
                    item.addProperty("title", StubServer.str(block, "title"));
                    item.add("recommendSkuBeans", presents);
                    recommend.add(item);
                }
                // An ad of a product no longer on sale is not shown.
                for (JsonElement e : ads.getAsJsonArray("advertisement")) {
                    JsonObject ad = e.getAsJsonObject();
                    JsonArray id = new JsonArray();
                    id.add(StubServer.str(ad, "skuId"));
                    if (!skus(store, null, id).isEmpty()) {
                        advertisement.add(ad.deepCopy());
                    }
                }
            }
            answer.add("recommend", recommend);
            answer.add("advertisement", advertisement);
            return answer;
        });
    }

    /** A page's elements as the app reads them: each element's skuIds become its data, the shop's SKUs on sale. */
    private static JsonArray elements(Store store, String shopId, JsonObject page) {
        JsonArray config = new JsonArray();
        if (page == null) {
            return config;
        }
        for (JsonElement e : page.getAsJsonArray("elements")) {
            JsonObject element = e.getAsJsonObject().deepCopy();
            element.add("data", array(skus(store, shopId, element.getAsJsonArray("skuIds"))));
            element.remove("skuIds");
            config.add(element);
        }
        return config;
    }

    /** The listed SKUs on sale, in the list's order, of the shop (of any shop when shopId is null); the others are skipped. */
    private static List<JsonObject> skus(Store store, String shopId, JsonArray skuIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : skuIds) {
            JsonObject sku = store.find("skus", "skuId", id.getAsString());
            if (sku != null && StubServer.str(sku, "status").equals("1") && (shopId == null || StubServer.str(sku, "shopId").equals(shopId))) {
                synchronized (store) {
                    JsonObject copy = sku.deepCopy();
                    // A page's two-column rows show the sales under this name.
                    copy.add("totalSaleCount", sku.get("sales"));
                    list.add(copy);
                }
            }
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}

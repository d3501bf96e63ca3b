// Stand-in for the app's backend (not the real server): a shop's categories and the products on its shelves in each.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("category/getCategory", r -> {
            String shopId = StubServer.str(shop(store, r), "shopId");
            JsonArray answer = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.list("categories")) {
                    JsonObject category = e.getAsJsonObject();
                    if (!StubServer.str(category, "parentId").isEmpty()) {
                        continue;
                    }
                    // A top category shows when the shop sells something in it or under it.
                    int count = onShelf(store, shopId, sku -> inCategory(store, sku, StubServer.str(category, "id"))).size();
                    if (count > 0) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", StubServer.str(category, "id"));
                        item.addProperty("name", StubServer.str(category, "name"));
                        item.addProperty("count", count);
                        answer.add(item);
                    }
                }
            }
            return answer;
        });
        server.on("category/getCategoryProduct", r -> {
            String shopId = StubServer.str(shop(store, r), "shopId");
            String categoryId = r.param("categoryId");
            if (store.find("categories", "id", categoryId) == null) {
                throw ApiError.fail("分类不存在");
            }
            return StubServer.page(onShelf(store, shopId, sku -> inCategory(store, sku, categoryId)), r, null);
        });
    }

    /** The shop of the request; without a shopId, the one a visitor is shown (as shop/getShopDirect). */
    static JsonObject shop(Store store, Request r) {
        String shopId = r.param("shopId");
        if (shopId == null || shopId.isEmpty()) {
            JsonArray shops = store.list("shops");
            if (shops.size() > 0) {
                return shops.get(0).getAsJsonObject();
            }
        }
        JsonObject shop = store.find("shops", "shopId", shopId);
        if (shop == null) {
            throw ApiError.fail("门店不存在");
        }
        return shop;
    }

    /** The shop's SKUs on sale (status 1) that pass the filter, copied, in the data's order. */
    static List<JsonObject> onShelf(Store store, String shopId, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("skus")) {
                JsonObject sku = e.getAsJsonObject();
                if (StubServer.str(sku, "shopId").equals(shopId) && StubServer.str(sku, "status").equals("1") && filter.test(sku)) {
                    list.add(sku.deepCopy());
                }
            }
        }
        return list;
    }

    /** The SKU is in the category itself or in one of its sub-categories. */
    private static boolean inCategory(Store store, JsonObject sku, String categoryId) {
        JsonObject category = store.find("categories", "id", StubServer.str(sku, "categoryId"));
        while (category != null) {
            if (StubServer.str(category, "id").equals(categoryId)) {
                return true;
            }
            category = store.find("categories", "id", StubServer.str(category, "parentId"));
        }
        return false;
    }
}

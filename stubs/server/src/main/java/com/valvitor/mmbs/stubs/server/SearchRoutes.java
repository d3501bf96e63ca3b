// Stand-in for the app's backend (not the real server): product search by keyword, a member's search history, the hot keywords, and a barcode's SKU in a shop.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("product/search", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase(Locale.ROOT);
            if (r.user() != null && !keyword.isEmpty()) {
                // A member's keyword moves to the end of the member's history, the newest place.
                String memberId = StubServer.str(r.user(), "id");
                synchronized (store) {
                    forget(store, memberId, r.param("keyword").trim());
                    JsonObject entry = new JsonObject();
                    entry.addProperty("memberId", memberId);
                    entry.addProperty("keyWord", r.param("keyword").trim());
                    store.add("searchHistory", entry);
                }
            }
            // The shop's products on sale whose name holds the keyword, in the data's order.
            return StubServer.page(CategoryRoutes.onShelf(store, shopId,
                    sku -> StubServer.str(sku, "name").toLowerCase(Locale.ROOT).contains(keyword)), r, null);
        });
        server.on("product/getHotKeywords", r -> store.list("hotKeywords").deepCopy());
        server.on("product/getSearchHistory", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            JsonArray answer = new JsonArray();
            synchronized (store) {
                JsonArray history = store.list("searchHistory");
                for (int i = history.size() - 1; i >= 0 && answer.size() < 10; i--) {
                    JsonObject entry = history.get(i).getAsJsonObject();
                    if (memberId.equals(StubServer.str(entry, "memberId"))) {
                        JsonObject keyword = new JsonObject();
                        keyword.add("keyWord", entry.get("keyWord"));
                        answer.add(keyword);
                    }
                }
            }
            return answer;
        });
        server.on("product/cleanSearchHistory", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                forget(store, memberId, null);
            }
            return null;
        });
        server.on("product/getSkuDetailByCode", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            JsonObject code = store.find("barCodes", "barCode", r.param("barCode"));
            if (code == null) {
                throw ApiError.fail("未找到该条码的商品");
            }
            for (JsonObject sku : CategoryRoutes.onShelf(store, shopId, sku -> true)) {
                if (StubServer.str(sku, "skuId").equals(StubServer.str(code, "skuId"))) {
                    return sku;
                }
            }
            throw ApiError.fail("本店暂无该商品");
        });
    }

    /** Takes the member's entries of the keyword (all of them when null) out of the history. */
    private static void forget(Store store, String memberId, String keyword) {
        JsonArray history = store.list("searchHistory");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject entry = history.get(i).getAsJsonObject();
            if (memberId.equals(StubServer.str(entry, "memberId"))
                    && (keyword == null || keyword.equals(StubServer.str(entry, "keyWord")))) {
                history.remove(i);
            }
        }
    }
}

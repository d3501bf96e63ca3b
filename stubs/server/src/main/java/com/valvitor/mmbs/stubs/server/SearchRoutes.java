// Stand-in for the app's backend (not the real server): product search by keyword, the hot keywords, and a barcode's SKU in a shop.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonObject;

import java.util.Locale;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("product/search", r -> {
            String shopId = StubServer.str(CategoryRoutes.shop(store, r), "shopId");
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase(Locale.ROOT);
            // The shop's products on sale whose name holds the keyword, in the data's order.
            return StubServer.page(CategoryRoutes.onShelf(store, shopId,
                    sku -> StubServer.str(sku, "name").toLowerCase(Locale.ROOT).contains(keyword)), r, null);
        });
        server.on("product/getHotKeywords", r -> store.list("hotKeywords").deepCopy());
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
}

// Stand-in for the app's backend (not the real server): a product's comments and their likes, its posters and its mini-program code.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("product/getProductComment", r -> {
            JsonObject product = product(store, r.param("shopId"), r.param("productId"));
            return StubServer.page(comments(store, r, c -> StubServer.str(product, "productId").equals(StubServer.str(c, "productId"))), r, null);
        });
        server.on("product/getProductCommentDetail", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            // The caller's own comments on the product in one order.
            List<JsonObject> mine = comments(store, r, c -> StubServer.str(c, "productId").equals(r.param("productId"))
                    && StubServer.str(c, "order1Id").equals(r.param("order1Id")) && StubServer.str(c, "memberId").equals(memberId));
            return StubServer.page(mine, r, null).get("list");
        });
        server.on("product/likeComment", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            String commentId = StubServer.str(body, "commentId");
            synchronized (store) {
                JsonObject liked = null;
                for (JsonElement e : store.list("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject more = c.has("addToComment") && c.get("addToComment").isJsonObject() ? c.getAsJsonObject("addToComment") : null;
                    if (!StubServer.str(c, "productId").equals(StubServer.str(body, "productId"))) {
                        continue;
                    }
                    liked = commentId.equals(StubServer.str(c, "commentId")) ? c
                            : more != null && commentId.equals(StubServer.str(more, "commentId")) ? more : null;
                    if (liked != null) {
                        break;
                    }
                }
                if (liked == null) {
                    throw ApiError.fail("评价不存在");
                }
                if (praisedBy(liked, memberId)) {
                    throw ApiError.fail("您已经赞过了");
                }
                liked.getAsJsonArray("praiseMembers").add(memberId);
                liked.addProperty("praiseCount", liked.get("praiseCount").getAsInt() + 1);
            }
            return null;
        });
        server.on("product/getPosterProduct", r -> {
            JsonObject sku = sku(store, r.param("shopId"), r.param("skuId"));
            JsonArray urls = new JsonArray();
            for (int i = 0; i < posters(sku); i++) {
                urls.add(server.baseUrl() + "product/poster?shopId=" + enc(r.param("shopId")) + "&skuId=" + enc(r.param("skuId")) + "&index=" + i);
            }
            return urls;
        });
        server.on("product/poster", r -> {
            JsonObject sku = sku(store, r.param("shopId"), r.param("skuId"));
            int index = StubServer.intParam(r, "index", 0);
            if (index < 0 || index >= posters(sku)) {
                throw ApiError.fail("海报不存在");
            }
            return new StubServer.Raw("image/png", png(750, 1334));
        });
        server.on("product/getWxMinAppCode", r -> {
            if (r.param("page") == null || r.param("page").isEmpty()) {
                throw ApiError.fail("页面路径不能为空");
            }
            anySku(store, r.param("skuId"));
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", server.baseUrl() + "product/wxacode?page=" + enc(r.param("page")) + "&skuId=" + enc(r.param("skuId")));
            return img;
        });
        server.on("product/wxacode", r -> {
            anySku(store, r.param("skuId"));
            return new StubServer.Raw("image/png", png(430, 430));
        });
    }

    /** One poster for each picture of the SKU, at least one. */
    private static int posters(JsonObject sku) {
        return Math.max(1, sku.has("images") ? sku.getAsJsonArray("images").size() : 0);
    }

    /** The comments that pass the filter, newest first, each with isPraise for the caller. */
    private static List<JsonObject> comments(Store store, Request r, Predicate<JsonObject> filter) {
        String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("comments")) {
                if (filter.test(e.getAsJsonObject())) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    viewedBy(c, memberId);
                    if (c.has("addToComment") && c.get("addToComment").isJsonObject()) {
                        viewedBy(c.getAsJsonObject("addToComment"), memberId);
                    }
                    list.add(c);
                }
            }
        }
        list.sort((a, b) -> StubServer.str(b, "commentDate").compareTo(StubServer.str(a, "commentDate")));
        return list;
    }

    private static void viewedBy(JsonObject comment, String memberId) {
        comment.addProperty("isPraise", praisedBy(comment, memberId) ? 1 : 0);
        comment.remove("praiseMembers");
    }

    private static boolean praisedBy(JsonObject comment, String memberId) {
        for (JsonElement m : comment.getAsJsonArray("praiseMembers")) {
            if (m.getAsString().equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject product(Store store, String shopId, String productId) {
        shop(store, shopId);
        for (JsonElement e : store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (StubServer.str(p, "productId").equals(productId) && StubServer.str(p, "shopId").equals(shopId)) {
                return p;
            }
        }
        // A product the data keeps no record of is known by its SKUs.
        for (JsonObject sku : BargainRoutes.items(store, "skus", "productId", productId)) {
            if (StubServer.str(sku, "shopId").equals(shopId)) {
                return sku;
            }
        }
        throw ApiError.fail("商品不存在");
    }

    private static JsonObject sku(Store store, String shopId, String skuId) {
        shop(store, shopId);
        JsonObject sku = anySku(store, skuId);
        if (!StubServer.str(sku, "shopId").equals(shopId)) {
            throw ApiError.fail("商品不存在");
        }
        return sku;
    }

    private static JsonObject anySku(Store store, String skuId) {
        JsonObject sku = store.find("skus", "skuId", skuId);
        if (sku == null) {
            throw ApiError.fail("商品不存在");
        }
        return sku;
    }

    private static void shop(Store store, String shopId) {
        if (store.find("shops", "shopId", shopId) == null) {
            throw ApiError.fail("门店不存在");
        }
    }

    /** A plain picture of the given size: a grey photo area over a white card, a dark code area below. */
    private static byte[] png(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(width / 10, width / 10, width * 8 / 10, height / 2);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(width / 10, height * 7 / 10, width / 4, width / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

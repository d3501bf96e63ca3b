// Stand-in for the app's backend (not the real server): the shop's clerks and their results, its pick-up records, nearby shops and the member's own store.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ShopAdminRoutes {

    private ShopAdminRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("seller/types", r -> store.list("sellerTypes"));
        server.on("seller/list", r -> {
            String shopId = staffShop(r);
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            String type = r.param("sellerType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (isStaffOf(user, shopId) && (type == null || "99".equals(type) || type.equals(StubServer.str(user, "sellerType")))
                        && (StubServer.str(user, "nickname").contains(keyword) || StubServer.str(user, "phone").contains(keyword))) {
                    rows.add(seller(store, user, ""));
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("seller/detail", r -> seller(store, sellerOf(store, r), ""));
        server.on("seller/achievement-logs", r -> {
            String sellerId = StubServer.str(sellerOf(store, r), "id");
            Map<String, JsonObject> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject day : days(store, sellerId, "")) {
                String month = StubServer.str(day, "dayIndex").substring(0, 7);
                JsonObject sum = months.computeIfAbsent(month, m -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("year", Integer.parseInt(m.substring(0, 4)));
                    row.addProperty("month", Integer.parseInt(m.substring(5, 7)));
                    row.addProperty("amount", 0L);
                    row.addProperty("profit", 0L);
                    return row;
                });
                sum.addProperty("amount", sum.get("amount").getAsLong() + day.get("amount").getAsLong());
                sum.addProperty("profit", sum.get("profit").getAsLong() + day.get("profit").getAsLong());
            }
            return StubServer.page(new ArrayList<>(months.values()), r, null);
        });
        server.on("seller/month-achievement-detail", r -> {
            String month = r.param("month");
            if (month == null || !month.matches("\\d{4}(0[1-9]|1[0-2])")) {
                throw ApiError.fail("月份格式不正确");
            }
            return seller(store, sellerOf(store, r), month.substring(0, 4) + "-" + month.substring(4));
        });
        server.on("shop/getPickUpShopOrderByMonth", r -> {
            // year → month → money picked up
            Map<String, Map<Integer, Long>> years = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject batch : batches(store, staffShop(r), "")) {
                String date = StubServer.str(batch, "createDate");
                years.computeIfAbsent(date.substring(0, 4), y -> new TreeMap<>(Comparator.reverseOrder()))
                        .merge(Integer.parseInt(date.substring(5, 7)), money(store, batch), Long::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Map<Integer, Long>> year : years.entrySet()) {
                JsonArray monthList = new JsonArray();
                for (Map.Entry<Integer, Long> month : year.getValue().entrySet()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("month", month.getKey());
                    m.addProperty("totalMoney", month.getValue());
                    monthList.add(m);
                }
                JsonObject y = new JsonObject();
                y.addProperty("year", year.getKey());
                y.add("monthList", monthList);
                list.add(y);
            }
            return list;
        });
        server.on("shop/getPickUpShopOrderList", r -> {
            String month = r.param("month");
            if (month == null || !month.matches("\\d{6}")) {
                throw ApiError.fail("月份格式不正确");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject batch : batches(store, staffShop(r), month.substring(0, 4) + "-" + month.substring(4))) {
                JsonObject buyer = buyer(store, batch);
                JsonObject row = new JsonObject();
                row.addProperty("batchId", StubServer.str(batch, "batchId"));
                row.addProperty("shopMemberId", StubServer.str(batch, "shopMemberId"));
                row.addProperty("createDate", StubServer.str(batch, "createDate"));
                row.addProperty("headImage", StubServer.str(buyer, "avatar"));
                row.addProperty("nickName", StubServer.str(buyer, "nickname"));
                row.addProperty("phone", StubServer.str(buyer, "phone"));
                row.add("ticket", batch.get("ticket"));
                rows.add(row);
            }
            return StubServer.page(rows, r, null);
        });
        server.on("shop/getPickUpOrderBatchDetail", r -> {
            String shopId = staffShop(r);
            JsonObject batch = store.find("pickUpBatches", "batchId", r.param("batchId"));
            if (batch == null || !shopId.equals(StubServer.str(batch, "shopId"))
                    || !StubServer.str(batch, "shopMemberId").equals(r.param("shopMemberId"))) {
                throw ApiError.fail("核销记录不存在");
            }
            JsonObject order = order(store, StubServer.str(batch, "orderCode"));
            JsonObject main = order.getAsJsonObject("orderMain");
            JsonObject buyer = buyer(store, batch);
            JsonObject head = new JsonObject();
            head.addProperty("orderCode", StubServer.str(main, "orderCode"));
            head.addProperty("nickName", StubServer.str(buyer, "nickname"));
            head.addProperty("phone", StubServer.str(buyer, "phone"));
            head.addProperty("headImage", StubServer.str(buyer, "avatar"));
            head.addProperty("createDate", StubServer.str(batch, "createDate"));
            head.addProperty("payTypeStr", StubServer.str(main, "payTypeStr"));
            for (String field : new String[]{"totalProductMoney", "totalMoney", "discountCoupon", "discountMoney", "shopGold", "payMoney"}) {
                head.add(field, main.get(field));
            }
            head.add("ticket", batch.get("ticket"));
            // the batch's lines as the order holds them, with what this pick-up handed over
            JsonArray lines = new JsonArray();
            for (JsonElement e : batch.getAsJsonArray("lines")) {
                JsonObject line = line(order, StubServer.str(e.getAsJsonObject(), "order1Id")).deepCopy();
                line.add("pickUpQuantity", e.getAsJsonObject().get("pickUpQuantity"));
                line.add("presents", new JsonArray());
                lines.add(line);
            }
            JsonObject detail = new JsonObject();
            detail.add("batch", head);
            detail.add("detailList", lines);
            return detail;
        });
        server.on("shop/neighbors", r -> {
            double lng = Double.parseDouble(r.param("lng"));
            double lat = Double.parseDouble(r.param("lat"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("shops")) {
                JsonObject shop = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("shopId", StubServer.str(shop, "shopId"));
                row.addProperty("shopName", StubServer.str(shop, "shopName"));
                row.addProperty("thumbUrl", StubServer.str(shop, "thumbUrl"));
                row.addProperty("address", StubServer.str(shop, "city") + StubServer.str(shop, "district") + StubServer.str(shop, "address"));
                row.addProperty("distance", metres(lng, lat, shop.get("lag").getAsDouble(), shop.get("lat").getAsDouble()));
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
            JsonObject page = StubServer.page(rows, r, null);
            JsonObject answer = new JsonObject();
            answer.add("datas", page.get("list"));
            answer.add("totalPage", page.get("totalPage"));
            return answer;
        });
        server.on("shop/getShopOrderStatus", r -> store.list("shopOrderStatuses"));
        server.on("shop/getShopOrderTypes", r -> store.list("shopOrderTypes"));
        server.on("shop/getShopOrderList", r -> {
            String shopId = staffShop(r);
            String keyWords = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
            String cursor = r.param("lastEndDate") == null ? "" : r.param("lastEndDate");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    JsonObject main = order.getAsJsonObject("orderMain");
                    if (shopId.equals(StubServer.str(order, "shopId")) && in(r.param("orderStatus"), StubServer.str(main, "status"))
                            && in(r.param("orderTypes"), StubServer.str(main, "orderType"))
                            && (cursor.isEmpty() || StubServer.str(main, "createDate").compareTo(cursor) < 0)
                            && matches(order, keyWords)) {
                        JsonObject row = order.deepCopy();
                        JsonObject buyer = store.find("users", "id", StubServer.str(main, "memberId"));
                        row.addProperty("headImage", buyer == null ? "" : StubServer.str(buyer, "avatar"));
                        row.addProperty("nickName", buyer == null ? StubServer.str(main, "contact") : StubServer.str(buyer, "nickname"));
                        row.addProperty("phone", StubServer.str(main, "phone"));
                        rows.add(row);
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o.getAsJsonObject("orderMain"), "createDate")).reversed());
            // the cursor has skipped the earlier pages: this page is the first of what is left
            int page = Math.max(1, StubServer.intParam(r, "pageOffset", 1));
            int size = Math.max(1, StubServer.intParam(r, "pageSize", 10));
            List<JsonObject> list = rows.subList(0, Math.min(size, rows.size()));
            JsonObject ex = new JsonObject();
            ex.addProperty("lastEndDate", list.isEmpty() ? cursor : StubServer.str(list.get(list.size() - 1).getAsJsonObject("orderMain"), "createDate"));
            JsonArray items = new JsonArray();
            list.forEach(items::add);
            JsonObject answer = new JsonObject();
            answer.add("list", items);
            answer.add("ex", ex);
            answer.addProperty("page", page);
            answer.addProperty("total", rows.size());
            answer.addProperty("totalPage", page - 1 + (rows.size() + size - 1) / size);
            return answer;
        });
        server.on("shop/addShopOrderSellerRemark", r -> {
            String shopId = staffShop(r);
            String remark = r.param("sellerRemark") == null ? "" : r.param("sellerRemark").trim();
            if (remark.isEmpty()) {
                throw ApiError.fail("请输入备注");
            }
            synchronized (store) {
                JsonObject order = order(store, r.param("orderCode") == null ? "" : r.param("orderCode"));
                if (!shopId.equals(StubServer.str(order, "shopId"))) {
                    throw ApiError.fail("订单不存在");
                }
                order.getAsJsonObject("orderMain").addProperty("sellerRemark", remark);
            }
            return null;
        });
        server.on("shopProduct/getShopSkuList", r -> {
            String shopId = staffShop(r);
            String keyWords = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
            String categoryIds = r.param("categoryIds") == null ? "" : r.param("categoryIds");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sku : skus(store, shopId)) {
                JsonObject category = store.find("categories", "id", StubServer.str(sku, "categoryId"));
                if (StubServer.str(sku, "skuTitle").contains(keyWords) && flag(r, "status", sku) && flag(r, "isShow", sku)
                        && flag(r, "isRecommend", sku) && (categoryIds.isEmpty() || in(categoryIds, StubServer.str(sku, "categoryId"))
                        || category != null && in(categoryIds, StubServer.str(category, "parentId")))) {
                    JsonObject row = sku.deepCopy();
                    row.addProperty("statusStr", ShopProductEditRoutes.statusStr(sku));
                    rows.add(row);
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("shopProduct/getStockOutList", r -> {
            String keyWords = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sku : skus(store, staffShop(r))) {
                if (stock(store, sku) == 0 && !waiting(store, StubServer.str(sku, "shopId"), StubServer.str(sku, "skuId")).isEmpty() && StubServer.str(sku, "skuTitle").contains(keyWords)) {
                    rows.add(sku);
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("shopProduct/sendSkuArriveMsg", r -> {
            String shopId = staffShop(r);
            List<JsonObject> waiting;
            synchronized (store) {
                waiting = waiting(store, shopId, r.param("skuId"));
                for (JsonObject wish : waiting) {
                    wish.addProperty("sentDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                }
            }
            if (waiting.isEmpty()) {
                throw ApiError.fail("暂无等待到货通知的用户");
            }
            return null;
        });
        server.on("shopProduct/scanSkuInfo", r -> {
            String shopId = staffShop(r);
            JsonObject code = store.find("barCodes", "barCode", r.param("barCode"));
            JsonObject answer = new JsonObject();
            answer.addProperty("place", "none");
            if (code != null) {
                for (JsonObject sku : skus(store, shopId)) {
                    if (StubServer.str(code, "skuId").equals(StubServer.str(sku, "skuId"))) {
                        answer.addProperty("place", "shop");
                        answer.add("shopSku", sku);
                        return answer;
                    }
                }
                JsonObject platform = store.find("platformSkus", "skuId", StubServer.str(code, "skuId"));
                if (platform != null) {
                    JsonObject open = platform.deepCopy();
                    open.addProperty("status", 0);
                    open.add("retailPrice", platform.get("baseRetailPrice"));
                    open.add("discountMoney", platform.get("baseDiscountMoney"));
                    open.add("tags", new JsonArray());
                    answer.addProperty("place", "master");
                    answer.add("openSku", open);
                }
            }
            return answer;
        });
        server.on("store/getMemberStore", r -> store.find("memberStores", "memberId", StubServer.str(r.requireUser(), "id")));
        server.on("store/addOrUpdateMemberStore", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            if (StubServer.str(body, "storeName").trim().isEmpty()) {
                throw ApiError.fail("请输入店铺名称");
            }
            synchronized (store) {
                JsonObject memberStore = store.find("memberStores", "memberId", memberId);
                if (memberStore == null) {
                    memberStore = new JsonObject();
                    memberStore.addProperty("storeId", Store.randomHex(8));
                    memberStore.addProperty("memberId", memberId);
                    store.add("memberStores", memberStore);
                }
                for (String field : new String[]{"storeName", "shipAddress", "expressName"}) {
                    memberStore.addProperty(field, StubServer.str(body, field).trim());
                }
            }
            return null;
        });
    }

    /** Whether the csv (null or empty: any) holds the value. */
    private static boolean in(String csv, String value) {
        if (csv == null || csv.trim().isEmpty()) {
            return true;
        }
        for (String item : csv.split(",")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** An order's code, buyer's name or phone, or a product's title holds the keyword. */
    private static boolean matches(JsonObject order, String keyWords) {
        JsonObject main = order.getAsJsonObject("orderMain");
        boolean found = StubServer.str(main, "orderCode").contains(keyWords) || StubServer.str(main, "contact").contains(keyWords)
                || StubServer.str(main, "phone").contains(keyWords);
        for (JsonElement e : order.getAsJsonArray("products")) {
            found |= StubServer.str(e.getAsJsonObject(), "skuTitle").contains(keyWords);
        }
        return found;
    }

    /** The request's 0/1 filter on the sku's field; left out, any. */
    private static boolean flag(Request r, String field, JsonObject sku) {
        return r.param(field) == null || r.param(field).equals(StubServer.str(sku, field));
    }

    /** The shop's products in their order. */
    private static List<JsonObject> skus(Store store, String shopId) {
        List<JsonObject> skus = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("shopSkus")) {
                if (shopId.equals(StubServer.str(e.getAsJsonObject(), "shopId"))) {
                    skus.add(e.getAsJsonObject());
                }
            }
        }
        skus.sort(Comparator.comparingInt(sku -> sku.get("sortIndex").getAsInt()));
        return skus;
    }

    /** A shop product's stock; one the shop keeps no count of is in stock. */
    private static int stock(Store store, JsonObject sku) {
        for (JsonElement e : store.list("shopStocks")) {
            JsonObject stock = e.getAsJsonObject();
            if (StubServer.str(stock, "shopId").equals(StubServer.str(sku, "shopId")) && StubServer.str(stock, "skuId").equals(StubServer.str(sku, "skuId"))) {
                return stock.get("stock").getAsInt();
            }
        }
        return Integer.MAX_VALUE;
    }

    /** The members' wishes for the shop product's arrival notice that have not been sent yet. */
    private static List<JsonObject> waiting(Store store, String shopId, String skuId) {
        List<JsonObject> wishes = new ArrayList<>();
        for (JsonElement e : store.list("arriveSubscriptions")) {
            JsonObject wish = e.getAsJsonObject();
            if (shopId.equals(StubServer.str(wish, "shopId")) && StubServer.str(wish, "skuId").equals(skuId) && !wish.has("sentDate")) {
                wishes.add(wish);
            }
        }
        return wishes;
    }

    /** The caller's shop, when the caller is its owner or one of its clerks. */
    private static String staffShop(Request r) {
        JsonObject user = r.requireUser();
        String shopId = StubServer.str(user, "shopId");
        if (shopId.isEmpty() || !isStaffOf(user, shopId)) {
            throw ApiError.fail("无权管理门店");
        }
        return shopId;
    }

    private static boolean isStaffOf(JsonObject user, String shopId) {
        return shopId.equals(StubServer.str(user, "shopId"))
                && ("4".equals(StubServer.str(user, "memberType")) || "1".equals(StubServer.str(user, "isSeller")));
    }

    /** The request's sellerId, a member of the caller's staff. */
    private static JsonObject sellerOf(Store store, Request r) {
        JsonObject seller = store.find("users", "id", r.param("sellerId"));
        if (seller == null || !isStaffOf(seller, staffShop(r))) {
            throw ApiError.fail("店员不存在");
        }
        return seller;
    }

    /** A seller's days ("yyyy-MM-dd") starting with the prefix, newest first. */
    private static List<JsonObject> days(Store store, String sellerId, String prefix) {
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : store.list("sellerDailies")) {
            JsonObject day = e.getAsJsonObject();
            if (sellerId.equals(StubServer.str(day, "sellerId")) && StubServer.str(day, "dayIndex").startsWith(prefix)) {
                days.add(day);
            }
        }
        days.sort(Comparator.comparing((JsonObject day) -> StubServer.str(day, "dayIndex")).reversed());
        return days;
    }

    /** The seller with its members and its results over the days starting with the prefix ("" all, "yyyy-MM" a month). */
    private static JsonObject seller(Store store, JsonObject user, String prefix) {
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", StubServer.str(user, "id"));
        seller.addProperty("avatar", StubServer.str(user, "avatar"));
        seller.addProperty("nickname", StubServer.str(user, "nickname"));
        seller.addProperty("phone", StubServer.str(user, "phone"));
        for (String field : new String[]{"memberType", "sellerType", "isSeller"}) {
            seller.add(field, user.get(field));
        }
        int members = 0;
        for (JsonElement e : store.list("families")) {
            if (StubServer.str(user, "id").equals(StubServer.str(e.getAsJsonObject(), "userId"))) {
                members++;
            }
        }
        seller.addProperty("memberCount", members);
        long amount = 0;
        long profit = 0;
        JsonArray days = new JsonArray();
        for (JsonObject day : days(store, StubServer.str(user, "id"), prefix)) {
            amount += day.get("amount").getAsLong();
            profit += day.get("profit").getAsLong();
            days.add(day);
        }
        seller.addProperty("saleAmount", amount);
        seller.addProperty("profitAmount", profit);
        if (!prefix.isEmpty()) {
            seller.add("days", days);
        }
        return seller;
    }

    /** The shop's pick-ups whose date starts with the prefix, newest first. */
    private static List<JsonObject> batches(Store store, String shopId, String prefix) {
        List<JsonObject> batches = new ArrayList<>();
        for (JsonElement e : store.list("pickUpBatches")) {
            JsonObject batch = e.getAsJsonObject();
            if (shopId.equals(StubServer.str(batch, "shopId")) && StubServer.str(batch, "createDate").startsWith(prefix)) {
                batches.add(batch);
            }
        }
        batches.sort(Comparator.comparing((JsonObject batch) -> StubServer.str(batch, "createDate")).reversed());
        return batches;
    }

    /** What the goods handed over in a pick-up cost the buyer. */
    private static long money(Store store, JsonObject batch) {
        JsonObject order = order(store, StubServer.str(batch, "orderCode"));
        long money = 0;
        for (JsonElement e : batch.getAsJsonArray("lines")) {
            JsonObject picked = e.getAsJsonObject();
            money += picked.get("pickUpQuantity").getAsLong() * line(order, StubServer.str(picked, "order1Id")).get("realPrice").getAsLong();
        }
        return money;
    }

    private static JsonObject buyer(Store store, JsonObject batch) {
        JsonObject buyer = store.find("users", "id", StubServer.str(batch, "shopMemberId"));
        return buyer == null ? new JsonObject() : buyer;
    }

    private static JsonObject order(Store store, String orderCode) {
        for (JsonElement e : store.list("orders")) {
            if (orderCode.equals(StubServer.str(e.getAsJsonObject().getAsJsonObject("orderMain"), "orderCode"))) {
                return e.getAsJsonObject();
            }
        }
        throw ApiError.fail("订单不存在");
    }

    /** An order's line, a product or a present, by its order1Id. */
    private static JsonObject line(JsonObject order, String order1Id) {
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (order1Id.equals(StubServer.str(product, "order1Id"))) {
                return product;
            }
            for (JsonElement g : product.getAsJsonArray("presents")) {
                if (order1Id.equals(StubServer.str(g.getAsJsonObject(), "order1Id"))) {
                    return g.getAsJsonObject();
                }
            }
        }
        throw ApiError.fail("订单中没有该商品");
    }

    /** Great-circle distance in metres. */
    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

// Stand-in for the app's backend (not the real server): an order by its code, and the shop's pick-up, shortage and refund of its products.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class OrderPickUpRoutes {
    private OrderPickUpRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("order/getOrderByCode", r -> {
            JsonObject user = r.requireUser();
            JsonObject answer;
            synchronized (store) {
                JsonObject order = order(store, r.param("orderCode"));
                if (order == null || !isStaff(user, order) && !StubServer.str(user, "id").equals(StubServer.str(main(order), "memberId"))) {
                    throw ApiError.fail("订单不存在");
                }
                answer = order.deepCopy();
            }
            JsonObject buyer = store.find("users", "id", StubServer.str(main(answer), "memberId"));
            if (buyer != null) {
                answer.addProperty("headImage", StubServer.str(buyer, "avatar"));
                answer.addProperty("nickName", StubServer.str(buyer, "nickname"));
                answer.addProperty("phone", StubServer.str(buyer, "phone"));
            }
            answer.add("shop", store.find("shops", "shopId", StubServer.str(answer, "shopId")));
            return answer;
        });
        server.on("shop/pickUpOrder", r -> {
            JsonObject body = body(r);
            synchronized (store) {
                JsonObject order = staffOrder(store, r, body);
                JsonObject main = main(order);
                int type = body.has("type") ? body.get("type").getAsInt() : 0;
                if (type != 1 && type != 2) {
                    throw ApiError.fail("核销类型不正确");
                }
                Map<String, JsonObject> lines = lines(order, null);
                // a pick-up takes what still waits; a shortage is marked on an order nothing was picked up from
                Map<String, Integer> counts = counts(body.getAsJsonArray("list"), "pickUpQuantity", lines, "请选择要核销的产品");
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    JsonObject line = lines.get(count.getKey());
                    if (count.getValue() > num(line, type == 1 ? "waitPickUpQuantity" : "quantity")) {
                        throw ApiError.fail(type == 1 ? "提货数量超过待提货数量：" + StubServer.str(line, "skuTitle")
                                : "缺货数量超过购买数量：" + StubServer.str(line, "skuTitle"));
                    }
                }
                if (type == 2) {
                    if (main.get("pickUpShipStatus").getAsInt() != 0) {
                        throw ApiError.fail("该订单已有提货，不能标记缺货");
                    }
                    main.addProperty("pickUpShipStatus", 2);
                    return null;
                }
                // each pick-up is kept as a record (核销记录), with its share of the order's subsidy
                JsonArray picked = new JsonArray();
                long money = 0;
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    add(lines.get(count.getKey()), "pickUpQuantity", count.getValue());
                    add(lines.get(count.getKey()), "waitPickUpQuantity", -count.getValue());
                    JsonObject line = new JsonObject();
                    line.addProperty("order1Id", count.getKey());
                    line.addProperty("pickUpQuantity", count.getValue());
                    picked.add(line);
                    money += count.getValue() * lines.get(count.getKey()).get("realPrice").getAsLong();
                }
                long total = main.get("totalProductMoney").getAsLong();
                JsonObject batch = new JsonObject();
                batch.addProperty("batchId", Store.randomHex(8));
                batch.addProperty("shopId", StubServer.str(order, "shopId"));
                batch.addProperty("orderCode", StubServer.str(main, "orderCode"));
                batch.addProperty("sellerId", StubServer.str(r.requireUser(), "id"));
                batch.addProperty("shopMemberId", StubServer.str(main, "memberId"));
                batch.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                batch.addProperty("ticket", total > 0 ? main.get("ticket").getAsLong() * money / total : 0);
                batch.add("lines", picked);
                store.add("pickUpBatches", batch);
                settle(main, lines);
            }
            return null;
        });
        server.on("shopRefund/apply", r -> {
            JsonObject body = body(r);
            synchronized (store) {
                JsonObject order = staffOrder(store, r, body);
                int type = body.has("refundType") ? body.get("refundType").getAsInt() : 0;
                if (type < 1 || type > 4) {
                    throw ApiError.fail("退款类型不正确");
                }
                // 1 and 3 take back goods already picked up; 2 and 4 refund what still waits
                boolean goods = type == 1 || type == 3;
                if (StubServer.str(body, "reason").trim().isEmpty()) {
                    throw ApiError.fail(goods ? "请填写退货原因" : "请填写退款原因");
                }
                Set<String> presents = new HashSet<>();
                Map<String, JsonObject> lines = lines(order, presents);
                Map<String, Integer> counts = counts(body.getAsJsonArray("products"), "quantity", lines, "至少选择一样商品");
                long maxMoney = 0;
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    JsonObject line = lines.get(count.getKey());
                    int left = goods ? num(line, "pickUpQuantity") - num(line, "refundGoodsQuantity") : num(line, "waitPickUpQuantity");
                    if (count.getValue() > left) {
                        throw ApiError.fail((goods ? "退货数量超过可退数量：" : "退款数量超过待提货数量：") + StubServer.str(line, "skuTitle"));
                    }
                    if (!presents.contains(count.getKey())) {
                        maxMoney += count.getValue() * line.get("realPrice").getAsLong();
                    }
                }
                long money = body.has("refundMoney") ? body.get("refundMoney").getAsLong() : 0;
                if (money < 0 || money > maxMoney) {
                    throw ApiError.fail("退款金额超过可退金额");
                }
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    if (goods) {
                        add(lines.get(count.getKey()), "refundGoodsQuantity", count.getValue());
                    } else {
                        add(lines.get(count.getKey()), "waitPickUpQuantity", -count.getValue());
                    }
                }
                settle(main(order), lines);
                JsonObject refund = new JsonObject();
                refund.addProperty("refundId", Store.randomHex(8));
                refund.addProperty("shopId", StubServer.str(order, "shopId"));
                refund.addProperty("orderCode", StubServer.str(main(order), "orderCode"));
                refund.addProperty("memberId", StubServer.str(main(order), "memberId"));
                refund.addProperty("sellerId", StubServer.str(r.requireUser(), "id"));
                refund.addProperty("refundType", type);
                refund.addProperty("reason", StubServer.str(body, "reason").trim());
                refund.addProperty("refundText", StubServer.str(body, "refundText"));
                refund.addProperty("refundMoney", money);
                refund.add("products", body.getAsJsonArray("products").deepCopy());
                refund.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.add("shopRefunds", refund);
            }
            return null;
        });
    }

    private static JsonObject body(Request r) {
        if (r.json() == null || !r.json().isJsonObject()) {
            throw ApiError.fail("参数错误");
        }
        return r.json().getAsJsonObject();
    }

    private static JsonObject main(JsonObject order) {
        return order.getAsJsonObject("orderMain");
    }

    private static JsonObject order(Store store, String orderCode) {
        for (JsonElement e : store.list("orders")) {
            if (StubServer.str(main(e.getAsJsonObject()), "orderCode").equals(orderCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shop owner's or a clerk's own shop. */
    private static boolean isStaff(JsonObject user, JsonObject order) {
        return ("4".equals(StubServer.str(user, "memberType")) || "1".equals(StubServer.str(user, "isSeller")))
                && StubServer.str(user, "shopId").equals(StubServer.str(order, "shopId"));
    }

    /** The body's order, paid and not closed, of the caller's shop. */
    private static JsonObject staffOrder(Store store, Request r, JsonObject body) {
        JsonObject order = order(store, StubServer.str(body, "orderCode"));
        if (order == null) {
            throw ApiError.fail("订单不存在");
        }
        if (!isStaff(r.requireUser(), order)) {
            throw ApiError.fail("无权操作该订单");
        }
        int status = main(order).get("status").getAsInt();
        if (status != 2 && status != 4) {
            throw ApiError.fail("该订单当前状态不能操作");
        }
        return order;
    }

    /** The order's lines by order1Id, its products and their presents; presents, if given, gets the presents' ids. */
    private static Map<String, JsonObject> lines(JsonObject order, Set<String> presents) {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonElement e : order.getAsJsonArray("products")) {
            lines.put(StubServer.str(e.getAsJsonObject(), "order1Id"), e.getAsJsonObject());
            JsonArray gifts = e.getAsJsonObject().getAsJsonArray("presents");
            for (int i = 0; gifts != null && i < gifts.size(); i++) {
                String id = StubServer.str(gifts.get(i).getAsJsonObject(), "order1Id");
                lines.put(id, gifts.get(i).getAsJsonObject());
                if (presents != null) {
                    presents.add(id);
                }
            }
        }
        return lines;
    }

    /** The requested count of each line, summed; none, an unknown line or a count below 1 is refused. */
    private static Map<String, Integer> counts(JsonArray items, String field, Map<String, JsonObject> lines, String noneMessage) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            String id = StubServer.str(item, "order1Id");
            int count = item.has(field) ? item.get(field).getAsInt() : 0;
            if (!lines.containsKey(id)) {
                throw ApiError.fail("订单中没有该商品");
            }
            if (count < 1) {
                throw ApiError.fail("商品数量不正确");
            }
            counts.merge(id, count, Integer::sum);
        }
        if (counts.isEmpty()) {
            throw ApiError.fail(noneMessage);
        }
        return counts;
    }

    private static int num(JsonObject line, String field) {
        return line.has(field) ? line.get(field).getAsInt() : 0;
    }

    private static void add(JsonObject line, String field, int delta) {
        line.addProperty(field, num(line, field) + delta);
    }

    /** Pick-up state from what was picked up and what still waits: all done 已完成, all refunded 已退款. */
    private static void settle(JsonObject main, Map<String, JsonObject> lines) {
        int picked = 0;
        int waiting = 0;
        for (JsonObject line : lines.values()) {
            picked += num(line, "pickUpQuantity");
            waiting += num(line, "waitPickUpQuantity");
        }
        if (picked > 0) {
            main.addProperty("pickUpShipStatus", waiting == 0 ? 3 : 1);
        }
        if (waiting == 0) {
            main.addProperty("status", picked > 0 ? 4 : 5);
            main.addProperty("orderStatusStr", picked > 0 ? "已完成" : "已退款");
        }
    }
}

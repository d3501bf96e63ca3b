// Stand-in for the app's backend (not the real server): the nine-grid lottery, the member's draws and the prizes won.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class LotteryRoutes {

    /** The grid's middle cell starts a draw; the eight prizes lie round it. */
    private static final int START = 4;

    private LotteryRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("point/getLotteryProducts", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            JsonArray cells = new JsonArray();
            synchronized (store) {
                JsonArray prizes = store.list("lotteryPrizes");
                for (int i = 0; i < prizes.size(); i++) {
                    if (i == START) {
                        JsonObject start = new JsonObject();
                        start.addProperty("productName", "");
                        start.addProperty("thumb", "");
                        start.addProperty("type", 0);
                        start.addProperty("availableNum", chances(store, memberId));
                        cells.add(start);
                    }
                    JsonObject cell = prizes.get(i).getAsJsonObject().deepCopy();
                    cell.remove("weight");
                    cells.add(cell);
                }
            }
            return cells;
        });
        server.on("point/lottery", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                JsonObject chance = store.find("lotteryChances", "memberId", memberId);
                if (chance == null || chance.get("availableNum").getAsInt() <= 0) {
                    throw ApiError.fail("抽奖次数已用完");
                }
                chance.addProperty("availableNum", chance.get("availableNum").getAsInt() - 1);
                JsonArray prizes = store.list("lotteryPrizes");
                int total = 0;
                for (JsonElement e : prizes) {
                    total += e.getAsJsonObject().get("weight").getAsInt();
                }
                int pick = Store.randomInt(total);
                int index = 0;
                while (pick >= prizes.get(index).getAsJsonObject().get("weight").getAsInt()) {
                    pick -= prizes.get(index).getAsJsonObject().get("weight").getAsInt();
                    index++;
                }
                JsonObject prize = prizes.get(index).getAsJsonObject();
                int type = prize.get("type").getAsInt();
                JsonObject log = new JsonObject();
                log.addProperty("logId", "LT" + Store.randomHex(5));
                log.addProperty("memberId", memberId);
                log.addProperty("createDate", BargainRoutes.format(new Date()));
                log.add("productName", prize.get("productName"));
                log.add("productThumb", prize.get("thumb"));
                log.add("prizeMsg", prize.get("prizeMsg"));
                log.addProperty("lotteryProductType", type);
                log.addProperty("lotteryRelationId", "");
                log.addProperty("address", "");
                // 0 no prize, 1 points (given at once), 2 goods (to receive at an address).
                setStatus(log, type == 0 ? 4 : type == 1 ? 3 : 1);
                if (type == 1) {
                    JsonObject user = store.find("users", "id", memberId);
                    user.addProperty("score", (user.has("score") ? user.get("score").getAsInt() : 0) + prize.get("points").getAsInt());
                }
                store.add("lotteryLogs", log);
                return index < START ? index : index + 1;
            }
        });
        server.on("point/getLotteryLogs", r -> {
            List<JsonObject> logs = logs(store, StubServer.str(r.requireUser(), "id"), false);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : logs) {
                rows.add(log.deepCopy());
            }
            return StubServer.page(rows, r, null);
        });
        server.on("point/getWinnerList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : logs(store, StubServer.str(r.requireUser(), "id"), true)) {
                rows.add(winner(log));
            }
            return StubServer.page(rows, r, null);
        });
        server.on("point/getWinnerDetail", r -> winner(won(store, r, StubServer.str(r.requireUser(), "id"))));
        server.on("point/receivePrize", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                JsonObject log = won(store, r, memberId);
                if (log.get("status").getAsInt() != 1) {
                    throw ApiError.fail("奖品已领取");
                }
                JsonObject address = store.find("addresses", "addressId", r.param("addressId"));
                if (address == null || !StubServer.str(address, "memberId").equals(memberId)) {
                    throw ApiError.fail("请先添加收货地址");
                }
                String orderCode = "LO" + Store.randomHex(5);
                store.add("orders", order(orderCode, memberId, log, address));
                log.addProperty("lotteryRelationId", orderCode);
                log.addProperty("address", String.format("%s  %s\n%s%s%s%s", StubServer.str(address, "contacts"), StubServer.str(address, "phone"),
                        StubServer.str(address, "province"), StubServer.str(address, "city"), StubServer.str(address, "district"), StubServer.str(address, "detail")));
                setStatus(log, 2);
            }
            return null;
        });
    }

    private static int chances(Store store, String memberId) {
        JsonObject chance = store.find("lotteryChances", "memberId", memberId);
        return chance == null ? 0 : chance.get("availableNum").getAsInt();
    }

    private static void setStatus(JsonObject log, int status) {
        log.addProperty("status", status);
        log.addProperty("statusStr", status == 1 ? "待领取" : status == 2 ? "已领取" : status == 3 ? "已发放" : "未中奖");
    }

    /** The member's draws, newest first; won: only those with a prize. */
    private static List<JsonObject> logs(Store store, String memberId, boolean won) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject log : BargainRoutes.items(store, "lotteryLogs", "memberId", memberId)) {
            if (!won || log.get("lotteryProductType").getAsInt() != 0) {
                list.add(0, log);
            }
        }
        return list;
    }

    private static JsonObject won(Store store, Request r, String memberId) {
        JsonObject log = store.find("lotteryLogs", "logId", r.param("logId"));
        if (log == null || !StubServer.str(log, "memberId").equals(memberId) || log.get("lotteryProductType").getAsInt() == 0) {
            throw ApiError.fail("奖品不存在");
        }
        return log;
    }

    private static JsonObject winner(JsonObject log) {
        JsonObject winner = new JsonObject();
        winner.add("logId", log.get("logId"));
        winner.add("prizeImg", log.get("productThumb"));
        winner.add("prizeName", log.get("productName"));
        winner.add("prizeMsg", log.get("prizeMsg"));
        winner.add("createDate", log.get("createDate"));
        winner.add("status", log.get("status"));
        winner.add("statusStr", log.get("statusStr"));
        winner.add("address", log.get("address"));
        return winner;
    }

    /** A free order of the prize, sent to the address. */
    private static JsonObject order(String orderCode, String memberId, JsonObject log, JsonObject address) {
        JsonObject main = new JsonObject();
        main.addProperty("orderCode", orderCode);
        main.addProperty("memberId", memberId);
        main.addProperty("createDate", BargainRoutes.format(new Date()));
        main.addProperty("payDate", BargainRoutes.format(new Date()));
        main.addProperty("orderStatusStr", "待发货");
        main.addProperty("payTypeStr", "抽奖");
        main.addProperty("contact", StubServer.str(address, "contacts"));
        for (String key : new String[]{"phone", "province", "city", "district", "detail"}) {
            main.add(key, address.get(key));
        }
        main.addProperty("status", 2);
        main.addProperty("orderType", 2);
        for (String key : new String[]{"totalMoney", "totalProductMoney", "payMoney", "waitPayMoney", "discountCoupon", "ticket", "shopGold", "discountMoney"}) {
            main.addProperty(key, 0);
        }
        JsonObject product = new JsonObject();
        product.addProperty("order1Id", orderCode + "1");
        product.add("skuTitle", log.get("productName"));
        product.add("thumb", log.get("productThumb"));
        product.addProperty("properties", "奖品");
        product.addProperty("quantity", 1);
        product.addProperty("price", 0);
        product.addProperty("realPrice", 0);
        product.add("presents", new JsonArray());
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject order = new JsonObject();
        order.addProperty("shopId", "");
        order.add("orderMain", main);
        order.add("products", products);
        return order;
    }
}

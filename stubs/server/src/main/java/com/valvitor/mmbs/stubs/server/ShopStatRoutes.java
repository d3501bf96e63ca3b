// Stand-in for the app's backend (not the real server): the shop owner's sales statistics, by day and by month.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ShopStatRoutes {
    private static final String[] MONEY = {"pickUpMoney", "profitMoney", "payServiceMoney", "refundPickUpMoney",
            "refundProfitMoney", "transferMoney", "turnoverMoney", "serviceMoney", "refundServiceMoney"};

    private ShopStatRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("shop/getShopStat", r -> {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            JsonObject stat = zero("dayIndex", today);
            for (JsonObject day : days(store, r)) {
                if (today.equals(StubServer.str(day, "dayIndex"))) {
                    stat = day;
                }
            }
            return stat;
        });
        server.on("shop/getShopStatHistory", r -> StubServer.page(days(store, r), r, null));
        server.on("shop/getShopMonthStat", r -> {
            Map<String, JsonObject> months = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject day : days(store, r)) {
                String month = StubServer.str(day, "dayIndex").substring(0, 6);
                JsonObject sum = months.computeIfAbsent(month, m -> zero("monthIndex", m));
                for (String field : MONEY) {
                    sum.addProperty(field, sum.get(field).getAsLong() + day.get(field).getAsLong());
                }
            }
            // The months before the last one the app has seen, a page at a time.
            String last = r.param("lastMonthIndex");
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject month : months.values()) {
                if (last == null || StubServer.str(month, "monthIndex").compareTo(last) < 0) {
                    rest.add(month);
                }
            }
            int size = StubServer.intParam(r, "pageSize", 10);
            List<JsonObject> list = rest.subList(0, Math.min(size, rest.size()));
            JsonObject ex = new JsonObject();
            ex.addProperty("monthIndex", list.isEmpty() ? last : StubServer.str(list.get(list.size() - 1), "monthIndex"));
            JsonObject page = StubServer.page(list, r, ex);
            page.addProperty("total", months.size());
            page.addProperty("totalPage", (months.size() + size - 1) / size);
            return page;
        });
    }

    /** The logged-in owner's shop's days, newest first. */
    private static List<JsonObject> days(Store store, Request r) {
        String shopId = StubServer.str(r.requireUser(), "shopId");
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : store.list("shopStats")) {
            if (shopId.equals(StubServer.str(e.getAsJsonObject(), "shopId"))) {
                days.add(e.getAsJsonObject());
            }
        }
        days.sort((a, b) -> StubServer.str(b, "dayIndex").compareTo(StubServer.str(a, "dayIndex")));
        return days;
    }

    private static JsonObject zero(String indexField, String index) {
        JsonObject stat = new JsonObject();
        stat.addProperty(indexField, index);
        for (String field : MONEY) {
            stat.addProperty(field, 0L);
        }
        return stat;
    }
}

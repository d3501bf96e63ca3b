// Stand-in for the app's backend (not the real server): the logged-in user's balance and subsidy log.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonObject;

final class BalanceRoutes {

    private BalanceRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("balance/getLogDetail", r -> {
            JsonObject log = store.find("balanceLogs", "id", r.param("id"));
            if (log == null || !StubServer.str(log, "memberId").equals(StubServer.str(r.requireUser(), "id"))) {
                throw ApiError.fail("记录不存在");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("type", log.get("type").getAsInt());
            detail.addProperty("ticket", log.get("ticket").getAsLong());
            detail.addProperty("payMoney", log.get("payMoney").getAsLong());
            detail.addProperty("createDate", StubServer.str(log, "createDate"));
            JsonObject order = store.find("memberOrders", "orderCode", StubServer.str(log, "orderCode"));
            if (order != null) {
                // The order as the app reads it: its main part and its product lines.
                JsonObject main = order.deepCopy();
                main.remove("products");
                JsonObject wrapped = new JsonObject();
                wrapped.add("orderMain", main);
                wrapped.add("products", order.get("products"));
                detail.add("order", wrapped);
            }
            return detail;
        });
    }
}

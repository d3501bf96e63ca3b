// Stand-in for the app's backend (not the real server): the subsidy log, the payment password and subsidy transfers.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TicketRoutes {

    private TicketRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("balance/getMyTicketLogs", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                List<JsonObject> logs = logsOf(store, memberId);
                logs.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
                return StubServer.page(logs, r, new JsonObject());
            }
        });
        server.on("user/getMemberInfoByPhone", r -> {
            r.requireUser();
            JsonObject member = store.find("users", "phone", r.param("phone"));
            if (member == null) {
                throw ApiError.fail("该用户不存在");
            }
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"id", "nickname", "avatar", "phone"}) {
                answer.add(field, member.get(field));
            }
            return answer;
        });
        // Body {transferType: 1 (subsidy), phone, money (cents)}: the sender's log gets a type 15 entry, the receiver's a 14.
        server.on("balance/transfer", r -> {
            JsonObject user = r.requireUser();
            JsonObject body = r.json() == null ? new JsonObject() : r.json().getAsJsonObject();
            if (!body.has("transferType") || body.get("transferType").getAsInt() != 1) {
                throw ApiError.fail("不支持的转赠类型");
            }
            JsonObject receiver = store.find("users", "phone", StubServer.str(body, "phone"));
            if (receiver == null) {
                throw ApiError.fail("该用户不存在");
            }
            if (StubServer.str(receiver, "id").equals(StubServer.str(user, "id"))) {
                throw ApiError.fail("不能转赠给自己");
            }
            long money = body.has("money") ? body.get("money").getAsLong() : 0;
            if (money <= 0) {
                throw ApiError.fail("请输入转赠金额");
            }
            synchronized (store) {
                JsonObject from = CartRoutes.wallet(store, user);
                JsonObject to = CartRoutes.wallet(store, receiver);
                if (money > CartRoutes.num(from, "availableTicket")) {
                    throw ApiError.fail("补贴不足");
                }
                from.addProperty("availableTicket", CartRoutes.num(from, "availableTicket") - money);
                to.addProperty("availableTicket", CartRoutes.num(to, "availableTicket") + money);
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                store.add("balanceLogs", log(user, 15, "补贴转出", "转出成功", -money, "转赠给" + StubServer.str(receiver, "nickname"), date));
                store.add("balanceLogs", log(receiver, 14, "补贴转入", "转入成功", money, "来自" + StubServer.str(user, "nickname"), date));
            }
            return null;
        });
    }

    private static List<JsonObject> logsOf(Store store, String memberId) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement e : store.list("balanceLogs")) {
            if (StubServer.str(e.getAsJsonObject(), "memberId").equals(memberId)) {
                logs.add(e.getAsJsonObject());
            }
        }
        return logs;
    }

    private static JsonObject log(JsonObject member, int type, String typeStr, String statusStr, long ticket, String remark, String date) {
        JsonObject log = new JsonObject();
        log.addProperty("id", "L" + Store.randomHex(4));
        log.addProperty("memberId", StubServer.str(member, "id"));
        log.addProperty("type", type);
        log.addProperty("typeStr", typeStr);
        log.addProperty("statusStr", statusStr);
        log.addProperty("ticket", ticket);
        log.addProperty("payMoney", 0);
        log.addProperty("orderCode", "");
        log.addProperty("remark", remark);
        log.addProperty("createDate", date);
        return log;
    }
}

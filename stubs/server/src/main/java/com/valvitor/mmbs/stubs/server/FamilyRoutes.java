// Stand-in for the app's backend (not the real server): a user's family (the members they brought in), their orders and the upgrade progress.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class FamilyRoutes {
    /** The "all" value of the type and level filters. */
    private static final int ALL = 99;
    private static final int DIRECT = 1;
    private static final int SHARING = 2;

    private FamilyRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("user/getVipTypeInfo", r -> store.list("vipTypes"));
        server.on("family/getMemberLevel", r -> store.list("memberLevels"));
        server.on("family/getFamilyList", r -> {
            String userId = StubServer.str(r.requireUser(), "id");
            // The tab form asks by sharingType (true: direct members), the filter form by level.
            String sharing = r.param("sharingType");
            int level = sharing != null ? (Boolean.parseBoolean(sharing) ? DIRECT : SHARING) : StubServer.intParam(r, "level", ALL);
            int memberType = StubServer.intParam(r, "memberType", ALL);
            String keys = r.param("keys") == null ? "" : r.param("keys").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject relation : relations(store, userId)) {
                JsonObject member = store.find("users", "id", StubServer.str(relation, "memberId"));
                if (member == null
                        || level != ALL && relation.get("level").getAsInt() != level
                        || memberType != ALL && member.get("memberType").getAsInt() != memberType
                        || !StubServer.str(member, "nickname").contains(keys) && !StubServer.str(member, "phone").contains(keys)) {
                    continue;
                }
                rows.add(familyRow(store, member));
            }
            return datasPage(rows, r);
        });
        server.on("family/countFamilyList", r -> {
            int direct = 0;
            int sharing = 0;
            for (JsonObject relation : relations(store, StubServer.str(r.requireUser(), "id"))) {
                if (relation.get("level").getAsInt() == DIRECT) {
                    direct++;
                } else {
                    sharing++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("directlyCount", direct);
            count.addProperty("sharingCount", sharing);
            return count;
        });
        server.on("family/getFamilyOrderList", r -> {
            String userId = StubServer.str(r.requireUser(), "id");
            String memberId = r.param("memberId");
            // Without a member: the orders of all the user's members.
            List<String> memberIds = new ArrayList<>();
            for (JsonObject item : relations(store, userId)) {
                if (memberId == null || memberId.isEmpty() || memberId.equals(StubServer.str(item, "memberId"))) {
                    memberIds.add(StubServer.str(item, "memberId"));
                }
            }
            if (memberId != null && !memberId.isEmpty() && memberIds.isEmpty()) {
                throw ApiError.fail("该用户不是您的朋友");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String id : memberIds) {
                JsonObject member = store.find("users", "id", id);
                for (JsonObject order : paidOrders(store, id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("headImage", StubServer.str(member, "avatar"));
                    row.addProperty("nickName", StubServer.str(member, "nickname"));
                    row.addProperty("orderCode", StubServer.str(order, "orderCode"));
                    row.addProperty("payDate", StubServer.str(order, "payDate"));
                    row.addProperty("payMoney", order.get("payMoney").getAsLong());
                    row.addProperty("ticket", order.get("ticket").getAsLong());
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> StubServer.str(b, "payDate").compareTo(StubServer.str(a, "payDate")));
            return datasPage(rows, r);
        });
        server.on("stat/getUpProgress", r -> {
            JsonObject user = r.requireUser();
            JsonObject rule = null;
            for (JsonElement e : store.list("upgradeRules")) {
                if (e.getAsJsonObject().get("memberType").getAsInt() == user.get("memberType").getAsInt()) {
                    rule = e.getAsJsonObject();
                }
            }
            if (rule == null) {
                throw ApiError.fail("当前等级暂无升级进度");
            }
            // Money: the user's own paid orders and their direct members'; head count: members at the rule's type or above.
            String userId = StubServer.str(user, "id");
            long money = spent(store, userId);
            int count = 0;
            for (JsonObject relation : relations(store, userId)) {
                JsonObject member = store.find("users", "id", StubServer.str(relation, "memberId"));
                boolean direct = relation.get("level").getAsInt() == DIRECT;
                if (direct) {
                    money += spent(store, StubServer.str(member, "id"));
                }
                if ((direct || !rule.get("directOnly").getAsBoolean())
                        && member.get("memberType").getAsInt() >= rule.get("lowerMemberType").getAsInt()) {
                    count++;
                }
            }
            JsonObject progress = new JsonObject();
            progress.addProperty("totalSumMoney", money);
            progress.addProperty("baseMoney", rule.get("baseMoney").getAsLong());
            progress.addProperty("lowerUpNum", count);
            progress.addProperty("baseNum", rule.get("baseNum").getAsInt());
            return progress;
        });
    }

    private static List<JsonObject> relations(Store store, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("families")) {
            if (userId.equals(StubServer.str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> paidOrders(Store store, String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("memberOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (memberId.equals(StubServer.str(order, "memberId")) && !StubServer.str(order, "payDate").isEmpty()) {
                list.add(order);
            }
        }
        return list;
    }

    private static long spent(Store store, String memberId) {
        long sum = 0;
        for (JsonObject order : paidOrders(store, memberId)) {
            sum += order.get("payMoney").getAsLong();
        }
        return sum;
    }

    /** A member with their spending, this month's spending, the subsidy their orders used and the subsidy they have left. */
    private static JsonObject familyRow(Store store, JsonObject member) {
        String memberId = StubServer.str(member, "id");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        long monthMoney = 0;
        long discount = 0;
        for (JsonObject order : paidOrders(store, memberId)) {
            if (StubServer.str(order, "payDate").startsWith(month)) {
                monthMoney += order.get("payMoney").getAsLong();
            }
            discount += order.get("ticket").getAsLong();
        }
        long ticket = 0;
        for (JsonElement e : store.list("balanceLogs")) {
            if (memberId.equals(StubServer.str(e.getAsJsonObject(), "memberId"))) {
                ticket += e.getAsJsonObject().get("ticket").getAsLong();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("memberId", memberId);
        row.addProperty("headImage", StubServer.str(member, "avatar"));
        row.addProperty("nickName", StubServer.str(member, "nickname"));
        row.addProperty("phone", StubServer.str(member, "phone"));
        row.addProperty("isSeller", member.get("isSeller").getAsInt());
        row.addProperty("meRetailMoney", spent(store, memberId));
        row.addProperty("totalTicket", ticket);
        row.addProperty("currMonthSaleMoney", monthMoney);
        row.addProperty("totalDiscount", discount);
        return row;
    }

    /** One page in the family lists' shape: datas, totalPage and totalRecord. */
    private static JsonObject datasPage(List<JsonObject> rows, Request r) {
        JsonObject page = StubServer.page(rows, r, null);
        JsonObject result = new JsonObject();
        result.add("datas", page.get("list"));
        result.add("totalPage", page.get("totalPage"));
        result.addProperty("totalRecord", rows.size());
        return result;
    }
}

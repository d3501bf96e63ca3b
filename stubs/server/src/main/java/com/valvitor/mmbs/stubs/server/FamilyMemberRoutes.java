// Stand-in for the app's backend (not the real server): the member levels and the shop's members, for its owner and clerks.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FamilyMemberRoutes {
    private static final String[] MONEY = {"meRetailMoney", "totalTicket", "currMonthSaleMoney", "totalDiscount"};

    private FamilyMemberRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("family/getFamilyMember", r -> {
            JsonObject user = r.requireUser();
            String shopId = StubServer.str(user, "shopId");
            if (shopId.isEmpty() || !("4".equals(StubServer.str(user, "memberType")) || "1".equals(StubServer.str(user, "isSeller")))) {
                throw ApiError.fail("无权查看门店会员");
            }
            String keyWords = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
            String memberType = r.param("memberType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("shopMembers")) {
                JsonObject link = e.getAsJsonObject();
                JsonObject member = store.find("users", "id", StubServer.str(link, "memberId"));
                if (member == null || !shopId.equals(StubServer.str(link, "shopId"))
                        || memberType != null && !memberType.equals(StubServer.str(member, "memberType"))
                        || !StubServer.str(member, "nickname").contains(keyWords) && !StubServer.str(member, "phone").contains(keyWords)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("memberId", StubServer.str(member, "id"));
                row.addProperty("headImage", StubServer.str(member, "avatar"));
                row.addProperty("nickName", StubServer.str(member, "nickname"));
                row.addProperty("phone", StubServer.str(member, "phone"));
                row.add("isSeller", member.get("isSeller"));
                for (String field : MONEY) {
                    row.add(field, link.get(field));
                }
                rows.add(row);
            }
            return StubServer.page(rows, r, null);
        });
    }
}

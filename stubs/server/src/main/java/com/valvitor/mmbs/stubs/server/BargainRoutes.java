// Stand-in for the app's backend (not the real server): a shop's activities: bargains (砍价), group buys (拼团), like-collects (集赞) and flash sales (秒杀), with the SKUs and default address they use.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class BargainRoutes {

    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /** A bargain runs a day, a like-collect two, never past its activity's end. */
    private static final long BARGAIN_HOURS = 24;
    private static final long LIKE_HOURS = 48;

    private BargainRoutes() {
    }

    static void register(StubServer server, Store store) {
        LotteryRoutes.register(server, store);
        server.on("product/getSkuById", r -> ProductDetailRoutes.sku(store, r));

        // 砍价
        server.on("activity/collect/list", r -> {
            shop(store, r.param("shopId"));
            String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject relation : relations(store, r.param("shopId"), "bargain")) {
                    rows.add(bargainRow(store, relation, mine(store, StubServer.str(relation, "activityRelationId"), memberId)));
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("activity/collect/mine", r -> {
            shop(store, r.param("shopId"));
            String memberId = StubServer.str(r.requireUser(), "id");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject collect : items(store, "bargains", "memberId", memberId)) {
                    JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(collect, "activityRelationId"));
                    if (StubServer.str(activity(store, relation), "shopId").equals(r.param("shopId"))) {
                        rows.add(0, bargainRow(store, relation, collect));
                    }
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("activity/getActivityByProduct", r -> {
            String memberId = r.user() == null ? "" : StubServer.str(r.user(), "id");
            synchronized (store) {
                JsonObject relation = relation(store, r.param("activityId"), r.param("skuId"));
                return bargainRow(store, relation, mine(store, StubServer.str(relation, "activityRelationId"), memberId));
            }
        });
        server.on("activity/startBargain", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                JsonObject relation = relation(store, r.param("activityId"), r.param("skuId"));
                JsonObject activity = running(store, relation);
                JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
                if (sku.get("stock").getAsInt() <= 0) {
                    throw ApiError.fail("商品已抢光");
                }
                if (mine(store, StubServer.str(relation, "activityRelationId"), memberId) != null) {
                    throw ApiError.fail("您已在砍价中，请邀请好友帮砍");
                }
                JsonObject collect = new JsonObject();
                collect.addProperty("collectCode", "BG" + Store.randomHex(5));
                collect.addProperty("activityRelationId", StubServer.str(relation, "activityRelationId"));
                collect.addProperty("memberId", memberId);
                collect.addProperty("startPrice", sku.get("retailPrice").getAsLong());
                collect.addProperty("currentMoney", sku.get("retailPrice").getAsLong());
                collect.addProperty("endPrice", relation.get("endPrice").getAsLong());
                collect.addProperty("collectStatus", 1);
                collect.addProperty("createDate", format(new Date()));
                collect.addProperty("endDate", format(until(activity, BARGAIN_HOURS)));
                store.add("bargains", collect);
                return bargainRow(store, relation, collect);
            }
        });
        server.on("activity/getBaragainDetail", r -> {
            shop(store, r.param("shopId"));
            synchronized (store) {
                JsonObject collect = store.find("bargains", "collectCode", r.param("collectCode"));
                if (collect == null) {
                    throw ApiError.fail("砍价不存在");
                }
                JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(collect, "activityRelationId"));
                JsonObject row = bargainRow(store, relation, collect);
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"activityRelationId", "collectCode", "skuId", "skuTitle", "thumb", "endDate",
                        "collectStatus", "startPrice", "currentMoney", "endPrice", "retailPrice", "tags"}) {
                    detail.add(key, row.get(key));
                }
                return detail;
            }
        });
        server.on("activity/getBargainUser", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject helper : items(store, "bargainHelpers", "collectCode", r.param("collectId"))) {
                JsonObject user = new JsonObject();
                user.add("avatar", helper.get("headImage"));
                user.add("nickname", helper.get("nickName"));
                user.add("amount", helper.get("money"));
                users.add(0, user);
            }
            return StubServer.page(users, r, null);
        });
        server.on("activity/getBaragainSlogans", r -> {
            shop(store, r.param("shopId"));
            return store.list("bargainSlogans");
        });

        // 拼团
        server.on("activity/getActivityGroupBuy", r -> {
            shop(store, r.param("shopId"));
            List<JsonObject> rows = new ArrayList<>();
            List<String> skus = new ArrayList<>();
            synchronized (store) {
                for (JsonObject relation : relations(store, r.param("shopId"), "group")) {
                    // One row a SKU, at its lowest tier's price.
                    String skuId = StubServer.str(relation, "skuId");
                    if (skus.contains(skuId)) {
                        continue;
                    }
                    skus.add(skuId);
                    JsonObject row = activityRow(store, relation);
                    long price = relation.get("groupPrice").getAsLong();
                    for (JsonObject tier : tiers(store, relation)) {
                        price = Math.min(price, tier.get("groupPrice").getAsLong());
                    }
                    row.addProperty("discountMoney", row.get("retailPrice").getAsLong() - price);
                    row.addProperty("retailPrice", price);
                    rows.add(row);
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("activity/getActivityMyGroupBuy", r -> {
            shop(store, r.param("shopId"));
            String memberId = StubServer.str(r.requireUser(), "id");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("groups")) {
                    JsonObject group = e.getAsJsonObject();
                    if (!members(group).contains(memberId)) {
                        continue;
                    }
                    JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(group, "activityRelationId"));
                    JsonObject activity = activity(store, relation);
                    JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
                    JsonObject row = new JsonObject();
                    row.add("skuId", sku.get("skuId"));
                    row.add("productId", sku.get("productId"));
                    row.add("skuTitle", sku.get("name"));
                    row.add("thumbUrl", sku.get("thumb"));
                    row.add("stock", sku.get("stock"));
                    row.add("productStatus", sku.get("status"));
                    // The member's own order of the group; a seeded member has none and has paid.
                    JsonObject order = groupOrder(store, group, memberId);
                    row.addProperty("orderCode", order == null ? "" : StubServer.str(order, "orderCode"));
                    row.addProperty("orderStatus", order == null ? 2 : order.get("status").getAsInt());
                    JsonObject groupActivity = new JsonObject();
                    groupActivity.add("status", activity.get("status"));
                    groupActivity.add("startDate", activity.get("startDate"));
                    groupActivity.add("endDate", activity.get("endDate"));
                    row.add("groupActivity", groupActivity);
                    JsonObject info = new JsonObject();
                    info.add("groupCode", group.get("groupCode"));
                    info.add("expiresDate", group.get("expiresDate"));
                    info.addProperty("activityStatus", groupStatus(group, relation));
                    info.add("joinMemberNum", relation.get("joinMemberNum"));
                    info.addProperty("payOrderNum", members(group).size());
                    row.add("joinGroupActivityInfo", info);
                    rows.add(0, row);
                }
            }
            return StubServer.page(rows, r, null);
        });
        server.on("activity/getGroupBuyList", r -> {
            shop(store, r.param("shopId"));
            int limit = StubServer.intParam(r, "limit", 3);
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.list("groups")) {
                    JsonObject group = e.getAsJsonObject();
                    JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(group, "activityRelationId"));
                    JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
                    if (list.size() < limit && StubServer.str(relation, "activityId").equals(r.param("activityId"))
                            && StubServer.str(sku, "productId").equals(r.param("productId")) && groupStatus(group, relation) == 1) {
                        list.add(groupInfo(store, group, relation));
                    }
                }
            }
            return list;
        });
        server.on("activity/getGroupBuyDetail", r -> {
            shop(store, r.param("shopId"));
            synchronized (store) {
                JsonObject group = store.find("groups", "groupCode", r.param("groupCode"));
                if (group == null) {
                    throw ApiError.fail("拼团不存在");
                }
                return groupInfo(store, group, store.find("activityRelations", "activityRelationId", StubServer.str(group, "activityRelationId")));
            }
        });
        server.on("activity/getGroupBuySkuPrice", r -> {
            shop(store, r.param("shopId"));
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject tier : tiers(store, relation(store, r.param("activityId"), r.param("skuId")))) {
                    JsonObject entity = new JsonObject();
                    for (String key : new String[]{"activityRelationId", "leaderReturnStatus", "joinMemberNum", "groupPrice"}) {
                        entity.add(key, tier.get(key));
                    }
                    entity.addProperty("maxBuyNum", 1);
                    entity.addProperty("minBuyNum", 1);
                    // The smallest group is the one the product page offers first.
                    entity.addProperty("defaultStatus", list.size() == 0 ? 1 : 0);
                    list.add(entity);
                }
            }
            return list;
        });

        // 集赞
        server.on("activity/checkCollectLikeStatus", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                likeRelation(store, r, memberId);
            }
            return null;
        });
        server.on("activity/addCollectLike", r -> {
            JsonObject user = r.requireUser();
            String memberId = StubServer.str(user, "id");
            synchronized (store) {
                JsonObject relation = likeRelation(store, r, memberId);
                JsonObject address = store.find("addresses", "addressId", StubServer.str(body(r), "addressId"));
                if (address == null || !StubServer.str(address, "memberId").equals(memberId)) {
                    throw ApiError.fail("请先添加收货地址");
                }
                JsonObject collect = new JsonObject();
                collect.addProperty("collectCode", "LK" + Store.randomHex(5));
                collect.add("activityRelationId", relation.get("activityRelationId"));
                collect.addProperty("memberId", memberId);
                collect.add("likeMemberNum", relation.get("likeMemberNum"));
                collect.addProperty("hasLikeMemberNum", 0);
                collect.addProperty("createDate", format(new Date()));
                collect.addProperty("expiresDate", format(until(activity(store, relation), LIKE_HOURS)));
                collect.addProperty("contact", StubServer.str(address, "contacts"));
                for (String key : new String[]{"phone", "province", "city", "district", "detail"}) {
                    collect.add(key, address.get(key));
                }
                store.add("likeCollects", collect);
                // One of the activity's prizes is kept for this collect.
                relation.addProperty("stock", relation.get("stock").getAsInt() - 1);
                JsonObject answer = new JsonObject();
                answer.add("collectCode", collect.get("collectCode"));
                return answer;
            }
        });
        server.on("activity/getCollectLikeDetail", r -> {
            synchronized (store) {
                JsonObject collect = store.find("likeCollects", "collectCode", r.param("collectCode"));
                if (collect == null) {
                    throw ApiError.fail("集赞不存在");
                }
                JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(collect, "activityRelationId"));
                JsonObject activity = activity(store, relation);
                JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
                JsonObject detail = collect.deepCopy();
                int status = collect.get("hasLikeMemberNum").getAsInt() >= collect.get("likeMemberNum").getAsInt() ? 2
                        : past(StubServer.str(collect, "expiresDate")) ? 3 : 1;
                detail.addProperty("collectStatus", status);
                detail.addProperty("collectStatusStr", status == 1 ? "集赞中" : status == 2 ? "集赞成功" : "集赞失败");
                detail.add("skuId", sku.get("skuId"));
                detail.add("productId", sku.get("productId"));
                detail.add("skuTitle", sku.get("name"));
                detail.add("skuName", sku.get("name"));
                detail.add("productImage", sku.get("thumb"));
                detail.add("marketPrice", sku.get("marketPrice"));
                detail.add("activityId", activity.get("activityId"));
                detail.addProperty("shareTitle", "帮我点个赞，" + StubServer.str(sku, "name") + "免费拿");
                detail.add("sku", sku.deepCopy());
                return detail;
            }
        });

        // 秒杀
        server.on("activity/getInstantProducts", r -> {
            shop(store, r.param("shopId"));
            String activityId = r.param("activityId");
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject relation : relations(store, r.param("shopId"), "instant")) {
                    JsonObject activity = activity(store, relation);
                    boolean chosen = activityId == null || activityId.isEmpty()
                            ? !past(StubServer.str(activity, "endDate")) : StubServer.str(activity, "activityId").equals(activityId);
                    if (!chosen) {
                        continue;
                    }
                    JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
                    JsonObject product = new JsonObject();
                    product.add("skuId", sku.get("skuId"));
                    product.add("skuName", sku.get("name"));
                    product.add("thumbUrl", sku.get("thumb"));
                    product.add("sellBegin", activity.get("startDate"));
                    product.add("sellEnd", activity.get("endDate"));
                    product.add("retailPrice", relation.get("instantPrice"));
                    product.add("marketPrice", sku.get("retailPrice"));
                    product.add("quantity", relation.get("quantity"));
                    product.add("stock", relation.get("stock"));
                    product.addProperty("saleCount", relation.get("quantity").getAsInt() - relation.get("stock").getAsInt());
                    product.add("status", sku.get("status"));
                    product.add("tags", new JsonArray());
                    list.add(product);
                }
            }
            return list;
        });
        server.on("activity/getActivityInstant", r -> {
            shop(store, r.param("shopId"));
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject relation : relations(store, r.param("shopId"), "instant")) {
                    JsonObject row = activityRow(store, relation);
                    long retail = row.get("retailPrice").getAsLong();
                    row.add("retailPrice", relation.get("instantPrice"));
                    row.addProperty("discountMoney", retail - relation.get("instantPrice").getAsLong());
                    row.add("quantity", relation.get("quantity"));
                    row.add("stock", relation.get("stock"));
                    rows.add(row);
                }
            }
            return StubServer.page(rows, r, null);
        });
    }

    /**
     * What an activity order (PayActivity's activityType and relationId) takes off its goods: a
     * bargain's cut (3), or the group price below retail (1); checks that the member may buy so.
     */
    static long activityCut(Store store, String memberId, JsonObject body, Map<JsonObject, Integer> skus) {
        int type = body.has("activityType") ? body.get("activityType").getAsInt() : 0;
        if (type != 1 && type != 3) {
            return 0;
        }
        JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(body, "relationId"));
        if (relation == null) {
            throw ApiError.fail("活动商品不存在");
        }
        JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
        Integer amount = skus.get(sku);
        if (amount == null) {
            throw ApiError.fail("活动商品不存在");
        }
        running(store, relation);
        if (type == 3) {
            JsonObject collect = mine(store, StubServer.str(relation, "activityRelationId"), memberId);
            if (collect == null || bargainStatus(collect) != 2) {
                throw ApiError.fail("还未砍至最低价");
            }
            return collect.get("startPrice").getAsLong() - collect.get("currentMoney").getAsLong();
        }
        String groupCode = StubServer.str(body, "groupCode");
        if (!groupCode.isEmpty()) {
            JsonObject group = store.find("groups", "groupCode", groupCode);
            if (group == null || groupStatus(group, store.find("activityRelations", "activityRelationId", StubServer.str(group, "activityRelationId"))) != 1) {
                throw ApiError.fail("该团已结束");
            }
            if (members(group).contains(memberId)) {
                throw ApiError.fail("您已在该团中");
            }
        }
        return (sku.get("retailPrice").getAsLong() - relation.get("groupPrice").getAsLong()) * amount;
    }

    /** The order placed: the bargain is bought, or the member joins the group or opens one (the order notes which). */
    static void ordered(Store store, String memberId, JsonObject body, JsonObject main) {
        String orderCode = StubServer.str(main, "orderCode");
        int type = body.has("activityType") ? body.get("activityType").getAsInt() : 0;
        String relationId = StubServer.str(body, "relationId");
        if (type == 3) {
            JsonObject collect = mine(store, relationId, memberId);
            collect.addProperty("collectStatus", 3);
            collect.addProperty("orderCode", orderCode);
        } else if (type == 1 && !StubServer.str(body, "groupCode").isEmpty()) {
            store.find("groups", "groupCode", StubServer.str(body, "groupCode")).getAsJsonArray("memberIds").add(memberId);
            main.add("groupCode", body.get("groupCode"));
        } else if (type == 1) {
            JsonObject relation = store.find("activityRelations", "activityRelationId", relationId);
            JsonObject group = new JsonObject();
            group.addProperty("groupCode", "G" + Store.randomHex(4));
            group.addProperty("activityRelationId", relationId);
            group.addProperty("leaderId", memberId);
            JsonArray memberIds = new JsonArray();
            memberIds.add(memberId);
            group.add("memberIds", memberIds);
            group.addProperty("expiresDate", format(until(activity(store, relation), BARGAIN_HOURS)));
            group.addProperty("orderCode", orderCode);
            store.add("groups", group);
            main.add("groupCode", group.get("groupCode"));
        }
    }

    /** A bargain row of a relation, with the member's bargain on it (status 0 when there is none). */
    private static JsonObject bargainRow(Store store, JsonObject relation, JsonObject collect) {
        JsonObject row = activityRow(store, relation);
        row.add("activityRelationId", relation.get("activityRelationId"));
        row.add("endPrice", relation.get("endPrice"));
        row.add("startPrice", row.get("retailPrice"));
        row.add("currentMoney", row.get("retailPrice"));
        row.addProperty("collectStatus", 0);
        if (collect != null) {
            row.add("collectCode", collect.get("collectCode"));
            row.add("startPrice", collect.get("startPrice"));
            row.add("currentMoney", collect.get("currentMoney"));
            row.add("endDate", collect.get("endDate"));
            row.addProperty("collectStatus", bargainStatus(collect));
        }
        return row;
    }

    /** 1 cutting, 2 at the floor price, 3 bought, 4 ended before it was bought. */
    private static int bargainStatus(JsonObject collect) {
        int status = collect.get("collectStatus").getAsInt();
        if (status == 3) {
            return 3;
        }
        if (past(StubServer.str(collect, "endDate"))) {
            return 4;
        }
        return collect.get("currentMoney").getAsLong() <= collect.get("endPrice").getAsLong() ? 2 : 1;
    }

    /** The fields every activity row shares: its activity's banner and dates, its SKU. */
    private static JsonObject activityRow(Store store, JsonObject relation) {
        JsonObject activity = activity(store, relation);
        JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
        JsonObject row = new JsonObject();
        row.add("activityId", activity.get("activityId"));
        row.add("activityBanner", activity.get("activityBanner"));
        row.add("activityBannerHeight", activity.get("activityBannerHeight"));
        row.add("activityStatus", activity.get("status"));
        row.add("startDate", activity.get("startDate"));
        row.add("endDate", activity.get("endDate"));
        row.add("productId", sku.get("productId"));
        row.add("skuId", sku.get("skuId"));
        row.add("skuTitle", sku.get("name"));
        row.add("thumb", sku.get("thumb"));
        row.add("status", sku.get("status"));
        row.add("stock", sku.get("stock"));
        row.add("retailPrice", sku.get("retailPrice"));
        row.add("tags", activity.has("tags") ? activity.get("tags") : new JsonArray());
        return row;
    }

    private static JsonObject groupInfo(Store store, JsonObject group, JsonObject relation) {
        JsonObject sku = store.find("skus", "skuId", StubServer.str(relation, "skuId"));
        JsonObject leader = store.find("users", "id", StubServer.str(group, "leaderId"));
        JsonObject info = new JsonObject();
        info.add("groupCode", group.get("groupCode"));
        info.add("headImage", leader.get("avatar"));
        info.add("nickName", leader.get("nickname"));
        info.add("skuId", sku.get("skuId"));
        info.add("skuTitle", sku.get("name"));
        info.add("thumb", sku.get("thumb"));
        info.add("expiresDate", group.get("expiresDate"));
        info.add("activityRelationId", relation.get("activityRelationId"));
        info.addProperty("activityStatus", groupStatus(group, relation));
        info.add("joinMemberNum", relation.get("joinMemberNum"));
        info.addProperty("payOrderNum", members(group).size());
        info.add("leaderReturnStatus", relation.get("leaderReturnStatus"));
        info.add("groupPrice", relation.get("groupPrice"));
        return info;
    }

    /** The main of the member's order that opened or joined the group, or null. */
    private static JsonObject groupOrder(Store store, JsonObject group, String memberId) {
        for (JsonElement e : store.list("orders")) {
            JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
            if (memberId.equals(StubServer.str(main, "memberId")) && StubServer.str(main, "groupCode").equals(StubServer.str(group, "groupCode"))) {
                return main;
            }
        }
        return null;
    }

    /** 1 open, 2 full, 3 expired before it was full. */
    private static int groupStatus(JsonObject group, JsonObject relation) {
        if (members(group).size() >= relation.get("joinMemberNum").getAsInt()) {
            return 2;
        }
        return past(StubServer.str(group, "expiresDate")) ? 3 : 1;
    }

    private static List<String> members(JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("memberIds")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    /** The group-buy tiers of a relation's SKU in its activity, smallest group first. */
    private static List<JsonObject> tiers(Store store, JsonObject relation) {
        List<JsonObject> tiers = new ArrayList<>();
        for (JsonElement e : store.list("activityRelations")) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.str(o, "activityId").equals(StubServer.str(relation, "activityId"))
                    && StubServer.str(o, "skuId").equals(StubServer.str(relation, "skuId"))) {
                tiers.add(o);
            }
        }
        tiers.sort((a, b) -> a.get("joinMemberNum").getAsInt() - b.get("joinMemberNum").getAsInt());
        return tiers;
    }

    /** The like-collect relation of the body, when the member may start one on it. */
    private static JsonObject likeRelation(Store store, Request r, String memberId) {
        JsonObject relation = store.find("activityRelations", "activityRelationId", StubServer.str(body(r), "activityRelationId"));
        if (relation == null || !"like".equals(StubServer.str(activity(store, relation), "type"))) {
            throw ApiError.fail("集赞活动不存在");
        }
        running(store, relation);
        if (relation.get("stock").getAsInt() <= 0) {
            throw ApiError.fail("奖品已送完");
        }
        for (JsonObject collect : items(store, "likeCollects", "memberId", memberId)) {
            if (StubServer.str(collect, "activityRelationId").equals(StubServer.str(relation, "activityRelationId"))) {
                throw ApiError.fail("您已发起过该集赞");
            }
        }
        return relation;
    }

    private static JsonObject body(Request r) {
        return r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
    }

    /** The activity of the relation, when it runs now. */
    private static JsonObject running(Store store, JsonObject relation) {
        JsonObject activity = activity(store, relation);
        if (activity.get("status").getAsInt() != 1 || !past(StubServer.str(activity, "startDate"))) {
            throw ApiError.fail("活动还未开始");
        }
        if (past(StubServer.str(activity, "endDate"))) {
            throw ApiError.fail("活动已结束");
        }
        return activity;
    }

    /** The member's bargain on the relation that is not over yet, or null. */
    private static JsonObject mine(Store store, String relationId, String memberId) {
        for (JsonObject collect : items(store, "bargains", "memberId", memberId)) {
            int status = bargainStatus(collect);
            if (StubServer.str(collect, "activityRelationId").equals(relationId) && (status == 1 || status == 2)) {
                return collect;
            }
        }
        return null;
    }

    /** The relations of the shop's activities of one type, in the activities' order. */
    private static List<JsonObject> relations(Store store, String shopId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement a : store.list("activities")) {
            JsonObject activity = a.getAsJsonObject();
            if (!StubServer.str(activity, "shopId").equals(shopId) || !StubServer.str(activity, "type").equals(type)) {
                continue;
            }
            list.addAll(items(store, "activityRelations", "activityId", StubServer.str(activity, "activityId")));
        }
        return list;
    }

    private static JsonObject relation(Store store, String activityId, String skuId) {
        for (JsonObject relation : items(store, "activityRelations", "activityId", activityId)) {
            if (StubServer.str(relation, "skuId").equals(skuId)) {
                return relation;
            }
        }
        throw ApiError.fail("活动商品不存在");
    }

    private static JsonObject activity(Store store, JsonObject relation) {
        return store.find("activities", "activityId", StubServer.str(relation, "activityId"));
    }

    static List<JsonObject> items(Store store, String collection, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list(collection)) {
                if (StubServer.str(e.getAsJsonObject(), field).equals(value)) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }


    private static void shop(Store store, String shopId) {
        if (store.find("shops", "shopId", shopId) == null) {
            throw ApiError.fail("门店不存在");
        }
    }

    /** Now plus the hours, but no later than the activity's end. */
    private static Date until(JsonObject activity, long hours) {
        long end = parse(StubServer.str(activity, "endDate"));
        return new Date(Math.min(end, System.currentTimeMillis() + hours * 3600_000L));
    }

    static boolean past(String date) {
        return !date.isEmpty() && parse(date) < System.currentTimeMillis();
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE).format(date);
    }
}
